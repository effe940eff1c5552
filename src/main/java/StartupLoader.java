/**
 * Runs on its own thread to rebuild the area-code data that the app keeps in shared vectors. It
 * downloads the area-code XML, passing the store name "aPhones:Common:AreaCodes". It then reads
 * that store in RecordOrderComparator order to fill the area-code list and a list of distinct
 * states. Next it fills three parallel lists from the "aPhones:Common:BBBB" store and shows the
 * area-code selection form. The current record store and its enumeration are held on the app
 * object, so every step reads them back through the app's static getters, and the stores are used
 * one after another.
 */
final class StartupLoader extends Thread {

    private aPhones3G app;

    StartupLoader(aPhones3G app) {
        this.app = app;
    }

    public final void run() {
        try {
            System.gc();
            aPhones3G.getHttpClient(this.app).download("http://downloads.example/distribute/common/xmldb/AreaCodes.xml",
                    "aPhones:Common:AreaCodes", "AreaCodes.xml");
            this.app.openRecordStore("aPhones:Common:AreaCodes");
            // Both lists are emptied before refilling, so a repeated run does not append to old
            // entries.
            aPhones3G.getAreaCodeItems(this.app).removeAllElements();
            aPhones3G.getStateItems(this.app).removeAllElements();
            RecordOrderComparator comp = new RecordOrderComparator();
            aPhones3G.setRecordEnum(this.app, aPhones3G.getRecordStore(this.app)
                    .enumerateRecords(null, comp, false));

            if (aPhones3G.getRecordEnum(this.app).numRecords() > 0) {
                while (aPhones3G.getRecordEnum(this.app).hasNextElement()) {
                    int recID = aPhones3G.getRecordEnum(this.app).nextRecordId();
                    if (recID > 0) {
                        AreaCodeRecord rec = new AreaCodeRecord();
                        rec.load(recID, aPhones3G.getRecordStore(this.app));
                        aPhones3G.getAreaCodeItems(this.app).addElement(rec);
                        boolean isFound = false;
                        // States are compared after trimming both sides, so " NY" and "NY" count
                        // as one; the form seen first is the one stored, untrimmed.
                        for (int j = 0; j < aPhones3G.getStateItems(this.app).size(); j++) {
                            String val = aPhones3G.getStateItems(this.app).elementAt(j).toString().trim();
                            if (val.equals(rec.getState().trim())) {
                                isFound = true;
                                break;
                            }
                        }

                        if (!isFound) {
                            aPhones3G.getStateItems(this.app).addElement(rec.getState());
                        }
                    }
                }
            }

            // The first store is closed before the second is opened because the app exposes a
            // single current store through getRecordStore.
            this.app.closeRecordStore();
            this.app.openRecordStore("aPhones:Common:BBBB");
            aPhones3G.getAreaCodeNames(this.app).removeAllElements();
            aPhones3G.getSelectedCodes(this.app).removeAllElements();
            aPhones3G.getChosenCodes(this.app).removeAllElements();
            aPhones3G.setRecordEnum(this.app, aPhones3G.getRecordStore(this.app)
                    .enumerateRecords(null, null, false));

            if (aPhones3G.getRecordEnum(this.app).numRecords() > 0) {
                while (aPhones3G.getRecordEnum(this.app).hasNextElement()) {
                    int recID = aPhones3G.getRecordEnum(this.app).nextRecordId();
                    if (recID > 0) {
                        AreaCodeRecord rec = new AreaCodeRecord();
                        rec.load(recID, aPhones3G.getRecordStore(this.app));
                        aPhones3G.getAreaCodeNames(this.app).addElement(rec);
                        // The code goes into both the selected and the chosen lists, so both start
                        // out holding every saved code at the same index as its record in the
                        // names list.
                        aPhones3G.getSelectedCodes(this.app).addElement(String.valueOf(rec.getAreaCode()));
                        aPhones3G.getChosenCodes(this.app).addElement(String.valueOf(rec.getAreaCode()));
                    }
                }
            }

            // cleanup
            System.gc();

            // show AreaCodeSelectionForm
            this.app.setAreaCodeSelectionForm();
        } catch (Exception ex) {
            // cleanup
            System.gc();
            // Only the failure path marks the app as initialized here; on success the selection
            // form is shown instead.
            aPhones3G.markInitialized(this.app, true);
            // write error to log
            Logger.error("aPhone:startParseAreaCode:" + ex.getMessage());
        } finally {
            try {
                // Runs on success and on failure to close whichever store is current; an error
                // while closing is swallowed.
                this.app.closeRecordStore();
            } catch (Exception ex) {
                // cleanup
                System.gc();
            }
        }
    }
}
