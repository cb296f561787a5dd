/*
 * Shows the account security settings as a list of rows, each pairing a title from a string
 * resource array with a status text derived from stored user state, and opens a settings screen
 * for the tapped row. initView registers with EventBus, loads the titles and the bound phone, then
 * calls setData to fill the shared list and hand it to the adapter. Later status changes arrive
 * through the "SecQuestion" EventBus tag and through onActivityResult; both edit rows of that same
 * list by index and notify the adapter. The logout button unbinds the client on the server, clears
 * local data and opens the login screen.
 */
package io.dcloud.H514D19D6.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.qiyukf.unicorn.api.Unicorn;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.user.security.adapter.SecurityAdapter;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_fund_management)
public class SecurityActivity extends BaseActivity {

    private SecurityAdapter adapter;
    /**
     * Icons are matched to heads by index, so heads must have at most seven entries or setData
     * reads past the end of this array.
     */
    private int[] imgs = {R.mipmap.icon_password, R.mipmap.icon_alipay_gray, R.mipmap.icon_bao
            , R.mipmap.icon_cricle_phone, R.mipmap.icon_cricle_phone, R.mipmap.icon_ems, R.mipmap.icon_ems};
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    /**
     * Filled once in setData, then changed in place; its row indices are the heads indices.
     */
    private ArrayList<SecuritItemBean> list = new ArrayList<>();
    private String[] heads;
    @ViewInject(R.id.tv_title)
    TextView title;
    /**
     * An empty value makes row 3 show "未绑定" instead of "修改".
     */
    private String phone = "";

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needed before SecQuestion can receive events posted with the "SecQuestion" tag.
        EventBus.getDefault().register(this);
        title.setText(R.string.security_title);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SecurityAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnClick(itemOnLick);
        // heads and phone must be set before setData, which loops over heads and reads phone.
        heads = getResources().getStringArray(R.array.security_list);
        phone = SPHelper.getUserInfoList(this).getBindMobile();
        setData();

        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_login_out).setOnClickListener(v -> {
            // Tells the launching screen the user logged out, before this activity finishes below.
            setResult(RESULT_OK);
            //清空数据库数据和SP里的数据
            ClearClientId();//解绑
            DBUtils.deleteAllMsgResultBean(Util.getUserId());
            SPHelper.clearSp(this);
            // The chat SDK logout is posted as a Runnable through the xUtils task controller
            // instead of running inline in this click handler.
            x.task().post(new Runnable() {
                @Override
                public void run() {
                    Unicorn.clearCache();
                    Unicorn.logout();
                }
            });
            MobclickAgent.onProfileSignOff();//友盟退出登录
            // Empty payloads on these tags act only as refresh signals for their subscribers.
            EventBus.getDefault().post("", "refreshReleaseFr");
            EventBus.getDefault().post("", "refreshTakeOrderFr");

            // The LOGIN_FLAG extra tells the login screen it was opened by a logout.
            startActivity(new Intent(this, FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_OUT));
            finish();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 解绑
     */
    private void ClearClientId() {

        // Names in p pair by position with values in v, so UserID goes with v.get(0) and TimeStamp
        // with v.get(1).
        String uri = "revision/ClearClientId";
        //参数字段名
        String[] p = {"UserID", "TimeStamp"};
        List<String> v = new ArrayList<String>();
        v.add("" + Util.getUserId());//用户id
        // The timestamp is the current date string converted to seconds.
        v.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));//时间戳
        GetHttp(uri, p, v);

    }

    /**
     * 发送请求
     *
     * @param uri
     * @param p
     * @param v
     */
    public void GetHttp(String uri, String[] p, List<String> v) {


        // The request runs on the io scheduler, delivers on the main thread, and is disposed when
        // the activity reaches DESTROY; because logout calls finish() right after, a late response
        // may never arrive.
        Observable.getInstance().GetHttp(uri, p, v).compose(this.
                <String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Both onNext and onError only dismiss the loading dialog; the response
                        // body is not used.
                        Util.dismissLoading();
                        s.isEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 列表项数据
    public class SecuritItemBean {

        String head;//头部
        String end;//尾部
        int img;//圆形图标

        /**
         * head is the row title, end the status text, img the icon resource.
         */
        public SecuritItemBean(String head, String end, int img) {
            this.head = head;
            this.end = end;
            this.img = img;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        // A user id of 0 means no login, so the list stays empty and the user is sent to log in.
        if (Util.getUserId() != 0) {
            for (int i = 0; i < heads.length; i++) {
                if (i == 1) {//支付密码
                    // A HavePayPass value of "0" means no pay password; any other value shows
                    // "修改".
                    list.add(new SecuritItemBean(heads[i], !Util.getHavePayPass().equals("0") ? "修改" : "未设置", imgs[i]));
                } else if (i == 2) {//密保问题
                    list.add(new SecuritItemBean(heads[i], !TextUtils.isEmpty(Util.getQuestion()) ? "修改" : "未设置", imgs[i]));
                } else if (i == 0 || i == 3) {//登录密码   绑定手机
                    // Row 0 always shows "修改"; row 3 shows "未绑定" only when phone is empty.
                    list.add(new SecuritItemBean(heads[i], ((i == 3) && TextUtils.isEmpty(phone)) ? "未绑定" : "修改", imgs[i]));
                } else if (i == 4) {
                    //实名认证
                    //0：未认证 1：已认证 其他：审核中
                    list.add(new SecuritItemBean(heads[i], Util.getHaveRealName().equals("0") ? "未认证" : Util.getHaveRealName().equals("1") ? "已认证" : "审核中", imgs[i]));
                } else if (i == 5) {
                    //10：不验证 11：验证密保问题 其他：验证手机
                    int type = Integer.parseInt(SPHelper.getUserInfoList(this).getLoginMode());
                    // parseInt throws on a non-numeric login mode; for example "10" gives "不验证",
                    // "11" gives "验证密保问题", and "12" or any other number gives "验证手机".
                    list.add(new SecuritItemBean(heads[i], type == 10 ? "不验证" : type == 11 ? "验证密保问题" : "验证手机", imgs[i]));


                } else {
                    // Rows 6 and up have no status text.
                    list.add(new SecuritItemBean(heads[i], "", imgs[i]));

                }
            }
            adapter.setLists(list, null);
        } else {
            Util.ToLogin(this, Constants.LOGIN_DATA_Fail);
        }


    }

    private MyClickListener<SecuritItemBean> itemOnLick = new MyClickListener<SecuritItemBean>() {
        @Override
        public void onClick(SecuritItemBean mData, int position) {
            // Positions match the heads indices used in setData.
            switch (position) {
                case 0://登录密码
                    startActivity(new Intent(SecurityActivity.this, SetLoginPsActivity.class));
                    break;
                case 1://支付密码
                    startActivity(new Intent(SecurityActivity.this, SetPayPsActivity.class));
                    break;
                case 2://密保问题
                    startActivity(new Intent(SecurityActivity.this, PsProtectActivity.class).putExtra("toOtherac", false));
                    break;
                case 3://绑定手机
                    // onActivityResult updates the phone row only when the result code is also
                    // 1002.
                    startActivityForResult(new Intent(SecurityActivity.this, BoundPhoneActivity.class), 1002);
                    break;
                case 4://实名认证
                    String Status;
                    // The real-name flag maps to these codes in reverse order: "0" to "12", "1" to
                    // "11", and anything else to "10".
                    if (Util.getHaveRealName().equals("0")) {
                        Status = "12";
                    } else if (Util.getHaveRealName().equals("1")) {
                        Status = "11";
                    } else {
                        Status = "10";
                    }

                    startActivity(new Intent(SecurityActivity.this, AuthenticationActivity.class).putExtra("Status", Status).putExtra("channel", 1));
                    break;
                case 5:
                    // onActivityResult rewrites row 5 for any result code, so a cancel (0) shows
                    // "不验证".
                    startActivityForResult(new Intent(SecurityActivity.this, LoginVerificationActivity.class), 1001);
                    break;
                case 6://注销账号
                    startActivity(new Intent(SecurityActivity.this, AccountCancellationActivity.class));
                    break;
            }
        }
    };

    /**
     * Codes -1 and -2 mark the pay password and security question rows as set, -3 and -101 set the
     * real-name row, and any other code is read as a login mode. With seven titles, heads.length -
     * 3 is index 4, the real-name row.
     */
    @Subscriber(tag = "SecQuestion")
    private void SecQuestion(int code) {
        if (code == -1) {
            list.get(1).setEnd("修改");
            adapter.notifyDataSetChanged();
        } else if (code == -2) {
            list.get(2).setEnd("修改");
            adapter.notifyDataSetChanged();
        } else if (code == -3) {
            list.get(heads.length - 3).setEnd("已认证");
            adapter.notifyDataSetChanged();
        } else if (code == -101) {
            list.get(heads.length - 3).setEnd("未认证");
            adapter.notifyDataSetChanged();
        } else {
            //改变验证状态
            list.get(heads.length - 2).setEnd(code == 11 ? "验证密保问题" : code == 12 ? "验证手机" : "不验证");// 11验证密保问题 12验证手机
            // Only that one row is redrawn, while the other branches refresh the whole list.
            adapter.notifyItemChanged(heads.length - 2);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            //改变验证状态
            list.get(heads.length - 2).setEnd(resultCode == 11 ? "验证密保问题" : resultCode == 12 ? "验证手机" : "不验证");// 11验证密保问题 12验证手机
            adapter.notifyItemChanged(heads.length - 2);
        } else if (requestCode == 1002 && resultCode == 1002) {
            // With seven titles, heads.length - 4 is index 3, the bound phone row.
            list.get(heads.length - 4).setEnd("修改");
            adapter.notifyItemChanged(heads.length - 4);
        } else if (requestCode == 1003 && resultCode == 1003) {//绑定flag
            // Request code 1003 sets the phone row to "已绑定" instead of "修改".
            list.get(heads.length - 4).setEnd("已绑定");
            adapter.notifyItemChanged(heads.length - 4);
        }
    }
}
