/*
 * Reads the cached game zone/server list JSON from SPHelper on an IO thread, parses it into
 * GameZoneServerListBean objects, and keeps only the games in gameIdList, in that list's order.
 * The result is delivered on the main thread and bound to the fragment lifecycle, so the
 * subscription is disposed at FragmentEvent.DESTROY. The constructor starts this load at once.
 */
package io.dcloud.H514D19D6.activity.user.plrz.presenters;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.activity.user.plrz.fragment.ProTwoFragment;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProTwoPresenters {
    private ProTwoFragment view;
    /**
     * The order of this list sets the order of the filtered output; IDs are compared as strings.
     */
    private List<String> gameIdList = Arrays.asList("107", "100", "124", "138", "101", "139");//游戏的id列表

    public ProTwoPresenters(ProTwoFragment view) {
        this.view = view;
        // Runs during construction, so the fragment must already be usable for bindUntilEvent.
        getGameZoneServerList();
    }

    /**
     * 按游戏id列表的顺序筛选出指定游戏的数据
     */
    private List<GameZoneServerListBean> initGameName(List<GameZoneServerListBean> gameZoneServerListBeans) {
        // For example, input IDs [100, 107, 999] give [107, 100]: unlisted IDs are dropped, and
        // each entry with a listed ID is kept, duplicates included. Null or empty input gives an
        // empty list.
        List<GameZoneServerListBean> gameNameList = new ArrayList<>();
        if (gameZoneServerListBeans != null && gameZoneServerListBeans.size() > 0) {
            for (String gameid : gameIdList) {
                for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerListBeans) {
                    // Appending "" turns the bean's ID into a string so it can be compared with
                    // the string IDs.
                    if (gameid.equals(gameZoneServerListBean.getGameID() + "")) {
                        gameNameList.add(gameZoneServerListBean);
                    }
                }
            }
        }
        return gameNameList;
    }

    /**
     * 获取区组列表
     */
    private void getGameZoneServerList() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Emits the stored string once and never calls onComplete; the stream ends only
                // when the lifecycle binding disposes it.
                e.onNext(SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, ""));
            }
        }).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String s) throws Exception {
                // Parsing and filtering both run on the IO scheduler chosen by subscribeOn.
                return initGameName(GsonTools.fromJsonArray(s, GameZoneServerListBean.class));
            }
        }).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> gameZoneServerListBeans) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
