package com.zaltaNix;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class X_InputStream {
	public static ByteArrayInputStream getResourceAsBAIS(String path) throws IOException { throw new IOException(path); }
}
