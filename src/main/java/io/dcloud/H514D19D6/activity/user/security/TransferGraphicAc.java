/*
 * Screen showing the user's UID with copy buttons for it and for the account text, plus a link to
 * a notice page. initView fills the UID from stored user info and ignores any exception, so on
 * failure the field keeps its layout text. tv_account is not set here, so copying it takes
 * whatever text it currently holds. All clicks go through one handler that dispatches by view id.
 */
package io.dcloud.H514D19D6.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_transfer_graphic)
public class TransferGraphicAc extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_id)
    TextView tv_id;
    @ViewInject(R.id.tv_account)
    TextView tv_account;
    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(getString( R.string.s_transfer_graphic));
        try{
            tv_id.setText(SPHelper.getUserInfoList(TransferGraphicAc.this).getUID());
        }catch (Exception e){

        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({ R.id.ll_left, R.id.tv_gonggao, R.id.tv_copy_id, R.id.tv_copy_acc})
    private void TransferGraphicOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_gonggao:
                // Opens the in-app web screen with a WebBean holding the notice title and URL
                // under the "bean" extra.
                startActivity(new Intent(this, BaseWebActivity.class)
                    .putExtra("bean",new WebBean("《关于强调平台合法交易公告》","http://www.platform.example/contents/5/383.html")));
                break;
            case R.id.tv_copy_id:
                // Copies the text currently shown, so if the UID failed to load the layout's
                // default text is copied.
                Util.setClipboard(TransferGraphicAc.this,tv_id.getText().toString());
                ToastUtils.showShort("复制成功");
                break;
            case R.id.tv_copy_acc:
                Util.setClipboard(TransferGraphicAc.this,tv_account.getText().toString() );
                ToastUtils.showShort("复制成功");
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }
}
