import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The one Canvas the toolkit paints on. It shows forms, sliding with their DisplayTheme, paints
 * them through OffsetGraphics, steps the shown form's Animateds, hands keys and taps to it, and
 * puts its Commands on the Canvas as the phone's commands.
 */
final class DisplayManager extends Canvas implements CommandListener, Runnable {

    private static DisplayManager instance;

    private final RenderBackend renderBackend = ServiceLocator.create();

    private final Vector shownCommands = new Vector();

    private Display display;

    // the form on the screen
    Form current;

    private DisplayTheme transition;

    private boolean running = true;

    // sets up the Canvas for that MIDlet and makes it current; init(null) lets it go
    static void init(final Object midlet) {
        if (instance != null) {
            instance.running = false;
        }
        instance = null;
        if (midlet != null) {
            instance = new DisplayManager();
            instance.setCommandListener(instance);
            instance.display = Display.getDisplay((MIDlet) midlet);
            instance.display.setCurrent(instance);
            new Thread(instance).start();
        }
    }

    static DisplayManager getInstance() {
        return instance;
    }

    int getDisplayHeight() {
        return getHeight();
    }

    RenderBackend getRenderBackend() {
        return this.renderBackend;
    }

    /**
     * Shows a form, sliding over from the form shown before when a theme is given.
     */
    synchronized void show(final Form form, final DisplayTheme theme) {
        final Form before = this.current;
        this.current = form;
        this.transition = null;
        form.show();
        if (theme != null && before != null && before != form) {
            theme.attach(before, form);
            theme.start();
            this.transition = theme;
        }
        // the Canvas's commands change on the display's event thread, in order with showNotify
        this.display.callSerially(new Runnable() {
            public void run() {
                for (int i = 0; i < shownCommands.size(); i++) {
                    removeCommand((javax.microedition.lcdui.Command) shownCommands.elementAt(i));
                }
                shownCommands.removeAllElements();
                for (int i = 0; i < form.commands.size(); i++) {
                    final javax.microedition.lcdui.Command command = ((Command) form.commands.elementAt(i)).lcd;
                    addCommand(command);
                    shownCommands.addElement(command);
                }
            }
        });
        repaint();
    }

    protected void paint(final javax.microedition.lcdui.Graphics g) {
        final OffsetGraphics graphics = new OffsetGraphics(g);
        final DisplayTheme theme = this.transition;
        final Form form = this.current;
        if (theme != null && theme.isRunning()) {
            theme.paint(graphics);
        } else if (form != null) {
            if (theme != null) {
                theme.stop();
                this.transition = null;
            }
            form.paintScreen(graphics);
        }
    }

    public void commandAction(final javax.microedition.lcdui.Command c, final Displayable d) {
        final Form form = this.current;
        for (int i = 0; form != null && i < form.commands.size(); i++) {
            final Command command = (Command) form.commands.elementAt(i);
            if (command.lcd == c) {
                form.fire(command);
                return;
            }
        }
    }

    protected void keyPressed(final int keyCode) {
        final Form form = this.current;
        if (form != null && form.keyPressed(getGameAction(keyCode))) {
            repaint();
        }
    }

    protected void pointerPressed(final int pointX, final int pointY) {
        final Form form = this.current;
        if (form != null && form.pointerPressed(pointX - form.x, pointY - form.y)) {
            repaint();
        }
    }

    /**
     * Steps the shown form's Animateds and the running transition, about twenty times a second.
     */
    public void run() {
        while (this.running) {
            boolean dirty = this.transition != null;
            final Form form = this.current;
            for (int i = 0; form != null && i < form.animateds.size(); i++) {
                dirty |= ((Animated) form.animateds.elementAt(i)).advanceFrame();
            }
            if (dirty) {
                repaint();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
