/*
 * Collects two whole numbers, of which the second must be greater, through an on-screen number
 * keyboard in a full-width dialog, with the system keyboard turned off for both fields. Focus on
 * either field sets etCheckType, and each key press acts on the field it names. The delete code
 * trims the last digit, the OK code runs comit, and any other key appends its text. comit steps
 * from the first field to the second, then validates both and hands the two texts and the
 * pass-through inpt string to the ChooseClickListener. Hints and titles come from the arguments
 * set by create.
 */
package io.dcloud.H514D19D6.activity.trusteeship.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

@ContentView(R.layout.tru_gamerw_edit_dialog)
public class TrurwEditDialog extends DialogFragment implements View.OnClickListener {
    private View view;
    @ViewInject(R.id.item)
    RelativeLayout item;
    @ViewInject(R.id.edit1_1)
    EditText edit1_1;
    @ViewInject(R.id.edit1_2)
    EditText edit1_2;

    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;
    @ViewInject(R.id.title_text)
    TextView title_text;
    @ViewInject(R.id.title_text2)
    TextView title_text2;


    private String hin1 = "";  //提示内容1
    String hin2 = "";  //提示内容2
    private String title1 = "";  //标题1
    private String title2 = "";  //标题2
    /**
     * An opaque value from create; it is never shown, only passed back as the last argument of
     * click.
     */
    private String inpt = ""; //接受数据

    public TrurwEditDialog() {
        // Sets the desired style for this dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static TrurwEditDialog create(String hin1, String hin2, String title1, String title2, String str) {
        TrurwEditDialog dialog = new TrurwEditDialog();
        Bundle bundle = new Bundle();
        bundle.putString("hin1", hin1);
        bundle.putString("hin2", hin2);
        bundle.putString("title1", title1);
        bundle.putString("title2", title2);
        bundle.putString("inpt", str);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        hin1 = getArguments().getString("hin1");
        hin2 = getArguments().getString("hin2");
        title1 = getArguments().getString("title1");
        title2 = getArguments().getString("title2");
        inpt = getArguments().getString("inpt");
        view = x.view().inject(this, inflater, container); // 加载布局
        initview();
        return view;
    }

    private void initview() {
        item.setOnClickListener(this);


        edit1_1 = view.findViewById(R.id.edit1_1);
        edit1_2 = view.findViewById(R.id.edit1_2);

        edit1_1.setHint(hin1);
        edit1_2.setHint(hin2);

        title_text.setText(title1);
        title_text2.setText(title2);

        // The OK key starts with the first field's label because the first field is active on
        // open; the focus listeners swap the label as focus moves.
        keyboardView.setIsshowAS(false);
        keyboardView.setOkStr("下一步");
        keyboardView.setOnNumberKeyboardListener(new OnNumberKeyboardListener() {
            @Override
            public void onNumberKey(int keyCode, String insert) {
                // Key code -12 deletes one character from the end of the active field and moves
                // the cursor to the end, so 123 becomes 12. An empty field is left unchanged. Key
                // code -100 runs comit, and any other code appends its text through calcMoney.
                if (keyCode == -12) {
                    if (etCheckType == 0) {
                        String s = edit1_1.getText().toString();
                        if (s.length() > 0) {
                            edit1_1.setText(s.substring(0, s.length() - 1));
                            edit1_1.setSelection(edit1_1.getText().toString().length());
                        }

                    } else {
                        String s = edit1_2.getText().toString();
                        if (s.length() > 0) {
                            edit1_2.setText(s.substring(0, s.length() - 1));
                            edit1_2.setSelection(edit1_2.getText().toString().length());
                        }
                    }
                } else if (keyCode == -100) {
                    comit();
                }else {
                    calcMoney(insert);
                }

            }
        });


        // The focus listeners are the only place etCheckType changes. So when comit moves focus to
        // the second field, key input and the OK label switch to that field too.
        edit1_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //点击选中
                    etCheckType = 0;
                    keyboardView.setOkStr("下一步");
                }
            }
        });

        edit1_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //点击选中
                    etCheckType = 1;
                    keyboardView.setOkStr("确定");
                }
            }
        });

        disableShowInput(edit1_1);
        disableShowInput(edit1_2);

    }


    //禁用掉android系统自带的键盘弹框
    public  void disableShowInput(EditText editText) {
        Class<EditText> cls = EditText.class;
        try {
            Method setShowSoftInputOnFocus;
            // setShowSoftInputOnFocus is looked up by reflection and called with false, so
            // focusing the field does not open the system keyboard. Any exception, such as the
            // method being absent, is caught and ignored, and the field keeps its default
            // behaviour.
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.8f;
        wl.flags = wl.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }


    public void myshow(FragmentManager fragmentManager) {
        // The guard checks isVisible, which becomes true only once the dialog is on screen.
        if (!isVisible()) {
            show(fragmentManager, "s");
        }
    }

    private void comit() {
        // On the first field, OK only moves focus; validation runs once the second field is
        // active.
        if (etCheckType == 0) {
            //切换到第二个输入框
            edit1_2.requestFocus();
        } else {
            // The empty checks come before parseInt so it never sees an empty string. Each message
            // uses the current title text.
            if (edit1_1.getText().toString().trim().length() == 0) {
                ToastUtils.showLong(title_text.getText() + "不能为空");
                return;
            }
            if (edit1_2.getText().toString().trim().length() == 0) {
                ToastUtils.showLong(title_text2.getText() + "不能为空");
                return;
            }

            // The second value must be strictly greater: first 50 and second 50 is refused, while
            // 50 and 51 passes.
            if (Integer.parseInt(edit1_2.getText().toString()) <= Integer.parseInt(edit1_1.getText().toString())) {
                ToastUtils.showLong(title_text2.getText() + "必须大于" + title_text.getText());
                return;
            }

            // A minimum gap of 100 applies only when the first title is exactly this text. For
            // example, 1200 to 1250 gives 50 and is refused, while 1200 to 1300 passes.
            if (title_text.getText().toString().equals("当前战力")) {
                int i = Integer.parseInt(edit1_2.getText().toString()) - Integer.parseInt(edit1_1.getText().toString());
                if (i < 100) {
                    ToastUtils.showShort("荣耀战力发布分数差最少100分");
                    return;
                }
            }
            // mChooseListener must be set before the user confirms. Position is always 0, and the
            // dialog itself is passed, so the caller decides when to dismiss it.
            mChooseListener.click(this, 0, edit1_1.getText().toString(), edit1_2.getText().toString(),inpt);

        }
    }


    /**
     * 0 means the first field is active and 1 the second. It starts at 0 to match the keyboard's
     * initial OK label.
     */
    private int etCheckType = 0;


    //把键盘输入追加到当前选中的输入框
    private void calcMoney(String insert) {

        // Appends by resetting the whole text and then placing the cursor at the end, so each key
        // lands after the last digit wherever the cursor was.
        if (etCheckType == 0) {

            edit1_1.setText(edit1_1.getText().toString() + insert);
            edit1_1.setSelection(edit1_1.getText().toString().length());

        } else {

            edit1_2.setText(edit1_2.getText().toString() + insert);
            edit1_2.setSelection(edit1_2.getText().toString().length());
        }
    }


    /**
     * Any click on the root item view closes the dialog without calling the listener.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }


    public TrurwEditDialog setmChooseListener(TrurwEditDialog.ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    private TrurwEditDialog.ChooseClickListener mChooseListener;


    //处理选择之后的数据
    public interface ChooseClickListener {
        void click(TrurwEditDialog dialog, int position, String data,String data2,String data3);
    }

}
