/*
 * Runs on a background thread to bring the stored area codes in line with the owner's pending
 * remove and add lists. It first deletes each removed code's records from the common BBBB store,
 * then empties and deletes that code's GGGG and IIII stores. For each added code it finds the
 * matching item, downloads its FFFF, GGGG and IIII data through the owner's HTTP client and
 * appends a five-string record to BBBB. It then reloads BBBB into the owner's name, selected and
 * chosen vectors and refreshes the list and form. Every stage opens a named store through the
 * owner, works on aPhones3G.getRecordStore(owner) and the shared enumeration and streams, and
 * closes it before the next store is opened.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreFullException;

/**
 * All the work is in run(), so start() runs it on a new thread, while calling run() directly runs
 * it on the caller's thread.
 */
final class ConfigureLoader extends Thread{

    /**
     * Supplies all the state this loader reads and changes: the current record store and
     * enumeration, the code vectors, the HTTP client, the byte streams and the list and form.
     */
    private aPhones3G owner;

    ConfigureLoader(aPhones3G owner) {
        this.owner = owner;
    }

    public final void run() {
        // A single catch at the end covers every stage, so an exception anywhere skips all later
        // stages, including the final reload and UI refresh.
        try {
            // Delete first the Area Code records that were removed
            if (aPhones3G.getRemoveCodes (owner).size() > 0) {
                // Open the common area code record store
                owner.openRecordStore("aPhones:Common:BBBB");
                
                // With no filter, no comparator and keepUpdated false, the enumeration lists every
                // record id and is not rebuilt when records are deleted during the loop.
                aPhones3G.setRecordEnum(owner, aPhones3G.getRecordStore(owner).enumerateRecords(null,null,false));
                if (aPhones3G.getRecordEnum(owner).numRecords() > 0) {
                    while (aPhones3G.getRecordEnum(owner).hasNextElement()) {
                        int recordId = aPhones3G.getRecordEnum(owner).nextRecordId();
                        // MIDP record ids start at 1, so this only guards against an id that is
                        // not positive.
                        if (recordId > 0) {
                            // Load the package information from the record store
                            AreaCodeRecord areaCodeRecord = new AreaCodeRecord();
                            areaCodeRecord.load(recordId, aPhones3G.getRecordStore(owner));
                            
                            for (int i = 0; i < aPhones3G.getRemoveCodes (owner).size(); i++) {
                                // Matches by text, so a stored area code 212 is deleted when the
                                // remove list holds "212".
                                if (aPhones3G.getRemoveCodes (owner).elementAt(i).equals(String.valueOf(areaCodeRecord.getAreaCode()))) {
                                    aPhones3G.getRecordStore(owner).deleteRecord (recordId);
                                    
                                    // Stops after the first match, so a code listed twice still
                                    // deletes the record only once.
                                    break;
                                }
                            }
                        }
                    }
                }
                
                // BBBB is closed here because the loops below open other stores through the same
                // owner.
                owner.closeRecordStore();
                
                // Delete the GGGG stores of the area codes to be removed
                for (int i = 0; i < aPhones3G.getRemoveCodes (owner).size(); i++) {
                    // Open the RecordStore
                    owner.openRecordStore("aPhones:" + aPhones3G.getRemoveCodes (owner).elementAt(i).toString() + ":GGGG");
                    
                    // Deletes every record of this code's GGGG store before the store itself is
                    // deleted.
                    aPhones3G.setRecordEnum(owner, aPhones3G.getRecordStore(owner).enumerateRecords( null, null, false ));
                    while(aPhones3G.getRecordEnum(owner).hasNextElement()){
                        //Find the record Id of the record
                        int recordId = aPhones3G.getRecordEnum(owner).nextRecordId();
                        
                        //Now remove the record itself.
                        aPhones3G.getRecordStore(owner).deleteRecord (recordId);
                    }
                    
                    // MIDP's deleteRecordStore fails while the store is still open, so the store
                    // must be closed first.
                    owner.closeRecordStore();
                    
                    // The name is built the same way as at open, e.g. "aPhones:212:GGGG" for code
                    // 212.
                    RecordStore.deleteRecordStore("aPhones:" + aPhones3G.getRemoveCodes (owner).elementAt(i).toString() + ":GGGG");
                }
                
                for (int i = 0; i < aPhones3G.getRemoveCodes (owner).size(); i++) {
                    // Open the RecordStore
                    owner.openRecordStore("aPhones:" + aPhones3G.getRemoveCodes (owner).elementAt(i).toString() + ":IIII");
                    
                    // Repeats the GGGG clean-up for the code's IIII store.
                    aPhones3G.setRecordEnum(owner, aPhones3G.getRecordStore(owner).enumerateRecords( null, null, false ));
                    while(aPhones3G.getRecordEnum(owner).hasNextElement()){
                        //Find the record Id of the record
                        int recordId = aPhones3G.getRecordEnum(owner).nextRecordId();
                        
                        //Now remove the record itself.
                        aPhones3G.getRecordStore(owner).deleteRecord (recordId);
                    }
                    
                    owner.closeRecordStore();
                    
                    // If this store does not exist, the exception goes to the outer catch and the
                    // add and reload stages are skipped.
                    RecordStore.deleteRecordStore("aPhones:" + aPhones3G.getRemoveCodes (owner).elementAt(i).toString() + ":IIII");
                }
            }
            
            // Now add the added area codes and check if there will be enough space
            if (aPhones3G.getAddCodes (owner).size() > 0) {
                // Open the common area code record store
                owner.openRecordStore("aPhones:Common:BBBB");
                
                // The updating flag is reset for each added code, so only a storage failure for
                // the current code ends the loop, at the check below the item scan.
                for (int i = 0; i < aPhones3G.getAddCodes (owner).size(); i++) {
                    aPhones3G.setUpdating(owner, false);
                    for (int j = 0; j < aPhones3G.getAreaCodeItems (owner).size(); j++) {
                        //Get the Area Code that will be added
                        AreaCodeRecord areaCodeRecordIn = (AreaCodeRecord) aPhones3G.getAreaCodeItems (owner).elementAt (j);
                        
                        // The add code is trimmed before matching, so " 305 " matches an item
                        // whose area code is 305.
                        if ((String.valueOf(areaCodeRecordIn.getAreaCode())).equals(aPhones3G.getAddCodes (owner).elementAt(i).toString().trim())) {
                            // Check if the daily bandwidth limit is exceeded
                            boolean bandwithExceeded = aPhones3G.getHttpClient(owner).isBandwidthExceeded();
                            if(bandwithExceeded == false) {
                                // Download FFFF
                                aPhones3G.getHttpClient(owner).download("http://content.example/distribute/common/xmldb/FFFF.xml", 
                                        "aPhones:Common:FFFF", "FFFF.xml");
                                
                                // Each download has its own try, so a full store during GGGG still
                                // lets IIII be tried; any other exception from a download reaches
                                // the outer catch.
                                try {
                                    // Download GGGG
                                    aPhones3G.getHttpClient(owner).download("http://content.example/distribute/US_" + String.valueOf(areaCodeRecordIn.getAreaCode()) + "/xmldb/GGGG.xml", 
                                            "aPhones:" + String.valueOf(areaCodeRecordIn.getAreaCode()) + ":GGGG", "GGGG.xml");
                                }
                                catch (RecordStoreFullException e) {
                                    // Remove the data of this area code
                                    owner.removeAppData (String.valueOf(areaCodeRecordIn.getAreaCode()), "GGGG");
                                    // After this code's partial GGGG data is removed, setting
                                    // updating blocks the BBBB record below and ends the outer
                                    // loop once this item scan finishes.
                                    Dialog.showMessage("Information", "Memory full,delete an area code", "OK", null);
                                    
                                    // Set the updating flag to true to cancel the loop
                                    aPhones3G.setUpdating(owner, true);
                                }
                                
                                try {
                                    // Download IIII
                                    aPhones3G.getHttpClient(owner).download("http://content.example/distribute/US_" + String.valueOf(areaCodeRecordIn.getAreaCode()) + "/xmldb/IIII.xml", 
                                            "aPhones:" + String.valueOf(areaCodeRecordIn.getAreaCode()) + ":IIII", "IIII.xml");
                                }
                                catch (RecordStoreFullException e) {
                                    // Remove the data of this area code
                                    owner.removeAppData (String.valueOf(areaCodeRecordIn.getAreaCode()), "IIII");
                                    // The same recovery as for GGGG, here for IIII data.
                                    Dialog.showMessage("Information", "Memory full,delete an area code", "OK", null);
                                    
                                    // Set the updating flag to true to cancel the loop
                                    aPhones3G.setUpdating(owner, true);
                                }
                            }
                            else {
                                // Nothing is downloaded or added for this code, but updating stays
                                // false, so the loop still goes on to the next added code.
                                Dialog.showMessage("Warning", "Daily Bandwith Limit Reached", "OK", null);
                            }
                            
                            // Add new record to the RMS
                            if (bandwithExceeded == false && aPhones3G.isUpdating(owner) == false) {
                                System.out.println("Entered the double loop");
                                // Initialize the output buffer
                                aPhones3G.setByteBuffer(owner, new ByteArrayOutputStream());
                                
                                // Chain an output stream writer to our base output stream
                                aPhones3G.setDataStream(owner, new DataOutputStream(aPhones3G.getByteBuffer(owner)));
                                
                                // Write the record to the store
                                aPhones3G.getDataStream(owner).writeUTF(String.valueOf(areaCodeRecordIn.getNumber()));
                                // These flushes leave the buffer holding every byte written so
                                // far, ready for toByteArray.
                                aPhones3G.getByteBuffer(owner).flush(); 
                                aPhones3G.getDataStream(owner).flush();
                                
                                // Field order matters: RecordOrderComparator reads five UTF
                                // strings in this order, treating the fourth as the state and
                                // parsing the first and fifth as integers.
                                aPhones3G.getDataStream(owner).writeUTF(String.valueOf(areaCodeRecordIn.getProvince()));
                                aPhones3G.getByteBuffer(owner).flush(); 
                                aPhones3G.getDataStream(owner).flush();
                                
                                aPhones3G.getDataStream(owner).writeUTF(String.valueOf(areaCodeRecordIn.getCity()));
                                aPhones3G.getByteBuffer(owner).flush();
                                aPhones3G.getDataStream(owner).flush();
                                
                                aPhones3G.getDataStream(owner).writeUTF(String.valueOf(areaCodeRecordIn.getState()));
                                aPhones3G.getByteBuffer(owner).flush();
                                aPhones3G.getDataStream(owner).flush();
                                
                                // After this write the buffer holds the whole record, which is
                                // added to the BBBB store opened before the add loop; each
                                // toByteArray call returns its own copy of the same bytes.
                                aPhones3G.getDataStream(owner).writeUTF(String.valueOf(areaCodeRecordIn.getAreaCode()));
                                aPhones3G.getByteBuffer(owner).flush();
                                aPhones3G.getDataStream(owner).flush();
                                
                                //Finally add the record to the record store
                                aPhones3G.getRecordStore(owner).addRecord(aPhones3G.getByteBuffer(owner).toByteArray(), 0, aPhones3G.getByteBuffer(owner).toByteArray().length);
                            }
                            
                            //Clean the memory
                            System.gc();
                        }
                    }
                    
                    // The break is checked only after every item has been scanned for the current
                    // code.
                    if (aPhones3G.isUpdating(owner)) {
                        break;
                    }
                }
                
                // Close the common area code record store
                owner.closeRecordStore();
            }
            
            
            // Open the common area code record store
            owner.openRecordStore("aPhones:Common:BBBB");
            
            // Clear the area code records
            aPhones3G.getAreaCodeNames(owner).removeAllElements();
            
            // Clear the selected area codes
            aPhones3G.getSelectedCodes(owner).removeAllElements();
            
            // Clear the chosen area codes
            aPhones3G.getChosenCodes(owner).removeAllElements();
            
            // After the three vectors are cleared, every BBBB record is read back, so the vectors
            // match the store, with added codes included and removed ones gone.
            aPhones3G.setRecordEnum(owner, aPhones3G.getRecordStore(owner).enumerateRecords(null,null,false));
            if (aPhones3G.getRecordEnum(owner).numRecords() > 0) {
                while (aPhones3G.getRecordEnum(owner).hasNextElement()) {
                    int recordId = aPhones3G.getRecordEnum(owner).nextRecordId();
                    if (recordId > 0) {
                        // Load the package information from the record store
                        AreaCodeRecord areaCodeRecord = new AreaCodeRecord();
                        areaCodeRecord.load(recordId, aPhones3G.getRecordStore(owner));
                        
                        // Names hold whole records, while the selected and chosen vectors hold the
                        // area code as text, e.g. "212".
                        aPhones3G.getAreaCodeNames(owner).addElement (areaCodeRecord);
                        aPhones3G.getSelectedCodes(owner).addElement (String.valueOf(areaCodeRecord.getAreaCode()));
                        aPhones3G.getChosenCodes(owner).addElement (String.valueOf(areaCodeRecord.getAreaCode()));
                    }
                }
            }
            
            // The store is closed before the UI is updated from the vectors.
            owner.closeRecordStore();
            
            // The list gets a new model built from the reloaded vector, and the form is then
            // refreshed to show it.
            AreaCodeListModel items = new AreaCodeListModel(aPhones3G.getAreaCodeNames(owner));
            aPhones3G.getAreaCodeList(owner).update(items);
            aPhones3G.getAreaCodeForm(owner).refresh();
        }
        catch (Exception e) {
            // A failure is only printed; the user sees no message and the UI is not refreshed.
            e.printStackTrace();
        }
    }
}
