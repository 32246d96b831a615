package com.zaltaNix;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/** A resource's bytes as they are, from the internal files (the class path on desktop). */
public class X_InputStream {
	public static ByteArrayInputStream getResourceAsBAIS(String path) throws IOException {
		FileHandle fh = Gdx.files.internal(path.startsWith("/") ? path.substring(1) : path);
		if (!fh.exists()) {
			throw new FileNotFoundException(path);
		}
		try {
			return new ByteArrayInputStream(fh.readBytes());
		} catch (RuntimeException e) {
			throw new IOException(path, e);
		}
	}
}
