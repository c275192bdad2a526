/*
 * Keeps a local list of known gateways in the SQLite table "newsTable" and shows it in a ListView:
 * tapping a row opens that gateway's home screen by IP, and a long press deletes it. The search
 * action listens for gateways through JhGatewayUtil.search, parses each reply as JSON into a
 * GatewayBean and asks for a remark, then inserts it, or updates the row with the same DeviceName.
 * initData stores the database in static DatabaseHelper fields that save, update, delete and
 * getDataFromSQLite all use, so it must run before any of them. Each write ends by reloading the
 * list and refreshing the adapter, and leaving the screen takes two back presses within two
 * seconds.
 */
package com.selrovex.gateway;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.CountDownTimer;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovex.gateway.dialog.InputDialog;
import com.selrovex.gateway.dialog.ListenerDialog;
import com.selrovex.gateway.jhgwbean.GatewayBean;
import com.selrovex.gateway.util.DatabaseHelper;
import com.selrovex.gateway.util.LoadingProgress;
import com.selrovex.gateway.util.ToastUtil;
import com.selrovex.gateway.util.jhgateway.JhGatewayUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class JHGWListActivity extends BaseActivity {
    /**
     * Backing data for the list adapter, rebuilt from the table on every reload in descending
     * "sort" order; row positions index straight into it.
     */
    List<GatewayBean> list = new ArrayList<>();
    private ListenerDialog listenerDialog;
    private ListView lv_gw;
    private TextView tv_search;
    //双击退出
    private boolean isWait = false;
    private CountDownTimer countDownTimer;

    @Override
    protected void initView() {
        setContentView(R.layout.act_gwlist);
        lv_gw = findViewById(R.id.lv_gw);
        tv_search = findViewById(R.id.tv_search);

        lv_gw.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = View.inflate(JHGWListActivity.this, R.layout.item_gateway, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_ip = view.findViewById(R.id.tv_ip);
                tv_name.setText(list.get(position).getRemark());
                tv_ip.setText(list.get(position).getDeviceName() + " [" + list.get(position).getIPAddress() + "]");
                return view;
            }
        });
        lv_gw.setOnItemClickListener((parent, view, position, id) -> {
            JhGatewayUtil.showHome(this, list.get(position).getIPAddress());
        });
        // Returning true consumes the long press, so the item click listener does not also open
        // the gateway.
        lv_gw.setOnItemLongClickListener((parent, view, position, id) -> {
            new AlertDialog.Builder(JHGWListActivity.this, R.style.MyAlertButton).setTitle("删除网关").setMessage(list.get(position).getRemark() + " [" + list.get(position).getIPAddress() + "]")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("删除", (dialog, which) -> {
                        delete(list.get(position));
                    }).show();
            return true;
        });
        // The listener dialog is built once and reused; its callback cancels it.
        tv_search.setOnClickListener(v -> {
            if (listenerDialog == null) {
                listenerDialog = new ListenerDialog(this, () -> {
                    listenerDialog.cancel();
                });
            }
            listenerDialog.show("正在搜索网关", "搜索到网关");
            // The result callback may run off the main thread, so all dialog and UI work is posted
            // with runOnUiThread; each message is one gateway as JSON.
            JhGatewayUtil.search(message -> {
                runOnUiThread(() -> {
                    if (listenerDialog != null) {
                        listenerDialog.complete();
                    }
                    GatewayBean gatewayBean = new Gson().fromJson(message, GatewayBean.class);
                    // The dialog field is replaced for each search result, and the nested handlers
                    // cancel it through JHGWListActivity.this.dialog, so they always close the
                    // current input dialog.
                    dialog = new InputDialog(this, "搜索到 IP [" + gatewayBean.getIPAddress() + "], 请输入备注名称", "", 10, "保存", "忽略", new InputDialog.OnButtonClickListener() {
                        @Override
                        public void onConfirmClick(Editable editable) {
                            gatewayBean.setRemark(editable.toString());
                            boolean isExist = false;
                            // Duplicates are found by DeviceName in the in-memory list, not the
                            // table; on the first match a second dialog offers to replace the
                            // stored IP, and either choice also closes the input dialog.
                            for (GatewayBean gw : list) {
                                if (gw.getDeviceName().equals(gatewayBean.getDeviceName())) {
                                    isExist = true;
                                    new AlertDialog.Builder(JHGWListActivity.this, R.style.MyAlertButton).setTitle("网关已存在").setMessage("ip [" + gw.getIPAddress() + "] 更改为 [" + gatewayBean.getIPAddress() + "]")
                                            .setNegativeButton("取消", (dialog, which) -> {
                                                JHGWListActivity.this.dialog.cancel();
                                            })
                                            .setPositiveButton("替换", (dialog, which) -> {
                                                update(gatewayBean);
                                                JHGWListActivity.this.dialog.cancel();
                                            }).show();
                                    break;
                                }
                            }
                            // Only a gateway whose DeviceName is not yet listed is inserted.
                            if (!isExist) {
                                save(gatewayBean);
                                JHGWListActivity.this.dialog.cancel();
                            }
                        }

                        @Override
                        public void onCancelClick() {
                            JHGWListActivity.this.dialog.cancel();
                        }
                    });
                    LoadingProgress.cancel();
                    dialog.show();
                });
            });
        });
    }

    /**
     * Current remark-input dialog; reassigned on each search result.
     */
    InputDialog dialog;

    @Override
    protected void initData() {
        // Opens "WDHL.db" at schema version 1 and keeps the helper and a writable handle in static
        // fields; getDataFromSQLite uses lv_gw's adapter, so initView must already have run.
        DatabaseHelper.dbHelper = new DatabaseHelper(this, "WDHL.db", null, 1);
        DatabaseHelper.db = DatabaseHelper.dbHelper.getWritableDatabase();
        getDataFromSQLite();
    }

    /**
     * 保存网关
     */
    final void save(GatewayBean gatewayBean) {
        // The insert runs in a transaction marked successful even when the insert returns -1, so
        // only an exception skips setTransactionSuccessful and rolls back; the finally block
        // reloads the list either way.
        DatabaseHelper.db.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.put("DeviceName", gatewayBean.getDeviceName());
            values.put("remark", gatewayBean.getRemark());
            values.put("IPAddress", gatewayBean.getIPAddress());
            values.put("sort", gatewayBean.getSort());

            // SQLiteDatabase.insert returns the new row id, or -1 when the row is rejected; -1 is
            // reported to the user as an existing gateway.
            long i = DatabaseHelper.db.insert("newsTable", null, values);
            if (i != -1) {
                Toast.makeText(JHGWListActivity.this, "添加成功", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(JHGWListActivity.this, "网关已存在", Toast.LENGTH_LONG).show();
            }
            DatabaseHelper.db.setTransactionSuccessful();
            Log.v(TAG, "refreshDataBase: " + i);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //到这里会提交事务，中间发生异常事务不会提交
            DatabaseHelper.db.endTransaction();
            Log.v(TAG, "refreshDataBase: " + 2);
            getDataFromSQLite();
        }
    }
    /**
     * 更新网关
     */
    final void update(GatewayBean gatewayBean) {
        // Rows are matched by DeviceName; the success toast appears only when exactly one row
        // changed, so zero matches pass silently but still commit and reload.
        DatabaseHelper.db.beginTransaction();
        try {

            ContentValues values = new ContentValues();
            values.put("DeviceName", gatewayBean.getDeviceName());
            values.put("remark", gatewayBean.getRemark());
            values.put("IPAddress", gatewayBean.getIPAddress());
            values.put("sort", gatewayBean.getSort());

            long i = DatabaseHelper.db.update("newsTable", values, "DeviceName = ?", new String[]{gatewayBean.getDeviceName()});
            if (i == 1) {
                Toast.makeText(JHGWListActivity.this, "替换成功", Toast.LENGTH_LONG).show();
            }
            DatabaseHelper.db.setTransactionSuccessful();
            Log.v(TAG, "refreshDataBase: " + i);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //到这里会提交事务，中间发生异常事务不会提交
            DatabaseHelper.db.endTransaction();
            Log.v(TAG, "refreshDataBase: " + 2);
            getDataFromSQLite();
        }
    }

    /**
     * 删除网关
     */
    private void delete(GatewayBean gatewayBean) {
        // Deletes by DeviceName with the same transaction and reload pattern as save and update;
        // only a one-row delete shows the toast.
        DatabaseHelper.db.beginTransaction();
        try {
            long i = DatabaseHelper.db.delete("newsTable", "DeviceName = ?", new String[]{gatewayBean.getDeviceName()});
            if (i == 1) {
                Toast.makeText(JHGWListActivity.this, "删除成功", Toast.LENGTH_LONG).show();
            }
            DatabaseHelper.db.setTransactionSuccessful();
            Log.v(TAG, "refreshDataBase: " + i);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //到这里会提交事务，中间发生异常事务不会提交
            DatabaseHelper.db.endTransaction();
            Log.v(TAG, "refreshDataBase: " + 2);
            getDataFromSQLite();
        }
    }

    /**
     * 查询Sqlite数据
     */
    private void getDataFromSQLite() {
        // Clearing first means the list always mirrors the whole table, ordered by "sort"
        // descending so higher values come first.
        list.clear();
        Cursor cursor = DatabaseHelper.db.query("newsTable", null, "", null, null, null, "sort desc", "");

        // moveToFirst returns false on an empty table, leaving the list empty.
        if (cursor.moveToFirst()) {
            do {
                //遍历Cursor对象，取出数据
                GatewayBean gatewayBean = new GatewayBean(
                        cursor.getString(cursor.getColumnIndex("DeviceName")),
                        cursor.getString(cursor.getColumnIndex("remark")),
                        cursor.getString(cursor.getColumnIndex("IPAddress")),
                        cursor.getInt(cursor.getColumnIndex("sort"))
                );

                list.add(gatewayBean);
            } while (cursor.moveToNext());
        }
        Log.v(TAG, "getDataFromSQlite: " + new Gson().toJson(list));
        // The cursor is closed before the adapter is told to redraw from the rebuilt list.
        cursor.close();
        ((BaseAdapter) lv_gw.getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }


    /**
     * Popup handler: item t1 opens the instructions screen, and t2 opens the web view with a title
     * and URL passed as extras.
     */
    public void more(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.t1) {
                startActivity(new Intent(this, InstructionsActivity.class));
            } else if (itemId == R.id.t2) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "https://www.gateway.example/privacy2.html");
                startActivity(intent);
            }
            return false;
        });
    }

    @Override
    public void onBackPressed(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // First press arms isWait and starts a 2000 ms timer; a second press before onFinish
        // resets the flag exits, and a later one starts the window again.
        if (isWait) {
            super.onBackPressed();
        } else {
            isWait = true;
            ToastUtil.show(this, "再按一次退出");
            if (countDownTimer == null) {
                // Interval equals the total time, so only onFinish matters; the timer is built
                // once and restarted with start.
                countDownTimer = new CountDownTimer(2000, 2000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        isWait = false;
                    }
                };
            }
            countDownTimer.start();
        }
    }
}
