/*
 * Shows the scene screen: a vertical list of scene entries and an add button. initView only looks
 * up the list and the button and wires the button's click. initData refills the scenes field with
 * five placeholder entries and then attaches an adapter and layout manager, so the list shows rows
 * only after initData has run. Tapping the add button opens the scene list screen with the
 * argument "ADD".
 */
package com.quabevel.live.cloud.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrovex.gateway.BaseFragment;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.SceneAdapter;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SceneFragment extends BaseFragment implements View.OnClickListener {

    private List<String> scenes = new ArrayList<>();
    private RecyclerView rv_scene;
    private ImageView iv_scene;
    private LinearLayoutManager layoutManager;
    private SceneAdapter sceneAdapter;



    public static SceneFragment newInstance() {
        return new SceneFragment();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // When ClickUtils flags the tap as a fast repeat, the method returns before the scene list
        // screen is opened.
        if (ClickUtils.isFastDoubleClick())
            return;

        if (id == R.id.iv_scene) {
            UIHelper.showSceneListActivity(getContext(),"ADD");
        }

    }

    @Override
    protected void initView(View view) {

        // initData uses rv_scene, which is assigned only here, so initView must run before it.
        rv_scene = view.findViewById(R.id.rv_scene);
        iv_scene = view.findViewById(R.id.iv_scene);
        iv_scene.setOnClickListener(this);

    }

    @Override
    protected void initData(View view) {

        // Clearing first keeps the list at exactly five entries however many times initData is
        // called.
        scenes.clear();

        for (int i = 0; i < 5; i++) {
            scenes.add("模式");
        }
        // A new layout manager and adapter are built on each call, for this view's rv_scene; a
        // layout manager cannot move to a new RecyclerView.
        sceneAdapter = new SceneAdapter(getActivity(), scenes);
        layoutManager = new LinearLayoutManager(getContext());
        rv_scene.setLayoutManager(layoutManager);
        // Setting the layout manager first means the RecyclerView can lay out rows as soon as it
        // has the adapter.
        rv_scene.setAdapter(sceneAdapter);
    }

    @Override
    protected int setContentView() {
        return R.layout.fra_scene;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}
