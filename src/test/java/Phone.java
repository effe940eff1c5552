import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Starts aPhones3G as a user does, in MicroEmulator's headless mode with in-memory record stores,
 * against the stand-in directory server as its HTTP proxy, and drives it with keys and commands.
 */
final class Phone {

    // what the emulator told the user, such as the URLs the MIDlet asked the device to handle
    static final Vector messages = new Vector();

    static aPhones3G app;

    static void start() throws Exception {
        start(DirectoryServer.start("stubs/data", 0).getAddress().getPort());
        waitForTitle("Area Code Selection");
    }

    /**
     * Starts the phone, saves area code 201 and opens that main category of it.
     */
    static void startInCategory(final String category) throws Exception {
        start();
        configure("New Jersey", new String[] {"201"});
        pick("201");
        waitForForm(() -> aPhones3G.getMainCategoryForm(app));
        pick(category);
        waitForForm(() -> aPhones3G.getSubCategoryForm(app));
    }

    /**
     * Starts the MIDlet with the JVM's HTTP proxy at that local port.
     */
    static void start(final int proxyPort) throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxyPort));
        Message.addListener(new MessageListener() {
            public void showMessage(final int level, final String title, final String text, final Throwable t) {
                messages.addElement(text);
            }
        });
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "aPhones3G"});
        waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof aPhones3G);
        app = (aPhones3G) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * Starts the MIDlet again, as the phone resumes it, to run its start with the stores as they are.
     */
    static void restart() throws Exception {
        aPhones3G.markInitialized(app, true);
        app.startApp();
        settle();
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(final String what, final Condition condition) throws Exception {
        final long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; shown: " + describe(shown()));
            }
            Thread.sleep(50);
        }
    }

    static Form shown() {
        final DisplayManager display = DisplayManager.getInstance();
        return display == null ? null : display.current;
    }

    interface Screen {
        Form get();
    }

    /**
     * Waits until the form the program holds under that accessor is on the screen.
     */
    static void waitForForm(final Screen screen) throws Exception {
        waitFor("a form", () -> screen.get() != null && shown() == screen.get());
    }

    /**
     * Waits until a form with that title is on the screen and returns it.
     */
    static Form waitForTitle(final String title) throws Exception {
        waitFor("\"" + title + "\"", () -> title.equals(titleOf(shown())));
        return shown();
    }

    static String titleOf(final Form form) {
        return form != null && form.title instanceof TextItem ? ((TextItem) form.title).text : null;
    }

    /**
     * The text the shown dialog's message or one-line text holds.
     */
    static String text(final Form form) {
        for (int i = 0; i < form.children.size(); i++) {
            final Object node = form.children.elementAt(i);
            if (node instanceof TextItem) {
                return ((TextItem) node).text;
            }
            if (node instanceof TextBlock) {
                return ((TextBlock) node).text;
            }
        }
        return null;
    }

    static String describe(final Form form) {
        return form == null ? "nothing" : form.getClass().getName() + " \"" + titleOf(form) + "\" " + text(form);
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(app).getDisplayAccess();
    }

    static void key(final int gameAction) throws InterruptedException {
        display().keyPressed(DisplayManager.getInstance().getKeyCode(gameAction));
        settle();
    }

    /**
     * Waits until the events given so far have been handled.
     */
    static void settle() throws InterruptedException {
        final Vector done = new Vector();
        display().getDisplay().callSerially(() -> {
            synchronized (done) {
                done.addElement(Boolean.TRUE);
                done.notifyAll();
            }
        });
        synchronized (done) {
            while (done.isEmpty()) {
                done.wait();
            }
        }
    }

    /**
     * The first list on the shown form.
     */
    static ListView list() {
        final Form form = shown();
        for (int i = 0; i < form.children.size(); i++) {
            if (form.children.elementAt(i) instanceof ListView) {
                return (ListView) form.children.elementAt(i);
            }
        }
        throw new AssertionError("no list on " + describe(form));
    }

    /**
     * What a user reads first on a list row.
     */
    static String label(final Object item) {
        if (item instanceof AreaCodeOption) {
            return ((AreaCodeOption) item).code;
        } else if (item instanceof AreaCodeRecord) {
            return String.valueOf(((AreaCodeRecord) item).getAreaCode());
        } else if (item instanceof CodedImage) {
            return ((CodedImage) item).getCode();
        } else if (item instanceof ContactEntry) {
            return ((ContactEntry) item).address;
        }
        return String.valueOf(item);
    }

    /**
     * Moves the selection of the shown list down from the top to the row with that label and fires it.
     */
    static void pick(final String rowLabel) throws InterruptedException {
        final ListView list = list();
        for (int i = 0; i < 50; i++) {
            key(Canvas.UP);
        }
        for (int i = 0; i < 50 && !rowLabel.equals(label(list.getSelectedItem())); i++) {
            key(Canvas.DOWN);
        }
        if (!rowLabel.equals(label(list.getSelectedItem()))) {
            throw new AssertionError("no row " + rowLabel + " on " + describe(shown()));
        }
        key(Canvas.FIRE);
    }

    /**
     * Configures the area codes of one state: ticks or unticks each code, then Ok and Yes.
     */
    static void configure(final String state, final String[] codes) throws Exception {
        command("Configure");
        waitForTitle("State");
        pick(state);
        waitForTitle("Select Area Code");
        for (int i = 0; i < codes.length; i++) {
            pick(codes[i]);
        }
        command("Ok");
        waitForTitle("Confirmation");
        command("Yes");
        waitForForm(() -> aPhones3G.getAreaCodeForm(app));
    }

    /**
     * Gives the command with that label on the shown form, as the soft keys or menu would, and
     * waits until it is handled.
     */
    static void command(final String label) throws InterruptedException {
        give(label);
        settle();
    }

    /**
     * Gives the command without waiting for it, as for one that closes the program.
     */
    static void give(final String label) {
        final Form form = shown();
        for (int i = 0; i < form.commands.size(); i++) {
            final Command command = (Command) form.commands.elementAt(i);
            if (command.lcd.getLabel().equals(label)) {
                display().commandAction(command.lcd, DisplayManager.getInstance());
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + describe(form));
    }
}
