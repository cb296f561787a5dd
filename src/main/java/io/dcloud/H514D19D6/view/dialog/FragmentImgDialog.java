package io.dcloud.H514D19D6.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.SimpleAdapter;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.PermissionUtils;

import java.util.Arrays;

/**
 * Bottom list dialog: each row reports its index together with the tag given to create(), so one
 * listener can tell several dialogs apart.
 */
public class FragmentImgDialog extends DialogFragment implements View.OnClickListener {
    private ChooseClickListener mChooseListener;
    RecyclerView lv_choose;
    String[] data;
    private int tag;

    /**
     * Tag and items go into the arguments bundle so they survive fragment recreation; initData
     * reads them back.
     */
    public static FragmentImgDialog create(int tag, String[] data) {
        FragmentImgDialog fragment = new FragmentImgDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putStringArray("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The style is set in the constructor because it must be in place before the dialog is built.
     */
    public FragmentImgDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_img_choose, container, false);
        lv_choose = view.findViewById(R.id.lv_choose);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        lv_choose.setLayoutManager(linearLayoutManager);
        return view;
    }

    /**
     * Called from onActivityCreated, so getView() and lv_choose already exist. Without arguments,
     * tag keeps its default of 0.
     */
    private void initData() {
        if (getArguments() != null) {
            tag = getArguments().getInt("tag");
            data = getArguments().getStringArray("data");
        }
        // Both the cancel text and the content area close the dialog through onClick.
        getView().findViewById(R.id.tv_cancel).setOnClickListener(this);
        getView().findViewById(R.id.content).setOnClickListener(this);
        SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), tag);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line));
        lv_choose.addItemDecoration(dividerItemDecoration);
        lv_choose.setAdapter(simpleAdapter);
        simpleAdapter.setLists(Arrays.asList(data), null);
        simpleAdapter.setItemClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                // With tag -1, the first row does nothing: no callback and no dismiss.
                if (FragmentImgDialog.this.tag == -1 && index == 0) {
                    return;
                }
                // Branches match on the exact row label, so labels passed in data must be spelled
                // identically.
                if (bean.equals("接听语音验证码")) {
                    // For the voice-code row, the callback fires only after the hint dialog is
                    // confirmed, and this dialog stays open. Cancelling the hint closes this
                    // dialog with no callback.
                    new MyDialogHint<>().create(1, 2001, "我们将以电话形式告知您验证码，您会接到0510开头来电，请放心接听。","提示","现在接听", "不用了")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int confirmType, Object data) {
                                    which(index);
                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {
                                    dismiss();
                                }
                            }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                } else if (bean.equals("拍照")) {
                    // The callback and dismiss happen only when the permission check returns true;
                    // otherwise the dialog stays open.
                    if (PermissionUtils.checkCameraScanPermission(getContext())) {
                        which(index);
                        dismiss();
                    }
                } else if (bean.equals("从相册选择")) {
                    if (PermissionUtils.checkExternalStoragePermission(getContext())) {
                        which(index);
                        dismiss();
                    }
                } else {
                    which(index);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f; //设置背景昏暗度
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        // Outside touches are ignored; only a row, cancel or the content area closes the dialog.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Does nothing when no listener is set.
     */
    private void which(int index) {
        if (mChooseListener != null) {
            mChooseListener.click(index, tag);
        }
    }

    /**
     * 点击监听
     *
     * @param mChooseListener 点击监听
     * @return FragmentImgDialog类
     */
    public FragmentImgDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        /**
         * 点击监听
         *
         * @param position 位置
         * @param tag      标记
         */
        void click(int position, int tag);
    }
}
