import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordComparator;

final class RecordOrderComparator implements RecordComparator {
    
    private ByteArrayInputStream s1 = null;
    
    private ByteArrayInputStream s2 = null;
    
    private DataInputStream d1 = null;
    
    private DataInputStream d2 = null;
    
    private String state1 = null;
    
    private String state2 = null;
    
    public final int compare(byte[] r1, byte[] r2) {
        try {
            // Retrieve the record string of r1
            s1 = new ByteArrayInputStream(r1);
            d1 = new DataInputStream(s1);
            Integer.parseInt(d1.readUTF());
            
            d1.readUTF();
            
            d1.readUTF();
            
            // Get the state to compare
            state1 = d1.readUTF();
            
            Integer.parseInt(d1.readUTF());
            
            // Retrieve the record string of r2
            s2 = new ByteArrayInputStream(r2);
            d2 = new DataInputStream(s2);
            Integer.parseInt(d2.readUTF());
            
            d2.readUTF();
            
            d2.readUTF();
            
            // Get the state to compare
            state2 = d2.readUTF();
            
            Integer.parseInt(d2.readUTF());
            
            //Get the result of the comparison
            int result = String.valueOf(state1).compareTo(String.valueOf(state2));
            
            if (result == 0) {
                //The two records match
                return RecordComparator.EQUIVALENT;
            }
            else if (result < 0) {
                //r1 precedes r2
                return RecordComparator.PRECEDES;
            }
            else {
                //r2 precedes r1
                return RecordComparator.FOLLOWS;
            }
        }
        catch (Exception e) {}
        
        //The records could not be read, treat them as equivalent
        return RecordComparator.EQUIVALENT;
    }
}
