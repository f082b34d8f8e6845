/*
 * Drives the sync buttons of the operation-card and command-card tabs against a MockWebServer
 * whose URL is stored as the serverurl preference before each test. Each sync test queues two
 * replies, a JSON list of published zips and then the zip's bytes, and checks the requests came in
 * that order: the list query with a libtype parameter, then the download of the picked file. It
 * then checks the zip was saved in the download folder, unpacked into the tab's library folder and
 * listed. A third test queues an empty list, a 503 and a non-JSON page to check three failure
 * toasts.
 */
package com.hh.holyolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okio.Buffer;

/** The sync buttons of both library tabs against a library server. */
@RunWith(RobolectricTestRunner.class)
public class LibSyncTest {
    /**
     * MockWebServer hands out queued responses in order, one per request, so each test's enqueue
     * order must match the order of the app's calls.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        // commit writes synchronously, so the address is stored before startOn launches the
        // activity that reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("serverurl", server.url("/libs").toString()).commit();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a JSON array with a filename and downloadurl per name; a comma goes before every
     * object but the first, detected by the builder still holding only "[". For old.zip and
     * new.zip the URLs point at /files/old.zip and /files/new.zip on this server.
     */
    private String published(String... names) {
        StringBuilder json = new StringBuilder("[");
        for (String name : names) {
            json.append(json.length() > 1 ? "," : "").append("{\"filename\":\"").append(name)
                    .append("\",\"downloadurl\":\"").append(server.url("/files/" + name)).append("\"}");
        }
        return json.append("]").toString();
    }

    /** Presses the tab's sync button, picks the second library and waits for the list to show it. */
    private RecyclerView syncSecondOfTwo(int tab, int button, int list, String type, byte[] zip) throws Exception {
        // The list reply is consumed by the button's request and the zip body by the download that
        // follows the pick.
        server.enqueue(new MockResponse().setBody(published("old.zip", "new.zip")));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        MainActivity activity = Fixtures.startOn(tab);

        activity.findViewById(button).performClick();
        // The server replies on a background thread, so the main looper is pumped until the picker
        // dialog exists.
        Fixtures.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, picker.getListView().getCount());
        // Position 1 is new.zip, the second published name; the positive button then starts its
        // download.
        picker.getListView().performItemClick(null, 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView rows = activity.findViewById(list);
        // An adapter being set is taken as the sign that download and unpacking have finished.
        Fixtures.idleUntil(() -> rows.getAdapter() != null);
        // takeRequest returns recorded requests in arrival order, so the list query must precede
        // the download.
        assertEquals("/libs?libtype=" + type, server.takeRequest().getPath());
        assertEquals("/files/new.zip", server.takeRequest().getPath());
        assertTrue(new File(activity.getDownDir(), "new.zip").isFile());
        return rows;
    }

    @Test
    public void operationCardSyncUnzipsThePickedLibraryAndListsIt() throws Exception {
        RecyclerView rows = syncSecondOfTwo(R.id.navigation_opt_lib, R.id.btnSycActLib, R.id.cardlist, "action",
                Fixtures.zip("ActionCardLib.xml", Fixtures.actionLib("OC-1|A|oc1|oc1.pdf|减震支柱检查", "OC-2|B|oc2|oc2.pdf|刹车检查"),
                        "oc1/oc1.pdf", "%PDF-1.4"));
        // Two cards in the library XML give two rows; a row shows number, version and name, but
        // not the package or pdf attributes.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("OC-1|A|减震支柱检查", Fixtures.rowText(rows, 0));
        // The zip entry oc1/oc1.pdf lands under the action subfolder of the libraries folder.
        assertTrue(new File(Fixtures.libsDir(), "action/oc1/oc1.pdf").isFile());
    }

    @Test
    public void commandCardSyncUnzipsThePickedLibraryAndListsIt() throws Exception {
        RecyclerView rows = syncSecondOfTwo(R.id.navigation_com_lib, R.id.btnSycComLib, R.id.rv_com_lib, "command",
                Fixtures.zip("CommandCardLib.xml", Fixtures.commandLib("ZL-001", "tpl", "起落架定检"),
                        "tpl/task.xml", "<数据模块/>"));
        // A command row shows category, timing, specialty, number, version and name, in that
        // order.
        assertEquals("定检|A检|机械|ZL-001|B|起落架定检", Fixtures.rowText(rows, 0));
        assertTrue(new File(Fixtures.libsDir(), "command/tpl/task.xml").isFile());
    }

    @Test
    public void emptyListHttpErrorAndAReplyThatIsNoListShowTheirToasts() throws Exception {
        // Three replies for three clicks: an empty array, an HTTP 503 and an HTML page that is not
        // JSON; each click consumes the next one.
        server.enqueue(new MockResponse().setBody("[]"));
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setBody("<html>维护中</html>"));
        MainActivity activity = Fixtures.startOn(R.id.navigation_opt_lib);

        activity.findViewById(R.id.btnSycActLib).performClick();
        Fixtures.idleUntil(() -> "没有查询到已发布的库文件.".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.btnSycActLib).performClick();
        Fixtures.idleUntil(() -> "网络请求失败，错误代码：503".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.btnSycActLib).performClick();
        // Only the prefix is checked because the rest of the message comes from the parse error;
        // String.valueOf turns a missing toast into "null" instead of throwing.
        Fixtures.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络请求失败，错误信息："));
    }
}
