import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * One area code as stored in "aPhones:Common:AreaCodes" and "aPhones:Common:BBBB": five UTF
 * fields, in order number, province, city, state and area code.
 */
final class AreaCodeRecord {

    private String number = "";

    private String province = "";

    private String city = "";

    private String state = "";

    private int areaCode;

    /**
     * Reads the record with the given id from the store.
     */
    public void load(int recordId, RecordStore store) throws RecordStoreException, IOException {
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(store.getRecord(recordId)));
        try {
            number = input.readUTF();
            province = input.readUTF();
            city = input.readUTF();
            state = input.readUTF();
            areaCode = Integer.parseInt(input.readUTF().trim());
        } finally {
            input.close();
        }
    }

    public final String getNumber() {
        return number;
    }

    public final String getProvince() {
        return province;
    }

    public final String getCity() {
        return city;
    }

    public final String getState() {
        return state;
    }

    public final int getAreaCode() {
        return areaCode;
    }
}
