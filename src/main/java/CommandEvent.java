/**
 * Carries one arbitrary value, set at construction and read back through getValue.
 */
public final class CommandEvent {

    private Object value;

    public CommandEvent(Object value) {
        this.value = value;
    }

    public CommandEvent(Object value, int id) {
        this(value);
    }

    /**
     * Returns the wrapped value.
     */
    public final Object getValue() {
        return this.value;
    }
}
