/**
 * Brings the program to its area codes once the data is current: finish loads them
 * (startParseAreaCode), which shows the loading screen and then the area code selection.
 */
final class AreaCodeUpdater {

    private aPhones3G app;

    AreaCodeUpdater(aPhones3G app) {
        this.app = app;
    }

    /**
     * Loads the area codes.
     */
    public final void finish() {
        app.startParseAreaCode();
    }
}
