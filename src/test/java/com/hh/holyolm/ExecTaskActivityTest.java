/*
 * Robolectric tests that reach ExecTaskActivity the way a user does. Each test writes packages
 * under the tasks or libs folders, starts MainActivity on a tab, taps the first row and launches
 * the intent that tap started. They cover creating a task from a template; ticking, filling in and
 * signing check items and saving task.xml; opening operation-card PDFs; camera and gallery photos;
 * and zipping and uploading a package. The dialog helpers act on the latest shown dialog and idle
 * the main looper so its click handlers finish before the asserts.
 */
package com.hh.holyolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.holyolm.model.CheckItemModel2;
import com.hh.holyolm.model.InputModel;
import com.hh.holyolm.model.TaskModel;
import com.hh.holyolm.util.XmlUtil;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The task screen, opened from the task list (Exec) or the command-card library (Template). */
@RunWith(RobolectricTestRunner.class)
public class ExecTaskActivityTest {

    /** Taps the first row of the tab's list and starts the screen it asks for. */
    private static ExecTaskActivity openFromTab(int tab, int list) {
        // Starting on the tab runs the fragment's loadData, so packages and libraries must be on
        // disk before this call.
        MainActivity main = Fixtures.startOn(tab);
        Fixtures.row(main.findViewById(list), 0).performClick();
        // Robolectric records started activities instead of launching them, and this takes the one
        // the row tap asked for.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup runs create, start and resume with that intent, so its extras such as PkgPath and
        // Model reach the screen.
        return Robolectric.buildActivity(ExecTaskActivity.class, intent).setup().get();
    }

    private static ExecTaskActivity openTask() throws Exception {
        // T100 is the only package under tasks, so it is the task tab's first row.
        Fixtures.taskPackage(new File(Fixtures.tasksDir(), "T100"));
        return openFromTab(R.id.navigation_task, R.id.rv_task);
    }

    private static TableRow row(Activity activity, int index) {
        // Row 0 of the table is not an item. With two check items the table has three children,
        // and the items sit at rows 1 and 2.
        return (TableRow) ((TableLayout) activity.findViewById(R.id.pdt_check_table)).getChildAt(index);
    }

    private static String cell(Activity activity, int row, int column) {
        // The columns used below are 0 sequence, 1 content, 3 operation cards, 4 check and input,
        // 5 worker, 6 checker and 7 failure button.
        return ((TextView) row(activity, row).getChildAt(column)).getText().toString();
    }

    private static View latestDialogView() {
        // The decor view holds the dialog's whole content, so lookups by id or tag reach its
        // fields.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Presses the latest dialog's OK button. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, such as a toast, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the latest dialog's first field and presses its OK button. */
    private static void answer(String text) {
        Fixtures.find(latestDialogView(), EditText.class, null).setText(text);
        confirm();
    }

    /** A small photo, as the camera or the gallery would give it. */
    private static File jpeg(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        // An 8x8 bitmap of one colour. Blue for the camera and green for the gallery keep the two
        // photos apart.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static TaskModel readTask(File pkg) {
        return XmlUtil.ReadTaskInfo(pkg + File.separator + "task.xml", pkg.getPath());
    }

    @Test
    public void templateCreatesTaskAndRefusesBlankOrExistingNumber() throws Exception {
        File command = new File(Fixtures.libsDir(), "command");
        Fixtures.write(new File(command, "CommandCardLib.xml"), Fixtures.commandLib("ZL-001", "tpl", "起落架定检"));
        Fixtures.taskPackage(new File(command, "tpl"));
        // The row tap hands ExecTaskActivity the template folder tpl in Template mode.
        ExecTaskActivity activity = openFromTab(R.id.navigation_com_lib, R.id.rv_com_lib);
        // Template mode shows the create button and hides save.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnInstance).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnSave).getVisibility());
        // The task number typed in names the new folder under tasks.
        File created = new File(Fixtures.tasksDir(), "T-1");

        // Three tries run in order. The first has a blank task number, since a single space counts
        // as blank. The second has a new number, T-1, and the third has T-1 again with another
        // plane number.
        String[][] tries = {{"B-1234", " "}, {"B-1234", "T-1"}, {"B-5678", "T-1"}};
        String[] toasts = {"属性值不能为空.", "任务创建成功：T-1", "任务号已存在，不能重复创建：T-1"};
        for (int i = 0; i < tries.length; i++) {
            activity.findViewById(R.id.btnInstance).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The model field is prefilled with Y-7 each time the dialog opens.
            assertEquals("Y-7", ((EditText) dialog.findViewById(R.id.et_model)).getText().toString());
            ((EditText) dialog.findViewById(R.id.et_plane_num)).setText(tries[i][0]);
            ((EditText) dialog.findViewById(R.id.et_task_num)).setText(tries[i][1]);
            confirm();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // The folder exists only from the second try on, giving false, then true, then still
            // true.
            assertEquals(i > 0, created.exists());
        }

        TaskModel task = readTask(created);
        assertEquals("T-1", task.getTaskNum());
        assertEquals("Y-7", task.getPlaneModel());
        // The plane is still B-1234, because the third try with B-5678 was refused and left the
        // first task untouched.
        assertEquals("B-1234", task.getPlaneNum());
        assertEquals("待执行", task.getStatus());
        // The template's own task number stays empty, so creation writes only to the copy.
        assertEquals("", readTask(new File(command, "tpl")).getTaskNum());
    }

    @Test
    public void execShowsItemsTakesEditsAndSignaturesAndSaves() throws Exception {
        ExecTaskActivity activity = openTask();
        // Opening the screen asks for the camera and both image-read permissions in one request.
        assertEquals(List.of(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE),
                List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals("工卡号：ZL-001", ((TextView) activity.findViewById(R.id.tv_card_num)).getText().toString());
        // The table holds one non-item row plus the two check items.
        assertEquals(3, ((TableLayout) activity.findViewById(R.id.pdt_check_table)).getChildCount());
        assertEquals("1", cell(activity, 1, 0));
        assertEquals("检查左主起落架减震支柱外筒表面有无裂纹、......", cell(activity, 1, 1));
        assertEquals("更换密封圈", cell(activity, 2, 1));

        // Tapping the content cell opens a dialog whose text ends with the item's record
        // requirement.
        row(activity, 1).getChildAt(1).performClick();
        assertTrue(((TextView) latestDialogView().findViewById(R.id.tv_text)).getText().toString().endsWith("记录减震支柱伸出量"));

        // Column 4 holds the check box, the input button and a text that shows the recorded value
        // once the box is checked, here 120.
        LinearLayout check = (LinearLayout) row(activity, 1).getChildAt(4);
        ((CheckBox) check.getChildAt(0)).performClick();
        assertEquals("120", ((TextView) check.getChildAt(2)).getText().toString());
        // The button opens a dialog whose fields carry the input ids as tags. psi is saved below
        // as <填写项 id="psi">8.5</填写项>.
        check.getChildAt(1).performClick();
        ((EditText) latestDialogView().findViewWithTag("psi")).setText("8.5");
        confirm();
        LinearLayout measure = (LinearLayout) row(activity, 2).getChildAt(4);
        ((CheckBox) measure.getChildAt(0)).performClick();
        measure.getChildAt(1).performClick();
        ((EditText) latestDialogView().findViewWithTag("seal")).setText("6");
        confirm();

        activity.findViewById(R.id.btnWorker).performClick();
        // An empty answer changes nothing, so row 2 keeps its worker 张三.
        answer("");
        assertEquals("张三", cell(activity, 2, 5));
        activity.findViewById(R.id.btnWorker).performClick();
        // A named worker or checker is set on every item row, as the loop below checks for rows 1
        // and 2.
        answer("李四");
        activity.findViewById(R.id.btnChecker).performClick();
        answer("王五");
        for (int i = 1; i <= 2; i++) {
            assertEquals("李四", cell(activity, i, 5));
            assertEquals("王五", cell(activity, i, 6));
        }

        // Tapping a row shows its warning, and the button in column 7 shows its failure text.
        row(activity, 1).performClick();
        assertEquals("顶升前确认插好安全销", ((TextView) latestDialogView().findViewById(R.id.et_warning)).getText().toString());
        ((Button) row(activity, 2).getChildAt(7)).performClick();
        assertEquals("渗油", ((TextView) latestDialogView().findViewById(R.id.et_failure)).getText().toString());

        // Saving writes completion, input values and signatures into task.xml. They are checked as
        // raw text and again after being parsed back.
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("保存成功.", ShadowToast.getTextOfLatestToast());
        String xml = Fixtures.read(new File(Fixtures.tasksDir(), "T100/task.xml"));
        assertTrue(xml.contains("<完成情况>已完成</完成情况>"));
        assertTrue(xml.contains("<填写项 id=\"psi\">8.5</填写项>"));
        assertTrue(xml.contains("<工作者>李四</工作者>"));
        assertTrue(xml.contains("<复查者>王五</复查者>"));
        CheckItemModel2 saved = readTask(new File(Fixtures.tasksDir(), "T100")).getCheckItem2List().get(0);
        assertEquals("已完成", saved.getIsComplete());
        // The 6 typed into seal comes back as the value of the first input of the first record.
        assertEquals("6", ((InputModel) saved.getRecordList().get(0).getInputEles().get(0)).getValue());
        assertEquals("李四", saved.getWorker());
        assertEquals("王五", saved.getChecker());
    }

    @Test
    public void operationCardOpensItsPdfOrTellsItIsMissing() throws Exception {
        File action = new File(Fixtures.libsDir(), "action");
        // One operation card, OC-1, whose PDF is written at action/oc1/oc1.pdf.
        Fixtures.write(new File(action, "ActionCardLib.xml"), Fixtures.actionLib("OC-1|A|oc1|oc1.pdf|减震支柱检查"));
        File pdf = Fixtures.write(new File(action, "oc1/oc1.pdf"), "%PDF-1.4");
        ExecTaskActivity activity = openTask();

        ((ViewGroup) row(activity, 1).getChildAt(3)).getChildAt(0).performClick();
        // The first link in row 1's operation-card column opens the viewer dialog.
        WebView viewer = latestDialogView().findViewById(R.id.webView);
        // The PDF opens in the bundled pdf.js viewer with the file's URI as the file parameter.
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.fromFile(pdf),
                shadowOf(viewer).getLastLoadedUrl());

        ((ViewGroup) row(activity, 2).getChildAt(3)).getChildAt(0).performClick();
        // Row 2 links OC-9, which is not in the library, so a toast names it instead of a viewer
        // opening.
        assertEquals("操作卡库中不存在：OC-9", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // photos are decoded as on a device
    public void cameraAndGalleryPhotosAreKeptShownAndSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
        ExecTaskActivity activity = openTask();
        ShadowActivity screen = shadowOf(activity);
        File pkg = new File(Fixtures.tasksDir(), "T100");
        File picked = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg"), Color.GREEN);
        // a screen recreated while the camera or the gallery was open drops the photo it gets back
        activity.onActivityResult(ExecTaskActivity.REQUEST_CODE_CAMERA, Activity.RESULT_OK, null);
        activity.onActivityResult(ExecTaskActivity.REQUEST_CODE_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery" + picked)));

        row(activity, 1).performClick();
        View photos = latestDialogView().findViewById(R.id.photoContainer);
        Fixtures.find(photos, Button.class, "拍摄照片").performClick();
        // The camera is started for a result, and its EXTRA_OUTPUT URI is where the photo must be
        // written.
        Intent camera = screen.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written at the output path, as the camera would do before returning.
        jpeg(new File(shot.getPath()), Color.BLUE);
        screen.receiveResult(camera, Activity.RESULT_OK, null);
        activity.findViewById(R.id.btnSave).performClick();
        // The saved photo is referenced relative to the package as result/<shot file name>.
        String stored = "result/" + new File(shot.getPath()).getName();
        assertTrue(new File(pkg, stored).length() > 0);
        // task.xml records the photo with the camera as its source.
        assertTrue(Fixtures.read(new File(pkg, "task.xml")).contains("<实际照片 来源=\"拍摄\">" + stored + "</实际照片>"));

        Fixtures.find(photos, Button.class, "从相册选取").performClick();
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery returns a content URI served by GalleryProvider.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery" + picked)));
        activity.findViewById(R.id.btnSave).performClick();
        TaskModel saved = readTask(pkg);
        String actual = saved.getCheckItemList().get(0).getPhotoGroup().getItemList().get(0).getActualPic();
        // The copy in the package has the picked file's length, and its source becomes 相册.
        assertEquals(picked.length(), new File(pkg, actual).length());
        assertEquals("相册", saved.getCheckItemList().get(0).getPhotoGroup().getItemList().get(0).getActualPicSrc());

        List<ImageView> images = new ArrayList<>();
        Fixtures.collect(photos, ImageView.class, images);
        // The second image in the photo area opens the zoom dialog.
        images.get(1).performClick();
        assertNotNull(((ImageView) latestDialogView().findViewById(R.id.zoomView)).getDrawable());
        // The compare button shows two zoom views, each with a picture.
        Fixtures.find(photos, Button.class, "对比查看").performClick();
        assertNotNull(((ImageView) latestDialogView().findViewById(R.id.zoomView1)).getDrawable());
        assertNotNull(((ImageView) latestDialogView().findViewById(R.id.zoomView2)).getDrawable());
    }

    @Test
    public void submitZipsThePackageAndUploadsIt() throws Exception {
        MockWebServer server = new MockWebServer();
        // One reply with body ok is queued.
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        // The upload address is read from the default preferences under uploadurl.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("uploadurl", server.url("/upload").toString()).commit();
        ExecTaskActivity activity = openTask();

        activity.findViewById(R.id.btnSubmit).performClick();
        // Confirms the submit dialog.
        confirm();
        // Waits until the success toast is the latest one.
        Fixtures.idleUntil(() -> "上传成功.".equals(ShadowToast.getTextOfLatestToast()));

        RecordedRequest upload = server.takeRequest(10, TimeUnit.SECONDS);
        // ISO-8859-1 maps each byte to one character, so the zip bytes can be searched as text.
        String body = upload.getBody().readString(StandardCharsets.ISO_8859_1);
        // The zip is sent in a multipart part named file and carries the package's name.
        assertTrue(body.contains("name=\"file\"; filename=\"T100.zip\""));
        // PK begins a zip file, and zip entry names are stored uncompressed, so T100/task.xml is
        // readable in the body.
        assertTrue(body.contains("PK") && body.contains("T100/task.xml"));
        // A copy of the zip stays under packages/submit.
        assertTrue(new File(activity.getExternalFilesDir("packages"), "submit/T100.zip").isFile());
        server.shutdown();
    }

    @Test
    public void submitWithoutUploadAddressToOneWhereNothingListensOrThatRefusesShowsTheError() throws Exception {
        MockWebServer gone = new MockWebServer();
        // The server is started and shut down only to get an address where nothing listens.
        gone.start();
        String silent = gone.url("/upload").toString();
        gone.shutdown();
        MockWebServer refusing = new MockWebServer();
        // This server answers with status 500.
        refusing.enqueue(new MockResponse().setResponseCode(500));
        refusing.start();
        ExecTaskActivity activity = openTask();
        // Three failures run in turn: no upload address, nobody listening, and a server error.
        for (String url : new String[] {"", silent, refusing.url("/upload").toString()}) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("uploadurl", url).commit();
            // Cleared so the previous round's error toast cannot satisfy the wait.
            ShadowToast.reset();
            activity.findViewById(R.id.btnSubmit).performClick();
            confirm();
            // Each case ends with a toast starting ERROR:上传失败.
            Fixtures.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("ERROR:上传失败"));
        }
        refusing.shutdown();
    }
}
