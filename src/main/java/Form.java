import java.util.Vector;

/**
 * A screen: a title over its content, the commands the user can give on it and the handler that
 * hears them.
 */
class Form extends HeaderContainer {

    ViewNode title;

    final Vector commands = new Vector();

    final Vector animateds = new Vector();

    DisplayTheme theme;

    private ActionHandler handler;

    private boolean scrollable;

    public Form(final String title) {
        super(new FormLayout());
        final TextItem titleItem = new TextItem(title);
        titleItem.setAlignment(4);
        titleItem.colorKey = "titleFgColor";
        this.title = titleItem;
    }

    public final void setLayout(final FormLayout layout) {
        this.layout = layout;
    }

    // whether the form scrolls as a whole; the program's forms leave it off, their lists and text blocks scroll themselves
    public final void setScrollable(final boolean scrollable) {
        this.scrollable = scrollable;
    }

    // the transition the form is shown with
    public final void setDisplayTheme(final DisplayTheme theme) {
        this.theme = theme;
    }

    public final void addCommand(final Command command) {
        this.commands.addElement(command);
    }

    // who hears the form's commands
    public final void setActionHandler(final ActionHandler handler) {
        this.handler = handler;
    }

    // shows the icon in place of the title text
    public final void setTitleIcon(final ImageIcon icon) {
        this.title = icon;
    }

    // shows the form on the whole screen
    public void showForm() {
        showWith(this.theme);
    }

    /**
     * Lays the form out again and shows it at once.
     */
    public final void refresh() {
        showWith(null);
    }

    private void showWith(final DisplayTheme transition) {
        final DisplayManager display = DisplayManager.getInstance();
        place(0, 0, display.getWidth(), display.getHeight());
        display.show(this, transition);
    }

    final void registerAnimated(final Animated animated) {
        if (!this.animateds.contains(animated)) {
            this.animateds.addElement(animated);
        }
    }

    int titleHeight() {
        return this.title.getPreferredHeight();
    }

    /**
     * Places the title on top of the given area and the content below it.
     */
    final void place(final int left, final int top, final int width, final int height) {
        final int titleHeight = titleHeight();
        this.title.setBounds(left, top, width, titleHeight);
        setBounds(left, top + titleHeight, width, height - titleHeight);
    }

    /**
     * Paints the title bar, then the content.
     */
    void paintScreen(final OffsetGraphics g) {
        final ViewNode t = this.title;
        g.setClip(t.x, t.y, t.getWidth(), t.getHeight());
        g.setColor(AppManager.getInstance().color("titleBgColor"));
        g.fillRect(t.x, t.y, t.getWidth(), t.getHeight());
        g.translate(t.x, t.y);
        t.paint(g);
        g.translate(-t.x, -t.y);
        paintNode(g);
    }

    /**
     * Hands a command to the form's handler.
     */
    void fire(final Command command) {
        if (this.handler != null) {
            this.handler.handleCommand(new CommandEvent(command));
        }
    }
}
