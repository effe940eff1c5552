/**
 * Shows a looping sequence of images with a fixed "Please Wait" caption. show() passes the screen
 * to the form's registerAnimated, advanceFrame() steps the frame index on a time gate, and paint()
 * draws the current frame at a quarter of the width and height.
 */
final class AnimatedWaitScreen extends ProgressGauge {
    private int frameIndex;
    private long lastFrameTime;
    private final Form form;
    private final Image[] frames;

    AnimatedWaitScreen(aPhones3G midlet, Form form, Image[] images) {
        this.form = form;
        frames = images;
        frameIndex = 0;
    }

    public final void show() {
        form.registerAnimated(this);
    }

    // Moves to the next frame at most once every 50 ms, wrapping around at the end.
    public final boolean advanceFrame() {
        long time = System.currentTimeMillis();
        boolean advanced = false;
        // lastFrameTime starts at 0, so the first call always advances to frame 1. The test is
        // strictly greater, so a call exactly 50 ms later does not advance.
        if (time - lastFrameTime > 50) {
            lastFrameTime = time;
            frameIndex++;
            if (frameIndex == frames.length)
                frameIndex = 0;
            advanced = true;
        }
        return advanced;
    }

    public final void paint(OffsetGraphics g) {
        g.drawSprite(frames[frameIndex], getWidth() / 4, getHeight() / 4);
        g.drawString("Please Wait", 75, 165);
    }
}
