/**
 * Shows a waiting dialog and starts a MainCategoryParser thread that fills and shows the main
 * category list.
 */
final class AreaCodeLoader extends Thread {

    private aPhones3G app;

    AreaCodeLoader(aPhones3G app) {
        this.app = app;
    }

    public final void run() {
        try {
            aPhones3G app = this.app;
            System.gc();
            aPhones3G.showWaitingDialog("Please Wait");

            // load the main categories
            MainCategoryParser parser = new MainCategoryParser(app);
            // start returns at once, so the catch below sees only failures in showing the dialog
            // or starting the thread, not failures in parsing.
            parser.start();

            // cleanup
            System.gc();
        } catch (Exception ex) {
            // cleanup
            System.gc();
            // write error to log
            Logger.error(new StringBuffer("aPhone:startParseFFFF:").append(ex.getMessage()).toString());
        }
    }
}
