/**
 * On a background thread, scans the area's GGGG record store. It builds a list of distinct
 * category names whose sub-category code equals the code at the owner's current sub-category
 * index. Each name's parent id goes at the same position in a parallel values vector. A non-empty
 * list opens the sub-sub-category form, an empty one shows no-data. Exceptions are only logged,
 * and the record store is closed in finally.
 */
final class GgggListParser extends Thread {
    private aPhones3G owner;
    private final String areaCode;

    GgggListParser(aPhones3G o, String areaCode) {
        owner = o;
        this.areaCode = areaCode;
    }

    public final void run() {
        try {
            System.gc();
            owner.openRecordStore(new StringBuffer("aPhones:").append(areaCode).append(":GGGG").toString());
            //read data in record store
            owner.getSubSubCategory2Items(owner).removeAllElements();
            owner.getSubSubCategory2Values(owner).removeAllElements();
            //records general info
            Logger.debug(new StringBuffer("displayRecordStore.getNumRecords():").append(owner.getRecordStore(owner).getNumRecords()).toString());

            owner.setRecordEnum(owner, owner.getRecordStore(owner).enumerateRecords(null, null, false));
            while (owner.getRecordEnum(owner).hasNextElement()) {
                int index = owner.getRecordEnum(owner).nextRecordId();
                CategoryRecord subSubCategories2 = new CategoryRecord();
                subSubCategories2.load(index, owner.getRecordStore(owner));
                String strSubSubTemp = subSubCategories2.getName();
                boolean checkCategories2 = false;
                // Linear search over the names kept so far, so the work grows with records times
                // distinct names. Only names from matching records are ever kept here. As a
                // result, the first matching record with a given name supplies the parent id, and
                // later ones with that name are skipped even if their parent id differs.
                for (int j = 0; j < owner.getSubSubCategory2Items(owner).size(); j++) {
                    if (strSubSubTemp.equals(owner.getSubSubCategory2Items(owner).elementAt(j))) {    // checks is subsubcategory2name available
                        checkCategories2 = true;
                        break;
                    }
                }
                if (!checkCategories2) {
                    String strSubSubCategory2Value = String.valueOf(subSubCategories2.getSubCategoryCode());
                    // The sub-category index is read from owner state set before this thread runs.
                    // Both sides are compared as strings, so code 3 matches an entry whose
                    // toString() is "3".
                    if (strSubSubCategory2Value.equals(owner.getSubCategoryCodes(owner).elementAt(owner.getSubCategoryIndex(owner)).toString())) {
                        owner.getSubSubCategory2Items(owner).addElement(subSubCategories2.getName().toString());
                        owner.getSubSubCategory2Values(owner).addElement(new Integer(subSubCategories2.getParentId()).toString());
                    }
                }
            }
            if (owner.getSubSubCategory2Items(owner).size() > 0) {
                owner.setSubSubCategoryForm2();
            } else {
                owner.showNoDataFound();
            }
            System.gc();
        } catch (Exception e) {
            System.gc();
            Logger.error(new StringBuffer("aPhone:startParseGGGG:").append(e.getMessage()).toString());
        } finally {
            try {
                owner.closeRecordStore();
            } catch (Exception e) {
                System.gc();
            }
        }
    }
}
