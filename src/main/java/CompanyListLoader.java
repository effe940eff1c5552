/**
 * Runs on its own thread after a company is picked on the ordinary browse path. It stores the
 * list's selected index, reads the company id at that index, and collects every IIII contact of
 * the area code that belongs to that company. It then shows the contact form or a no-data notice
 * and closes the store on every path.
 */
final class CompanyListLoader extends Thread {
    private aPhones3G owner;
    private final String areaCode;

    CompanyListLoader(aPhones3G o, String areaCode) {
        owner = o;
        this.areaCode = areaCode;
    }

    public final void run() {
        try {
            System.gc();
            aPhones3G.setCompanyIndex(owner, aPhones3G.getCompanyList(owner).getSelectedIndex());
            String strCompanyIndex = (String) aPhones3G.getCompanyValues(owner).elementAt(aPhones3G.getCompanyIndex(owner));
            owner.openRecordStore(new StringBuffer("aPhones:").append(areaCode).append(":IIII").toString());

            //read data in record store
            aPhones3G.getContactItems(owner).removeAllElements();
            aPhones3G.setRecordEnum(owner, aPhones3G.getRecordStore(owner).enumerateRecords(null, null, false));
            while (aPhones3G.getRecordEnum(owner).hasNextElement()) {
                int index = aPhones3G.getRecordEnum(owner).nextRecordId();
                ContactRecord contactAddress = new ContactRecord();

                contactAddress.load(index, aPhones3G.getRecordStore(owner));
                if (String.valueOf(contactAddress.getCompanyId()).equals(strCompanyIndex)) {
                    aPhones3G.getContactItems(owner).addElement(contactAddress);
                }
            }
            if (aPhones3G.getContactItems(owner).size() > 0) {
                owner.setContactAddressForm();
            } else {
                owner.showNoDataFound();
            }
            System.gc();
        } catch (Exception e) {
            System.gc();
            Logger.error(new StringBuffer("aPhone:startParseIIII:").append(e.getMessage()).toString());
        } finally {
            try {
                owner.closeRecordStore();
            } catch (Exception e) {
                System.gc();
            }
        }
    }
}
