/*
 * Checks the M3G helpers: the texture size limits, binding and releasing the 3D graphics target
 * around a task, and wrapping images as Image2D. The tests cover both a platform-backed image and
 * an RGB image copied into a new one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;

import org.junit.BeforeClass;
import org.junit.Test;

public class M3gUtilTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Test
    public void textureSizesArePowersOfTwoStrictlyBelowTheSize() {
        // The emulator's maximum texture size is 256.
        assertEquals(256, M3gUtil.getMaxTextureDimension());
        assertEquals(64, M3gUtil.largestPowerOfTwoBelow(100));
        // The result is strictly below its argument, so a power of two maps to half itself: 64
        // gives 32, 2 gives 1 and 1 gives 0.
        assertEquals(64, M3gUtil.largestPowerOfTwoBelow(65));
        assertEquals(32, M3gUtil.largestPowerOfTwoBelow(64));
        assertEquals(128, M3gUtil.largestPowerOfTwoBelow(M3gUtil.getMaxTextureDimension()));
        assertEquals(1, M3gUtil.largestPowerOfTwoBelow(2));
        assertEquals(0, M3gUtil.largestPowerOfTwoBelow(1));
    }

    @Test
    public void renderToTargetBindsTheGraphicsForTheTaskAndAlwaysReleasesIt() {
        final OffsetGraphics graphics = Image.create(8, 8, 0).getGraphics();
        final Object[] bound = new Object[1];
        // The task records the 3D target while it runs, which must be the platform graphics of the
        // OffsetGraphics.
        M3gUtil.renderToTarget(graphics, false, 0, g3d -> bound[0] = g3d.getTarget());
        assertSame(graphics.getTarget(), bound[0]);
        assertNull(Graphics3D.getInstance().getTarget());

        final RuntimeException thrown = new RuntimeException("task failed");
        // A failing task's exception must reach the caller unchanged, and the target must still be
        // released afterwards.
        try {
            M3gUtil.renderToTarget(graphics, false, 0, g3d -> {
                throw thrown;
            });
            fail("the task's exception was swallowed");
        } catch (RuntimeException e) {
            assertSame(thrown, e);
        }
        assertNull(Graphics3D.getInstance().getTarget());
    }

    @Test
    public void wrapsThePlatformImageOrACopyOfAnRgbImage() {
        final Image image = Image.create(4, 4, 0x336699);
        // A platform-backed image is wrapped directly as the same object in RGB format.
        final Image2D direct = M3gUtil.wrapAsImage2D(0, image);
        assertSame(image.getPlatformImage(), direct.getImage());
        assertEquals(Image2D.RGB, direct.getFormat());

        final int[] pixels = new int[6];
        for (int i = 0; i < pixels.length; i++) {
            // The pixels are opaque with distinct colours; i * 0x102030 reaches at most 0x50A0F0
            // for i = 5, so it stays within 24 bits.
            pixels[i] = 0xFF000000 | i * 0x102030;
        }
        final Image2D copied = M3gUtil.wrapAsImage2D(0, RgbImage.createRgbImage(pixels, 3, 2));
        final javax.microedition.lcdui.Image copy = (javax.microedition.lcdui.Image) copied.getImage();
        assertEquals(3, copy.getWidth());
        assertEquals(2, copy.getHeight());
        final int[] read = new int[6];
        copy.getRGB(read, 0, 3, 0, 0, 3, 2);
        for (int i = 0; i < pixels.length; i++) {
            // Compared as hex, so a failure shows readable colours.
            assertEquals("pixel " + i, Integer.toHexString(pixels[i]), Integer.toHexString(read[i]));
        }
    }
}
