package io.dcloud.app.activity.release;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.XEditText;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
//发布评测任务页面
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.et_order_type)
    EditText et_order_type;
    @ViewInject(R.id.et_pai)
    EditText et_pai;

    @ViewInject(R.id.rl_lol_dai)
    RelativeLayout rl_lol_dai;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;

    @ViewInject(R.id.rl_wz_pai)
    RelativeLayout rl_wz_pai;
    @ViewInject(R.id.et_wz_pai)
    EditText et_wz_pai;

    @ViewInject(R.id.rl_cj_pai)
    RelativeLayout rl_cj_pai;
    @ViewInject(R.id.et_cj_pai)
    EditText et_cj_pai;

    @ViewInject(R.id.rl_pei)
    RelativeLayout rl_pei;
    @ViewInject(R.id.et_pei)
    EditText et_pei;

    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;
    int enterType;
    @ViewInject(R.id.et_game_mode)
    EditText et_game_mode;

    @ViewInject(R.id.et_current)
    EditText et_current;

    @ViewInject(R.id.et_target)
    EditText et_target;
    @ViewInject(R.id.et_hero_name)
    EditText et_hero_name;
    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;
    @ViewInject(R.id.et_target_grade_zl)
    EditText et_target_grade_zl;

    @ViewInject(R.id.et_last_season)
    EditText et_last_season;
    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;
    @ViewInject(R.id.et_game)
    EditText et_game;
    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.et_wins)
    EditText et_wins;
    @ViewInject(R.id.et_fail)
    EditText et_fail;
    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;
    @ViewInject(R.id.et_points)
    XEditText et_points;
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;
    @ViewInject(R.id.et_current_grade_zl)
    EditText et_current_grade_zl;
    @ViewInject(R.id.et_grades)
    EditText et_grades;
    @ViewInject(R.id.et_fc_grades)
    EditText et_fc_grades;
    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;
    @ViewInject(R.id.et_equipment_level)
    XEditText et_equipment_level;
    @ViewInject(R.id.et_yd_target_grade)
    XEditText et_yd_target_grade;
    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;
    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;

    @ViewInject(R.id.et_hero_count)
    XEditText et_hero_count;

    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;

    private RecommendPrice recommendPrice;

    int duanSessions = 0;
    int hyPai = 0;
    String GameID = "107";
    private String GAME_ID_110 = "110";
    private String GAME_ID_156 = "156";
    private String GAME_ID_239 = "239";

    private boolean isRoom = false;

    /**
     * Fetches the suggested price for a title and zone. Any early return passes null with -1 to
     * setRecommendPrice; the call with null and 1 is made just before the request goes out.
     */
    private void RecommendPrice(String Title, String ZoneServerID) {
        LogUtil.e("获取建议价标题：" + Title + "," + ZoneServerID);
        if (TextUtils.isEmpty(Title) || TextUtils.isEmpty(ZoneServerID)) {
            setRecommendPrice(null, -1);
            return;
        }
        //判断是否是装备系
        if (et_equipment_level.isShown()) { //如果是装备系判断是否填写等级
            if (et_equipment_level.getText().toString().equals("")) {
                setRecommendPrice(null, -1);
                return;
            }
        }
        setRecommendPrice(null, 1);
        String roomisYwz = "0";
        // The flag is "1" for every enterType other than 1. With enterType 1 it is "1" only for
        // game 110 with hyPai set to 1. The else branch sets the value it already has.
        if ((GameID.equals(GAME_ID_110) && hyPai == 1 && enterType == 1) || enterType != 1) {
            roomisYwz = "1";
        } else {
            roomisYwz = "0";
        }
        // The body is stored in onSuccess and parsed in onFinished. onFinished also runs after
        // onError, so hasError keeps a failed call from being parsed.
        Http.RecommendPrice(Title, ZoneServerID, roomisYwz, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                setRecommendPrice(null, -1);
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // Both logout codes send the user to login, and no price is shown.
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseEvaluationActivity.this, object.getInt("Result"));
                                return;
                            }
                        }
                        recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                        // The price is applied only when NextLimit() returns true. Otherwise the
                        // parsed value is kept in recommendPrice without being shown.
                        if (NextLimit()) {
                            isroomRecommentPrice();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Room orders look up an add-price rate before the price is shown. Other orders show the
     * server price as is.
     */
    public void isroomRecommentPrice() {
        if (isRoom) {
            roomaddPinit();
        } else {
            setRecommendPrice(recommendPrice, 1);
        }
    }

    //房间派单提价
    private void roomaddPinit() {
        // Builds the room rate request from whatever the form currently shows. Empty strings are
        // sent for a type or level that cannot be derived.
        String ordertype =  enterType + "";
        String roomGameID = GameID;
        String roomGameType = "";
        String roomGameLevel = "";
        String roomServerType;
        String roomGameTypeCopy = "";
        // Only the first visible row in this order is read: pei, wz, cj, lol. A label not listed
        // below leaves roomGameType empty.
        if (rl_pei.getVisibility() == View.VISIBLE) {
            roomGameTypeCopy = et_pei.getText().toString();
        }else if (rl_wz_pai.getVisibility() == View.VISIBLE) {
            roomGameTypeCopy = et_wz_pai.getText().toString();
        }else if (rl_cj_pai.getVisibility() == View.VISIBLE) {
            roomGameTypeCopy = et_cj_pai.getText().toString();
        }else if (rl_lol_dai.getVisibility() == View.VISIBLE) {
            roomGameTypeCopy = et_lol_dai.getText().toString();
        }
        if ("排位赛".equals(roomGameTypeCopy)) {
            roomGameType = "0";  //排位赛
        } else if ("晋级赛".equals(roomGameTypeCopy)) {
            roomGameType = "1";  //晋级赛
        } else if ("定位赛".equals(roomGameTypeCopy)) {
            roomGameType = "2";  //定位赛
        } else if ("巅峰赛".equals(roomGameTypeCopy)) {
            roomGameType = "3";  //巅峰赛
        }else if ("荣耀战力".equals(roomGameTypeCopy)) {
            roomGameType = "4";  //荣耀战力

        }
        // For enterType 2 with duanSessions equal to 1, type "3" replaces whatever the visible row
        // chose.
        if(duanSessions == 1 && 2 == enterType ){
           roomGameType = "3";  //巅峰赛
        }

        String roomGameLevelCopy = et_current.getText().toString().trim();
        if (!TextUtils.isEmpty(roomGameLevelCopy)) {
            // The level is sent only for enterType 2. Any other type sends an empty level even
            // when the field is filled.
            if (2 == enterType) { //代上分才传当前分段
                if (roomGameLevelCopy.contains("王者")) {
                    roomGameLevelCopy = "王者";
                } else if (roomGameLevelCopy.contains("大师")) {
                    roomGameLevelCopy = "大师";
                } else {
                    //去掉空格后取前3个字
                    roomGameLevelCopy = roomGameLevelCopy.replaceAll(" ", "");
                    roomGameLevelCopy = roomGameLevelCopy.substring(0, 3);
                }
                roomGameLevel = roomGameLevelCopy;
            }
        }
        String roomServerTypeCopy = et_area.getText().toString().trim();
        // The first matching name wins. "峡谷之巅" maps to X1 only for enterType 2; every other area
        // falls back to PT.
        if (roomServerTypeCopy.contains("艾欧尼亚")) {
            roomServerType = "D1";
        } else if (roomServerTypeCopy.contains("比尔吉沃特")) {
            roomServerType = "W1";
        } else if (roomServerTypeCopy.contains("安卓")) {
            roomServerType = "Android";
        } else if (roomServerTypeCopy.contains("苹果")) {
            roomServerType = "IOS";
        } else if (roomServerTypeCopy.contains("峡谷之巅") && 2 == enterType) {
            roomServerType = "X1";

        } else {
            roomServerType = "PT";
        }

        getsider(ordertype,roomGameID,roomGameType,roomGameLevel,roomServerType);
    }

    /**
     * Asks the chat room service for the add-price rate. Values are matched to keys by position,
     * so list.add calls must stay in the same order as keys. The timestamp is in seconds.
     */
    public void getsider(String ordertype,String  gameid,String gametype,String gamelevel,String servertype){
        String uri = "chatRoom/GetChatRoomOrderAddRate";
        List<String> list = new ArrayList<>();
        String[] keys = {"OrderType", "GameID", "GameType", "GameLevel", "ServerType", "TimeStamp",};
        list.add(ordertype);
        list.add(gameid);
        list.add(gametype);
        list.add(gamelevel);
        list.add(servertype);
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(Constants.HTTP_URLs, uri, keys, list)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("ReturnCode")) {
                                // Return codes 0 and 1 are both treated as success. Any other code
                                // leaves the price unchanged and shows nothing.
                                if (object.getInt("ReturnCode") == 1 || object.getInt("ReturnCode") == 0) {
                                    JSONArray jsonArray = object.getJSONArray("Result");
                                    // An empty rate list shows the server price unchanged.
                                    if(jsonArray.length() <= 0){
                                        setRecommendPrice(recommendPrice, 1);
                                        return;
                                    }
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                                    int addpricerate = jsonObject.getInt("AddPriceRate");
                                    int baseprice = Integer.parseInt(recommendPrice.getBasePrice());
                                    // Integer math truncates the increase. For example, base 150
                                    // at rate 20 gives 150 + 3000/100 = 180, and base 99 at rate
                                    // 15 gives 99 + 1485/100 = 113.
                                    baseprice += baseprice * addpricerate / 100;
                                    recommendPrice.setBasePrice(baseprice + "");
                                    setRecommendPrice(recommendPrice, 1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed rate request only hides the loading indicator. The price set
                        // before the request stays on screen.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the suggested price and uses its Task, "start-end", to prefill the form. Unlike
     * RecommendPrice, the flag here depends on enterType alone.
     */
    private void RecommendPrices(String Title, String ZoneServerID) {
        String roomisYwz = "0";
        if (enterType == 1) {
            roomisYwz = "0";
        } else {
            roomisYwz = "1";
        }
        Http.RecommendPrice(Title, ZoneServerID, roomisYwz, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Loading is hidden here and in onError. This covers both the error and success
                // paths.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseEvaluationActivity.this, object.getInt("Result"));
                                return;
                            }
                        }
                        recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                        if (!TextUtils.isEmpty(recommendPrice.getTask()) && recommendPrice.getTask().contains("-")) {
                            String[] splits = recommendPrice.getTask().split("-");

                            // Titles containing "巅峰赛" fill slot 3 from the two halves as they are,
                            // with no further splitting.
                            if (Title.contains("巅峰赛")) {
                                //巅峰赛
                                setDefault(3, splits[0], splits[1]);
                            } else if (!GameID.equals(GAME_ID_156) && !GameID.equals(GAME_ID_239)) {
                                // A half with a space is split into its two words. Without a
                                // space, opt games are split by SplitTask, and other games pass -1
                                // as the second value.
                                if (splits[0].contains(" ")) {
                                    String[] danS = splits[0].split(" ");
                                    setDefault(1, danS[0], danS[1]);
                                } else if (new Util().isOptGame(GameID)) {
                                    List<String> list = SplitTask(splits[0]);
                                    if (list.size() < 2) {
                                        ToastUtils.showShort("系统无法识别该订单任务，请手动选择订单任务发布订单哦！");
                                        // A start half that cannot be read stops here and leaves
                                        // the end unset. An end half that cannot be read only
                                        // shows the toast.
                                        return;
                                    } else {
                                        setDefault(1, list.get(0), list.get(1));
                                    }
                                } else {
                                    setDefault(1, splits[0], "-1");
                                }
                                if (splits[1].contains(" ")) {
                                    String[] TargetS = splits[1].split(" ");
                                    setDefault(2, TargetS[0], TargetS[1]);
                                } else if (new Util().isOptGame(GameID)) {
                                    List<String> list = SplitTask(splits[1]);
                                    if (list.size() < 2) {
                                        ToastUtils.showShort("系统无法识别该订单任务，请手动选择订单任务发布订单哦！");
                                    } else {
                                        setDefault(2, list.get(0), list.get(1));
                                    }
                                } else {
                                    setDefault(2, splits[1], "-1");
                                }
                            } else {
                                //特殊游戏只设置一次默认值，不单独设置结束段位
                                setDefault(1, splits[0].equals("") ? "-1" : splits[0], !splits[1].equals("") ? splits[1] : "-1");
                            }
                        } else {
                            // With no dash in Task, game 239 still uses the whole title as its
                            // default before the toast.
                            if (GameID.equals(GAME_ID_239)) {
                                setDefault(-1, Title, "-1");
                            }
                            ToastUtils.showShort("系统无法识别该订单任务，请手动选择订单任务发布订单哦！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * The order of this list is the order in which setNextViewSelected looks for the next empty
     * field. A new list is built on every call.
     */
    private List<EditText> getOpTextView() {
        List<EditText> opEditTexts = new ArrayList<>();
        opEditTexts.clear();
        opEditTexts.add(et_game);
        opEditTexts.add(et_order_type);
        opEditTexts.add(et_pai);
        opEditTexts.add(et_lol_dai);
        opEditTexts.add(et_wz_pai);
        opEditTexts.add(et_cj_pai);
        opEditTexts.add(et_area);
        opEditTexts.add(et_game_mode);
        opEditTexts.add(et_inscription);
        opEditTexts.add(et_current_coin);
        opEditTexts.add(et_yd_target_grade);
        opEditTexts.add(et_target_coin);
        opEditTexts.add(et_hero_count);
        opEditTexts.add(et_pei);
        opEditTexts.add(et_duan_sessions);
        opEditTexts.add(et_current);
        opEditTexts.add(et_target);
        opEditTexts.add(et_target_grade_zl);
        opEditTexts.add(et_target_grade);
        opEditTexts.add(et_hero_name);
        opEditTexts.add(et_current_grade);
        opEditTexts.add(et_current_grade_zl);
        opEditTexts.add(et_scrseenings);
        opEditTexts.add(et_last_season);
        opEditTexts.add(et_need_screenings);
        opEditTexts.add(et_wins);
        opEditTexts.add(et_fail);
        opEditTexts.add(et_points);
        opEditTexts.add(et_grades);
        opEditTexts.add(et_fc_grades);
        opEditTexts.add(et_rz_count);
        opEditTexts.add(et_equipment_level);
        return opEditTexts;
    }

    /**
     * Assumes the field's parent is a ViewGroup. Its last child is the view that is clicked to
     * open the choice for that row.
     */
    private View getLastChild(EditText editText) {
        ViewGroup parent = (ViewGroup) editText.getParent();
        View lastChild = parent.getChildAt(parent.getChildCount() - 1);
        return lastChild;
    }

    /**
     * Moves to the first field in getOpTextView order whose parent row is visible and whose text
     * is empty. It acts on that one field only.
     */
    private void setNextViewSelected() {
        List<EditText> editTexts = getOpTextView();
        for (EditText ed : editTexts) {
            //控件可见且未填写
            if (((View) ed.getParent()).getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(ed.getText().toString())) {
                    // These fields take typed input, so they get focus and the keyboard. All other
                    // fields are filled by clicking the last view in their row.
                    if (ed.getId() == R.id.et_inscription || ed.getId() == R.id.et_hero_count ||
                            ed.getId() == R.id.et_current_grade || ed.getId() == R.id.et_points || ed.getId() == R.id.et_fc_grades
                            || ed.getId() == R.id.et_grades || ed.getId() == R.id.et_current_grade_zl || ed.getId() == R.id.et_target_grade_zl
                            || ed.getId() == R.id.et_current_coin || ed.getId() == R.id.et_yd_target_grade || ed.getId() == R.id.et_equipment_level) {
                        ed.requestFocus();
                        new Util().showKeyBoard(this, ed);
                        return;
                    }
                    getLastChild(ed).performClick();
                    return;
                }
            }
        }
    }
}
