/*
 * Checks ZipUtil.unzip against archives built on the spot in a JUnit temporary folder, run under
 * Robolectric. The zip helper writes name and content pairs into a new archive, and read gives a
 * file back as UTF-8 text. The single test unzips the same archive twice into one target: first
 * with false, then with true. It expects entries to land only inside the target, a file already
 * there to keep its text unless the flag is true, and a missing archive to give false.
 */
package com.welderel.basicframe.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments are taken in pairs, so an odd count throws at entries[i + 1]; names ending in "/"
     * get "" and so zero bytes.
     */
    private File zip(String... entries) throws Exception {
        File zip = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return zip;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void unzipWritesInsideTheTargetOnlyAndKeepsFilesUnlessCovering() throws Exception {
        File target = new File(tmp.getRoot(), "out");
        // "out2" starts with the same letters as "out", so its path string begins with the
        // target's path; the test still expects nothing to be written there.
        File sibling = tmp.newFolder("out2");
        File zip = zip("dir/", "", "dir/a.txt", "A", "gap/ped/", "", "deep/er/c.txt", "C", "b.txt", "new", "../evil.txt", "x", "../out2/evil.txt", "x");
        assertTrue(target.mkdir());
        Files.write(new File(target, "b.txt").toPath(), "old".getBytes(StandardCharsets.UTF_8));

        assertTrue(ZipUtil.unzip(zip.getPath(), target.getPath(), false));
        assertEquals("A", read(new File(target, "dir/a.txt")));
        // folders without entries of their own are made on the way
        assertTrue(new File(target, "gap/ped").isDirectory());
        assertEquals("C", read(new File(target, "deep/er/c.txt")));
        assertEquals("old", read(new File(target, "b.txt")));
        // The temporary root is the target's parent, where "../evil.txt" would resolve.
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        assertFalse(new File(sibling, "evil.txt").exists());

        // A second run over the same target; only the flag differs, so the new text of b.txt comes
        // from it.
        assertTrue(ZipUtil.unzip(zip.getPath(), target.getPath(), true));
        assertEquals("new", read(new File(target, "b.txt")));
        // No archive exists at this path; the test expects false and no exception.
        assertFalse(ZipUtil.unzip(new File(tmp.getRoot(), "none.zip").getPath(), target.getPath(), true));
    }
}
