/*
 * File utilities built on java.io streams: write bytes or encoded text, read whole files, copy,
 * move, delete files or whole trees, and concatenate a folder's files. Failures are logged through
 * log4j and raised as exceptions, except in deleteFile and moveFile, which report them through a
 * false return.
 */
package com.zalsatro.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class FileHelper {
	static transient Logger logger = Logger.getLogger(FileHelper.class);

	/**
	 * Creates any missing parent folders first; a folder that already exists is fine.
	 */
	public static void writeFile(String path, String fileName, byte[] data)
			throws Exception {
		new File(path).mkdirs();
		writeFile(path + "/" + fileName, data);

	}

	public static void writeFileUTF8(String fileName, String data)
			throws Exception {
		writeFile(fileName, data, "UTF-8");
	}

	public static void writeFile(String fileName, String data, String coding)
			throws Exception {
		writeFile(fileName, data.getBytes(coding));
	}

	/**
	 * Replaces any existing file; the stream is closed in finally even if the write throws.
	 */
	public static void writeFile(String fileName, byte[] data) throws Exception {
		FileOutputStream dataFos = new FileOutputStream(fileName);
		try {
			dataFos.write(data);
		} finally {
			dataFos.close();
		}
	}

	public static void writeFile(String fileName, byte[] data, int offset,
			int len) throws Exception {
		FileOutputStream dataFos = new FileOutputStream(fileName);
		try {
			dataFos.write(data, offset, len);
		} finally {
			dataFos.close();
		}
	}

	/**
	 * Sizes the buffer with available() and fills it with a single read; the stream is closed in
	 * finally.
	 */
	public static byte[] readFile(String fileName) throws Exception {
		FileInputStream fis = new FileInputStream(fileName);
		try {
			byte[] buf = new byte[fis.available()];
			fis.read(buf);
			return buf;
		} finally {
			fis.close();
		}
	}

	public static String readFileUTF8(String fileName) throws Exception {
		return readFile(fileName, "UTF-8");
	}

	public static String readFile(String fileName, String coding)
			throws Exception {
		return new String(readFile(fileName), coding);
	}

	/**
	 * A dangling symbolic link passes the check: exists() follows the link, but isSymbolicLink
	 * sees the link itself. Returns true or throws.
	 */
	public static boolean deleteDir(String path) throws Exception {
		File dir = new File(path);
		if (!dir.exists() && !Files.isSymbolicLink(dir.toPath())) {
			logger.error("delete " + path + " failed");
			throw new Exception("delete " + path + " failed");
		}
		deleteRecursively(dir);
		return true;
	}

	/**
	 * Symbolic links are deleted as links and never followed, so a linked folder's contents
	 * survive. listFiles gives null for a plain file. Children go first because a folder must be
	 * empty before delete succeeds.
	 */
	private static void deleteRecursively(File f) throws Exception {
		if (!Files.isSymbolicLink(f.toPath())) {
			File[] children = f.listFiles();
			if (children != null)
				for (File c : children)
					deleteRecursively(c);
		}
		if (!f.delete()) {
			logger.error("delete " + f + " failed");
			throw new Exception("delete " + f + " failed");
		}
	}

	/**
	 * If the destination is a folder, the copy goes inside it under the source name. An existing
	 * file is overwritten in 8192-byte chunks. Returns true or throws.
	 */
	public static boolean copyFile(String from, String to) throws Exception {
		File src = new File(from);
		File dest = new File(to);
		if (dest.isDirectory())
			dest = new File(dest, src.getName());
		FileInputStream in = new FileInputStream(src);
		try {
			FileOutputStream out = new FileOutputStream(dest);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1)
					out.write(buf, 0, n);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		return true;
	}

	/**
	 * Deletes the source only after the `to` path exists. Returns false when that check or the
	 * delete fails; copy errors throw.
	 */
	public static boolean moveFile(String from, String to) throws Exception {
		boolean ok = false;
		copyFile(from, to);
		if (new File(to).exists()) {
			ok = FileHelper.deleteFile(from);
		} else {
			logger.error("FAILED moving " + from + " --> " + to);
		}
		return ok;
	}

	/**
	 * A file that does not exist counts as success; only a failed delete gives false.
	 */
	public static boolean deleteFile(String file) throws Exception {
		boolean ret = true;
		File f = new File(file);
		if (f.exists())
			if (!f.delete()) {
				ret = false;
				logger.error("delete " + file + " failed");
			}
		return ret;

	}

	public static void merge(String dir, String fileName) throws Exception {
		// The listing is taken before the output stream below creates or truncates the target, so
		// a new target is not in it. An existing target is filtered out by the canonical check.
		String[] l = new File(dir).list();
		if (l == null)
			throw new Exception("merge " + dir + " failed");
		// Canonical paths make the self-check match even when the two paths are spelled
		// differently, such as through "." or "..".
		File merged = new File(fileName).getCanonicalFile();
		FileOutputStream fos = new FileOutputStream(fileName);
		try {
			for (String f : l) {
				// The merged file itself is skipped when it lies in the folder.
				if (new File(dir, f).getCanonicalFile().equals(merged))
					continue;
				// Entries are appended in the order File.list returns them, which the platform
				// does not guarantee.
				fos.write(FileHelper.readFile(dir + "/" + f));
				logger.info("append:" + f);
			}
		} finally {
			fos.close();
		}
	}

	/**
	 * Loads the log4j configuration from ./conf/log4j.xml, then merges a folder into a file inside
	 * it.
	 */
	public static void main(String[] args) {

		try {
			DOMConfigurator.configure("./conf/log4j.xml");
			FileHelper.merge("n:/temp/files", "n:/temp/files/nok.txt");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
