/**
 * Runs on its own thread to fill the main category names and ids from the "aPhones:Common:FFFF"
 * store, keeping only records whose parent id is 0. It then shows the main category form or a
 * no-data notice and closes the store on every path.
 */
final class MainCategoryParser extends Thread {

    private aPhones3G app;

    MainCategoryParser(aPhones3G app) {
        this.app = app;
    }

    public final void run() {
        try {
            this.app.openRecordStore("aPhones:Common:FFFF");
            // populate list
            aPhones3G.getMainCategoryItems(this.app).removeAllElements();
            aPhones3G.getMainCategoryValues(this.app).removeAllElements();

            // Records are read by id from 1 to getNumRecords, which relies on ids running
            // contiguously from 1.
            for (int i = 1; i <= aPhones3G.getRecordStore(this.app).getNumRecords(); i++) {
                final CategoryRecord rec = new CategoryRecord();
                rec.load(i, aPhones3G.getRecordStore(this.app));

                // top level categories have no parent
                if (rec.getParentId() == 0) {
                    // found
                    aPhones3G.getMainCategoryItems(this.app).addElement(rec.getName());
                    // Ids are kept as strings at the same index as their names, which
                    // MainCategoryLoader later reads by the list's selected index.
                    aPhones3G.getMainCategoryValues(this.app).addElement(new Integer(rec.getId()).toString());
                }
            }

            // if some values found
            if (aPhones3G.getMainCategoryItems(this.app).size() > 0) {
                // show main category list
                this.app.setMainCategoryForm();
            } else {
                // show no results found
                this.app.showNoDataFound();
            }
        } catch (Exception ex) {
            // cleanup
            System.gc();
            // write error to log
            Logger.error(new StringBuffer("aPhone:startParseFFFF:").append(ex.getMessage()).toString());
        } finally {
            try {
                this.app.closeRecordStore();
            } catch (Exception ex) {
                // cleanup
                System.gc();
            }
        }
    }
}
