import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.game.Sprite;

/**
 * An image the toolkit draws, holding the phone's own (platform) image.
 */
class Image {

    private static final int[] TURNS = {Sprite.TRANS_NONE, Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, Sprite.TRANS_ROT270};

    private final javax.microedition.lcdui.Image platformImage;

    final int width;

    final int height;

    Image(final javax.microedition.lcdui.Image platformImage, final int width, final int height) {
        this.platformImage = platformImage;
        this.width = width;
        this.height = height;
    }

    private Image(final javax.microedition.lcdui.Image platformImage) {
        this(platformImage, platformImage.getWidth(), platformImage.getHeight());
    }

    // the PNG image read from the stream, which it then closes
    static Image createImage(final InputStream in) throws IOException {
        try {
            return new Image(javax.microedition.lcdui.Image.createImage(in));
        } finally {
            in.close();
        }
    }

    // the PNG image of that resource path
    static Image createImage(final String path) throws IOException {
        return new Image(javax.microedition.lcdui.Image.createImage(path));
    }

    // a copy turned clockwise by 0, 90, 180 or 270 degrees
    final Image rotate(final int degrees) {
        return new Image(javax.microedition.lcdui.Image.createImage(this.platformImage, 0, 0, this.width, this.height,
                TURNS[degrees / 90 % 4]));
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    /**
     * A new image of that size filled with one colour, which can be drawn on.
     */
    static Image create(final int width, final int height, final int fill) {
        final javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(width, height);
        final javax.microedition.lcdui.Graphics g = image.getGraphics();
        g.setColor(fill);
        g.fillRect(0, 0, width, height);
        return new Image(image);
    }

    final OffsetGraphics getGraphics() {
        return new OffsetGraphics(this.platformImage.getGraphics());
    }

    final Object getPlatformImage() {
        return this.platformImage;
    }

    void draw(final OffsetGraphics g, final Object owner, final int x, final int y) {
        g.drawImage(this.platformImage, x, y, 0);
    }

    /**
     * Copies the ARGB pixels of the w x h area at (x, y) into rgb from offset, w to a row.
     */
    void readPixels(final int[] rgb, final int offset, final int x, final int y, final int w, final int h) {
        this.platformImage.getRGB(rgb, offset, w, x, y, w, h);
    }
}
