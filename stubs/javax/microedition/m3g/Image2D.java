/*
 * STAND-IN for the JSR-184 (M3G) javax.microedition.m3g.Image2D, which no registry serves.
 * Only what M3gUtil calls: it keeps the format and the image it was given, nothing more.
 */
package javax.microedition.m3g;

public class Image2D {
    /** Pixel format constant, as in JSR-184. */
    public static final int RGB = 99;

    private final int format;
    private final Object image;

    public Image2D(int format, Object image) {
        if (image == null) {
            throw new NullPointerException("image");
        }
        this.format = format;
        this.image = image;
    }

    public int getFormat() {
        return format;
    }

    /** The platform image it wraps. */
    public Object getImage() {
        return image;
    }
}
