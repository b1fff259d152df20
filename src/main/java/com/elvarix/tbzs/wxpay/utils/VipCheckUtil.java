/*
 * Decides whether the user is a VIP and keeps that status in MainApp.ISVIP, in SPUtil preferences
 * and in a local SQLite table "info". getorder posts Constant.OPENID to a remote order query and,
 * for each order that DateUtil.checkVip accepts and that has isrefund other than 2, stores its
 * viptype and end time through insertDatabase and posts sticky EventBus events. checkoverdue works
 * from local data instead: getdbdata reloads every row into localBeans, and each row is then
 * checked again, with expired rows removed by deleteDatabase. All helpers share the static
 * myHelper and database fields.
 */
package com.elvarix.tbzs.wxpay.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ansen.http.net.HTTPCaller;
import com.ansen.http.net.NameValuePair;
import com.ansen.http.net.RequestDataCallback;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.elvarix.tbzs.MainApp;
import com.elvarix.tbzs.privacyview.SPUtil;
import com.elvarix.tbzs.wxpay.Constant;
import com.elvarix.tbzs.wxpay.bean.LocalBean;
import com.elvarix.tbzs.wxpay.bean.OrderListBean;
import com.elvarix.tbzs.wxpay.database.DBHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VipCheckUtil {
    /**
     * Stime and Stype hold the values of the row most recently read by getdbdata.
     */
    public static String Stime = "";
    public static String Stype;
    public static DBHelper myHelper = null;
    public static SQLiteDatabase database = null;
    /**
     * Filled by getdbdata and read by checkoverdue, so getdbdata must run first.
     */
    private static List<LocalBean> localBeans = new ArrayList<>();

    /**
     * The result arrives in the callback, so ISVIP is not yet updated when this method returns.
     */
    public static void getorder(Context context) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("attach", Constant.OPENID));
        HTTPCaller.getInstance().post(OrderListBean.class, "http://pay.vipserver.example:8887/WeChatQuery", params, new RequestDataCallback<OrderListBean>() {
            @Override
            public void dataCallback(OrderListBean result) {
                super.dataCallback(result);
                // A null result clears VIP status and returns before "islogin" is posted, unlike
                // the other paths.
                if (result == null) {
                    MainApp.ISVIP = false;
                    SPUtil.put(context, "ISVIP", MainApp.ISVIP);
                    WaitDialog.dismiss();
                    return;
                }
                Log.d("getorder", result.getCount() + "个");
                if (result.getCount() == 0) {
                    MainApp.ISVIP = false;
                    SPUtil.put(context, "ISVIP", MainApp.ISVIP);
                    WaitDialog.dismiss();
                } else {
                    for (int i = 0; i < result.getData().size(); i++) {
                        // ISVIP and the stored flag are rewritten for each order, so after the
                        // loop they reflect the last order checked, while every qualifying order
                        // has been inserted.
                        if (DateUtil.checkVip(result.getData().get(i).getViptype(), result.getData().get(i).getTime_end()) && result.getData().get(i).getIsrefund() != 2) {
                            insertDatabase(context, result.getData().get(i).getViptype(), result.getData().get(i).getTime_end());
                            MainApp.ISVIP = true;
                            SPUtil.put(context, "ISVIP", MainApp.ISVIP);
                            SPUtil.put(context, "VIPTYPE", result.getData().get(i).getViptype());
                            EventBus.getDefault().postSticky("isvip");
                        } else {
                            MainApp.ISVIP = false;
                            SPUtil.put(context, "ISVIP", MainApp.ISVIP);
                            EventBus.getDefault().postSticky("intvip");
                        }
                    }
                    WaitDialog.dismiss();
                }
                // Posted for every non-null result, both when there are no orders and when orders
                // were checked.
                EventBus.getDefault().post("islogin");
            }
        });
    }

    /**
     * The end time goes into the column starttime, which deleteDatabase later matches on.
     */
    public static void insertDatabase(Context context, String viptype, String time_end) {
        myHelper = null;
        database = null;
        myHelper = new DBHelper(context);
        myHelper.getWritableDatabase();
        if (myHelper == null) {
            myHelper = new DBHelper(context);
        }
        database = myHelper.getWritableDatabase();
        //数据库操作
        ContentValues values = new ContentValues();
        values.put("viptype", viptype);
        values.put("starttime", time_end);
        database.insert("info", null, values);
        // Closes the shared database after the insert.
        database.close();
    }

    /**
     * As in getorder, each row overwrites ISVIP, so the last row read decides the final value.
     */
    public static void checkoverdue(Context context) {
        getdbdata(context);
        for (int i = 0; i < localBeans.size(); i++) {
            if (DateUtil.checkVip(localBeans.get(i).getViptype(), localBeans.get(i).getTime_end())) {
                MainApp.ISVIP = true;
                SPUtil.put(context, "ISVIP", MainApp.ISVIP);
            } else {
                MainApp.ISVIP = false;
                SPUtil.put(context, "ISVIP", MainApp.ISVIP);
                // Removes every row whose starttime equals this end time, not only the current
                // one.
                deleteDatabase(context, localBeans.get(i).getTime_end());
            }
            // A row whose viptype is 永久会员 sets VIPTYPE whether or not the row has expired.
            if (localBeans.get(i).getViptype().equals("永久会员")) {
                SPUtil.put(context, "VIPTYPE", "永久会员");
            }
        }
    }

    public static void getdbdata(Context context) {
        // Clearing first keeps repeated calls from adding the same rows twice.
        localBeans.clear();
        myHelper = null;
        database = null;
        myHelper = new DBHelper(context);
        myHelper.getWritableDatabase();
        if (myHelper == null) {
            myHelper = new DBHelper(context);
        }
        database = myHelper.getWritableDatabase();
        Cursor cursor = database.query("info", null, null, null, null, null, null);
        // An empty table clears VIP status and leaves localBeans empty, so the loop in
        // checkoverdue does nothing.
        if (cursor.getCount() == 0) {
            Log.d("his_LOG", "表里没数据啦");
            MainApp.ISVIP = false;
            SPUtil.put(context, "ISVIP", MainApp.ISVIP);
            return;
        }
        if (cursor.moveToFirst()) {   //获取数据库中第一条数据的指针
            while ((!cursor.isAfterLast())) {  //判断移动完的指针是否超过数据的最大量
                //获取对应的值 通过遍历让他一条一条往下走  没有这句话的话也就读取了第一条数据
                // 因为数据的每行对应有几个属性对应有几列所以 我们要先通过列数量来查找字段
                // 用cursor 指针的方法 getColumnIndex("存入数据库的字段命名"),获取的字段位置。
                Stype = cursor.getString(cursor.getColumnIndex("viptype"));
                Stime = cursor.getString(cursor.getColumnIndex("starttime"));
                LocalBean localBean = new LocalBean(Stype, Stime);
                localBeans.add(localBean);
                cursor.moveToNext();
            }
            // Logs only the last row read, since Stype and Stime are overwritten on each pass.
            Log.d("his_LOG", Stype + "-------" + Stime);
        }
        cursor.close();

    }

    // 删除数据库中数据
    public static void deleteDatabase(Context context, String time_end) {
        // Reuses the helper left by an earlier call when one exists.
        if (myHelper == null) {
            myHelper = new DBHelper(context);
        }
        database = myHelper.getWritableDatabase();
        // The end time is passed as a bound argument rather than joined into the SQL text.
        database.execSQL("delete from info where starttime = ?", new Object[]{time_end});
        database.close();
    }

    // 删除整个表单数据库中数据
    public static void deleteTable(Context context) {
        // Returns early when the database file does not exist, so opening a writable database does
        // not create it only to empty it.
        if (!context.getDatabasePath("skyeyemapvip.db").exists()) {
            return;
        }
        if (myHelper == null) {
            myHelper = new DBHelper(context);
        }
        database = myHelper.getWritableDatabase();
        database.execSQL("delete from info");
        database.close();
    }
}
