package javax.microedition.lcdui;

import com.badlogic.gdx.files.FileHandle;

public class ByteArrayFileHandle extends FileHandle {
	private final byte[] data;

	public ByteArrayFileHandle(byte[] data) { this.data = data; }

	public byte[] readBytes() { return data; }
}
