/*
 * Handles a tapped push message. It parses the JSON string in the intent's "data" extra and picks
 * a target screen from its "type" field. It also posts EventBus events that refresh message badges
 * and lists, then starts that screen and finishes itself. Every path through the handler ends in
 * finish(), so the activity never stays on screen. dateToWeek is a standalone helper that turns a
 * timestamp string into a short relative label.
 */
package io.dcloud.H514D19D6.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.doublerow.DoubleRowChatActivity;
import io.dcloud.H514D19D6.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.activity.user.message.SytemsMesActivity;
import io.dcloud.H514D19D6.fragment.entity.MsgResultBean;
import io.dcloud.H514D19D6.service.MyIntentService;
import io.dcloud.H514D19D6.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 是用来处理系统消息并区分的
 */

public class CustomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        getDAta(getIntent());

    }

    private void getDAta(Intent intent) {
        String pushData = intent.getStringExtra("data");
        LogUtil.e("服务端推送:" + pushData);
        // Without a payload there is nothing to route, so the activity closes at once.
        if (TextUtils.isEmpty(pushData)) {
            finish();
        } else {
            JSONObject js = null;
            try {
                js = new JSONObject(pushData);
                String content = js.optString("content");//订单内容
                String title = js.optString("title");//推送主题
                String type = js.optString("type");//推送类型  系统消息/订单消息
                Intent newIntent = new Intent();
                LogUtil.e("服务端推送:" + "type" + type);
                // optString returns an empty string for a missing key, so a payload without "type"
                // matches none of the branches instead of throwing.
                if (type.equals("0") || type.equals("1")) {
                    // Types 0 and 1 both open the system message list with type "0"; the badge
                    // event carries 1 here and 0 for order messages.
                    newIntent.putExtra("type", "0");
                    newIntent.setClass(CustomActivity.this, SytemsMesActivity.class);
                    //小红点刷新
                    EventBus.getDefault().post(1, "ShowMsgRedHot");
                    EventBus.getDefault().post(true, "showTabMsgs");
                } else if (type.equals("2")) {
                    //小红点刷新
                    EventBus.getDefault().post(0, "ShowMsgRedHot");
                    EventBus.getDefault().post(true, "showTabMsgs");
                    newIntent.setClass(CustomActivity.this, MyOrderDetailAc.class);
                    newIntent.putExtra("intentFlag", 1);
                    // The order number arrives as "OrderNo" and is passed on as "SerialNo".
                    newIntent.putExtra("SerialNo", js.optString("OrderNo"));

                } else if (type.equals("3")) {
                    newIntent.setClass(CustomActivity.this, MainActivity.class);
                } else if (type.equals("5")) {//订单消息聊天

                    String Para = js.optString("para");//订单ID
                    String time = js.optString("time");
                    String ispub = js.optString("ispub");//是否发布订单
                    String userid = js.optString("userid");

                    MsgResultBean bean = new MsgResultBean();
                    bean.setMsg(content);
                    bean.setTitle(title);
                    bean.setSerialNo(Para);
                    bean.setCreateDate(MyIntentService.dateToWeek(time));
                    // parseInt throws on an empty or non-numeric ispub; the catch below then
                    // finishes before the events are posted or any screen is opened.
                    bean.setIsPub(Integer.parseInt(ispub));
                    EventBus.getDefault().post(bean, "RefreshSingleMsg");

                    EventBus.getDefault().post(true, "showTabMsgs");
                    newIntent.setClass(CustomActivity.this, OrderMessageActivity.class);
                    // The type extra is 2 when the message's userid equals the logged-in user id
                    // compared as strings, and -1 otherwise; IsPub is passed on as the raw string.
                    newIntent.putExtra("OrderTitle", title).
                            putExtra("SerialNo", Para).
                            putExtra("type", userid.equals(Util.getUserId() + "") ? 2 : -1).
                            putExtra("IsPub", ispub);

                } else if (type.equals("6")) {
                    newIntent.setClass(CustomActivity.this, DoubleRowChatActivity.class);
                    newIntent.putExtra("ChatPush", true);
                }
                // For a type outside the branches above, no target class has been set on
                // newIntent.
                startActivity(newIntent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }

        }
    }


    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into a short label: hour:minute for today, 昨天 or 前天 for
     * one or two days back in the same month and year, month-day within the current year, and
     * year-month-day otherwise. Input that fails to parse is returned unchanged.
     */
    public static String dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        Date datet = null;
        try {
            datet = f.parse(datetime);
            cal.setTime(datet);
        } catch (ParseException e) {
            e.printStackTrace();
            return datetime;
        }

        Calendar now = Calendar.getInstance();
        int Today = now.get(Calendar.DAY_OF_MONTH);

        int NOW_MONTH = now.get(Calendar.MONTH);
        int RecordDay = cal.get(Calendar.DAY_OF_MONTH);
        int RECORDDAY_MONTH = cal.get(Calendar.MONTH);


        if (Today == RecordDay && NOW_MONTH == RECORDDAY_MONTH && now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            int HOUR = cal.get(Calendar.HOUR_OF_DAY);
            int MINUTE = cal.get(Calendar.MINUTE);
            // Fields are not zero-padded, so 09:05 gives "9:5".
            return HOUR + ":" + MINUTE;

        }

        // Day numbers are compared only within one month, so a record from March 31 viewed on
        // April 1 falls through to the date form "3-31".
        if (Today - RecordDay == 1 && NOW_MONTH == RECORDDAY_MONTH && now.get(Calendar.YEAR) == cal.get(Calendar.YEAR))
            return "昨天";

        if (Today - RecordDay == 2 && NOW_MONTH == RECORDDAY_MONTH && now.get(Calendar.YEAR) == cal.get(Calendar.YEAR))
            return "前天";

        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int year = cal.get(Calendar.YEAR);
        if (now.get(Calendar.YEAR) == year)
            return (month + 1) + "-" + day;
        return year + "-" + (month + 1) + "-" + day;
    }
}
