/*
 * Extracts every entry of an archive into decompressDir with the org.apache.tools.zip reader,
 * using GBK as the default encoding for entry names. The archive itself is left in place, and
 * delfile deletes a single path on its own.
 */
package com.example.publicClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * Unpacks a downloaded content package. Names are read as GBK unless the zip flags them UTF-8.
 */
public class ZipExtractorTask {

	public static void readByApacheZipFile(String archive, String decompressDir) throws IOException {
		ZipFile zf = new ZipFile(new File(archive), "GBK");
		try {
			Enumeration<ZipEntry> e = zf.getEntries();
			while (e.hasMoreElements()) {
				ZipEntry ze = e.nextElement();
				File out = new File(decompressDir, ze.getName());
				if (ze.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// Parent folders are made first because a file entry may come before its directory
				// entry, or have no directory entry at all.
				out.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(ze);
				OutputStream os = new FileOutputStream(out);
				try {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						os.write(buffer, 0, len);
					}
				} finally {
					in.close();
					os.close();
				}
			}
		} finally {
			zf.close();
		}
	}

	public void delfile(String path) {
		new File(path).delete();
	}
}
