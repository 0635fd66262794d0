/*
 * Builds a three-tab screen in which the action bar's tabs and a ViewPager stay in step: each
 * tab's listener moves the pager, and each page change selects the tab. Refresh App recreates the
 * activity so every page is built again. Permission results are handed on to every fragment that
 * the support fragment manager holds.
 */
package comp.hafid.sim2phone;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Launcher activity: three action bar tabs over a ViewPager filled by PageAdapter.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Package-private so that the tests can read the pager and drive it.
     */
    ViewPager viewPager;
    /**
     * The titles are in page order, and their length is also handed to PageAdapter, so a title and
     * its page share one index.
     */
    String[] tabs = {"SIM Info", "SIM Numbers", "Phone Numbers"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), tabs.length));
        // The page listener and the tab listener call each other's setters. The echo stops after
        // one round because selecting what is already selected gives only a reselect or no event.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });

        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            }
        };
        for (String tab : tabs) {
            // Adding the first tab selects it, which fires onTabSelected and puts the pager on
            // page 0.
            actionBar.addTab(actionBar.newTab().setText(tab).setTabListener(tabListener));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This is the only item, so onOptionsItemSelected does not check which item was tapped.
        menu.add("Refresh App");
        return true;
    }

    /**
     * Refresh App rebuilds the activity and its tabs, so they read the SIM and the contacts again.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        recreate();
        return true;
    }

    /**
     * PhoneNumber asks for permissions through the activity, which hands the result to no fragment
     * by itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the fragments that the manager holds at this moment get the result, so a page the
        // pager has not made yet never sees it.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
