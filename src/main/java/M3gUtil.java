import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;

public final class M3gUtil
{
    /**
     * M3G class-initialization hack.
     */
    static
    {
        try
        {
            Class.forName("javax.microedition.m3g.Graphics3D");
        }
        catch (Throwable t)
        {
            // squash exception
        }
    }

    /**
     * Only instantiated for the unused singleton below.
     */
    private M3gUtil()
    {
    }


    /**
     * Unused singleton instance.
     */
    private static final M3gUtil INSTANCE = new M3gUtil();


    /**
     * Return the maximum texture dimension.
     */
    public static int getMaxTextureDimension()
    {
        Integer maxSize;
        maxSize = (Integer)Graphics3D.getProperties().get("maxTextureDimension");
        return maxSize.intValue();
    }


    /**
     * Return the largest power of two below the given size.
     */
    public static int largestPowerOfTwoBelow(int size)
    {
        int mask;
        mask = size - 1;
        mask |= (mask >> 1);
        mask |= (mask >> 2);
        mask |= (mask >> 4);
        mask |= (mask >> 8);
        mask |= (mask >> 16);
        mask++;
        mask >>= 1;

        return mask;
    }


    /**
     * Render to the target with the given graphics and task.
     * The flag and hint arguments are ignored; the target is always
     * bound without a depth buffer and with hint 2.
     */
    public static void renderToTarget(OffsetGraphics      graphics,
                                      boolean          unloadVertexBuffers,
                                      int hint,
                                      GraphicsTask              task)
    {
        Graphics3D g3d;

        g3d = Graphics3D.getInstance();
        g3d.bindTarget(graphics.getTarget(),false,2);

        try
        {
            task.execute(g3d);
        }
        finally
        {
            g3d.releaseTarget();
        }
    }


    /**
     * Wrap the given image as an M3G Image.
     */
    public static Image2D wrapAsImage2D(int mode, Image image)
    {
        // If the platform image does not exist,
        // then we must copy into a temporary buffer.
        if (image.getPlatformImage() == null)
        {
            int width, height;
            width = image.getWidth();
            height = image.getHeight();

            Image buffer;
            buffer = Image.create(width, height, -1);
            buffer.getGraphics().drawSprite(image,0,0);
            image = buffer;
        }

        Image2D image2D;
        image2D = new Image2D(Image2D.RGB, image.getPlatformImage());
        return image2D;
    }
}
