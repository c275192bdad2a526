/*
 * Renders a message feed that mixes date headers and messages in one list. getItemViewType maps
 * each entry's class to a view type, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then casts the entry back according to the holder's class.
 */
package com.quabevel.live.cloud.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabevel.live.cloud.R;
import com.quabevel.live.cloud.bean.MessBean;
import com.quabevel.live.cloud.util.ToastUtil;

import java.util.List;

/**
 * 消息中心适配器
 */

public class MessageCenterAdapter extends RecyclerView.Adapter {

    /**
     * Each entry must be a String, used as a date header, or a MessBean. Anything else gets type 1
     * and fails the MessBean cast when bound.
     */
    private List<Object> data;

    private Activity activity;


    public MessageCenterAdapter(Activity activity, List<Object> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_date, parent, false);
            return new DateHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_center, parent, false);
            return new InfoHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is raw, so the holder's class decides which branch binds. A holder is never
        // both kinds.
        if (holder instanceof DateHolder){
            String date= (String) data.get(position);
            ((DateHolder) holder).tv_date.setText(date);
        }
        if (holder instanceof InfoHolder){
            // The accept/refuse bar appears only when getType() equals "1". getType() must not be
            // null, since equals is called on it. Both buttons only show a toast.
            MessBean message= (MessBean) data.get(position);
            ((InfoHolder) holder).tv_name.setText(message.getName());
            ((InfoHolder) holder).ll_accept.setVisibility(message.getType().equals("1")?View.VISIBLE:View.GONE);
            ((InfoHolder) holder).tv_accept.setOnClickListener(v -> ToastUtil.show("接受",activity));
            ((InfoHolder) holder).tv_refuse.setOnClickListener(v -> ToastUtil.show("拒绝",activity));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of one date String followed by two MessBeans yields types 0, 1, 1, so
        // one date row is followed by two message rows.
        if (data.get(position) instanceof String){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    static class DateHolder extends RecyclerView.ViewHolder {

        TextView tv_date;

        public DateHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_date);
        }
    }

    static class InfoHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        LinearLayout ll_accept;
        TextView tv_accept;
        TextView tv_refuse;

        public InfoHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            ll_accept = view.findViewById(R.id.ll_accept);
            tv_accept = view.findViewById(R.id.tv_accept);
            tv_refuse = view.findViewById(R.id.tv_refuse);
        }
    }
}
