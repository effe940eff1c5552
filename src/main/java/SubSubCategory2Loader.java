/**
 * Runs on its own thread after a sub-sub-category is picked on the ordinary browse path. It
 * stores the list's selected index and collects every GGGG record of the area code whose parent
 * id is the picked value and whose sub-category code is the picked sub-category, keeping the
 * record and its id as parallel company lists. It then shows the company form or a no-data notice
 * and closes the store on every path.
 */
final class SubSubCategory2Loader extends Thread {
    private aPhones3G owner;
    private final String areaCode;

    SubSubCategory2Loader(aPhones3G o, String areaCode) {
        owner = o;
        this.areaCode = areaCode;
    }

    public final void run() {
        try {
            System.gc();
            aPhones3G.setSubSubCategory2Index(owner, aPhones3G.getSubSubCategory2List(owner).getSelectedIndex());
            String strSubSubCategory2Value = (String) aPhones3G.getSubSubCategory2Values(owner).elementAt(aPhones3G.getSubSubCategory2Index(owner));
            String strSubCategoryCode = aPhones3G.getSubCategoryCodes(owner).elementAt(aPhones3G.getSubCategoryIndex(owner)).toString();
            owner.openRecordStore(new StringBuffer("aPhones:").append(areaCode).append(":GGGG").toString());
            aPhones3G.getCompanyItems(owner).removeAllElements();
            aPhones3G.getCompanyValues(owner).removeAllElements();

            aPhones3G.setRecordEnum(owner, aPhones3G.getRecordStore(owner).enumerateRecords(null, null, false));
            while (aPhones3G.getRecordEnum(owner).hasNextElement()) {
                int index = aPhones3G.getRecordEnum(owner).nextRecordId();
                CategoryRecord company = new CategoryRecord();

                company.load(index, aPhones3G.getRecordStore(owner));

                if (strSubSubCategory2Value.equals(String.valueOf(company.getParentId())) && strSubCategoryCode.equals(String.valueOf(company.getSubCategoryCode()))) {
                    aPhones3G.getCompanyItems(owner).addElement(company);
                    aPhones3G.getCompanyValues(owner).addElement(new Integer(company.getId()).toString());
                }
            }
            if (aPhones3G.getCompanyItems(owner).size() > 0) {
                owner.setCompanyListForm();
            } else {
                owner.showNoDataFound();
            }
            System.gc();
        } catch (Exception e) {
            System.gc();
            Logger.error(new StringBuffer("aPhone:startParseCompanyList:").append(e.getMessage()).toString());
        } finally {
            try {
                owner.closeRecordStore();
            } catch (Exception e) {
                System.gc();
            }
        }
    }
}
