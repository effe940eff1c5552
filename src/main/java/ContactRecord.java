import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * One contact of a company (IIII store): UTF fields company id (a GGGG id), address, phone and
 * web address.
 */
final class ContactRecord {

    private String companyId = "";

    private String address = "";

    private String phone = "";

    private String url = "";

    /**
     * Reads the record with the given id from the store; the web address only when present.
     */
    public void load(int recordId, RecordStore store) throws RecordStoreException, IOException {
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(store.getRecord(recordId)));
        try {
            companyId = input.readUTF();
            address = input.readUTF();
            phone = input.readUTF();
            if (input.available() > 0) {
                url = input.readUTF();
            }
        } finally {
            input.close();
        }
    }

    public final String getCompanyId() {
        return companyId;
    }

    public final String getAddress() {
        return address;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getUrl() {
        return url;
    }
}
