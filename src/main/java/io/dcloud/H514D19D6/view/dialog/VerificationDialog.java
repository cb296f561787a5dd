/*
 * Shows an image-picking challenge as a full-screen dialog: a question title above a three-column
 * grid of images, where each tap toggles that image's selection. Call setDatas before the view
 * exists. Once the view is built, refesh swaps in new images and a new question and clears the
 * selection. The selected positions live in two lists: state, which the adapter also holds, and
 * checkList, which confirm sends out. The refresh and confirm buttons hand their work to the
 * registered listener, and back presses are swallowed.
 */
package io.dcloud.H514D19D6.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.VerificationImg;
import io.dcloud.H514D19D6.adapter.VerificationAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_verification)
public class VerificationDialog<T> extends BaseDialogFragment {
    @ViewInject(R.id.recyclerView)
    RecyclerView recycleview;
    @ViewInject(R.id.txt_question)
    TextView txt_question;


    /**
     * Starts empty so onCreateView can bind the adapter even when setDatas was never called.
     */
    private List<VerificationImg.Result1Bean> list = new ArrayList<>();
    private VerificationImg.ResultBean mQuestion;
    /**
     * Created in onCreateView, so refesh only works after the view exists; adapter and
     * txt_question are also set up there.
     */
    private State state;

    private MyDialogHintOnclickListener listener;
    private T mData;


    private VerificationAdapter adapter;

    public VerificationDialog(){
        setStyle(1, R.style.DiaScaleAnimationTheme);
    }

    public static VerificationDialog create() {
        return new VerificationDialog();
    }

    /**
     * Only stores the values; onCreateView reads them once, so data set after that needs refesh to
     * appear.
     */
    public void setDatas(List<VerificationImg.Result1Bean> datas, VerificationImg.ResultBean resultBean){
        list = datas;
        mQuestion = resultBean;

    }

    public void refesh(List<VerificationImg.Result1Bean> datas, VerificationImg.ResultBean resultBean){
        list = datas;
        // Both selection lists are cleared so positions picked in the old grid do not carry over
        // to the new images.
        state.getPostionS().clear();
        mQuestion = resultBean;
        checkList.clear();
        if (null != mQuestion){
            txt_question.setText(mQuestion.getTitle());
        }
        adapter.setLists(list,state);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils injection fills the @ViewInject fields and wires questionOnlick to the @Event
        // view IDs, so those fields are usable only after this line.
        View view = x.view().inject(this, inflater, container);

        // Three columns, so for example nine images lay out as three rows of three.
        recycleview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new VerificationAdapter(getContext());
        recycleview.setAdapter(adapter);
        // The same State object goes to the adapter, so changes to its position list below reach
        // the adapter without calling setLists again.
        state = new State<>();
        state.setPostionS(new ArrayList<Integer>());

        adapter.setLists(list,state);

        if (null != mQuestion){
            txt_question.setText(mQuestion.getTitle());
        }



        adapter.setItemClick(new MyClickListener<VerificationImg.Result1Bean>() {
            @Override
            public void onClick(VerificationImg.Result1Bean result1Bean, int postion) {
                // toggle the selection of the tapped image
                if (state.getPostionS().contains(postion)){
                    // The cast to Integer makes remove(Object) drop the value, not the index;
                    // tapping position 2 twice adds 2 and then removes that same 2.
                    checkList.remove((Integer)postion);

                    state.getPostionS().remove((Integer)postion);
                }else {
                    state.getPostionS().add((Integer)postion);
                    checkList.add((Integer)postion);
                }

                // Redraws only the tapped cell so it shows its new selection state.
                adapter.notifyItemChanged(postion);
            }
        });




        return view;
    }

    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            // This window flag exists only from API 21, hence the version check.
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window;
        window = getDialog().getWindow();
        // An empty ColorDrawable gives the window a transparent background, so only the layout's
        // own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl;

        wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;

        // A dim of 0.1 only lightly darkens what is behind the dialog.
        wl.dimAmount = .1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the display's pixel width, and height keeps the MATCH_PARENT set on wl
        // above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {

                // Returning true consumes the back key so it cannot close the dialog; every other
                // key returns false and is handled as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                }
                return false;
            }
        });
    }




    /**
     * Returns this so the call can be chained after create().
     */
    public VerificationDialog setMyDialogHintOnclickListener(MyDialogHintOnclickListener listener) {
        this.listener = listener;
        return this;
    }


   /**
    * Kept in step with state's position list by the click handler; its order is the order of the
    * taps.
    */
   private ArrayList<Integer> checkList = new ArrayList<>();



    @Event(value = {R.id.item,R.id.refresh,R.id.btn_confirm})
    private void questionOnlick(View view) {
        switch (view.getId()) {
            case R.id.item:
                // The state-loss variant dismisses without throwing even if the host has already
                // saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.refresh:
                if (listener != null) {

                    // Sends fixed arguments 1 and 1; fresh images from the listener are shown by
                    // calling refesh.
                    listener.dialogRefesh(1,1);
                }
                break;
            case R.id.btn_confirm:
                if (listener != null) {

                    if (mQuestion!=null) {
                        // Sends nothing unless both a listener and a question are set. The list
                        // passed is the live checkList, which the next refesh clears.
                        listener.dialogconfirm(mQuestion.getID(),checkList);
                    }
                }
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    /**
     * The dialog stores this listener as a raw type, so T is not checked against the Integer
     * positions or the int that the dialog passes.
     */
    public interface MyDialogHintOnclickListener<T>{
        void dialogRefesh(int id,T data);

        void dialogconfirm(int id, ArrayList<T> state);
    }
}
