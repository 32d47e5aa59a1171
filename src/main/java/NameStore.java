/*
 * Keeps one UTF string in a named RMS record store, creating the store on first use. saveName
 * encodes the string with writeUTF and either adds it as the first record or overwrites record ID
 * 1; loadName reads the first record from an enumeration and decodes it with readUTF. Errors are
 * printed rather than thrown, and loadName falls back to the text Error.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class NameStore {
    private String storeName = "";
    private RecordStore recordStore;

    public NameStore(MainCanvas mainCanvas, String string) {
        this.storeName = string;
        try {
            // The true flag creates the store if it does not exist; a failure is printed and
            // leaves recordStore unset.
            this.recordStore = RecordStore.openRecordStore(this.storeName, true);
        } catch (Exception exception) {
            System.out.println(new StringBuffer().append(exception).toString());
        }
    }

    public final void saveName(String string) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeUTF(string);
            byte[] bs = byteArrayOutputStream.toByteArray();
            // An empty store gets its first record added; otherwise record ID 1 is replaced, so
            // repeated saves keep a single value as long as that ID exists.
            if (this.recordStore.getNumRecords() == 0) {
                this.recordStore.addRecord(bs, 0, bs.length);
            } else {
                this.recordStore.setRecord(1, bs, 0, bs.length);
            }
        } catch (IOException exception) {
            System.out.println(exception);
            exception.printStackTrace();
        } 
        catch (RecordStoreException recordStoreException) {
            System.out.println(recordStoreException);
            recordStoreException.printStackTrace();
        }
    }

    public final String loadName() {
        String string = "Error";
        try {
            // With no filter or comparator the enumeration order is unspecified, so this reads
            // whichever record comes first; with the single record saveName writes, that is the
            // saved value.
            RecordEnumeration recordEnumeration = this.recordStore.enumerateRecords(null, null, true);
            if (recordEnumeration.hasNextElement() && recordEnumeration.numRecords() > 0) {
            	int recordId = recordEnumeration.nextRecordId();
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(this.recordStore.getRecord(recordId));
                DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                String name = dataInputStream.readUTF();
                string = name;
                System.out.println(new StringBuffer("name = ").append(name).toString());
            }
            recordEnumeration.destroy();
        }
        catch (RecordStoreException recordStoreException) {
            System.out.println(recordStoreException);
            recordStoreException.printStackTrace();
        }
        
        catch (EOFException eOFException) {
            System.out.println(new StringBuffer("getfileName seting EOFException").append(eOFException).toString());
            eOFException.printStackTrace();
        }
        
        catch (IOException iOException) {
            System.out.println(iOException);
            iOException.printStackTrace();
        }
        return string;
    }
}
