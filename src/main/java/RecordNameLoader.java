/*
 * Opens or creates a named RMS record store and reads one UTF string from each record, appending
 * it to the owning canvas's upload history vector when that vector exists. The constructor must
 * open the store before loadNames is called; if opening fails it only prints the exception and the
 * store field stays null.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class RecordNameLoader {

	private String storeName;

	private MainCanvas owner;

	RecordStore store;

	public RecordNameLoader(MainCanvas owner, String storeName) {
		this.storeName = "";

		this.owner = owner;
		this.storeName = storeName;
		try {
			// Passing true creates the store when it does not exist yet.
			this.store = RecordStore.openRecordStore(this.storeName, true);
		} catch (Exception e) {
			System.out.println("" + e);
		}
	}

	public final void loadNames() {
		try {
			// Null filter and comparator enumerate every record in no guaranteed order; true keeps
			// the enumeration in step with changes to the store during the loop.
			RecordEnumeration recEnum = this.store.enumerateRecords(null, null,
					true);

			while (recEnum.hasNextElement()) {

				if (recEnum.numRecords() <= 0) {
					break;
				}
				int recId = recEnum.nextRecordId();

				byte byteData[] = store.getRecord(recId);

				ByteArrayInputStream bais = new ByteArrayInputStream(byteData);

				DataInputStream dIP = new DataInputStream(bais);

				// Only the first UTF string of each record is read; any bytes after it are
				// ignored.
				String name = dIP.readUTF();

				// Names are dropped while the canvas has no history vector.
				if (this.owner.uploadHistory != null) {
					this.owner.uploadHistory.addElement(name);
					
				}

				System.out.println("name = " + name);

			}

		} catch (RecordStoreException rse) {
			System.out.println(rse);
			rse.printStackTrace();
		} catch (EOFException e) {
			System.out.println("getfileName seting EOFException" + e);
			e.printStackTrace();
		} catch (IOException ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}

	}

}
