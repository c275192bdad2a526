/*
 * Serves page i of the pager from fragmentList[i], titled by title[i]; FragmentPagerAdapter calls
 * getItem only when its FragmentManager holds no fragment for that page yet.
 */
package com.quabevel.live.cloud.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 设备页面适配器
 */
public class DevicePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    private List<String> title;

    /**
     * Both lists are stored by reference and not copied; the caller fills them and then calls
     * notifyDataSetChanged.
     */
    public DevicePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> title) {
        super(fm);
        this.fragmentList = fragmentList;
        this.title = title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from fragmentList alone, so title needs an entry for each fragment
        // or this throws IndexOutOfBoundsException.
        return title.get(position);
    }
}
