/**
 * One line of text. As a running ticker, text wider than its place runs across and round, resting
 * at its start for the AppManager's Scheduler interval before each run.
 */
class TextItem extends ViewNode implements Animated {

    final String text;

    private int alignment;

    private boolean ticker;

    private boolean running;

    private boolean rightToLeft;

    private long lastStep;

    private int shift;

    // the theme colour the text is drawn in
    String colorKey = "fgColor";

    public TextItem(final String text) {
        this.text = text;
    }

    // the alignment, 4 centres the text
    public final void setAlignment(final int alignment) {
        this.alignment = alignment;
    }

    // makes the text a ticker
    public final void setTickerEnabled(final boolean ticker) {
        this.ticker = ticker;
    }

    // whether the ticker runs
    public final boolean isTickerRunning() {
        return this.running;
    }

    // starts the ticker after delay milliseconds, moving right to left or back
    public final void startTicker(final long delay, final boolean rightToLeft) {
        this.running = this.ticker;
        this.rightToLeft = rightToLeft;
        this.lastStep = System.currentTimeMillis() + delay;
    }

    int preferredHeight() {
        return TextFont.getDefaultFont().getHeight() + 4;
    }

    public final void show() {
        if (this.running) {
            DisplayManager.getInstance().current.registerAnimated(this);
        }
    }

    public final boolean advanceFrame() {
        final long now = System.currentTimeMillis();
        if (!this.running || textWidth() <= getWidth() || this.shift == 0 && now - this.lastStep < AppManager.getInstance().getScheduler().interval) {
            return false;
        }
        this.lastStep = now;
        this.shift = (this.shift + 2) % (textWidth() + 20);
        return true;
    }

    public final void paint(final OffsetGraphics g) {
        g.setColor(AppManager.getInstance().color(this.colorKey));
        final int width = textWidth();
        if (this.running && width > getWidth()) {
            final int period = width + 20;
            final int left = this.rightToLeft ? -this.shift : this.shift - period;
            g.drawString(this.text, left, 2);
            g.drawString(this.text, left + period, 2);
        } else {
            g.drawString(this.text, this.alignment == 4 ? (getWidth() - width) / 2 : 2, 2);
        }
    }

    private int textWidth() {
        return TextFont.getDefaultFont().stringWidth(this.text);
    }
}
