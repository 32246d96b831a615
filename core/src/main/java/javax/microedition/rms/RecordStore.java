package javax.microedition.rms;

public class RecordStore {
	public static RecordStore openRecordStore(String name, boolean create) throws Exception { return new RecordStore(); }
	public static void deleteRecordStore(String name) throws Exception {}
	public int getNumRecords() throws Exception { return 0; }
	public int getNextRecordID() throws Exception { return 0; }
	public byte[] getRecord(int id) throws Exception { return null; }
	public int addRecord(byte[] d, int off, int len) throws Exception { return 1; }
	public void setRecord(int id, byte[] d, int off, int len) throws Exception {}
	public void closeRecordStore() {}
}
