package javax.microedition.rms;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Named record stores kept as files rms/NAME in libGDX local storage: an int count, then per
 * record an int length and its bytes. Record ids start at 1, so getNextRecordID is 1 for an empty
 * store. Every change is written at once, so closing is a no-op and each open reads the file anew.
 */
public class RecordStore {
	private final String name;
	private final ArrayList<byte[]> records = new ArrayList<byte[]>();

	private RecordStore(String name) {
		this.name = name;
	}

	private static FileHandle file(String name) {
		return Gdx.files.local("rms/" + name);
	}

	public static synchronized RecordStore openRecordStore(String name, boolean create) throws Exception {
		FileHandle fh = file(name);
		if (!fh.exists() && !create) {
			throw new Exception("RecordStoreNotFound " + name);
		}
		RecordStore rs = new RecordStore(name);
		if (fh.exists()) {
			DataInputStream in = new DataInputStream(fh.read());
			try {
				for (int n = in.readInt(); n > 0; n--) {
					byte[] d = new byte[in.readInt()];
					in.readFully(d);
					rs.records.add(d);
				}
			} finally {
				in.close();
			}
		}
		return rs;
	}

	public static synchronized void deleteRecordStore(String name) throws Exception {
		file(name).delete();
	}

	public synchronized int getNumRecords() throws Exception {
		return records.size();
	}

	public synchronized int getNextRecordID() throws Exception {
		return records.size() + 1;
	}

	public synchronized byte[] getRecord(int id) throws Exception {
		return records.get(id - 1).clone();
	}

	public synchronized int addRecord(byte[] d, int off, int len) throws Exception {
		records.add(Arrays.copyOfRange(d, off, off + len));
		save();
		return records.size();
	}

	public synchronized void setRecord(int id, byte[] d, int off, int len) throws Exception {
		byte[] n = Arrays.copyOfRange(d, off, off + len);
		// GameStage saves some stores every tick: unchanged bytes are not written again.
		if (!Arrays.equals(records.get(id - 1), n)) {
			records.set(id - 1, n);
			save();
		}
	}

	public void closeRecordStore() {
	}

	private void save() throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		out.writeInt(records.size());
		for (byte[] r : records) {
			out.writeInt(r.length);
			out.write(r);
		}
		file(name).writeBytes(bos.toByteArray(), false);
	}
}
