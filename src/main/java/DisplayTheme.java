/**
 * A slide between two screens over a given time: forward the new screen comes in from the right,
 * backward from the left.
 */
class DisplayTheme {

    private final int duration;

    private final boolean forward;

    private Form from;

    private Form to;

    private long startTime;

    private boolean running;

    DisplayTheme(final int duration, final boolean forward) {
        this.duration = duration;
        this.forward = forward;
    }

    final void attach(final Form from, final Form to) {
        this.from = from;
        this.to = to;
    }

    final void start() {
        this.startTime = System.currentTimeMillis();
        this.running = true;
    }

    /**
     * Turns false once duration milliseconds have passed, even before stop, so
     * DisplayManager.paint then stops the slide and paints the form alone.
     */
    final boolean isRunning() {
        return this.running && System.currentTimeMillis() - this.startTime < this.duration;
    }

    final void paint(final OffsetGraphics g) {
        final int width = DisplayManager.getInstance().getWidth();
        final long elapsed = Math.min(System.currentTimeMillis() - this.startTime, this.duration);
        // Math.max guards a zero duration against division by zero. For example, with width 240,
        // duration 400, 100 ms elapsed and forward: 240*100/400 = 60, negated to -60, so toShift =
        // -60 + 240 = 180.
        final int shift = (int) (width * elapsed / Math.max(1, this.duration)) * (this.forward ? -1 : 1);
        final int toShift = shift + (this.forward ? width : -width);

        g.translate(shift, 0);
        this.from.paintScreen(g);
        // Moves by the difference so the total shift equals toShift; the last translate puts the
        // origin back where it began.
        g.translate(toShift - shift, 0);
        this.to.paintScreen(g);
        g.translate(-toShift, 0);
    }

    final void stop() {
        this.running = false;
        this.from = null;
        this.to = null;
    }
}
