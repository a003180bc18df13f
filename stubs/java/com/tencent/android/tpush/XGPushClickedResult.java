/*
 * Stands in for com.tencent.android.tpush.XGPushClickedResult (XG push SDK, not served): what a clicked
 * notification carried. Only built by the XGPushManager stand-in (see there for the intent extras).
 */
package com.tencent.android.tpush;

/**
 * Only the custom content and action type are kept, whereas the XG SDK's result also gives the
 * message ID, title and content.
 */
public class XGPushClickedResult {

    private final String mCustomContent;
    private final long mActionType;

    XGPushClickedResult(String customContent, long actionType) {
        mCustomContent = customContent;
        mActionType = actionType;
    }

    public String getCustomContent() {
        return mCustomContent;
    }

    public long getActionType() {
        return mActionType;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [customContent=" + mCustomContent + ", actionType=" + mActionType + "]";
    }
}
