/*
 * Checks the task tab: only folders under the task directory that hold a task.xml are listed,
 * tapping a row starts ExecTaskActivity with the package path and the Exec model, and the refresh
 * button picks up a package added after the screen was shown.
 */
package com.hh.holyolm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TaskListFragmentTest {
    @Test
    public void listsTaskPackagesOpensOneAndRefreshes() throws Exception {
        File pkg = Fixtures.taskPackage(new File(Fixtures.tasksDir(), "T100"));
        new File(Fixtures.tasksDir(), "no-task-xml").mkdirs();
        MainActivity activity = Fixtures.startOn(R.id.navigation_task);

        RecyclerView list = activity.findViewById(R.id.rv_task);
        // no-task-xml holds no task.xml, so only T100 is counted.
        assertEquals(1, list.getAdapter().getItemCount());
        // Empty texts in the row show as empty fields between the bars.
        assertEquals("|ZL-001|起落架定检|Y-7||模板|2024-01-01 08:00:00", Fixtures.rowText(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExecTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pkg.getAbsolutePath(), next.getStringExtra("PkgPath"));
        assertEquals("Exec", next.getStringExtra("Model"));

        Fixtures.taskPackage(new File(Fixtures.tasksDir(), "T200"));
        // The count is read right after the click with no idling, so the refresh must rebuild the
        // list synchronously.
        activity.findViewById(R.id.btnRefresh).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
