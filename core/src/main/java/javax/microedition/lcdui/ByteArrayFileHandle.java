/*
 * Serves a byte array through the FileHandle interface: the overridden reads, length and existence
 * check answer from the array, not from the file named in the constructor.
 */
package javax.microedition.lcdui;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

/** A FileHandle over bytes in memory, so that Pixmap can decode JFile.createImage(byte[]). */
public class ByteArrayFileHandle extends FileHandle {
	private final byte[] data;

	public ByteArrayFileHandle(byte[] data) {
		super(new File("bytes"), FileType.Classpath);
		this.data = data;
	}

	/**
	 * Hands back the held array itself, so changing it changes what later reads see.
	 */
	public byte[] readBytes() { return data; }

	public InputStream read() { return new ByteArrayInputStream(data); }

	public long length() { return data.length; }

	public boolean exists() { return true; }
}
