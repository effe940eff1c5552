/**
 * A form shown in a bordered box over the screen that was shown before; any command closes it
 * before its handler hears of it.
 */
class Dialog extends Form {

    private Form base;

    private DisplayTheme closingTheme;

    private int type;

    private boolean includeTitle = true;

    private boolean open;

    public Dialog() {
        this("");
    }

    public Dialog(final String title) {
        super(title);
    }

    // the kind of dialog, 2 confirmation or 4 information
    public final void setDialogType(final int type) {
        this.type = type;
    }

    // the dialog's Style, whose border painter frames it
    public final Style getStyle() {
        return this.style;
    }

    // the transition played when the dialog closes
    public final void setClosingTheme(final DisplayTheme theme) {
        this.closingTheme = theme;
    }

    public final ViewNode getTitlePane() {
        return this.title;
    }

    public final HeaderContainer getContentPane() {
        return this;
    }

    // shows the dialog inside those margins; a modal one waits until it is closed
    public final void showInside(final int top, final int bottom, final int left, final int right, final boolean includeTitle,
            final boolean modal) {
        final DisplayManager display = DisplayManager.getInstance();
        final Form shown = display.current;
        this.base = shown instanceof Dialog ? ((Dialog) shown).base : shown;
        this.includeTitle = includeTitle;
        place(left, top, display.getWidth() - left - right, display.getHeight() - top - bottom);
        synchronized (this) {
            this.open = true;
        }
        display.show(this, this.theme);
        if (modal) {
            synchronized (this) {
                while (this.open) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    // shows the dialog in the middle of the screen
    public final void showForm() {
        showCentered(false);
    }

    private void showCentered(final boolean modal) {
        final int margin = Math.max(0, (DisplayManager.getInstance().getDisplayHeight() - (getTitlePane().getPreferredHeight() + getContentPane().getPreferredHeight())) / 2);
        showInside(margin, margin, 10, 10, true, modal);
    }

    // closes the dialog, showing again the screen it was shown over
    public final void dispose() {
        synchronized (this) {
            if (!this.open) {
                return;
            }
            this.open = false;
            notifyAll();
        }
        final DisplayManager display = DisplayManager.getInstance();
        if (display.current == this && this.base != null) {
            display.show(this.base, this.closingTheme);
        }
    }

    /**
     * Shows a message with an OK and, unless cancelText is null, a cancel command, and waits until
     * the user answers. Not for the event thread, which must stay free to hear the answer.
     */
    public static void showMessage(final String title, final String text, final String okText, final String cancelText) {
        final Dialog dialog = new Dialog(title);
        dialog.setDialogType(4);
        final TextBlock message = new TextBlock(3, 20, 0);
        message.setText(text);
        message.setEditable(false);
        dialog.add("Center", message);
        dialog.addCommand(new Command(okText));
        if (cancelText != null) {
            dialog.addCommand(new Command(cancelText));
        }
        dialog.showCentered(true);
    }

    int titleHeight() {
        return this.includeTitle ? super.titleHeight() : 0;
    }

    void paintScreen(final OffsetGraphics g) {
        if (this.base != null) {
            this.base.paintScreen(g);
        }
        super.paintScreen(g);
        if (this.style.border != null) {
            final Region box = new Region(this.title.x, this.title.y, getWidth(), this.title.getHeight() + getHeight());
            g.setClip(box.getX(), box.getY(), box.getSize().getWidth(), box.getSize().getHeight());
            this.style.border.paint(g, box);
        }
    }

    void fire(final Command command) {
        dispose();
        super.fire(command);
    }
}
