/*
 * Supplies the tab pager with its pages: position 0 shows SimInfo, 1 shows SimNumber and 2 shows
 * PhoneNumber. The page count is whatever the caller passed in.
 */
package comp.hafid.sim2phone;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PageAdapter extends FragmentPagerAdapter {
    int mNumofTabs;

    public PageAdapter(FragmentManager fm,int NumofTabs){
        super(fm);
        this.mNumofTabs=NumofTabs;
    }

    //getItem is called to instantiate the fragment for the given page
    @Override
    public Fragment getItem(int position){
        Fragment fragment;
        switch (position){
            case 0:
                fragment=new SimInfo();
                break;
            case 1:
                fragment=new SimNumber();
                break;
            case 2:
                fragment=new PhoneNumber();
                break;
            // Positions past 2 get null, so the tab count given to the constructor must stay at 3
            // or below.
            default:
                fragment=null;

        }
        return fragment;
    }

    @Override
    public int getCount(){
        return mNumofTabs;
    }
}
