/**
 * A wait image in the middle of its place, turned a quarter every step.
 */
class WaitIndicator extends ViewNode implements Animated {

    /**
     * Holds the image turned clockwise by 0, 90, 180 and 270 degrees, made once, so painting only
     * picks one.
     */
    private final Image[] turns = new Image[4];

    private int turn;

    private long lastStep;

    public WaitIndicator(final Image image) {
        for (int i = 0; i < this.turns.length; i++) {
            this.turns[i] = image.rotate(90 * i);
        }
    }

    int preferredHeight() {
        return this.turns[0].getHeight() + 4;
    }

    public final void show() {
        DisplayManager.getInstance().current.registerAnimated(this);
    }

    public final boolean advanceFrame() {
        final long now = System.currentTimeMillis();
        // Steps at most once per 150 milliseconds; lastStep starts at zero, so the first call
        // always steps.
        if (now - this.lastStep < 150) {
            return false;
        }
        this.lastStep = now;
        // Cycles 0, 1, 2, 3, then back to 0.
        this.turn = (this.turn + 1) % this.turns.length;
        return true;
    }

    public final void paint(final OffsetGraphics g) {
        final Image image = this.turns[this.turn];
        // The 2-pixel top inset matches the 4 added in preferredHeight.
        g.drawSprite(image, (getWidth() - image.getWidth()) / 2, 2);
    }
}
