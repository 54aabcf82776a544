/*
 * Supplies pages to a view pager, where the page count and tab titles come from addFragment calls
 * but each page is a new dinner fragment built in getItem. Each position from 0 to 5 gets a dinner
 * fragment whose "id" argument is the position plus one. The fragments passed to addFragment only
 * set how many pages exist, so addFragment must be called once per page before the pager asks for
 * its count.
 */
package com.pelravex.food.foodbank.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelravex.food.foodbank.Fragments.dinner;

import java.util.ArrayList;
import java.util.List;

public class PagerFragmentlist extends FragmentPagerAdapter {
    /**
     * The two lists grow together in addFragment, so index i holds the title for page i.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    String  language= "";

    public PagerFragmentlist(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The count is the number of addFragment calls, not the six positions getItem handles.
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }



    @Override
    public Fragment getItem(int position) {

        // Each case builds a fresh fragment with its own argument bundle; for example, position 2
        // yields a dinner fragment whose "id" is "3".
        Fragment fragment=null;
        switch (position)
        {
            case 0:
                fragment=new dinner();
                Bundle args = new Bundle();
                args.putString("id", "1");
                fragment.setArguments(args);
                break;
            case 1:
                fragment=new dinner();
                Bundle args1 = new Bundle();
                args1.putString("id", "2");
                fragment.setArguments(args1);
                break;
            case 2:
                fragment=new dinner();
                Bundle args2 = new Bundle();
                args2.putString("id", "3");
                fragment.setArguments(args2);
                break;
            case 3:
                fragment=new dinner();
                Bundle args3 = new Bundle();
                args3.putString("id", "4");
                fragment.setArguments(args3);
                break;
            case 4:
                fragment=new dinner();
                Bundle args4 = new Bundle();
                args4.putString("id", "5");
                fragment.setArguments(args4);
                break;
            case 5:
                fragment=new dinner();
                Bundle args5 = new Bundle();
                args5.putString("id", "6");
                fragment.setArguments(args5);
                break;

        }
        // Positions outside 0 to 5 reach here with fragment still null.
        return  fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list is indexed directly, so a position at or past the number of added titles
        // throws IndexOutOfBoundsException.
        return mFragmentTitleList.get(position);
    }
}
