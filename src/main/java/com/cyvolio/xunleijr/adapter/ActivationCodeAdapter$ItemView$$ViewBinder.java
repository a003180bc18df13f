/*
 * Binds the seven row views of an activation-code list item to the fields of
 * ActivationCodeAdapter.ItemView, and clears them again. ItemView's constructor reaches it through
 * ButterKnife.bind, which passes the row view as source.
 */
package com.cyvolio.xunleijr.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvolio.xunleijr.R;

public class ActivationCodeAdapter$ItemView$$ViewBinder<T extends ActivationCodeAdapter.ItemView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvMemberCode, "field 'tvMemberCode'");
        target.tvMemberCode = finder.castView(view, R.id.tvMemberCode, "field 'tvMemberCode'");
        // The resource id is tvmemberCodeFrom, with a lower-case m, but the field is
        // tvMemberCodeFrom. A rename has to keep both in step.
        view = finder.findRequiredView(source, R.id.tvmemberCodeFrom, "field 'tvMemberCodeFrom'");
        target.tvMemberCodeFrom = finder.castView(view, R.id.tvmemberCodeFrom, "field 'tvMemberCodeFrom'");
        view = finder.findRequiredView(source, R.id.tvMemberCodeDesc, "field 'tvMemberCodeDesc'");
        target.tvMemberCodeDesc = finder.castView(view, R.id.tvMemberCodeDesc, "field 'tvMemberCodeDesc'");
        view = finder.findRequiredView(source, R.id.tvActivatedDeadline, "field 'tvActivatedDeadline'");
        target.tvActivatedDeadline = finder.castView(view, R.id.tvActivatedDeadline, "field 'tvActivatedDeadline'");
        // The id textActivatedCopy fills the field tvActivatedCopy, so the id and field names
        // differ here.
        view = finder.findRequiredView(source, R.id.textActivatedCopy, "field 'tvActivatedCopy'");
        target.tvActivatedCopy = finder.castView(view, R.id.textActivatedCopy, "field 'tvActivatedCopy'");
        view = finder.findRequiredView(source, R.id.textActivatedMark, "field 'textActivatedMark'");
        target.textActivatedMark = finder.castView(view, R.id.textActivatedMark, "field 'textActivatedMark'");
        view = finder.findRequiredView(source, R.id.llItemActivationCode, "field 'llItemActivationCode'");
        target.llItemActivationCode = finder.castView(view, R.id.llItemActivationCode, "field 'llItemActivationCode'");
    }

    /**
     * Clears every field that bind sets, so the holder no longer refers to the row's views.
     */
    @Override public void unbind(T target) {
        target.tvMemberCode = null;
        target.tvMemberCodeFrom = null;
        target.tvMemberCodeDesc = null;
        target.tvActivatedDeadline = null;
        target.tvActivatedCopy = null;
        target.textActivatedMark = null;
        target.llItemActivationCode = null;
    }
}
