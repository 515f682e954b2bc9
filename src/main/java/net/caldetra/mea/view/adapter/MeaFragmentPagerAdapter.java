/*
 * Gives a two-page pager the start page and the main menu. Both fragments are created once in the
 * constructor and returned again on each getItem call.
 */
package net.caldetra.mea.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import net.caldetra.mea.setting.Const;
import net.caldetra.mea.view.fragments.MainMenuFragment;
import net.caldetra.mea.view.fragments.StartPageFragment;

public class MeaFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must equal the number of switch cases in getItem; any other position there returns null.
     */
    private static final int numPages = 2;

    private StartPageFragment content;
    private MainMenuFragment menu;

    public MeaFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        content = new StartPageFragment();
        menu = new MainMenuFragment();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment ret = null;

        // Case labels must be compile-time constants, so Const.MAIN_CONTENT_POSITION and
        // Const.MENU_POSITION have to be distinct constant values.
        switch (position) {
            case Const.MAIN_CONTENT_POSITION:
                ret = content;
                break;

            case Const.MENU_POSITION:
                ret = menu;
                break;
        }

        return ret;
    }

    @Override
    public int getCount() {
        return numPages;
    }
}
