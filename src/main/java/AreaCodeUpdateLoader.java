/**
 * Runs on its own thread to pass every saved area code from the "aPhones:Common:BBBB" store to
 * updateAreaCodeData, one code at a time as a string. It then refreshes whichever form the app
 * reports as current, so that form shows the new data. The store and its enumeration are held on
 * the app object and read back through its getters. Any exception ends the run silently.
 */
final class AreaCodeUpdateLoader extends Thread {

    private aPhones3G app;

    AreaCodeUpdateLoader(aPhones3G app) {
        this.app = app;
    }

    public final void run() {
        try {
            this.app.openRecordStore("aPhones:Common:BBBB");

            aPhones3G.setRecordEnum(this.app, aPhones3G.getRecordStore(this.app)
                    .enumerateRecords(null, null, false));
            // The form refresh sits inside this check, so when the store is empty no form is
            // refreshed.
            if (aPhones3G.getRecordEnum(this.app).numRecords() > 0) {
                while (aPhones3G.getRecordEnum(this.app).hasNextElement()) {
                    int recID = aPhones3G.getRecordEnum(this.app).nextRecordId();
                    if (recID > 0) {
                        AreaCodeRecord rec = new AreaCodeRecord();
                        rec.load(recID, aPhones3G.getRecordStore(this.app));
                        this.app.updateAreaCodeData(String.valueOf(rec.getAreaCode()));
                    }
                }

                // refresh the form that is currently shown
                if (aPhones3G.getFormId(this.app).equals("MainCategoryForm")) {
                    // Form ids are matched as exact strings, and an id not in this chain leaves
                    // every form untouched; note that CompanyListForm1 maps to getCompanyForm1 and
                    // ContactAddressForm1 maps to getContactForm1.
                    aPhones3G.getMainCategoryForm(this.app).refresh();
                } else if (aPhones3G.getFormId(this.app).equals("SubCategoryForm")) {
                    aPhones3G.getSubCategoryForm(this.app).refresh();
                } else if (aPhones3G.getFormId(this.app).equals("SubSubCategoryForm1")) {
                    aPhones3G.getSubSubCategoryForm1(this.app).refresh();
                } else if (aPhones3G.getFormId(this.app).equals("SubSubCategoryForm11")) {
                    aPhones3G.getSubSubCategoryForm11(this.app).refresh();
                } else if (aPhones3G.getFormId(this.app).equals("CompanyListForm1")) {
                    aPhones3G.getCompanyForm1(this.app).refresh();
                } else if (aPhones3G.getFormId(this.app).equals("ContactAddressForm1")) {
                    aPhones3G.getContactForm1(this.app).refresh();
                } else if (aPhones3G.getFormId(this.app).equals("SubSubCategoryForm2")) {
                    aPhones3G.getSubSubCategoryForm2(this.app).refresh();
                } else if (aPhones3G.getFormId(this.app).equals("CompanyListForm")) {
                    aPhones3G.getCompanyForm(this.app).refresh();
                } else if (aPhones3G.getFormId(this.app).equals("ContactAddressForm")) {
                    aPhones3G.getContactForm(this.app).refresh();
                }
            }
        } catch (Exception ex) {
            // ignored
        }
    }
}
