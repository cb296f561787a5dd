package io.dcloud.H514D19D6.utils;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 游戏账号密码输入框: 只能输入可见的英文字母、数字和符号(不能有空格和中文).
 */
public class PwdCheckUtil {

    public void edInputSetFilters(EditText editText) {
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c > 32 && c < 127) sb.append(c);
            }
            return sb.length() == end - start ? null : sb.toString();
        };
        editText.setFilters(new InputFilter[]{filter});
    }
}
