import java.util.Hashtable;

/**
 * The toolkit's shared state: the theme whose colours it paints with, and the ticker Scheduler.
 */
final class AppManager {

    private static final AppManager instance = new AppManager();

    private Hashtable theme = new Hashtable();

    private final Scheduler scheduler = new IdleScheduler();

    static AppManager getInstance() {
        return instance;
    }

    // sets the theme, colour names mapped to RRGGBB
    final void setTheme(final Hashtable theme) {
        this.theme = theme;
    }

    // the Scheduler that times ticker steps
    final Scheduler getScheduler() {
        return this.scheduler;
    }

    /**
     * The theme's colour of that name, black when the theme has none.
     */
    final int color(final String name) {
        final String value = (String) this.theme.get(name);
        return value == null ? 0 : Integer.parseInt(value.trim(), 16);
    }
}
