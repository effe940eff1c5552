/**
 * Runs on its own thread to list the items of the sub-sub-category picked in the app's list. It
 * records the selected index and reads every record of the area code's GGGG store. It keeps one entry
 * per distinct name whose category id matches the selected category value, filling item names and
 * their ids as parallel lists. It then shows the result form, or a no-data notice when nothing
 * matched, and closes the store on every path.
 */
final class SubSubCategory1Loader extends Thread {

    private aPhones3G app;
    private final String areaCode;

    SubSubCategory1Loader(aPhones3G app, String areaCode) {
        this.app = app;
        this.areaCode = areaCode;
    }

    public final void run() {
        try {
            // get selected index
            aPhones3G.setSubSubCategory1Index(this.app, aPhones3G.getSubSubCategory1List(this.app).getSelectedIndex());
            // The area code passed in picks the store: area code "201" opens "aPhones:201:GGGG".
            this.app.openRecordStore(new StringBuffer("aPhones:").append(this.areaCode).append(":GGGG").toString());
            aPhones3G.getSubSubCategory11Items(this.app).removeAllElements();
            aPhones3G.getSubSubCategory11Values(this.app).removeAllElements();
            aPhones3G.setRecordEnum(this.app, aPhones3G.getRecordStore(this.app)
                    .enumerateRecords(null, null, false));

            while (true) {
                if (!aPhones3G.getRecordEnum(this.app).hasNextElement()) {
                    break;
                }

                int recordId = aPhones3G.getRecordEnum(this.app).nextRecordId();
                final CategoryRecord rec = new CategoryRecord();
                rec.load(recordId, aPhones3G.getRecordStore(this.app));
                String name = rec.getName();
                // search for duplicate items
                boolean isFound = false;
                // Names are compared exactly, without trimming, and only against names already
                // kept, so of two matching records with the same name only the first one's id is
                // stored.
                for (int i = 0; i < aPhones3G.getSubSubCategory11Items(this.app).size(); i++) {
                    if (name.equals(aPhones3G.getSubSubCategory11Items(this.app).elementAt(i))) {
                        isFound = true;
                        break;
                    }
                }

                // if not found yet
                if (!isFound &&
                        String.valueOf(rec.getParentId()).equals(aPhones3G.getSubSubCategory1Values(this.app).elementAt(aPhones3G.getSubSubCategory1Index(this.app)).toString())) {
                    // add to list
                    aPhones3G.getSubSubCategory11Items(this.app).addElement(rec.getName().toString());
                    // Values stay index-aligned with items: the id at position i belongs to the
                    // name at position i.
                    aPhones3G.getSubSubCategory11Values(this.app).addElement(new Integer(rec.getId()).toString());
                }
            }

            // if data found
            if (aPhones3G.getSubSubCategory11Items(this.app).size() > 0) {
                this.app.setSubSubCategoryForm11();
            } else {
                // show no results found
                this.app.showNoDataFound();
            }
        } catch (Exception ex) {
            // cleanup
            System.gc();
            // write error to log
            Logger.error(new StringBuffer("aPhone:startParseGGGG1:").append(ex.getMessage()).toString());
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
