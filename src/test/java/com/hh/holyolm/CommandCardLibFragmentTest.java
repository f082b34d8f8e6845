/*
 * Robolectric checks of the command-card tab. With no library file the tab shows the
 * missing-library toast. With a one-card library it lists the card's fields, and a tap starts
 * ExecTaskActivity on that card's template folder in Template mode.
 */
package com.hh.holyolm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CommandCardLibFragmentTest {
    @Test
    public void missingLibraryShowsToast() {
        // Nothing is written under libs/command, so the library read returns null and the toast is
        // the latest one.
        Fixtures.startOn(R.id.navigation_com_lib);
        assertEquals("未找到库文件.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsCardsAndOpensTappedTemplate() throws Exception {
        File command = new File(Fixtures.libsDir(), "command");
        // libs/command is the folder the fragment reads, since its libType is "command".
        Fixtures.write(new File(command, "CommandCardLib.xml"), Fixtures.commandLib("ZL-001", "tpl", "起落架定检"));
        MainActivity activity = Fixtures.startOn(R.id.navigation_com_lib);

        RecyclerView list = activity.findViewById(R.id.rv_com_lib);
        assertEquals("定检|A检|机械|ZL-001|B|起落架定检", Fixtures.rowText(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExecTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(command + File.separator + "tpl", next.getStringExtra("PkgPath"));
        assertEquals("Template", next.getStringExtra("Model"));
    }
}
