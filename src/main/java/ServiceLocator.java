/**
 * Static factory that returns a new DefaultRenderBackend on each create() call.
 */
public final class ServiceLocator {
    private static ServiceLocator instance = new ServiceLocator();

    protected ServiceLocator() {
    }

    public static RenderBackend create() {
        return new DefaultRenderBackend();
    }
}
