package com.selrovex.gateway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Template for fragments. onCreateView inflates setContentView(), then calls initView followed by
 * initData, and registers with EventBus once the views exist. TAG is set at field initialisation,
 * so subclass constructors can already use it.
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        initView(view);
        initData(view);
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected abstract int setContentView();

    protected abstract void initView(View view);

    protected abstract void initData(View view);

    protected abstract boolean isRegisterEventBus();
}
