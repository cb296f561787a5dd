package io.dcloud.app.activity.release;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.order.entity.RSucIntentBean;
import io.dcloud.H514D19D6.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.et_security_price)
    EditText et_security_price;

    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;

    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;

    @ViewInject(R.id.et_qq)
    EditText et_qq;

    @ViewInject(R.id.ll_new_add)
    LinearLayout ll_new_add;

    @ViewInject(R.id.et_account_number)
    EditText et_account_number;

    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;

    @ViewInject(R.id.et_hero)
    EditText et_hero;

    @ViewInject(R.id.et_password)
    EditText et_password;

    @ViewInject(R.id.et_phone)
    EditText et_phone;

    @ViewInject(R.id.et_racing_name)
    EditText et_racing_name;

    @ViewInject(R.id.et_requirement)
    EditText et_requirement;

    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;

    @ViewInject(R.id.tv_check_nums)
    TextView tv_check_nums;

    @ViewInject(R.id.tv_surplus)
    TextView tv_surplus;

    private int enterType;
    private FollowInvoiceBean followInvoiceBean;
    private List<ScoreListBean.ResultBean> killers;
    private int modifyOrder;
    /**
     * Default game id; GetSysParam matches against it and it is passed on in the success bean.
     */
    private String GameID = "107";
    private String ZoneServerID = "";
    private String fixedTitle = "";
    /**
     * Passed unchanged to the add and zone-modify requests.
     */
    private int RePublish = 0;
    private String FormPrice = "0";
    private String ReleasePrice = "";
    private String ReleaseTime = "";
    private String beaterGameId = "";
    private String IsRecommendedPrice = "";
    private int ChannelType = 1;
    private int GameType = 1;
    private String Members = "";
    private int PremiumX = 0;
    private int PremiumY = 0;
    private String Master = "";
    private String blackUser = "";
    private String Msg = "";
    private String SameCity = "";

    private void AddOrderRelease(String InputContent) {

        String TaskTitle = getTaskTitle();//商品标题

        String Actors = getActors();

        String OverPrice = "" + getPremiumPirce();
        // ChannelType must become 2 before OrderFrom is chosen below, so custom killers give an
        // empty OrderFrom unless enterType is 2.
        if (killers != null && killers.size() > 0) {
            // Rebuilds Members and Master from killers, replacing whatever the internal-member
            // picker stored.
            addKillsMembers();//判断是否是自定义杀手
            ChannelType = 2;
        }

        String ZoneServerID = this.ZoneServerID;//游戏资料大区

        String ReleasePrice = this.ReleasePrice;//发单金额

        String ReleaseTime = this.ReleaseTime;//发单时间

        String SCode = et_security_price.getText().toString();

        String OldPW = et_efficiency_price.getText().toString();

        String VerifyPhone = "";
        // With enterType 1 only GameType 2 sends a verify phone; every other enterType sends the
        // user mobile field.
        if (enterType == 1) {
            if (GameType == 2) {
                VerifyPhone = et_verification_moblie.getText().toString();//验证手机号
            }
        } else {
            VerifyPhone = et_user_mobile.getText().toString();
        }
        String CallBackPhone = et_phone.getText().toString();
        String QQ = et_qq.getText().toString();
        String AppStartZones = "0";
        String StrictStartZones = "0";
        String MachineNo = "";
        String Qtmsg = "";


        String OrderFrom = "";
        // enterType 2 sends PARTNER with no members and PRIPARTNER with members; otherwise PUBLIC
        // only for ChannelType 1.
        if (enterType == 2) {
            if (TextUtils.isEmpty(Members)) {
                OrderFrom = "PARTNER";
            } else {
                OrderFrom = "PRIPARTNER";
            }
        } else {
            if (ChannelType == 1) {
                OrderFrom = "PUBLIC";
            } else {
                OrderFrom = "";
            }

        }

        String IsSameCity = "";
        // The same-city value is sent only while the box is checked; unchecked sends "".
        if (check.isChecked()) {
            IsSameCity = SameCity;
        } else {
            IsSameCity = "";
        }


        LevelOrderAdd(ZoneServerID, TaskTitle, ReleasePrice, ReleaseTime, SCode, OldPW,
                VerifyPhone, InputContent, CallBackPhone, QQ, AppStartZones, StrictStartZones, MachineNo, Qtmsg, OrderFrom
                , Actors, IsSameCity, RePublish, Members, OverPrice);

    }


    /**
     * Same order-building rules as AddOrderRelease, plus the serial number sent as ConfirmNo.
     */
    private void LevelOrderModify_With_ZoneServer(String ODSerialNo, String InputContent) {
        String TaskTitle = getTaskTitle();//商品标题

        String OverPrice = "" + getPremiumPirce();

        String Actors = getActors();
        if (killers != null && killers.size() > 0) {
            addKillsMembers();//判断是否是自定义杀手
            ChannelType = 2;
        }


        String ZoneServerID = this.ZoneServerID;

        String ReleasePrice = this.ReleasePrice;//发单金额

        String ReleaseTime = this.ReleaseTime;

        String SCode = et_security_price.getText().toString();

        String OldPW = et_efficiency_price.getText().toString();
        String VerifyPhone = "";
        if (enterType == 1) {
            if (GameType == 2) {
                VerifyPhone = et_verification_moblie.getText().toString();//验证手机号
            }
        } else {
            VerifyPhone = et_user_mobile.getText().toString();
        }


        String CallBackPhone = et_phone.getText().toString();
        String QQ = et_qq.getText().toString();
        String AppStartZones = "0";
        String StrictStartZones = "0";
        String MachineNo = "";
        String Qtmsg = "";

        String OrderFrom = "";
        if (enterType == 2) {
            if (TextUtils.isEmpty(Members)) {
                OrderFrom = "PARTNER";
            } else {
                OrderFrom = "PRIPARTNER";
            }
        } else {
            if (ChannelType == 1) {
                OrderFrom = "PUBLIC";
            } else {
                OrderFrom = "";
            }
        }

        String IsSameCity = "";
        if (check.isChecked()) {
            IsSameCity = SameCity;
        } else {
            IsSameCity = "";
        }

        String ConfirmNo = ODSerialNo;


        LevelOrderModify_With_ZoneServer(ZoneServerID, TaskTitle, ReleasePrice, ReleaseTime, SCode, OldPW, VerifyPhone, InputContent
                , CallBackPhone, QQ, AppStartZones, StrictStartZones, MachineNo, Qtmsg, OrderFrom, Actors, IsSameCity, RePublish, Members, ConfirmNo, OverPrice);
    }


    /**
     * Modifies the order held in followInvoiceBean, which must be non-null here; it sends that
     * order's serial number and no zone.
     */
    private void ModifyOrderRelease(String pass) {
        String TaskTitle = getTaskTitle();//商品标题

        String Actors = getActors();

        String OverPrice = "" + getPremiumPirce();
        if (killers != null && killers.size() > 0) {
            addKillsMembers();//判断是否是自定义杀手
            ChannelType = 2;
        }

        String SerialNo = followInvoiceBean.getOrderDeatilsBean().getSerialNo();//订单编号

        String ReleasePrice = this.ReleasePrice;//发单金额

        String ReleaseTime = this.ReleaseTime;//发单时间

        String SCode = et_security_price.getText().toString();
        String OldPW = et_efficiency_price.getText().toString();
        String VerifyPhone = "";
        if (enterType == 1) {
            if (GameType == 2) {
                VerifyPhone = et_verification_moblie.getText().toString();//验证手机号
            }
        } else {
            VerifyPhone = et_user_mobile.getText().toString();
        }

        String InputContent = pass;
        String CallBackPhone = et_phone.getText().toString();
        String QQ = et_qq.getText().toString();
        String AppStartZones = "0";
        String StrictStartZones = "0";
        String MachineNo = "";
        String Qtmsg = "";


        String OrderFrom = "";
        if (enterType == 2) {
            if (TextUtils.isEmpty(Members)) {
                OrderFrom = "PARTNER";
            } else {
                OrderFrom = "PRIPARTNER";
            }
        } else {
            if (ChannelType == 1) {
                OrderFrom = "PUBLIC";
            } else {
                OrderFrom = "";
            }

        }


        String IsSameCity = "";
        if (check.isChecked()) {
            IsSameCity = SameCity;
        } else {
            IsSameCity = "";
        }
        LevelOrderModify(SerialNo, TaskTitle, ReleasePrice, ReleaseTime, SCode, OldPW, VerifyPhone, InputContent
                , CallBackPhone, QQ, AppStartZones, StrictStartZones, MachineNo, Qtmsg, OrderFrom
                , Actors, IsSameCity, Members, OverPrice);
    }

    private void BackToOrderList() {
        EventBus.getDefault().post(true, "RemoveScreenCache");
        // The success path runs when there is no order being edited, the zone is unchanged, or
        // modifyOrder is -1; only an edited zone takes the refresh path.
        if (followInvoiceBean == null || ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID()) || modifyOrder == -1) {
            setResult(17);
            EventBus.getDefault().post(setRSucIntentBean(), "ReleaseSuccess");
            finish();
            EventBus.getDefault().post("closeKillerAc", "closeKillerAc");
        } else {
            setResult(RESULT_OK);
            //大区已修改，通知刷新订单
            EventBus.getDefault().post(shareSerialNo, " ModifyOrder");
            finish();
            EventBus.getDefault().post("closeKillerAc", "closeKillerAc");
        }

    }

    private RSucIntentBean setRSucIntentBean() {
        RSucIntentBean rSucIntentBean = new RSucIntentBean();
        if (check.isChecked()) {
            rSucIntentBean.setRedContent("部分地区同城订单接手速度较慢，若长时间无人接手还请您耐心等待");
        }

        // Msg is appended on a new line after the same-city notice.
        if (!TextUtils.isEmpty(Msg)) {
            rSucIntentBean.setRedContent(rSucIntentBean.getRedContent() + "\n" + Msg);
        }
        rSucIntentBean.setBlackUser(blackUser);
        rSucIntentBean.setGameId(GameID);
        int type = 0;
        if (enterType == 1) {
            type = 0;
        } else {
            type = 1;
        }
        //当前发布金额大于等于系统推荐金额
        if (Integer.parseInt(FormPrice) >= Integer.parseInt(getRecommendOrderPrice())) {
            type = 2;
        }
        rSucIntentBean.setType(type);
        rSucIntentBean.setPos(1);
        return rSucIntentBean;
    }


    public void ShareOrderClick() {
        // The response is only written to the log.
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String res) {
                if (res != null) {
                    result = res;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    String shareSerialNo;


    /**
     * Byte limit for the requirement text; 900 bytes hold 300 three-byte characters.
     */
    int REQ_MAX_BYTE_LENGTH = 900;
    /**
     * Byte limit for the car name; 105 bytes hold 35 three-byte characters.
     */
    private int MaxCarPut = 105;
    @ViewInject(R.id.check)
    CheckBox check;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 18) {
            Members = "";
            // Request 18 returns the chosen internal members; Members is cleared first so the new
            // list fully replaces the old one.
            List<InternalPracticeBean> listInternal = (List<InternalPracticeBean>) data.getSerializableExtra("chooseinternallist");
            for (InternalPracticeBean list : listInternal) {
                // Only entries with IsMember "0" are added as members through the server call.
                if ("0".equals(list.getIsMember())) {
                    addMember(list.getUID());
                }

                if (TextUtils.isEmpty(Members)) {
                    Members = list.getMemberUserID();

                } else {
                    // Members becomes a comma-joined list of MemberUserIDs, e.g. "11,12".
                    Members = Members + "," + list.getMemberUserID();

                }

                LogUtil.e("我的内部代练:" + list.getIsRecommendedPrice() + "," + list.getUID() + "," + list.getMemberUserID() + "," + list
                        .getNickName() + "," + list.getGameID() + "," + GameID);
                // IsRecommendedPrice is set to "true" when any chosen member of this game has
                // IsRecommendedPrice 1; nothing here resets it.
                if (list.getGameID() != null && list.getGameID().equals(GameID) && list.getIsRecommendedPrice() == 1) {
                    IsRecommendedPrice = "true";
                    beaterGameId = list.getGameID() + "";
                }
            }
            // The count is the size of the returned list, including entries that were also added
            // as members.
            tv_check_nums.setText("已选" + listInternal.size() + "位");

        } else if (resultCode == RESULT_CANCELED && requestCode == 18) {
            // Cancelling with no members chosen falls back to channel 1.
            if (TextUtils.isEmpty(Members)) {
                setChannel(1);
            }
        }

    }

    /**
     * Members and Master are rebuilt in the same order, so their nth entries belong to the same
     * killer: UserIDs 11, 12 with UIDs 5, 6 give "11,12" and "5,6".
     */
    private void addKillsMembers() {
        Members = "";
        Master = "";
        for (ScoreListBean.ResultBean list : killers) {
            if (TextUtils.isEmpty(Members)) {
                Members = "" + list.getUserID();
                Master = "" + list.getUID();
            } else {
                Members = Members + "," + list.getUserID();
                Master = Master + "," + list.getUID();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        LogUtil.d("eee beforeTextChanged   " + s);

    }

    /**
     * 按字节数限制英雄名、需求和车名的输入长度
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtil.d("eee onTextChanged   " + s);
        int curr = 0;
        int char_curr = 0;
        String temp = et_hero.getText().toString().trim();
        // getBytes() uses the platform charset, UTF-8 on Android, so an ASCII letter counts 1 byte
        // and a Chinese character 3: the 12-byte limit allows 12 letters or 4 characters.
        for (int i = 0; i < temp.length(); i++) {
            curr = curr + temp.substring(i, i + 1).getBytes().length;
            if (curr > 12) {
                // char_curr keeps the last index whose running total is over the limit, which ends
                // as length - 1, so each pass over the limit cuts the final character.
                char_curr = i;
            }
        }
        if (curr > 12) {
            et_hero.setText(s.subSequence(0, char_curr));
            try {
                et_hero.setSelection(et_hero.getText().length());
            } catch (Exception e) {
            }
        }


        String strRequirement = et_requirement.getText().toString().trim();
        int byteCurrent = 0;
        int charCurrent = 0;
        for (int i = 0; i < strRequirement.length(); i++) {
            byteCurrent = byteCurrent + strRequirement.substring(i, i + 1).getBytes().length;
            if (byteCurrent > REQ_MAX_BYTE_LENGTH) {
                charCurrent = i;
            }
        }
        if (byteCurrent > REQ_MAX_BYTE_LENGTH) {
            et_requirement.setText(s.subSequence(0, charCurrent));
            et_requirement.setSelection(et_requirement.getText().toString().length());
        } else {
            // Shows the byte count divided by 3, i.e. roughly the number of three-byte characters;
            // 900 bytes gives 300, and 10 ASCII letters give 3.
            tv_surplus.setText("" + (byteCurrent / 3));
        }
        String strRacing = et_racing_name.getText().toString().trim();
        LogUtil.i("标题加车名" + strRacing);
        int byteCurr = 0;
        int charCurr = 0;
        for (int i = 0; i < strRacing.length(); i++) {
            byteCurr = byteCurr + strRacing.substring(i, i + 1).getBytes().length;
            if (byteCurr > MaxCarPut) {
                charCurr = i;
            }
        }
        if (byteCurr > MaxCarPut) {
            et_racing_name.setText(s.subSequence(0, charCurr));
            et_racing_name.setSelection(et_racing_name.getText().toString().length());
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.d("eee afterTextChanged   " + s);
        // Runs after every edit and moves the cursor to the end of every listed field, not just
        // the edited one.
        setEdtxtSelection();
    }

    private void setEdtxtSelection() {
        et_requirement.setSelection(et_requirement.getText().length());
        et_account_number.setSelection(et_account_number.getText().length());
        et_efficiency_price.setSelection(et_efficiency_price.getText().length());
        et_security_price.setSelection(et_security_price.getText().length());
        et_password.setSelection(et_password.getText().length());
        et_sprring_name.setSelection(et_sprring_name.getText().length());
        et_qq.setSelection(et_qq.getText().length());
        et_phone.setSelection(et_phone.getText().length());
        et_user_mobile.setSelection(et_user_mobile.getText().length());
        et_verification_moblie.setSelection(et_verification_moblie.getText().length());
    }


    private void GetSysParam() {
        // Bound until DESTROY so the callback never touches the views of a destroyed activity.
        Observable.getInstance().GetSysParam("1059").compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject ob = new JSONObject(result);
                        if (!ob.isNull("Value")) {
                            String str = ob.getString("Value");

                            if (!TextUtils.isEmpty(str) && str.contains("|") && str.contains(",")) {
                                String str2[] = str.split("\\|");

                                // Only the first comma field of the even groups is compared with
                                // GameID, so the odd groups never select a game.
                                String s1 = str2[0].split(",")[0];
                                // The Value must split on "|" into at least six groups, each with
                                // at least three comma fields; otherwise the indexing throws, and
                                // only JSONException is caught here. Groups 0, 2 and 4 start with
                                // a game id; a match uses the third field of that group and of the
                                // group after it.
                                String s2 = str2[2].split(",")[0];
                                String s3 = str2[4].split(",")[0];

                                if (GameID.equals(s1)) {
                                    setPremiumPrice(str2[0].split(",")[2], str2[1].split(",")[2]);
                                } else if (GameID.equals(s2)) {
                                    setPremiumPrice(str2[2].split(",")[2], str2[3].split(",")[2]);
                                } else if (GameID.equals(s3)) {
                                    setPremiumPrice(str2[4].split(",")[2], str2[5].split(",")[2]);
                                }

                            }
                        }


                        // Game "100" with a title containing "代币" always hides ll_new_add;
                        // otherwise it shows only when PremiumX and PremiumY are both non-zero.
                        if (GameID.equals("100") && fixedTitle.contains("代币")) {
                            ll_new_add.setVisibility(View.GONE);
                        } else {
                            LogUtil.e("指定英雄:" + PremiumX + "," + PremiumX + "," + GameID);
                            if (PremiumX != 0 && PremiumY != 0) {
                                ll_new_add.setVisibility(View.VISIBLE);
                            } else {
                                ll_new_add.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });


    }

    /**
     * The loading dialog is dismissed on both error and completion, so either ending closes it.
     */
    private void addMember(String UID) {
        Observable.getInstance().AddMember(UID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject ob = new JSONObject(result);
                        ob.getInt("Result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissCancleLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissCancleLoading();
            }
        });
    }


}
