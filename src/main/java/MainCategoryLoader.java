/**
 * Runs on its own thread after a main category is picked. It stores the list's selected index,
 * reads the category id at that index, and collects every "aPhones:Common:FFFF" record whose
 * parent id equals it into parallel sub-category name and code lists. It then shows the
 * sub-category form or a no-data notice, and closes the store on every path.
 */
final class MainCategoryLoader extends Thread {

    private aPhones3G app;

    MainCategoryLoader(aPhones3G app) {
        this.app = app;
    }

    public final void run() {
        try {
            // cleanup
            System.gc();

            // get selected index
            aPhones3G.setMainCategoryIndex(this.app, aPhones3G.getMainCategoryList(this.app).getSelectedIndex());
            // The values list is index-aligned with the main category names, so the selected row
            // gives the category id as a string.
            String selectedValue = (String) aPhones3G.getMainCategoryValues(this.app).elementAt(aPhones3G.getMainCategoryIndex(this.app));
            this.app.openRecordStore("aPhones:Common:FFFF");
            // populate list
            aPhones3G.getSubCategoryItems(this.app).removeAllElements();
            aPhones3G.getSubCategoryCodes(this.app).removeAllElements();

            for (int i = 1; i <= aPhones3G.getRecordStore(this.app).getNumRecords(); i++) {
                final CategoryRecord rec = new CategoryRecord();
                rec.load(i, aPhones3G.getRecordStore(this.app));
                // Ids are compared as strings, so parent id 7 matches only the value "7".
                if (selectedValue.equals(String.valueOf(rec.getParentId()))) {
                    // found
                    aPhones3G.getSubCategoryItems(this.app).addElement(rec.getName());
                    aPhones3G.getSubCategoryCodes(this.app).addElement(new Integer(rec.getId()).toString());
                }
            }

            // if some values found
            if (aPhones3G.getSubCategoryItems(this.app).size() > 0) {
                // show subcategory list
                this.app.setSubCategoryForm();
            } else {
                // show no results found
                this.app.showNoDataFound();
            }

            System.gc();
        } catch (Exception ex) {
            // cleanup
            System.gc();
            // write error to log
            Logger.error(new StringBuffer("aPhone:startParseFFFF1:").append(ex.getMessage()).toString());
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
