/*
 * Starts MainActivity through a launcher intent under Robolectric with native graphics, then
 * prints the action bar title, every bottom-navigation tab with the checked one marked, the task
 * row count with the task folder, and the texts of each task row. It then draws the window's decor
 * view into a bitmap and writes it as a PNG. It asserts nothing; its printed output is what a
 * reader checks.
 */
package com.hh.holyolm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as the launcher does and prints what its first screen shows; run it with
 * mvn -B test -Dtest=LaunchApp. A picture of the screen goes to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // The intent carries ACTION_MAIN and CATEGORY_LAUNCHER and names the activity by class,
        // the same shape a launcher sends.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.hh.holyolm", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Tab " + (i + 1) + ": " + menu.getItem(i).getTitle()
                    + (menu.getItem(i).isChecked() ? " (shown)" : ""));
        }
        RecyclerView rows = activity.findViewById(R.id.rv_task);
        System.out.println("Task rows: " + rows.getAdapter().getItemCount()
                + " (task packages in " + activity.getTaskDir() + ")");
        // getChildCount counts only the rows attached after layout, so it can be smaller than the
        // adapter's item count printed above.
        for (int i = 0; i < rows.getChildCount(); i++) {
            StringBuilder line = new StringBuilder("  ");
            collectText(rows.getChildAt(i), line);
            System.out.println(line);
        }

        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out: a zero width or height makes createBitmap throw.
        // NATIVE graphics mode is what lets draw produce real pixels.
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        try (OutputStream out = new FileOutputStream("target/launch.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: target/launch.png");
    }

    /**
     * Depth-first walk appending each TextView's text and two spaces; views that are neither a
     * TextView nor a ViewGroup add nothing.
     */
    private static void collectText(View v, StringBuilder line) {
        if (v instanceof TextView) {
            line.append(((TextView) v).getText()).append("  ");
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectText(((android.view.ViewGroup) v).getChildAt(i), line);
            }
        }
    }
}
