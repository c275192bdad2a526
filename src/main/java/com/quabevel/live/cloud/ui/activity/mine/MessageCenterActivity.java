/*
 * Shows a message list in which timestamp strings act as group headers, each followed by MessBean
 * entries. The list is passed to MessageCenterAdapter in a vertical layout. The clear button only
 * shows a toast.
 */
package com.quabevel.live.cloud.ui.activity.mine;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quabevel.live.cloud.BaseActivity;
import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.adapter.MessageCenterAdapter;
import com.quabevel.live.cloud.bean.MessBean;
import com.quabevel.live.cloud.util.ClickUtils;
import com.quabevel.live.cloud.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_mess;
    private final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    private MessageCenterAdapter messageCenterAdapter;
    /**
     * Holds two element types, String timestamps and MessBean messages, and their order here is
     * the display order.
     */
    private List<Object> messageItems = new ArrayList<>();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.tv_empty) {
            // Only a toast is shown, and messageItems and the adapter are left unchanged.
            ToastUtil.show("清空", this);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_message_center);
        rv_mess = findViewById(R.id.rv_mess);
        findViewById(R.id.tv_empty).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Each timestamp comes right before the messages grouped under it: two groups of two
        // messages each.
        messageItems.add("2022/09/09 12:00");
        messageItems.add(new MessBean("回家", "1"));
        messageItems.add(new MessBean("回家", "2"));
        messageItems.add("2022/09/10 12:00");
        messageItems.add(new MessBean("回家", "1"));
        messageItems.add(new MessBean("回家", "2"));
        // Gson serializes the mixed list as a JSON array, so both the strings and the beans appear
        // in the log.
        Log.e(TAG, "initData: " + new Gson().toJson(messageItems));
        messageCenterAdapter = new MessageCenterAdapter(this, messageItems);
        rv_mess.setLayoutManager(layoutManager);
        rv_mess.setAdapter(messageCenterAdapter);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

}
