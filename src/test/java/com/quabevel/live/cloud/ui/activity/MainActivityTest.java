/*
 * Checks MainActivity's three custom tab views against the main_tab_tx titles and the three
 * selector drawables in order. Tapping a tab's title must then move the ViewPager to that page and
 * mark only that tab's view selected.
 */
package com.quabevel.live.cloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quabevel.live.cloud.CloudUi;
import com.quabevel.live.cloud.R;

import org.junit.Test;

public class MainActivityTest extends CloudUi {

    @Test
    public void threeTabsWithTitlesAndIcons() {
        main();
        TabLayout tabs = view(R.id.tl_tab);
        String[] titles = top().getResources().getStringArray(R.array.main_tab_tx);
        int[] icons = {R.drawable.selector_home_device, R.drawable.selector_home_scene, R.drawable.selector_home_mine};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.tv_tx)).getText().toString());
            // Drawables do not compare by content, so the check uses the resource id each icon was
            // created from.
            assertEquals(icons[i], shadowOf(((ImageView) tab.findViewById(R.id.iv_tab_icon)).getDrawable()).getCreatedFromResId());
        }
        ViewPager pages = view(R.id.viewPager);
        tap(titles[2]);
        assertEquals(2, pages.getCurrentItem());
        // Selection shows on the custom view itself, so the newly tapped tab is selected and the
        // first tab is not.
        assertTrue(tabs.getTabAt(2).getCustomView().isSelected());
        assertFalse(tabs.getTabAt(0).getCustomView().isSelected());
        tap(titles[1]);
        assertEquals(1, pages.getCurrentItem());
    }
}
