/*
 * Exercises FileHelper inside a temporary folder: writing, reading in UTF-8 and ISO-8859-1,
 * copying, moving and deleting files, deleting a directory tree that holds a symbolic link, and
 * merging every file of a folder into one.
 */
package com.zalsatro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileHelperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writeReadCopyMoveDelete() throws Exception {
		String dir = tmp.getRoot() + "/a/b";
		// The folders a/b do not exist yet, so the write must create them.
		FileHelper.writeFile(dir, "f.bin", new byte[] { 1, 2 });
		assertArrayEquals(new byte[] { 1, 2 }, FileHelper.readFile(dir + "/f.bin"));

		String text = dir + "/t.txt";
		FileHelper.writeFileUTF8(text, "\u00e4b");
		// 'ä' takes two bytes in UTF-8, plus one for 'b'.
		assertEquals(3, FileHelper.readFile(text).length);
		assertEquals("\u00e4b", FileHelper.readFileUTF8(text));
		FileHelper.writeFile(text, "\u00e4b", "ISO-8859-1");
		// In ISO-8859-1 each character is one byte.
		assertEquals(2, FileHelper.readFile(text).length);
		assertEquals("\u00e4b", FileHelper.readFile(text, "ISO-8859-1"));

		// Copying into a folder keeps the file name t.txt.
		assertTrue(FileHelper.copyFile(text, tmp.getRoot().getPath()));
		assertEquals("\u00e4b", FileHelper.readFile(tmp.getRoot() + "/t.txt", "ISO-8859-1"));
		assertTrue(FileHelper.moveFile(dir + "/f.bin", tmp.getRoot() + "/g.bin"));
		assertFalse(new File(dir + "/f.bin").exists());
		assertArrayEquals(new byte[] { 1, 2 }, FileHelper.readFile(tmp.getRoot() + "/g.bin"));
		assertTrue(FileHelper.deleteFile(text));
		assertFalse(new File(text).exists());
		// Deleting a file that is already gone still returns true.
		assertTrue(FileHelper.deleteFile(text));
	}

	@Test
	public void deleteDir() throws Exception {
		File target = tmp.newFile("target");
		File tree = tmp.newFolder("tree", "sub");
		FileHelper.writeFile(tree + "/f", new byte[] { 1 });
		Files.createSymbolicLink(new File(tree, "link").toPath(), target.toPath());
		// The tree with its file and link goes away, but the file the link points to must stay.
		assertTrue(FileHelper.deleteDir(tree.getParent()));
		assertFalse(tree.getParentFile().exists());
		assertTrue(target.exists());
		// Deleting a folder that no longer exists throws.
		assertThrows(Exception.class, () -> FileHelper.deleteDir(tree.getPath()));
	}

	@Test
	public void merge() throws Exception {
		File dir = tmp.newFolder("parts");
		FileHelper.writeFile(dir + "/a", new byte[] { 1, 2 });
		FileHelper.writeFile(dir + "/b", new byte[] { 3 });
		String out = tmp.getRoot() + "/merged";
		FileHelper.merge(dir.getPath(), out);
		byte[] merged = FileHelper.readFile(out);
		// The listing order is not fixed, so both orders of a and b are accepted.
		assertTrue(HexString.hexifyC(merged), HexString.hexifyC(merged).matches("010203|030102"));

		// Merging twice into a file inside the folder leaves out the earlier result.
		FileHelper.merge(dir.getPath(), dir + "/nok.txt");
		FileHelper.merge(dir.getPath(), dir + "/nok.txt");
		// Three bytes are a and b only, so the second merge did not read nok.txt back into itself.
		assertEquals(3, FileHelper.readFile(dir + "/nok.txt").length);
	}
}
