/**
 * Holds a string code paired with an image; the constructor stores both and the two getters return
 * them.
 */
final class CodedImage {

    private String code;

    private Image buffer;

    public CodedImage(aPhones3G owner, String code, Image buffer) {
        this.code = code;
        this.buffer = buffer;
    }

    public final String getCode() {
        return code;
    }

    public final Image getBuffer() {
        return buffer;
    }
}
