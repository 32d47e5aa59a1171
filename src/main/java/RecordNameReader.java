/*
 * Reads back the single UTF string kept in a named RMS record store, in the format NameStore
 * writes, and reports whether the store holds any record. Opening creates the store if it is
 * missing, so an unknown name yields an empty store.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class RecordNameReader {
    private String storeName = "";
    RecordStore recordStore;

    protected RecordNameReader(String string) {
        this.storeName = string;
        try {
            // A failure here is printed and leaves recordStore unset.
            this.recordStore = RecordStore.openRecordStore(this.storeName, true);
        } catch (Exception exception) {
            System.out.println(new StringBuffer().append(exception).toString());
        }
    }

    public final String loadName() {
        // Stays Error when the store is empty or a read fails; otherwise it is the first record of
        // an unordered enumeration, decoded with readUTF.
        String string = "Error";
        try {
            RecordEnumeration recordEnumeration = this.recordStore.enumerateRecords(null, null, true);
            if (recordEnumeration.hasNextElement() && recordEnumeration.numRecords() > 0) {
            	int recordId = recordEnumeration.nextRecordId();
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(this.recordStore.getRecord(recordId));
                DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                String name = dataInputStream.readUTF();
                string = name;
                System.out.println(new StringBuffer("name = ").append(name).toString());
            }
        } catch (RecordStoreException recordStoreException) {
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

    /**
     * Any failure, including an unopened store, counts as no records.
     */
    public final boolean hasRecords() {
        boolean hasAny = false;
        try {
            if (this.recordStore.getNumRecords() > 0) {
                hasAny = true;
            }
        }
        catch (Exception exception) {
            hasAny = false;
        }
        return hasAny;
    }
}
