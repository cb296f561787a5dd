/*
 * Shows a full-width insurance choice dialog that closes itself when a countdown runs out. A
 * caller chains build(...) and setRechargeOnclickListener(...) before showing it. onCreateView
 * then injects the views, starts a one-second CountDownTimer from remainTime and requests the
 * price list. When the reply arrives, setInsurance fills a preset Integer array with the returned
 * prices and binds it to a horizontal list; tapping an item updates Insurance and MaxClaimAmount.
 * tv_close passes those two strings to the listener, and both buttons, countdown expiry and
 * touching outside close the dialog, while the back key is swallowed.
 */
package io.dcloud.H514D19D6.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.adapter.InsuranceChoiceAdapter;
import io.dcloud.H514D19D6.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_insbuy)
public class InsBuyDialog extends DialogFragment {

    @ViewInject(R.id.recyclerview)
    RecyclerView recycleview;
    /**
     * Selected price and twenty times that price, both as strings; both stay null until a
     * successful price reply has been bound.
     */
    String MaxClaimAmount;
    String Insurance;
    /**
     * Seconds left; multiplied by 1000 for the timer and lowered by one on every tick.
     */
    long remainTime = 0;

    String IsGoodPrice;
    String Price;
    String GameID;
    String IsPub;
    private CountDownTimer countDownTimer;
    @ViewInject(R.id.tv_m)
    TextView tv_m;
    @ViewInject(R.id.tv_f)
    TextView tv_f;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;

    /**
     * STYLE_NO_TITLE removes the dialog's title area.
     */
    public InsBuyDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Stores the arguments that onCreateView reads, so it must run before the dialog is shown.
     * IsPub must not be null because setInsurance calls equals on it. Returns this for chaining.
     */
    public InsBuyDialog build(long remainTime, String IsGoodPrice, String Price, String GameID, String IsPub) {
        return create(remainTime, IsGoodPrice, Price, GameID, IsPub);
    }

    private InsBuyDialog create(long remainTime, String IsGoodPrice, String Price, String GameID, String IsPub) {
        this.remainTime = remainTime;
        this.IsGoodPrice = IsGoodPrice;
        this.Price = Price;
        this.GameID = GameID;
        this.IsPub = IsPub;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout named in @ContentView and fills the @ViewInject fields and @Event
        // handler; the views must exist before the timer and the request below write to them.
        View view = x.view().inject(this, inflater, container);
        CountDownTimer(remainTime);
        LifeInsurancePrice(IsGoodPrice, Price, GameID, IsPub);
        return view;
    }

    /**
     * Preset option lists, three slots when IsPub is "1" and two otherwise. setInsurance
     * overwrites slots in place, and the adapter sees the same array through Arrays.asList.
     */
    private Integer[] insurancePrice1 = new Integer[]{2, 5, 0};
    private Integer[] insurancePrice2 = new Integer[]{2, 0};

    /**
     * Index preselected in the list; stays 0 unless a copied entry has Default 1.
     */
    int InsCheckPos = 0;

    private void setInsurance(boolean requstok, List<InsPriceEntity.ResultBean> lists) {
        if (requstok) {
            Integer[] insurancePrice = IsPub.equals("1") ? insurancePrice1 : insurancePrice2;
            // Copies entries 0 through size-2 into the array, so the last returned entry is never
            // copied and any slot not reached keeps its preset. Example: IsPub "1" and three
            // entries priced 3, 6 and 9, with the second marked default, give {3, 6, 0},
            // InsCheckPos 1, Insurance "6" and MaxClaimAmount "120". If several copied entries are
            // marked default, the later one wins.
            for (int i = 0; i < lists.size() - 1; i++) {
                InsPriceEntity.ResultBean resultBean = lists.get(i);
                insurancePrice[i] = resultBean.getPrice();
                if (resultBean.getDefault() == 1) {
                    InsCheckPos = i;
                }
            }

            Insurance = "" + insurancePrice[InsCheckPos];
            MaxClaimAmount = "" + insurancePrice[InsCheckPos] * 20;
            InsuranceChoiceAdapter insuranceChoiceAdapter = new InsuranceChoiceAdapter(getContext());
            recycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recycleview.setAdapter(insuranceChoiceAdapter);
            State insuranceState = new State();
            insuranceState.setPos(InsCheckPos);
            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice), insuranceState);
            // A tap stores the tapped price and twenty times it, moves the highlighted position in
            // the shared State and redraws every item.
            insuranceChoiceAdapter.setItemClick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer bean, int pos) {
                    Insurance = "" + bean;
                    MaxClaimAmount = "" + bean * 20;
                    insuranceState.setPos(pos);
                    insuranceChoiceAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Runs once per tick. It lowers remainTime, formats it with TimeUtil, and puts the first two
     * colon-separated parts into tv_f and tv_m. A string without a colon leaves both views
     * unchanged.
     */
    private void setTimeView() {
        remainTime -= 1;
        String time = TimeUtil.getResidueTime(remainTime);
        if(time.contains(":")) {
            String[] split = time.split(":");
            tv_f.setText(split[0]);
            tv_m.setText(split[1]);
        }
    }

    private void CountDownTimer(long remainTime) {
        // Runs for remainTime seconds in one-second steps; with remainTime 0, onFinish runs right
        // away and the dialog closes. dismissAllowingStateLoss lets it close even after the host
        // has saved its state.
        countDownTimer = new CountDownTimer(remainTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTimeView();
            }

            @Override
            public void onFinish() {
                dismissAllowingStateLoss();
            }
        }.start();
    }

    public void LifeInsurancePrice(String IsGoodPrice, String Price, String GameID, String IsPub) {
        final String url = "/revision/LifeInsurancePrice1";//请求接口
        // Keys and values are paired by index, so the order of valuse must match this array.
        String[] keyes = new String[]{
                "IsGoodPrice",
                "Price",
                "GameID",
                "IsPub",
                "TimeStamp",
        };
        List<String> valuse = new ArrayList<>();
        valuse.add(IsGoodPrice);
        // An empty or null Price is sent as "0".
        valuse.add(TextUtils.isEmpty(Price) ? "0" : Price);
        valuse.add(GameID);
        valuse.add(IsPub);
        valuse.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Http.GetHttp(url, keyes, valuse, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // An empty reply is ignored: no hint is shown and no list is bound.
                if (TextUtils.isEmpty(s)) {
                    setInsurance(false, null);
                    return;
                }
                InsPriceEntity insPriceEntity = GsonTools.changeGsonToBean(s, InsPriceEntity.class);
                if (insPriceEntity.getReturnCode() == 1
                        && insPriceEntity.getResult() != null && insPriceEntity.getResult().size() > 0) {
                    setInsurance(true, insPriceEntity.getResult());
                } else {
                    // tv_hint appears for a parsed reply with ReturnCode other than 1 or with
                    // an empty Result, and on a network error.
                    tv_hint.setVisibility(View.VISIBLE);
                    setInsurance(false, null);
                }
            }

            // Network errors show tv_hint and leave the list empty.
            @Override
            public void onError(Throwable throwable, boolean b) {
                tv_hint.setVisibility(View.VISIBLE);
                setInsurance(false, null);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        // A default ColorDrawable is transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Light dim behind the dialog; FLAG_DIM_BEHIND is what makes dimAmount take effect.
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is forced to the screen's pixel width while the height set above is kept.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consuming the back key keeps the dialog open on back presses; touching outside
                // still cancels it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Event({R.id.tv_with, R.id.tv_close})
    private void questionOnlick(View view) {
        switch (view.getId()) {
            // Only tv_close reports the selection, and only once prices have loaded (Insurance is
            // null before). Both buttons dismiss the dialog.
            case R.id.tv_close:
                if (listener != null && Insurance != null) {
                    listener.Recharge(Insurance, MaxClaimAmount);
                }
                break;
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps later ticks from writing to views or dismissing a destroyed
        // fragment.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    RechargeOnclickListener listener;

    /**
     * Receives the chosen price and its twentyfold claim amount, both as strings.
     */
    public interface RechargeOnclickListener {
        void Recharge(String Insurance, String MaxClaimAmount);
    }

    public InsBuyDialog setRechargeOnclickListener(RechargeOnclickListener listener) {
        this.listener = listener;
        return this;
    }

}
