/*
 * Shows the gateway's scenes as a checklist and returns the ids of the checked scenes to the
 * caller. initData loads the scene list and marks the entries whose ids arrived in the launch
 * Intent. Taps toggle each scene's check flag and redraw the list. Commit collects the checked ids
 * into a Serializable list and finishes.
 */
package com.selrovex.gateway.auto;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovex.gateway.BaseActivity;
import com.selrovex.gateway.R;
import com.selrovex.gateway.SceneConstance;
import com.selrovex.gateway.jhgwbean.SceneBean;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JHGWAddSceneActivity extends BaseActivity implements SceneConstance {
    private TextView tv_commit;
    /**
     * Starts empty and is replaced in initData by the list from JhGatewayUtil; the adapter always
     * reads this field.
     */
    private List<SceneBean> scene_list = new ArrayList<>();
    private ListView lv;

    @Override
    protected void initView() {
        setContentView(R.layout.act_jhgw_add_scene);
        tv_commit = findViewById(R.id.tv_commit);
        lv = findViewById(R.id.lv);
        tv_commit.setOnClickListener(view -> {
            // Collects ids in list order, so checked scenes with ids 4 and 9 give [4, 9].
            List<Integer> select_scene_list = new ArrayList<>();
            for (SceneBean sceneBean : scene_list) {
                if (sceneBean.isCheck()) {
                    select_scene_list.add(sceneBean.getScene_id());
                }
            }
            Log.d(TAG, "onClick: " + new Gson().toJson(select_scene_list));
            // The id list goes back under "scene_list" with result code 302, which is the same key
            // initData reads.
            setResult(302, new Intent().putExtra("scene_list", (Serializable) select_scene_list));
            finish();
        });
        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return scene_list.size();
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
                // Each row shows the check flag, a font glyph, a colour swatch and the scene's
                // name.
                View itemView = View.inflate(JHGWAddSceneActivity.this, R.layout.item_check_scene, null);
                CheckBox cb = itemView.findViewById(R.id.cb);
                TextView ic_icon = itemView.findViewById(R.id.ic_icon);
                ImageView iv_icon = itemView.findViewById(R.id.iv_icon);
                TextView tv_name = itemView.findViewById(R.id.tv_name);
                cb.setChecked(scene_list.get(i).isCheck());
                // icon is a hex code point of the icon font
                ic_icon.setText(Html.fromHtml("&#x" + scene_list.get(i).getScene_icon() + ";"));
                ColorDrawable cd = new ColorDrawable();
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse,
                // such as a colour missing its leading '#'.
                cd.setColor(Color.parseColor(scene_list.get(i).getScene_icon_color()));
                iv_icon.setImageDrawable(cd);
                tv_name.setText(scene_list.get(i).getScene_name());
                return itemView;
            }
        });
        lv.setOnItemClickListener((adapterView, view, i, l) -> {
            Log.d(TAG, "initView: " + i);
            // The check state lives on the SceneBean itself, so commit reads it directly from
            // scene_list.
            scene_list.get(i).setCheck(!scene_list.get(i).isCheck());
            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        // This must be a List<Integer> of scene ids, because contains is called on it below.
        List<Integer> select_scene_list = (List<Integer>) getIntent().getSerializableExtra("scene_list");
        Log.d(TAG, "initData: " + new Gson().toJson(select_scene_list));
        scene_list = JhGatewayUtil.getMainBean().getScene_list();
        for (SceneBean sceneBean : scene_list) {
            // Every flag is cleared first, so a scene is checked only if its id is in the incoming
            // list.
            sceneBean.setCheck(false);
            if (select_scene_list.contains(sceneBean.getScene_id())) {
                sceneBean.setCheck(true);
            }
        }
        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
