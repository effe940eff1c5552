/*
 * Checks OffsetGraphics on real pixels: translation offsets add up, colours keep 24 bits, clips
 * apply relative to the offset, and alpha fills blend and then restore opaque drawing. It also
 * checks sprite and RGB transparency, region copies, and bitmap font runs. Each drawing runs on
 * the event thread, and pixels are read back from the platform image.
 */
import static org.junit.Assert.assertEquals;

import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

public class OffsetGraphicsTest {

    private static final int WHITE = 0xFFFFFF;

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /** Draws on the event thread, between the screen's paints, which share the render backend. */
    private static void draw(final Runnable drawing) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // callSerially puts the drawing on the event thread, and the latch makes the test wait
        // until it has run, even if it throws.
        Display.getDisplay(Phone.app).callSerially(() -> {
            try {
                drawing.run();
            } finally {
                done.countDown();
            }
        });
        done.await();
    }

    private static String rgb(final Image image, final int x, final int y) {
        final int[] pixel = new int[1];
        ((javax.microedition.lcdui.Image) image.getPlatformImage()).getRGB(pixel, 0, 1, x, y, 1, 1);
        // The alpha is masked off, and toHexString drops leading zeros, so green reads "ff00" and
        // black reads "0".
        return Integer.toHexString(pixel[0] & 0xFFFFFF);
    }

    @Test
    public void fillsLandAtTheSummedOffsetInThe24BitColourWithinTheClip() throws Exception {
        final Image image = Image.create(10, 10, WHITE);
        final OffsetGraphics g = image.getGraphics();
        draw(() -> {
            g.translate(2, 3);
            // Translations add up: the origin becomes (3, 4).
            g.translate(1, 1);
            // The alpha byte is dropped, so the 2 x 2 fill covering (3, 4) to (4, 5) is 123456.
            g.setColor(0xAB123456);
            g.fillRect(0, 0, 2, 2);
            // The clip is relative to the offset, so only pixel (4, 5) takes the green fill.
            g.setClip(1, 1, 1, 1);
            g.setColor(0xFF00FF00);
            g.fillRect(0, 0, 5, 5);
        });
        assertEquals(0x00FF00, g.getColor());
        assertEquals("123456", rgb(image, 3, 4));
        assertEquals("ff00", rgb(image, 4, 5));
        // The neighbours at (2, 4), (3, 3) and (5, 6) lie outside both fills and stay white.
        assertEquals("ffffff", rgb(image, 2, 4));
        assertEquals("ffffff", rgb(image, 3, 3));
        assertEquals("ffffff", rgb(image, 5, 6));
    }

    @Test
    public void fillRectWithAlphaBlendsByItsAlphaInsideTheClipThenRestoresTheAlpha() throws Exception {
        final Image image = Image.create(10, 10, WHITE);
        draw(() -> {
            final OffsetGraphics g = image.getGraphics();
            g.setColor(0x000000);
            // Alpha 0 leaves the pixels untouched.
            g.fillRectWithAlpha(6, 6, 2, 2, (byte) 0);
            g.setClip(0, 0, 3, 3);
            // Half-alpha black over white gives 7f7f7f at (1, 1); the 3 x 3 clip keeps (3, 3)
            // white.
            g.fillRectWithAlpha(1, 1, 4, 4, (byte) 0x80);
            g.setClip(0, 0, 10, 10);
            // A plain fill after the blended one is fully black, which shows the alpha was
            // restored.
            g.fillRect(8, 8, 1, 1);
        });
        assertEquals("ffffff", rgb(image, 6, 6));
        assertEquals("7f7f7f", rgb(image, 1, 1));
        assertEquals("ffffff", rgb(image, 3, 3));
        assertEquals("0", rgb(image, 8, 8));
    }

    @Test
    public void spritesAreDrawnAtTheOffsetAndRgbTransparencyShowsThrough() throws Exception {
        final Image image = Image.create(10, 10, WHITE);
        draw(() -> {
            final OffsetGraphics g = image.getGraphics();
            g.translate(2, 2);
            // The 2 x 2 sprite lands at (3, 3) to (4, 4), shifted by the offset.
            g.drawSprite(Image.create(2, 2, 0xFF0000), 1, 1);
            // The first pixel is opaque blue at (2, 7); the second has zero alpha, so (3, 7) stays
            // white.
            g.drawSprite(RgbImage.createRgbImage(new int[] {0xFF0000FF, 0x0000FF00}, 2, 1), 0, 5);
        });
        assertEquals("ff0000", rgb(image, 3, 3));
        assertEquals("ff0000", rgb(image, 4, 4));
        assertEquals("ffffff", rgb(image, 5, 5));
        assertEquals("ffffff", rgb(image, 2, 2));
        assertEquals("ff", rgb(image, 2, 7));
        assertEquals("ffffff", rgb(image, 3, 7));
    }

    @Test
    public void regionsAreCopiedToTheTranslatedDestination() throws Exception {
        final Image image = Image.create(10, 10, WHITE);
        draw(() -> {
            final OffsetGraphics g = image.getGraphics();
            g.setColor(0xFF0000);
            g.fillRect(1, 1, 1, 1);
            g.translate(2, 2);
            // The red pixel at (1, 1) is read without the offset, while the destinations are
            // shifted by it, giving red at (5, 5) and (3, 8).
            g.drawRegionAt(1, 1, 1, 1, 3, 3);
            g.drawRGBRegion(1, 6, 1, 1, 1, 1, false);
        });
        assertEquals("ff0000", rgb(image, 5, 5));
        assertEquals("ff0000", rgb(image, 3, 8));
    }

    @Test
    public void bitmapFontDrawsTheGivenRunFromTheEdgeAndRestoresTheClip() throws Exception {
        // glyph A is solid and glyph B empty, 2 x 2 each, side by side
        final BitmapFont font = new BitmapFont(RgbImage.createRgbImage(new int[] {-1, -1, 0, 0, -1, -1, 0, 0}, 4, 2),
                new int[] {0, 2}, new int[] {2, 2}, "AB");
        final Image image = Image.create(10, 10, WHITE);
        draw(() -> {
            final OffsetGraphics g = image.getGraphics();
            g.translate(1, 1);
            g.setColor(0x0000FF);
            // Offset 1 with length 1 draws only 'A' at (-1, -1), which lands at (0, 0) after
            // translation; the white (2, 0) shows no second glyph was drawn.
            font.drawChars(g, new char[] {'B', 'A'}, 1, 1, -1, -1);
            g.setColor(0xFF0000);
            // Drawing at the far corners after each glyph proves the clip was put back to the
            // whole image.
            g.fillRect(-1, 8, 1, 1);
            g.setColor(0x0000FF);
            font.drawChar(g, 'A', 6, 6);
            g.setColor(0xFF0000);
            g.fillRect(8, -1, 1, 1);
        });
        // Glyph pixels take the current colour, blue, rather than the font image's white.
        assertEquals("ff", rgb(image, 0, 0));
        assertEquals("ffffff", rgb(image, 2, 0));
        assertEquals("ff", rgb(image, 7, 7));
        assertEquals("ff0000", rgb(image, 0, 9));
        assertEquals("ff0000", rgb(image, 9, 0));
    }
}
