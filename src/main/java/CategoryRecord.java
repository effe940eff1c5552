import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * One category (FFFF store) or listing (GGGG store): UTF fields name, parent id and id, then in
 * GGGG records also sub-category code, company name and rating (1..5).
 */
final class CategoryRecord {

    private String name = "";

    private int parentId;

    private int id;

    private int subCategoryCode;

    private String companyName = "";

    private int rating;

    /**
     * Reads the record with the given id from the store; the GGGG fields only when present.
     */
    public void load(int recordId, RecordStore store) throws RecordStoreException, IOException {
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(store.getRecord(recordId)));
        try {
            name = input.readUTF();
            parentId = Integer.parseInt(input.readUTF().trim());
            id = Integer.parseInt(input.readUTF().trim());
            if (input.available() > 0) {
                subCategoryCode = Integer.parseInt(input.readUTF().trim());
            }
            if (input.available() > 0) {
                companyName = input.readUTF();
            }
            if (input.available() > 0) {
                rating = Integer.parseInt(input.readUTF().trim());
            }
        } finally {
            input.close();
        }
    }

    public final String getName() {
        return name;
    }

    public final int getParentId() {
        return parentId;
    }

    public final int getId() {
        return id;
    }

    public final int getSubCategoryCode() {
        return subCategoryCode;
    }

    public final String getCompanyName() {
        return companyName;
    }

    public final int getRating() {
        return rating;
    }
}
