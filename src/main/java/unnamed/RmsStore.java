/*
 * Wraps an RMS record store that holds UTF strings. The two-argument constructor opens it for
 * reading, after which readLast returns the string of the highest-id record. The three-argument
 * constructor appends one record with the given text and closes the store at once. An open failure
 * sets the store to null and prints a message, and later calls then fail inside their own catch
 * blocks.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RmsStore {
	private ByteArrayOutputStream byteOut;
	private DataOutputStream dataOut;
	private ByteArrayInputStream byteIn;
	private DataInputStream dataIn;
	/**
	 * Records are read into this fixed 29000-byte buffer, so a larger record makes getRecord throw
	 * and readLast returns what it had read so far.
	 */
	private byte[] buffer = new byte[29000];
	private String storeName;
	private int mode;
	private RecordStore store;
	private RecordEnumeration records = null;

	/**
	 * The type argument is ignored; mode 0 sets up the read streams over buffer.
	 */
	public RmsStore(String name, int type) {
		this.open(name, 0);
	}

	/**
	 * Appends a new record rather than replacing earlier ones; the type argument is ignored.
	 */
	public RmsStore(String name, int type, String text) {
		this.open(name, 1);
		this.writeString(text);
		this.write();
		this.close();
	}

	/**
	 * Returns the string of the last record added, the one with the highest id, or null when
	 * there are none.
	 */
	public final String readLast() {
		String result = null;
		int lastId = 0;

		try {
			// For example, ids enumerated as 3, 1, 5 read record 3, skip 1, then read 5 and return
			// its string.
			while (this.records.hasNextElement()) {
				int recordId = this.records.nextRecordId();
				// The enumeration's order is undefined, so a record older than the one read is
				// skipped.
				if (recordId < lastId) {
					continue;
				}
				lastId = recordId;
				this.store.getRecord(recordId, this.buffer, 0);
				result = this.readString();
				// Rewinds to the buffer start for the next record, since a ByteArrayInputStream's
				// mark defaults to position 0.
				this.dataIn.reset();
			}
		} catch (Exception e) {
		}

		return result;
	}

	private void open(String name, int mode) {
		this.storeName = name;
		this.mode = mode;

		try {
			this.store = RecordStore.openRecordStore(this.storeName, true);
			this.records = this.store.enumerateRecords(null, null, true);
			// Only the streams for the chosen mode are created, and close uses the same mode
			// check.
			if (this.mode == 1) {
				this.byteOut = new ByteArrayOutputStream();
				this.dataOut = new DataOutputStream(this.byteOut);
			}

			if (this.mode == 0) {
				this.byteIn = new ByteArrayInputStream(this.buffer);
				this.dataIn = new DataInputStream(this.byteIn);
			}
		} catch (Exception e) {
			this.store = null;
			System.out.println("Error Creating file RMS: " + e.toString());
		}

	}

	public final void close() {
		try {
			if (this.mode == 1) {
				this.byteOut.close();
				this.dataOut.close();
			}

			if (this.mode == 0) {
				this.byteIn.close();
				this.dataIn.close();
			}

			// Exceptions here, including those caused by a null store, are printed rather than
			// thrown.
			this.store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Error Closing: " + e.toString());
		}

	}

	private String readString() {
		try {
			return this.dataIn.readUTF();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	private void writeString(String text) {
		try {
			this.dataOut.writeUTF(text);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void write() {
		try {
			this.dataOut.flush();
			// toByteArray takes the pending bytes, and reset empties the buffer so a later write
			// starts fresh.
			this.store.addRecord(this.byteOut.toByteArray(), 0, this.byteOut.size());
			this.byteOut.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
