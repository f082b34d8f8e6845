/*
 * Exercises the file utilities on real files in a temporary folder: ZipUtils zipping a folder,
 * listing its entries and unpacking it with three unzip calls, each of which must throw
 * IOException for an entry climbing out of its target; upZipFile2 must also fail on a corrupt
 * entry and leave none of it behind. FileUtil copies and deletes a tree, and HttpUtil.uploadFile
 * posts a multipart body to a MockWebServer and must throw on an HTTP 500.
 */
package com.hh.holyolm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import com.hh.holyolm.Fixtures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The calls the utility classes offer: zipping, unzipping, folder copies and the blocking upload. */
@RunWith(RobolectricTestRunner.class)
public class UtilCallsTest {
    /**
     * TemporaryFolder creates a fresh root before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * T1 holds task.xml with <a/> and result/p.jpg with three bytes, so both a text file and a
     * nested binary file are checked.
     */
    private File folderWithFiles() throws IOException {
        File src = tmp.newFolder("T1");
        Files.write(new File(src, "task.xml").toPath(), "<a/>".getBytes(StandardCharsets.UTF_8));
        new File(src, "result").mkdirs();
        Files.write(new File(src, "result/p.jpg").toPath(), new byte[]{1, 2, 3});
        return src;
    }

    @Test
    public void zipsAFolderAndUnzipsIt() throws Exception {
        File src = folderWithFiles();
        File zip = new File(tmp.getRoot(), "T1.zip");
        // With the last argument true, the entries are expected to carry the folder name as
        // prefix, T1/task.xml rather than task.xml.
        ZipUtils.toZip(src.getPath(), new FileOutputStream(zip), true);

        List<String> names = new ArrayList<>();
        for (File f : ZipUtils.GetFileList(zip.getPath(), false, true)) names.add(f.getPath());
        // Sorting makes the comparison independent of the order in which entries were written.
        names.sort(null);
        assertEquals(List.of("T1/result/p.jpg", "T1/task.xml"), names);

        File out = tmp.newFolder("out");
        // The target ends in a separator; entry paths go under it, so T1/task.xml lands at
        // out/T1/task.xml.
        ZipUtils.unZipFile3(zip, out.getPath() + File.separator);
        assertEquals("<a/>", new String(Files.readAllBytes(new File(out, "T1/task.xml").toPath()), StandardCharsets.UTF_8));
        File out2 = tmp.newFolder("out2");
        ZipUtils.upZipFile2(zip, out2.getPath() + File.separator);
        assertEquals(3, Files.readAllBytes(new File(out2, "T1/result/p.jpg").toPath()).length);
        File out3 = tmp.newFolder("out3");
        ZipUtils.UnZipFolder(zip.getPath(), out3.getPath(), "T1");
        assertEquals("<a/>", new String(Files.readAllBytes(new File(out3, "T1/task.xml").toPath()), StandardCharsets.UTF_8));
        assertEquals(3, Files.readAllBytes(new File(out3, "T1/result/p.jpg").toPath()).length);

        // A slash-separated entry name, Chinese characters included, maps onto a File under the
        // base folder.
        assertEquals(new File(out3, "任务/照片.jpg"), ZipUtils.getRealFileName(out3.getPath(), "任务/照片.jpg"));
    }

    @Test
    public void unzipRefusesEntriesLeavingTheTarget() throws Exception {
        File zip = new File(tmp.getRoot(), "evil.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            // ../escaped.txt resolves one level above out, into the temporary root.
            zos.putNextEntry(new ZipEntry("../escaped.txt"));
            zos.write(1);
            zos.closeEntry();
        }
        File out = tmp.newFolder("out");
        try {
            ZipUtils.unZipFile3(zip, out.getPath() + File.separator);
            fail("unZipFile3 wrote outside its folder");
        } catch (IOException expected) {
        }
        try {
            ZipUtils.upZipFile2(zip, out.getPath() + File.separator);
            fail("upZipFile2 wrote outside its folder");
        } catch (IOException expected) {
        }
        try {
            ZipUtils.UnZipFolder(zip.getPath(), out.getPath(), "T1");
            fail("UnZipFolder wrote outside its folder");
        } catch (IOException expected) {
        }
        // Each call must have thrown before writing, so nothing exists where the entry pointed.
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
    }

    @Test
    public void unzipOfACorruptEntryFailsAndKeepsNoPartOfIt() throws Exception {
        byte[] zip = Fixtures.zip("a.txt", "some text that is deflated");
        ByteBuffer header = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // A local file header has 30 fixed bytes, then the name, whose length is at offset 26,
        // then the extra field, whose length is at offset 28; for a.txt with no extra field that
        // is 30 + 5 + 0 = 35, the first byte of compressed data.
        zip[30 + header.getShort(26) + header.getShort(28)] = (byte) 0xFF;   // a deflate block of no valid type
        File file = new File(tmp.getRoot(), "bad.zip");
        Files.write(file.toPath(), zip);
        File out = tmp.newFolder("out");
        try {
            ZipUtils.upZipFile2(file, out.getPath() + File.separator);
            fail("upZipFile2 took a corrupt entry");
        } catch (IOException expected) {
        }
        // Nothing of a.txt may remain in out, not even an empty or truncated file.
        assertFalse(new File(out, "a.txt").exists());
    }

    @Test
    public void copiesAndDeletesFolders() throws Exception {
        File src = folderWithFiles();
        File copy = new File(tmp.getRoot(), "copy");
        FileUtil.copyDirectory(src.getPath(), copy.getPath());
        assertTrue(new File(copy, "result/p.jpg").isFile());

        // deleteFile returns true after removing the tree and false for a path that no longer
        // exists.
        assertTrue(FileUtil.deleteFile(copy));
        assertFalse(copy.exists());
        assertFalse(FileUtil.deleteFile(copy));
    }

    @Test
    public void uploadFileSendsTheFileAsUserfile() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        File zip = tmp.newFile("T1.zip");
        Files.write(zip.toPath(), "zip-bytes".getBytes(StandardCharsets.UTF_8));

        // The upload blocks until the reply arrives, so the request is already recorded when
        // takeRequest runs.
        HttpUtil.uploadFile(server.url("/upload").toString(), zip);

        RecordedRequest request = server.takeRequest();
        String body = request.getBody().readUtf8();
        assertEquals("POST", request.getMethod());
        // The multipart part must be named userfile and carry the file's own name.
        assertTrue(body.contains("name=\"userfile\"; filename=\"T1.zip\""));
        assertTrue(body.contains("zip-bytes"));

        // The second upload gets a 500 and must throw IOException instead of returning normally.
        server.enqueue(new MockResponse().setResponseCode(500));
        try {
            HttpUtil.uploadFile(server.url("/upload").toString(), zip);
            fail("a refused upload passed");
        } catch (IOException expected) {
        }
        server.shutdown();
    }
}
