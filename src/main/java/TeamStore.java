/*
 * Keeps the Teams screen data in two record stores: favorite_team, whose single record has id 1,
 * and slogans, with one record per slogan. Every record holds one writeUTF string, written by
 * toRecord and read back by read. The constructor opens both stores and creates them if missing.
 * deleteStore closes and removes the slogan store, so openStore must run again before any other
 * slogan method is used.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * RMS stores of the Teams screen: the favourite team, and the slogans one record each.
 */
final class TeamStore {
	private static final String SLOGAN_STORE = "slogans";
	private CheerScreen owner;
	/**
	 * Opened by openStore; after deleteStore or closeStore it refers to a closed store.
	 */
	RecordStore recordStore;
	private RecordStore favoriteStore;

	public TeamStore(CheerScreen owner) {
		this.owner = owner;
		try {
			// If opening fails favoriteStore stays null, and loadFavoriteTeam and saveFavoriteTeam
			// catch the resulting exception and only log it.
			favoriteStore = RecordStore.openRecordStore("favorite_team", true);
		} catch (RecordStoreException e) {
			System.out.println("Exception in favorite team store = " + e);
		}
		openStore();
	}

	final void openStore() {
		try {
			recordStore = RecordStore.openRecordStore(SLOGAN_STORE, true);
		} catch (RecordStoreException e) {
			System.out.println("Exception in openStore = " + e);
		}
	}

	final void deleteStore() {
		try {
			// RMS refuses to delete a store its MIDlet still has open, so it is closed first.
			recordStore.closeRecordStore();
			RecordStore.deleteRecordStore(SLOGAN_STORE);
		} catch (RecordStoreException e) {
			System.out.println("Exception in deleteStore = " + e);
		}
	}

	final void closeStore() {
		try {
			recordStore.closeRecordStore();
			favoriteStore.closeRecordStore();
		} catch (RecordStoreException e) {
			System.out.println("Exception in closeStore = " + e);
		}
	}

	/**
	 * Returns the literal "" when no favourite is stored.
	 */
	final String loadFavoriteTeam() {
		try {
			if (favoriteStore.getNumRecords() > 0) {
				// The first record added to a new store gets id 1, the only id saveFavoriteTeam
				// writes.
				return read(favoriteStore, 1);
			}
		} catch (Exception e) {
			System.out.println("Exception in loadFavoriteTeam = " + e);
		}
		return "";
	}

	final void saveFavoriteTeam(String team) {
		try {
			byte[] data = toRecord(team);
			// The first save adds the record and later saves overwrite record 1, so the store
			// never holds more than one record.
			if (favoriteStore.getNumRecords() == 0) {
				favoriteStore.addRecord(data, 0, data.length);
			} else {
				favoriteStore.setRecord(1, data, 0, data.length);
			}
		} catch (Exception e) {
			System.out.println("Exception in saveFavoriteTeam = " + e);
		}
	}

	/**
	 * Returns -1 when no slogan is stored.
	 */
	final int getSloganCount() {
		try {
			int count = recordStore.getNumRecords();
			if (count > 0) {
				return count;
			}
		} catch (RecordStoreException e) {
			System.out.println("Exception in getSloganCount = " + e);
		}
		// Reached both for an empty store and after an exception, so callers see -1 rather than 0.
		return -1;
	}

	final void readSlogans() {
		try {
			// With no comparator the enumeration order is not defined; slots are filled in that
			// order, and records beyond owner.slogans.length are left unread.
			RecordEnumeration records = recordStore.enumerateRecords(null, null, false);
			int i = 0;
			while (records.hasNextElement() && i < owner.slogans.length) {
				owner.slogans[i++] = read(recordStore, records.nextRecordId());
			}
		} catch (Exception e) {
			System.out.println("Exception in readSlogans = " + e);
		}
	}

	/**
	 * Adds the text as a new record, or with edit set overwrites record recordId.
	 */
	final void saveSlogan(String text, boolean edit, int recordId) {
		try {
			byte[] data = toRecord(text);
			if (edit) {
				// A recordId that does not exist throws, and the exception is only logged.
				recordStore.setRecord(recordId, data, 0, data.length);
			} else {
				recordStore.addRecord(data, 0, data.length);
			}
		} catch (Exception e) {
			System.out.println("Exception in saveSlogan = " + e);
		}
	}

	/**
	 * Returns the id of the record holding text, or -1.
	 */
	final int findRecordId(String text) {
		try {
			RecordEnumeration records = recordStore.enumerateRecords(null, null, false);
			while (records.hasNextElement()) {
				int id = records.nextRecordId();
				// Returns the first match in enumeration order, so with duplicate texts the id
				// returned is whichever comes first.
				if (read(recordStore, id).equals(text)) {
					return id;
				}
			}
		} catch (Exception e) {
			System.out.println("Exception in findRecordId = " + e);
		}
		return -1;
	}

	private static byte[] toRecord(String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// writeUTF adds a 2-byte length, so a text that encodes to more than 65535 bytes throws,
		// and the calling method catches that.
		new DataOutputStream(bytes).writeUTF(text);
		return bytes.toByteArray();
	}

	private static String read(RecordStore store, int id) throws IOException, RecordStoreException {
		return new DataInputStream(new ByteArrayInputStream(store.getRecord(id))).readUTF();
	}
}
