/**
 * On a background thread, collects from the area's IIII record store every ContactRecord whose
 * company id equals the selected company's value. A non-empty result opens the contact address
 * form, and an empty one shows no-data. It depends on the company value vector that
 * CompanyListParser fills with company id strings. Failures are logged, and the store is closed in
 * finally.
 */
final class IiiiListParser extends Thread {
    private aPhones3G owner;
    private final String areaCode;

    IiiiListParser(aPhones3G o, String areaCode) {
        owner = o;
        this.areaCode = areaCode;
    }

    public final void run() {
        try {
            System.gc();
            owner.setCompanyIndex1(owner, owner.getCompanyList1(owner).getSelectedIndex());
            // An out-of-range selection throws here, before the store is opened, and the finally
            // block still calls closeRecordStore.
            String strCompanyIndex = (String) owner.getCompanyValues1(owner).elementAt(owner.getCompanyIndex1(owner));
            owner.openRecordStore(new StringBuffer("aPhones:").append(areaCode).append(":IIII").toString());
  
            //read data in record store
            owner.getContactItems1(owner).removeAllElements();
            owner.setRecordEnum(owner, owner.getRecordStore(owner).enumerateRecords(null, null, false));
            while (owner.getRecordEnum(owner).hasNextElement()) {
                int index = owner.getRecordEnum(owner).nextRecordId();
                ContactRecord contactAddress = new ContactRecord();

                contactAddress.load(index, owner.getRecordStore(owner));
                // The company id is turned into a string to match the string ids in the value
                // vector, for example 12 matches "12".
                if (String.valueOf(contactAddress.getCompanyId()).equals(strCompanyIndex)) {
                    owner.getContactItems1(owner).addElement(contactAddress);
                }
            }
            if (owner.getContactItems1(owner).size() > 0) {
                owner.setContactAddressForm1();
            } else {
                owner.showNoDataFound();
            }
            System.gc();
        } catch (Exception e) {
            System.gc();
            Logger.error(new StringBuffer("aPhone:startParseIIII1:").append(e.getMessage()).toString());
        } finally {
            try {
                owner.closeRecordStore();
            } catch (Exception e) {
                System.gc();
            }
        }
    }
}
