/*
 * Push-SDK service: onReceiveMessageData acknowledges each pass-through message, turns its payload
 * into a string and hands it to showNotification. showNotification parses the string as JSON,
 * picks a target activity from "type", posts EventBus events that refresh message badges and
 * lists, and shows a notification under the fixed id 18. dateToWeek turns the time of a type "5"
 * message into a short label for the message list. onReceiveClientId saves the client id. The
 * other SDK callbacks do nothing.
 */
package io.dcloud.H514D19D6.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.doublerow.DoubleRowChatActivity;
import io.dcloud.H514D19D6.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.activity.user.message.SytemsMesActivity;
import io.dcloud.H514D19D6.fragment.entity.MsgResultBean;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 个推第三方推送服务
 */
public class MyIntentService extends GTIntentService {
    /**
     * Holds the most recent payload string; overwritten by each message.
     */
    private String data;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.e("pid" + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        //透传消息用这个方法
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        LogUtil.e("call sendFeedbackMessage = " + (result ? "success" : "failed"));
        LogUtil.e("onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);
        if (payload == null) {
            LogUtil.e("receiver payload = null");
        } else {
            // Decodes the bytes with the platform default charset.
            data = new String(payload);
            LogUtil.e("receiver payload = " + data);
            showNotification(data);
        }
    }

    private void showNotification(String data) {
        try {
            // Invalid JSON throws here and is caught at the end, so no notification is shown;
            // missing keys read as empty strings, so a missing or unknown type matches no branch
            // and leaves the intent without a target class.
            JSONObject js = new JSONObject(data);
            String content = js.optString("content");
            String title = js.optString("title");
            String type = js.optString("type");
            Intent intent = new Intent();
            // type is also read as an int for the PendingIntent request code below; a missing or
            // non-numeric value gives 0.
            if (type.equals("0") || type.equals("1")) {
                // Types "0" and "1" both open the system message page with the extra type "0".
                intent.putExtra("type", "0");
                intent.setClass(this, SytemsMesActivity.class);
                EventBus.getDefault().post(1, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");

            } else if (type.equals("2")) {
                // Posts 0 to the same "ShowMsgRedHot" tag that types "0" and "1" post 1 to.
                EventBus.getDefault().post(0, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
                intent.setClass(this, MyOrderDetailAc.class);
                intent.putExtra("intentFlag", 1);
                // The order detail page gets the serial number from the "OrderNo" key.
                intent.putExtra("SerialNo", js.optString("OrderNo"));
            } else if (type.equals("3")) {
                intent.setClass(this, MainActivity.class);
            } else if (type.equals("5")) {
                String Para = js.optString("para");
                String time = js.optString("time");
                String ispub = js.optString("ispub");
                String userid = js.optString("userid");

                MsgResultBean bean = new MsgResultBean();

                bean.setMsg(content);
                bean.setTitle(title);
                bean.setSerialNo(Para);
                // The time string goes through dateToWeek, so the bean holds a label such as "昨天"
                // rather than the raw time.
                bean.setCreateDate(dateToWeek(time));
                // ispub is read as an int; a missing or non-integer value gives 0.
                bean.setIsPub(js.optInt("ispub"));

                EventBus.getDefault().post(bean, "RefreshSingleMsg");
                EventBus.getDefault().post(true, "showTabMsgs");

                intent.setClass(this, OrderMessageActivity.class);
                // The type extra is 2 when the message's userid equals the current user id and -1
                // otherwise; IsPub is passed as the raw string, while the bean gets the int.
                intent.putExtra("OrderTitle", title)
                        .putExtra("SerialNo", Para)
                        .putExtra("type", userid.equals(Util.getUserId() + "") ? 2 : -1)
                        .putExtra("IsPub", ispub);

            }else if (type.equals("6")) {
                intent.setClass(this, DoubleRowChatActivity.class);
                intent.putExtra("ChatPush",true);
            }
            // Type "6" gets only SINGLE_TOP; every other type starts a new task and resets it if
            // needed.
            if (type.equals("6"))
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            else
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            PendingIntent pendingIntent = null;
            // FLAG_UPDATE_CURRENT with a request code taken from the type means two type "2"
            // pushes share one PendingIntent, and tapping the earlier notification opens the later
            // SerialNo.
            pendingIntent = PendingIntent.getActivities(this, js.optInt("type"),
                    new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);//消息管理

            // Creating "dlt" on each message re-registers the same id; a channel that already
            // exists keeps the importance the user set.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//主要是添加了一个发送消息的第一个参数区分你的NotificationChannel
                NotificationChannel notificationChannel = new NotificationChannel("dlt", "dltname", NotificationManager.IMPORTANCE_HIGH);//第三个参数为渠道的重要级别
                manager.createNotificationChannel(notificationChannel);//通过通知管理器来创建渠道
                Notification.Builder builder = new Notification.Builder(MyApplication.getContext(), "dlt");//这里和上面创建渠道的id对应
                builder.setContentTitle(title)//设置标题
                        .setContentText(content)//设置内容
                        .setTicker(title)//发送到通知栏时的提示文本
                        .setWhen(System.currentTimeMillis())//发送时间
                        .setPriority(Notification.PRIORITY_MAX)//设置优先级
                        .setDefaults(Notification.DEFAULT_VIBRATE)//振动方式
                        .setSmallIcon(R.mipmap.app_icon)//小图标
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_smaller))//大图标
                        .setAutoCancel(true)//点击后关闭
                        .setFullScreenIntent(pendingIntent,true);
                NotificationManager notificationManager = (NotificationManager) MyApplication.getContext().getSystemService(NOTIFICATION_SERVICE);
                // The fixed id 18 means each new push replaces the previous notification rather
                // than stacking.
                notificationManager.notify(18, builder.build());
            } else {
                // Below O the channel id passed to NotificationCompat is ignored.
                Notification notification = new NotificationCompat.Builder(MyApplication.getContext(), "dlt")
                        .setContentTitle(title)//设置标题
                        .setContentText(content)//设置内容
                        .setTicker(title)//发送到通知栏时的提示文本
                        .setWhen(System.currentTimeMillis())//发送时间
                        .setPriority(Notification.PRIORITY_MAX)//设置优先级
                        .setDefaults(Notification.DEFAULT_VIBRATE)//振动方式
                        .setSmallIcon(R.mipmap.app_icon)//小图标
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_smaller))//大图标
                        .setAutoCancel(true)//点击后关闭
                        .setFullScreenIntent(pendingIntent,true)
                        .build();
                manager.notify(18, notification);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a "yyyy-MM-dd HH:mm:ss" time for the message list. Unparseable input is returned as
     * it is.
     */
    public static String dateToWeek(String datetime) {
        // A new formatter on each call keeps SimpleDateFormat, which is not thread-safe, out of
        // shared state; parsing uses the default time zone.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        Calendar cal = Calendar.getInstance(); // 获得一个日历的实例
        try {
            Date date = f.parse(datetime);
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // A missing time reaches here as an empty string, fails to parse and is returned
            // unchanged.
            return datetime;
        }

        //当前日期
        Calendar now = Calendar.getInstance();
        // Clones keep now unchanged while the one-day and two-day offsets are built.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar dayBefore = (Calendar) now.clone();
        dayBefore.add(Calendar.DAY_OF_MONTH, -2);
        // Compares year and day, so a record from the previous month's last day still counts as
        // yesterday.
        if (isSameDay(now, cal)) {
            // The hour is in 24-hour form and not padded.
            int HOUR = cal.get(Calendar.HOUR_OF_DAY);
            int MINUTE = cal.get(Calendar.MINUTE);
            // Minutes are padded to two digits: 09:05 yields "9:05".
            return HOUR + ":" + (MINUTE < 10 ? "0" : "") + MINUTE;
        } else if (isSameDay(yesterday, cal)) {
            return "昨天";
        } else if (isSameDay(dayBefore, cal)) {
            return "前天";
        } else {
            {

                // MONTH is zero-based, so month 2 with day 7 becomes "3-7" in the current year.
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int year = cal.get(Calendar.YEAR);


                if (now.get(Calendar.YEAR) == year) {
                    return (month + 1) + "-" + day;
                } else
                    return year + "-" + (month + 1) + "-" + day;

            }
        }


    }

    /**
     * Ignores the time of day; two instants match when their year and day of year match.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        String cid = clientid;
        LogUtil.e("onReceiveClientId -> " + "clientid = " + clientid);
        // Overwrites any earlier client id saved under "ClientIdUpdate".
        SPHelper.putFixedString(context, "ClientIdUpdate", cid);

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {

    }


    private static int cnt;

    private void sendMessage(String data, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
    }

}
