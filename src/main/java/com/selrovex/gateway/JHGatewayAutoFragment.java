/*
 * Shows a grid of automations from a list handed in by the caller and forwards the grid's scroll
 * events to the caller's listener. Each cell draws an icon glyph, a color swatch parsed from the
 * automation's color string, the name, a task count and an enable switch. The switch flips the
 * bean's flag, sends it to the gateway and recolors itself without redrawing the grid. Tapping a
 * cell opens the edit screen, and the add button opens the create screen. notifyDataSetChanged
 * swaps in the main bean's current automation list and redraws the grid.
 */
package com.selrovex.gateway;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrovex.gateway.jhgwbean.AutoBean;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;

import java.util.List;

public class JHGatewayAutoFragment extends JHGatewayBaseFragment {

    private AbsListView.OnScrollListener onScrollListener;
    /**
     * notifyDataSetChanged reassigns this field, so the adapter reads whichever list was stored
     * last rather than the constructor's list.
     */
    private List<AutoBean> auto_list;

    public JHGatewayAutoFragment(List<AutoBean> auto_list, AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
        this.auto_list = auto_list;
    }

    @Override
    protected int setContentView() {
        return R.layout.fra_jhgw_autolist;
    }

    private TextView tv_add;
    private GridView gv;

    @Override
    protected void initView(View view) {
        tv_add = view.findViewById(R.id.tv_add);
        gv = view.findViewById(R.id.gv);

        tv_add.setOnClickListener(view1 -> {
            JhGatewayUtil.getUIManager().showAddAuto(getContext());
        });

        gv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return auto_list.size();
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
            public View getView(final int i, View view, ViewGroup viewGroup) {
                View v = View.inflate(getContext(), R.layout.item_jhgw_auto, null);
                TextView ic_icon = v.findViewById(R.id.ic_icon);
                ImageView iv_icon = v.findViewById(R.id.iv_icon);
                TextView tv_name = v.findViewById(R.id.tv_name);
                TextView tv_num = v.findViewById(R.id.tv_num);
                TextView ic_switch = v.findViewById(R.id.ic_switch);

                // Builds an HTML hex character reference from the stored code. For example, "e6a1"
                // becomes "&#xe6a1;" and renders as that single character.
                ic_icon.setText(Html.fromHtml("&#x" + auto_list.get(i).getAuto_icon() + ";"));

                ColorDrawable colorDrawable = new ColorDrawable();
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as one without a leading #.
                colorDrawable.setColor(Color.parseColor(auto_list.get(i).getAuto_icon_color()));
                iv_icon.setImageDrawable(colorDrawable);

                tv_name.setText(auto_list.get(i).getAuto_name());
                // Counts the entries of the scene list as tasks.
                tv_num.setText(auto_list.get(i).getScene_list().size() + "个任务");
                ic_switch.setTextColor(getResources().getColor(auto_list.get(i).isEnable() ? R.color.theme_orange : R.color.text_hint));

                // The listener captures the final position i, so it acts on whatever automation
                // sits at that index in auto_list when tapped.
                ic_switch.setOnClickListener(view12 -> {
                    // The flag is flipped locally first, and the new value is what gets sent and
                    // what sets the color.
                    auto_list.get(i).setEnable(!auto_list.get(i).isEnable());
                    JhGatewayUtil.getSendManager().setAutoEnable(auto_list.get(i), auto_list.get(i).isEnable());
                    ic_switch.setTextColor(getResources().getColor(auto_list.get(i).isEnable() ? R.color.theme_orange : R.color.text_hint));
                });
                return v;
            }
        });
        gv.setOnItemClickListener((adapterView, view13, i, l) -> {
            JhGatewayUtil.getUIManager().showEditAuto(getContext(), auto_list.get(i));
        });
        gv.setOnScrollListener(onScrollListener);
    }

    /**
     * The owner calls this when data changes. gv must already be set by initView, or the adapter
     * lookup fails with a NullPointerException.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        auto_list = JhGatewayUtil.getMainBean().getAuto_list();
        ((BaseAdapter) (gv.getAdapter())).notifyDataSetChanged();
    }

    @Override
    protected void initData(View view) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // This fragment takes no bus events; it is updated only through notifyDataSetChanged.
        return false;
    }
}
