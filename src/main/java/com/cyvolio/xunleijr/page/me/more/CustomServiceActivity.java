/*
 * Contact screen: taps on the WeChat, QQ group, phone and two QQ buttons reach onClick, which
 * opens WeChat, joins a QQ group, shares to a QQ number through the Tencent instance, or asks
 * about calling in a dialog. Confirming the dialog runs permission(), which requests CALL_PHONE
 * from PermissionGen under request code 100. The system result returns through
 * onRequestPermissionsResult, and PermissionGen then calls whichever method is tagged with the
 * same code. initView sets mContext and mTencent, so it must run before any click is handled.
 */
package com.cyvolio.xunleijr.page.me.more;

import android.Manifest;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.tauth.Tencent;
import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.network.ShareHelper;
import com.cyvolio.xunleijr.pagebase.BaseSwipeActivity;
import com.cyvolio.xunleijr.widget.sweetdialog.DialogSimple;
import com.cyvolio.xunleijr.widget.title.TitleBar;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 功能：联系我们
 */
public class CustomServiceActivity extends BaseSwipeActivity {

    @Bind(R.id.tbTitleBar)
    TitleBar tbTitleBar;

    private Tencent mTencent;

    private void initTitleBar() {
        tbTitleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_custom_service;
    }

    @Override
    public void initView() {
        mContext = this;
        // One instance is built per screen from the R.string.qqgroup resource and reused by both
        // QQ share buttons.
        mTencent = Tencent.createInstance(getString(R.string.qqgroup), mContext);
        initTitleBar();
    }

    @OnClick({
            R.id.llWeChat, R.id.llQQ,
            R.id.llTelphone, R.id.btnQQ1,
            R.id.btnQQ2,
    })
    public void onClick(View v) {
        // Taps that ClickUtils counts as a fast repeat are dropped, on top of the binder's own
        // debouncing.
        if (ClickUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.llWeChat:
                ShareHelper.openWeChat(mContext);
                break;
            case R.id.llQQ:
                ShareHelper.joinQqGroup(mContext);
                break;
            case R.id.llTelphone:
                // Inflated without a parent because the dialog takes it as its content view.
                final View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_content_help, null);
                new DialogSimple.Builder(mContext)
                        .setTitle("温馨提示")
                        .setContentView(layout)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dialog is closed first. The call itself starts only after
                                // the permission is granted, in onRequestPermissionsSuccess.
                                permission();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                break;
            case R.id.btnQQ1:
                // The two QQ buttons differ only in the number string handed to the share helper.
                ShareHelper.shareToQq(mContext, mTencent, "1234567890");
                break;
            case R.id.btnQQ2:
                ShareHelper.shareToQq(mContext, mTencent, "1234567891");
                break;
            default:
                break;
        }
    }
    /**
     * Code 100 must match addRequestCode in permission(), or PermissionGen will not route the
     * result here.
     */
    @PermissionSuccess(requestCode = 100)
    public void onRequestPermissionsSuccess(){
        // Dials the number held in R.string.telphone.
        ClickUtils.callPhone(mContext, getString(R.string.telphone));
    }

    @PermissionFail(requestCode = 100)
    public void onRequestPermissionsFail(){
        showToast("你没有电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this forwarding, neither annotated method would run after the system permission
        // prompt.
        PermissionGen.onRequestPermissionsResult(CustomServiceActivity.this, requestCode, permissions, grantResults);
    }

    public void permission(){
        PermissionGen.with(mContext)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.CALL_PHONE)
                .request();
    }
}
