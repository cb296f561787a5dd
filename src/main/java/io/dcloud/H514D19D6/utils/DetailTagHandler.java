package io.dcloud.H514D19D6.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * 商品/帮助详情里 Html 不认识的标签: 删除线(del, s, strike)和列表项(li 前加 "• " 并换行).
 */
public class DetailTagHandler implements Html.TagHandler {

    private int strikeStart = -1;

    public DetailTagHandler(Context context) {
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String t = tag.toLowerCase();
        if (t.equals("del") || t.equals("s") || t.equals("strike")) {
            if (opening) {
                strikeStart = output.length();
            } else if (strikeStart >= 0 && strikeStart < output.length()) {
                output.setSpan(new StrikethroughSpan(), strikeStart, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                strikeStart = -1;
            }
        } else if (t.equals("li")) {
            if (opening) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') output.append('\n');
                output.append("• ");
            } else {
                output.append('\n');
            }
        }
    }
}
