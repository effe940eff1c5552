/**
 * On a background thread, reads every record of the area's GGGG record store into CategoryRecords.
 * It keeps those whose parent id equals the selected sub-sub-category 11 value and whose
 * sub-category code equals the selected sub-sub-category 1 value. Matches go into the owner's
 * company item and value vectors. A non-empty result opens the company list form; otherwise
 * no-data is shown. Exceptions are only logged, and the store is closed in finally either way.
 */
final class CompanyListParser extends Thread {
    private aPhones3G owner;
    private final String areaCode;

    CompanyListParser(aPhones3G o, String areaCode) {
        owner = o;
        this.areaCode = areaCode;
    }    // List for Companies

    public final void run() {
        try {
            System.gc();
            // The selection is stored on the owner before it is used as the lookup index. An index
            // outside the value vector makes elementAt throw, which ends the run in the catch
            // block without opening either form.
            owner.setSubSubCategory11Index(owner, owner.getSubSubCategory11List(owner).getSelectedIndex());
            String strSubSubCategory11Index = (String) owner.getSubSubCategory11Values(owner).elementAt(owner.getSubSubCategory11Index(owner));
            owner.openRecordStore(new StringBuffer("aPhones:").append(areaCode).append(":GGGG").toString());
            // Both vectors are cleared together so they stay parallel: entry i of the values is
            // the id string of the record at item i.
            owner.getCompanyItems1(owner).removeAllElements();
            owner.getCompanyValues1(owner).removeAllElements();

            owner.setRecordEnum(owner, owner.getRecordStore(owner).enumerateRecords(null, null, false));
            while (owner.getRecordEnum(owner).hasNextElement()) {
                int index = owner.getRecordEnum(owner).nextRecordId();
                CategoryRecord recCompany1s = new CategoryRecord();

                recCompany1s.load(index, owner.getRecordStore(owner));

                // Both tests compare strings, so a parent id of 7 matches the value "7", and the
                // sub-category code is turned into a string the same way.
                if (strSubSubCategory11Index.equals(new Integer(recCompany1s.getParentId()).toString()) && String.valueOf(recCompany1s.getSubCategoryCode()).equals(owner.getSubSubCategory1Values(owner).elementAt(owner.getSubSubCategory1List(owner).getSelectedIndex()).toString())) {
                    owner.getCompanyItems1(owner).addElement(recCompany1s);
                    owner.getCompanyValues1(owner).addElement(new Integer(recCompany1s.getId()).toString());
                }
            }
            if (owner.getCompanyItems1(owner).size() > 0) {
                owner.setCompanyListForm1();
            } else {
                owner.showNoDataFound();
            }
            System.gc();
        } catch (Exception e) {
            System.gc();
            Logger.error(new StringBuffer("aPhone:startParseCompanyList1:").append(e.getMessage()).toString());
        } finally {
            try {
                owner.closeRecordStore();
            } catch (Exception e) {
                System.gc();
            }
        }
    }
}
