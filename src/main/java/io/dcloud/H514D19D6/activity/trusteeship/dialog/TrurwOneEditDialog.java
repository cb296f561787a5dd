package io.dcloud.H514D19D6.activity.trusteeship.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.view.MyNumberKeyboardView;

import java.lang.reflect.Method;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.tru_gamerw_onewedit_dialog)
public class TrurwOneEditDialog extends DialogFragment implements View.OnClickListener {

    @ViewInject(R.id.item)
    RelativeLayout item;
    @ViewInject(R.id.title_text2)
    TextView title_text2;
    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;
    @ViewInject(R.id.edit1_2)
    EditText edit1_2;
    private View view;
    private int inputType = 0;
    private int inputMaxlenght = 0;
    private String title = "";
    private String hid = "";
    private String tes = "";

    public TrurwOneEditDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    /**
     * Values go into the arguments Bundle so they are read again in onCreateView if the fragment
     * is recreated.
     */
    public static TrurwOneEditDialog create(String title, int inputType, int inputMaxlenght, String type,String hid) {
        TrurwOneEditDialog dialog = new TrurwOneEditDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("intype", type);
        bundle.putInt("inputType", inputType);
        bundle.putInt("inputMaxlenght", inputMaxlenght);
        bundle.putString("hid", hid);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = x.view().inject(this, inflater, container);
        inputType = getArguments().getInt("inputType", 0);
        inputMaxlenght = getArguments().getInt("inputMaxlenght", 5);
        title = getArguments().getString("title");
        intype = getArguments().getString("intype");
        hid = getArguments().getString("hid");

        initview();
        return view;
    }

    private void initview() {
        item.setOnClickListener(this);
        title_text2.setText("" + title);
        edit1_2.setHint(hid);

        // The field only takes text from the custom number keyboard, so the system soft keyboard
        // is kept from opening on focus.
        disableShowInput(edit1_2);
        // Only the "syrzsm" type turns on setIsshowAS; the -101 and -102 keys append "a" and "s".
        if ("syrzsm".equals(intype)) {
            keyboardView.setIsshowAS(true);
        }
        keyboardView.setOnNumberKeyboardListener(new OnNumberKeyboardListener() {
            @Override
            public void onNumberKey(int keyCode, String insert) {
                // tes is what the field shows; each key edits tes and rewrites the field from it.
                // Delete on an empty tes does nothing.
                if (keyCode == -12) {//删除
                    if (tes.length() > 0) {
                        tes = tes.substring(0, tes.length() - 1);
                        edit1_2.setText(tes);
                        edit1_2.setSelection(tes.length());
                    }
                } else if (keyCode == -100) {//完成
                    comit();
                } else if (keyCode == -101) {//输入 a
                    calcMoney("a");
                } else if (keyCode == -102) {//输入 s
                    calcMoney("s");
                } else {
                    calcMoney(insert);
                }
            }
        });
    }

    /**
     * 弹出软键盘的方法
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.8f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);

        getDialog().setCanceledOnTouchOutside(true);
    }

    public void myshow(FragmentManager fragmentManager) {
        // Skips show while the dialog is visible, so repeated taps do not stack copies under tag
        // "s".
        if (!isVisible()) {
            show(fragmentManager, "s");
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    public void disableShowInput(EditText et) {
        if (Build.VERSION.SDK_INT >= 21) {//api 21
            et.setShowSoftInputOnFocus(false);
        } else {
            // Below API 21 the method is called through reflection. Any failure is swallowed, so
            // the system keyboard may still appear there.
            Class<EditText> cls = EditText.class;
            try {
                Method method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(et, false);
            } catch (Exception ignored) {
            }
        }
    }

    private void calcMoney(String money) {
        // Checks the combined length before appending, so an insert that would pass inputMaxlenght
        // is dropped whole. With a max of 5 and tes "1234", "5" is accepted but "56" is rejected.
        String cpy = tes + money;
        if (cpy.length() > inputMaxlenght) {
            return;
        }
        if (edit1_2.length() > 0) {
            edit1_2.getText().clear();
        }
        tes = tes + money;
        edit1_2.setText(tes);
        edit1_2.setSelection(tes.length());
    }
    private void comit() {
        // Empty or whitespace-only input shows a toast built from the title and does not call the
        // listener.
        if (edit1_2.getText().toString().trim().length() == 0) {
            ToastUtils.showLong(title_text2.getText() + "不能为空");
            return;
        }
        // setmChooseListener must be called before the user presses done. The id is always 0, and
        // the type passed to create is handed back unchanged.
        mChooseListener.click(this, 0, edit1_2.getText().toString(), intype);
    }
    private String intype;

    public interface ChooseClickListener {
        void click(DialogFragment dialog, int id, String id2, String type);
    }

    private ChooseClickListener mChooseListener;

    public TrurwOneEditDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }
}
