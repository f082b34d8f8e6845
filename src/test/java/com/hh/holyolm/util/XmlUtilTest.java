/*
 * Reads, saves and instantiates a copy of the test task.xml, and looks up operation cards in a
 * small library file. Each test gets its own copy in a temporary folder, read through
 * ReadTaskInfo; the save and instance tests write to that copy and read it back, so every check
 * goes through a full parse.
 */
package com.hh.holyolm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hh.holyolm.Fixtures;
import com.hh.holyolm.model.CheckItemModel;
import com.hh.holyolm.model.CheckItemModel2;
import com.hh.holyolm.model.InputModel;
import com.hh.holyolm.model.PhotoItemModel;
import com.hh.holyolm.model.TaskModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class XmlUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Call at most once per test: newFolder throws when pkg already exists.
     */
    private String pkg() throws Exception {
        return Fixtures.taskPackage(tmp.newFolder("pkg")).getAbsolutePath();
    }

    private static TaskModel read(String pkg) {
        // The XML path is built from the package folder, so both arguments name the same package.
        return XmlUtil.ReadTaskInfo(pkg + File.separator + "task.xml", pkg);
    }

    @Test
    public void readsTaskWithBothItemKindsRecordsAndPhotos() throws Exception {
        TaskModel task = read(pkg());
        assertEquals("ZL-001", task.getCardNum());
        assertEquals("2024-01-02 08:00:00", task.getIntime());

        CheckItemModel item = task.getCheckItemList().get(0);
        // The fixture holds one item of each kind, so the first-kind list has exactly one entry.
        assertEquals(1, task.getCheckItemList().size());
        assertEquals("左主起落架", item.getCheckRegion());
        assertEquals("OC-1", item.getCardList().get(0).getNumber());
        assertEquals(2, item.getRecordList().size());
        assertNull(item.getRecordList().get(0).getInputEles());   // a record that is not 填写项
        // A 填写项 record's elements mix plain text and InputModel fields: index 0 is the label,
        // index 1 the field len, whose value is 120.
        assertEquals("伸出量", item.getRecordList().get(1).getInputEles().get(0));
        InputModel len = (InputModel) item.getRecordList().get(1).getInputEles().get(1);
        assertEquals("len", len.getId());
        assertEquals("120", len.getValue());
        PhotoItemModel photo = item.getPhotoGroup().getItemList().get(0);
        assertEquals("P1", item.getPhotoGroup().getId());
        assertEquals("外筒全貌", photo.getDesc());
        assertEquals("sample/p1.jpg", photo.getSamplePic());

        CheckItemModel2 measure = task.getCheckItem2List().get(0);
        assertEquals("2", measure.getSeq());
        assertEquals("张三", measure.getWorker());
        assertEquals("渗油", measure.getFailure());
        assertEquals("OC-9", measure.getCardList().get(0).getNumber());
    }

    @Test
    public void saveWritesCompletionRecordsSignaturesAndPhotos() throws Exception {
        String pkg = pkg();
        TaskModel task = read(pkg);
        CheckItemModel item = task.getCheckItemList().get(0);
        // The changes are made to the parsed model only; SaveTaskXML then writes them back into
        // the task.xml in pkg.
        item.setIsComplete("已完成");
        item.setWorker("李四");
        item.setChecker("王五");
        ((InputModel) item.getRecordList().get(1).getInputEles().get(3)).setValue("8.5");
        item.getPhotoGroup().getItemList().get(0).setActualPic("result/a.jpg");
        item.getPhotoGroup().getItemList().get(0).setActualPicSrc("拍摄");

        XmlUtil.SaveTaskXML(pkg, task, task.getCheckItemList());

        CheckItemModel saved = read(pkg).getCheckItemList().get(0);
        assertEquals("已完成", saved.getIsComplete());
        assertEquals("李四", saved.getWorker());
        assertEquals("王五", saved.getChecker());
        assertEquals("8.5", ((InputModel) saved.getRecordList().get(1).getInputEles().get(3)).getValue());
        // The input that was not edited must still read 120 after the round trip.
        assertEquals("120", ((InputModel) saved.getRecordList().get(1).getInputEles().get(1)).getValue());
        assertEquals("result/a.jpg", saved.getPhotoGroup().getItemList().get(0).getActualPic());
        assertEquals("拍摄", saved.getPhotoGroup().getItemList().get(0).getActualPicSrc());
    }

    @Test
    public void instanceStampsTheTaskAndRenumbersItsItems() throws Exception {
        File xml = new File(pkg(), "task.xml");
        // The file is rewritten in place with the task number, plane model and plane number.
        XmlUtil.InstanceTaskXml(xml, "T-9", "Y-8", "B-1234");

        TaskModel task = read(xml.getParent());
        assertEquals("T-9", task.getTaskNum());
        assertEquals("Y-8", task.getPlaneModel());
        assertEquals("B-1234", task.getPlaneNum());
        // The status 待执行 comes from the instancing itself, since none is passed in.
        assertEquals("待执行", task.getStatus());
        String text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        // The creation time is the current clock, so only its yyyy-MM-dd HH:mm:ss shape is
        // checked.
        assertTrue(text.matches("(?s).*创建时间=\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\".*"));
        // Items must be numbered 1 and 2 in document order, each with an id of 32 lowercase hex
        // digits; (?s) lets .* span line breaks.
        assertTrue(text.matches("(?s).*序号=\"1\" 编号=\"[0-9a-f]{32}\".*序号=\"2\" 编号=\"[0-9a-f]{32}\".*"));
    }

    @Test
    public void findsOptCardByNumber() throws Exception {
        File lib = tmp.newFile("ActionCardLib.xml");
        Files.write(lib.toPath(), ("<数据模块><操作卡 编号=\"OC-1\" 版本=\"A\" pdf=\"oc1/oc1.pdf\" package=\"oc1\">减震支柱检查</操作卡>"
                + "<操作卡 编号=\"OC-2\" 版本=\"B\" pdf=\"oc2.pdf\" package=\"oc2\">刹车检查</操作卡></数据模块>").getBytes(StandardCharsets.UTF_8));

        // The pdf attribute comes back as written, without the package folder in front.
        assertEquals("oc2.pdf", XmlUtil.FindOptCard(lib.getPath(), "OC-2").getPdfFile());
        assertEquals("减震支柱检查", XmlUtil.FindOptCard(lib.getPath(), "OC-1").getName());
        // An unknown number and a missing library file both give null rather than an exception.
        assertNull(XmlUtil.FindOptCard(lib.getPath(), "OC-3"));
        assertNull(XmlUtil.FindOptCard(tmp.getRoot() + "/missing.xml", "OC-1"));
    }
}
