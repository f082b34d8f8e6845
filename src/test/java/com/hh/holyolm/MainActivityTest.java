/*
 * Checks the bottom navigation: the app starts on the task tab, and selecting each other tab in
 * turn changes both the action-bar title and the fragment shown by the navigation host. A second
 * test opens settings and checks it holds exactly two preferences, serverurl with its title and
 * uploadurl.
 */
package com.hh.holyolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnTasksAndSwitchesTabs() {
        MainActivity activity = Fixtures.startOn(R.id.navigation_task);
        assertEquals("任务", activity.getSupportActionBar().getTitle().toString());
        assertTrue(Fixtures.shownFragment(activity) instanceof TaskListFragment);

        // The three arrays are parallel: index i pairs a tab id with its expected title and
        // fragment class.
        int[] tabs = {R.id.navigation_opt_lib, R.id.navigation_com_lib, R.id.navigation_setting};
        String[] titles = {"操作卡库", "指令卡库", "设置"};
        Class<?>[] screens = {OptCardLibFragment.class, CommandCardLibFragment.class, SettingsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(tabs[i]);
            // Idling lets the navigation transaction run before the title and fragment are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[i], activity.getSupportActionBar().getTitle().toString());
            assertEquals(screens[i], Fixtures.shownFragment(activity).getClass());
        }
    }

    @Test
    public void settingsShowBothAddresses() {
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) Fixtures.shownFragment(
                Fixtures.startOn(R.id.navigation_setting));
        assertEquals("库服务器地址", settings.findPreference("serverurl").getTitle());
        assertNotNull(settings.findPreference("uploadurl"));
        // getPreferenceCount counts only the screen's top-level preferences.
        assertEquals(2, settings.getPreferenceScreen().getPreferenceCount());
    }
}
