/**
 * Runs on its own thread to list the child categories of the sub-category selected earlier. It
 * reads them from the "aPhones:Common:FFFF" store into parallel name and id lists, then shows the
 * sub-sub-category form or a no-data notice and closes the store.
 */
final class SpecialSubCategoryLoader extends Thread {

    private aPhones3G app;

    SpecialSubCategoryLoader(aPhones3G app) {
        this.app = app;
    }

    public final void run() {
        try {
            System.gc();
            this.app.openRecordStore("aPhones:Common:FFFF");
            // populate list
            aPhones3G.getSubSubCategory1Items(this.app).removeAllElements();
            aPhones3G.getSubSubCategory1Values(this.app).removeAllElements();
            // Records are loaded by id from 1 to getNumRecords, so this relies on the store's ids
            // running contiguously from 1.
            for (int i = 1; i <= aPhones3G.getRecordStore(this.app).getNumRecords(); i++) {
                final CategoryRecord rec = new CategoryRecord();
                rec.load(i, aPhones3G.getRecordStore(this.app));

                // The parent to match is the code at the stored sub-category index, compared as a
                // string with the record's parent id.
                if (aPhones3G.getSubCategoryCodes(this.app).elementAt(aPhones3G.getSubCategoryIndex(this.app)).toString().equals(String.valueOf(rec.getParentId()))) {
                    // found
                    aPhones3G.getSubSubCategory1Items(this.app).addElement(rec.getName());
                    aPhones3G.getSubSubCategory1Values(this.app).addElement(new Integer(rec.getId()).toString());
                }
            }

            // if some values found
            if (aPhones3G.getSubSubCategory1Items(this.app).size() > 0) {
                // show Sub subcategory list
                this.app.setSubSubCategoryForm1();
            } else {
                // show no results found
                this.app.showNoDataFound();
            }

            System.gc();
        } catch (Exception ex) {
            // cleanup
            System.gc();
            // write error to log
            Logger.error(new StringBuffer("aPhone:startParseFFFF2:").append(ex.getMessage()).toString());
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
