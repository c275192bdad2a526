/*
 * Lets the user pick one icon glyph and one colour from two grids on two tabs, then returns both
 * to the caller. initView builds both grid adapters over iconList and colorList, which start
 * empty. initData then fills these arrays from resources and takes the current selection from the
 * launching intent. Each grid click stores its choice in icon or iconColor and redraws that grid
 * so the highlight moves. It also switches to the other tab while that other choice is still
 * empty. The completion button will not finish until both are set, and then hands them back as a
 * RESULT_OK intent.
 */
package com.selrovex.gateway;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.view.IconFontView;
import com.google.android.material.tabs.TabLayout;

public class AddIconActivity extends BaseActivity {
    private TabLayout tl;
    private ViewFlipper vf;
    private TextView ic_complete;
    private GridView gv_icon;
    private GridView gv_color;

    /**
     * Empty until initData loads the resource arrays, so the adapters built in initView draw no
     * cells before then.
     */
    private String[] iconList = new String[0];
    private String[] colorList = new String[0];

    /**
     * Current selections, matched by string equality against the array entries to choose each
     * highlight. initData may set them to null when the intent lacks the extras, which equals and
     * TextUtils.isEmpty both accept.
     */
    private String icon = "";
    private String iconColor = "";

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_editicon);
        ic_complete = findViewById(R.id.ic_complete);
        tl = findViewById(R.id.tl);
        vf = findViewById(R.id.vf);
        gv_icon = findViewById(R.id.gv_icon);
        gv_color = findViewById(R.id.gv_color);

        // Every cell is rebuilt by inflating a fresh layout rather than reusing the recycled view.
        // getItem and getItemId return placeholders, and the click listeners index the arrays
        // directly instead.
        gv_icon.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return iconList.length;
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                view = View.inflate(AddIconActivity.this, R.layout.item_scene_icon, null);
                IconFontView ic = view.findViewById(R.id.ic);
                // Each icon entry is a hex code point, wrapped into an HTML numeric character
                // reference and drawn by the icon font. For example, an entry "e600" becomes
                // "&#xe600;".
                ic.setText(Html.fromHtml("&#x" + iconList[i] + ";"));
                // The selected glyph is drawn orange and every other one gray.
                if (iconList[i].equals(icon)) {
                    ic.setTextColor(getColor(R.color.theme_orange));
                } else {
                    ic.setTextColor(getColor(R.color.text_gray));
                }
                return view;
            }
        });

        // Each colour cell is two stacked images. The inner one always shows the swatch, while the
        // outer ring takes the same colour only for the selected entry and is white otherwise.
        // Every entry must be a string Color.parseColor accepts, such as "#FF8800", or parsing
        // throws IllegalArgumentException.
        gv_color.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return colorList.length;
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                view = View.inflate(AddIconActivity.this, R.layout.item_scene_color, null);
                ImageView out = view.findViewById(R.id.out);
                ImageView in = view.findViewById(R.id.in);

                ColorDrawable colorDrawable = new ColorDrawable();
                colorDrawable.setColor(Color.parseColor(colorList[i]));
                in.setImageDrawable(colorDrawable);

                ColorDrawable colorDrawable2 = new ColorDrawable();
                if (colorList[i].equals(iconColor)) {
                    colorDrawable2.setColor(Color.parseColor(colorList[i]));
                } else {
                    colorDrawable2.setColor(getColor(android.R.color.white));
                }
                out.setImageDrawable(colorDrawable2);
                return view;
            }
        });
        gv_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With no colour chosen yet, picking an icon jumps to the colour tab, and the tab
                // listener swaps the flipper page, leading the user through both choices.
                if (TextUtils.isEmpty(iconColor)) {
                    tl.getTabAt(1).select();
                }
                icon = iconList[i];
                ((BaseAdapter) gv_icon.getAdapter()).notifyDataSetChanged();
            }
        });
        gv_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Mirror of the icon handler: a colour picked before any icon sends the user back
                // to the icon tab.
                if (TextUtils.isEmpty(icon)) {
                    tl.getTabAt(0).select();
                }
                iconColor = colorList[i];
                ((BaseAdapter) gv_color.getAdapter()).notifyDataSetChanged();
            }
        });

        tl.setTabTextColors(getColor(R.color.text_gray), getColor(R.color.theme_orange));
        // Tab 0 slides the first flipper child in from the left and tab 1 slides the second in
        // from the right, so the tab order must match the flipper's child order. Unselect and
        // reselect need no action.
        tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    vf.setInAnimation(AnimationUtils.loadAnimation(AddIconActivity.this, R.anim.slide_left_in));
                    vf.setOutAnimation(AnimationUtils.loadAnimation(AddIconActivity.this, R.anim.slide_right_out));
                    vf.setDisplayedChild(0);
                }
                if (tab.getPosition() == 1) {
                    vf.setInAnimation(AnimationUtils.loadAnimation(AddIconActivity.this, R.anim.slide_right_in));
                    vf.setOutAnimation(AnimationUtils.loadAnimation(AddIconActivity.this, R.anim.slide_left_out));
                    vf.setDisplayedChild(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Both selections are required; if either is missing, a toast is shown and the screen
        // stays open. The extras use the same keys initData reads, so a caller can pass a previous
        // result back in to preselect it.
        ic_complete.setOnClickListener(view -> {
            if (TextUtils.isEmpty(icon)) {
                ToastUtil.show(this, "请选择图标");
                return;
            }
            if (TextUtils.isEmpty(iconColor)) {
                ToastUtil.show(this, "请选择颜色");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("icon", icon);
            intent.putExtra("iconColor", iconColor);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        // Runs after initView, so both adapters already exist and only need notifying once the
        // arrays are replaced.
        icon = getIntent().getStringExtra("icon");
        iconColor = getIntent().getStringExtra("iconColor");
        iconList = getResources().getStringArray(R.array.icon_scene);
        colorList = getResources().getStringArray(R.array.icon_color);
        ((BaseAdapter) gv_icon.getAdapter()).notifyDataSetChanged();
        ((BaseAdapter) gv_color.getAdapter()).notifyDataSetChanged();
    }
}
