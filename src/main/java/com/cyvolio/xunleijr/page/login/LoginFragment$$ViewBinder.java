/*
 * Binds LoginFragment's layout to its fields. bind looks up seven views by id in source through
 * the Finder and casts each into the matching field of target. It also attaches click listeners to
 * three of those views, and the listeners pass the tapped view to target.onClick. unbind sets
 * every field that bind filled back to null. bind must run once the fragment's view exists and
 * before any code reads these fields.
 */
package com.cyvolio.xunleijr.page.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.widget.edittext.ClearEditText;
import com.cyvolio.xunleijr.widget.textview.PasswordLinearLayout;
import com.cyvolio.xunleijr.widget.textview.RoundButton;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the whole bind if the id is absent from source, and the
        // description string goes into that error, so a missing view names the field that wanted
        // it.
        view = finder.findRequiredView(source, R.id.pswLogin, "field 'pswLogin'");
        target.pswLogin = finder.castView(view, R.id.pswLogin, "field 'pswLogin'");
        view = finder.findRequiredView(source, R.id.editPhoneNumber, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.editPhoneNumber, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.textVerificationCode, "field 'textVerificationCode' and method 'onClick'");
        target.textVerificationCode = finder.castView(view, R.id.textVerificationCode, "field 'textVerificationCode'");
        // DebouncingOnClickListener drops further clicks until it re-arms, so a fast double tap on
        // the code button sends one SMS request, not two. The view passed to doClick is the one
        // onClick switches on by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.editVerificationCode, "field 'editVerificationCode'");
        target.editVerificationCode = finder.castView(view, R.id.editVerificationCode, "field 'editVerificationCode'");
        view = finder.findRequiredView(source, R.id.llVerificationCode, "field 'llVerificationCode'");
        target.llVerificationCode = finder.castView(view, R.id.llVerificationCode, "field 'llVerificationCode'");
        view = finder.findRequiredView(source, R.id.btnSubmitPhone, "field 'btnSubmitPhone' and method 'onClick'");
        target.btnSubmitPhone = finder.castView(view, R.id.btnSubmitPhone, "field 'btnSubmitPhone'");
        // Same forwarding as above; onClick tells the submit button from the other two by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.textSwitch, "field 'textSwitch' and method 'onClick'");
        target.textSwitch = finder.castView(view, R.id.textSwitch, "field 'textSwitch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here; the listeners set in bind stay on their views.
     */
    @Override public void unbind(T target) {
        target.pswLogin = null;
        target.etPhone = null;
        target.textVerificationCode = null;
        target.editVerificationCode = null;
        target.llVerificationCode = null;
        target.btnSubmitPhone = null;
        target.textSwitch = null;
    }
}
