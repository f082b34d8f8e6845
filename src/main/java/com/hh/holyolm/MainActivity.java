/*
 * Hosts the bottom-navigation tabs and gives their fragments the app's shared folders. onCreate
 * links the action bar and the bottom bar to the nav host's NavController. Fragments reach the
 * folder getters through getActivity, as CommandCardLibFragment does for getLibsDir in
 * onCreateView.
 */
package com.hh.holyolm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hh.holyolm.util.Utils;

import java.io.File;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Each tab is a top-level destination, so the action bar shows its title without an up arrow.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_task, R.id.navigation_opt_lib, R.id.navigation_com_lib, R.id.navigation_setting)
                .build();
        // The cast fails unless the nav_host_fragment_activity_main container holds a
        // NavHostFragment.
        NavController navController = ((NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
    }

    public File getTaskDir() {
        // Returns <external files>/packages/tasks, which Utils creates if it is missing, so
        // callers can write into it at once.
        return Utils.initTaskDir(this);
    }

    public File getLibsDir() {
        // Returns <external files>/packages/libs, created the same way if it is missing.
        return Utils.initLibsDir(this);
    }

    /**
     * Library zips are downloaded here before they are unzipped into the libraries folder.
     */
    public File getDownDir() {
        return getExternalFilesDir("download");
    }
}
