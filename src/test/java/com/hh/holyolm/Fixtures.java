package com.hh.holyolm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hh.holyolm.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** What the tests share: task packages, card libraries and zips on disk, and the app's screens. */
public class Fixtures {
    /**
     * The same folder the app reads task packages from, so packages written here show up in the
     * task list.
     */
    static File tasksDir() {
        return Utils.initTaskDir(RuntimeEnvironment.getApplication());
    }

    static File libsDir() {
        return Utils.initLibsDir(RuntimeEnvironment.getApplication());
    }

    /** A package folder holding the test task.xml (one 维修指令 item, one 维护措施 item). */
    public static File taskPackage(File dir) throws IOException {
        dir.mkdirs();
        // A missing resource gives a null stream and Files.copy then throws. REPLACE_EXISTING lets
        // the same folder be filled twice.
        try (InputStream in = Fixtures.class.getResourceAsStream("/pkg/task.xml")) {
            Files.copy(in, new File(dir, "task.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return dir;
    }

    static File write(File file, String text) throws IOException {
        // The file must have a parent folder, or getParentFile returns null here.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static String actionLib(String... cards) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><数据模块>");
        for (String card : cards) {
            // split takes a regex, so the bar is escaped. Each card needs all five fields or the
            // indexing below throws. The fields go into the XML unescaped, so they must hold no
            // quotes, ampersands or angle brackets.
            String[] f = card.split("\\|");   // number|version|package|pdf|name
            xml.append("<操作卡 编号=\"").append(f[0]).append("\" 版本=\"").append(f[1]).append("\" package=\"")
                    .append(f[2]).append("\" pdf=\"").append(f[3]).append("\">").append(f[4]).append("</操作卡>");
        }
        return xml.append("</数据模块>").toString();
    }

    /**
     * Category, timing, specialty, version and xml are fixed. The command library test expects
     * them first in the row text, as in "定检|A检|机械|ZL-001|B|起落架定检".
     */
    static String commandLib(String number, String pkg, String name) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><数据模块><指令卡库><指令卡 类别=\"定检\" 时机=\"A检\" 专业=\"机械\" 卡号=\""
                + number + "\" 版本=\"B\" xml=\"task.xml\" package=\"" + pkg + "\">" + name + "</指令卡></指令卡库></数据模块>";
    }

    /** A zip of name/text pairs. */
    public static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bytes)) {
            // The arguments alternate name, text. An odd count throws on the last name.
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zos.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zos.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                zos.closeEntry();
            }
        }
        // This is read only after the try block, because closing the stream is what writes the
        // zip's central directory.
        return bytes.toByteArray();
    }

    /** Runs the main looper until the condition holds, for work that background threads hand back. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms make the 10 s in the failure message. Idling before each check runs
        // whatever the background threads have posted so far.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("condition not reached in 10 s");
    }

    /** Starts the app as the launcher does and switches to the tab. */
    static MainActivity startOn(int tabId) {
        // setup() takes the activity through create, start, resume and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(tabId);
        // Lets the navigation's fragment transaction commit before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Fragment shownFragment(MainActivity activity) {
        // The current screen is the primary navigation fragment of the nav host's child manager,
        // not a fragment of the activity's own manager.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Lays the list out and gives the view of its row. */
    static View row(RecyclerView list, int position) {
        // An unlaid RecyclerView has no view holders, so the lookup below would give null. Only
        // rows that fit in 1080×1920 get one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a list's row, joined by "|". */
    static String rowText(RecyclerView list, int position) {
        List<TextView> views = new ArrayList<>();
        collect(row(list, position), TextView.class, views);
        List<String> texts = new ArrayList<>();
        for (TextView v : views) texts.add(v.getText().toString());
        return String.join("|", texts);
    }

    /** Every view of the type in the tree, in layout order. */
    @SuppressWarnings("unchecked")
    static <T extends View> void collect(View v, Class<T> type, List<? super T> found) {
        // A view is added before its children, so the list is depth-first in tree order.
        if (type.isInstance(v)) found.add((T) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, found);
        }
    }

    /** The first view of the type in the tree whose text is the given one, or the first of the type when text is null. */
    static <T extends TextView> T find(View root, Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        // getText returns a CharSequence that may be styled, and contentEquals compares only the
        // characters.
        for (T v : found) if (text == null || text.contentEquals(v.getText())) return v;
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }
}
