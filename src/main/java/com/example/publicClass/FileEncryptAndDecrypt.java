package com.example.publicClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The teaching .pdf and .mp4 files are stored with each byte XORed with a key.
 */
public class FileEncryptAndDecrypt {

	/**
	 * XOR undoes itself, so this call also encrypts. Only the key's low byte counts, e.g. key 3
	 * turns 0x25 into 0x26.
	 */
	public static void decrypt(String fromFile, String toFile, int key) throws Exception {
		File to = new File(toFile);
		// toFile must name a parent folder.
		to.getParentFile().mkdirs();
		InputStream in = new FileInputStream(fromFile);
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				for (int i = 0; i < len; i++) {
					buffer[i] = (byte) (buffer[i] ^ key);
				}
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
