/*
 * Shown when the server reports that the number already has a relationship. It reads the
 * phoneNumber and bindType extras, words the reminder and button for that case, and on confirm
 * opens BindPhoneNumActivity2. A result of 46 from that screen is passed on and this one closes.
 * Choosing to change the number simply finishes, which brings back the first step.
 */
package com.cyvolio.xunleijr.page.login.xunleibindPhone;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.pagebase.BaseActivity;
import com.cyvolio.xunleijr.widget.sweetdialog.DialogNotify;
import com.cyvolio.xunleijr.widget.title.TitleBar;

/**
 * 绑定手机号时_手机号有合作状态界面
 */
public class PhoneNumStatusActivity extends BaseActivity {

    @Bind(R.id.tbTitleBar)
    TitleBar titleBar;

    @Bind(R.id.tvRemind1)
    TextView tvRemind1;

    @Bind(R.id.tvRemind2)
    TextView tvRemind2;

    @Bind(R.id.btnSuccess)
    Button btnSuccess;

    private String phoneNumber;
    private int bindType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_bind_phone_num_more;
    }

    @Override
    public void initView() {
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // -1 is the default when the extra is missing; refreshRemindView handles only 1 and 2, so
        // -1 or any other value keeps the layout's own text and visibility.
        bindType = getIntent().getIntExtra("bindType", -1);
        mContext = this;
        refreshRemindView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding 46 lets BindPhoneNumActivity1 close too; any other result keeps this screen
        // open.
        if (46 == resultCode) {
            setResult(46);//下一级界面完成绑定后，本界面也一并关闭并传回结果
            finish();
        }
    }

//-----------------------------------------------------------------------------
// 刷新控件
//-----------------------------------------------------------------------------

    /**
     * 刷新提示控件
     */
    private void refreshRemindView() {
        // Type 1 hides the second reminder and labels the button to confirm a bind; type 2 shows
        // it and labels the button to confirm a merge.
        if (1 == bindType) {
            tvRemind1.setText("您的手机号码" + phoneNumber + "此前已经注册\n绑定云帆账号，方便日后管理");
            tvRemind2.setVisibility(View.GONE);
            btnSuccess.setText("确认绑定");
        } else if (2 == bindType) {
            tvRemind1.setText("您的手机号码" + phoneNumber + "此前已经注册\n同时您的云帆账号亦已开通对应星桥账号");
            tvRemind2.setVisibility(View.VISIBLE);
            btnSuccess.setText("确认合并");
        }
    }

//-----------------------------------------------------------------------------
// 点击事件
//-----------------------------------------------------------------------------

    //按返回键弹出提醒
    @Override
    public void onBackPressed() {
        View dialogContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bind_phone, null, false);
        new DialogNotify.Builder(mContext)
                .setContentView(dialogContentView)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @OnClick({R.id.btnSuccess, R.id.tvChangePhoneNum})
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnSuccess:
                //确认绑定或合并
                Intent intent = new Intent(mContext, BindPhoneNumActivity2.class);
                // Both bind types open the same password screen; only the phone number is passed
                // on, not bindType.
                intent.putExtra("phoneNumber", phoneNumber);
                startActivityForResult(intent, 1);
                break;
            case R.id.tvChangePhoneNum:
                // Finishing without setResult gives the opener RESULT_CANCELED, which
                // BindPhoneNumActivity1 ignores, so the user can enter another number there.
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
