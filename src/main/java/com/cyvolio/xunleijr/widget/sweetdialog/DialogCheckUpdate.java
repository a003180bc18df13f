/*
 * Builds the update prompt on top of DialogSimple. The Builder turns an UpdateInfoBean into a
 * single TextView set as the content view. create then forces the title and builds the shared
 * layout into a DialogCheckUpdate. Buttons come from the inherited setters.
 */
package com.cyvolio.xunleijr.widget.sweetdialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.cyvolio.xunleijr.bean.UpdateInfoBean;

import java.util.List;

/**
 * 新版本提示对话框：版本号、发布时间、大小、更新说明，“立即更新”/“以后再说”。
 */
public class DialogCheckUpdate extends DialogSimple {

    public DialogCheckUpdate(Context context) {
        super(context);
    }

    public static class Builder extends DialogSimple.Builder {

        public Builder(Activity activity) {
            super(activity);
        }

        /**
         * Overloads the inherited String setMessage; a null bean leaves any earlier content view
         * in place.
         */
        public Builder setMessage(UpdateInfoBean updateInfo) {
            if (updateInfo != null) {
                TextView infoView = new TextView(context);
                infoView.setText(buildInfoText(updateInfo));
                infoView.setTextColor(0xFF666666);
                infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                infoView.setGravity(Gravity.START);
                infoView.setLineSpacing(0, 1.2f);
                // Replaces, rather than adds to, any view passed to setContentView earlier.
                contentView = infoView;
            }
            return this;
        }

        @Override
        public DialogCheckUpdate create() {
            // Set here, so it overrides any earlier setTitle call.
            title = "发现新版本";
            return build(new DialogCheckUpdate(context));
        }

        /**
         * One line each for version, release time and size (left out when empty), then the
         * numbered update notes.
         */
        private static String buildInfoText(UpdateInfoBean info) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(info.getLatestVersion())) {
                sb.append("最新版本：").append(info.getLatestVersion()).append('\n');
            }
            if (!TextUtils.isEmpty(info.getLatestReleaseTime())) {
                sb.append("发布时间：").append(info.getLatestReleaseTime()).append('\n');
            }
            if (!TextUtils.isEmpty(info.getLatestPackSize())) {
                sb.append("安装包大小：").append(info.getLatestPackSize()).append('\n');
            }
            List<String> notes = info.getUpdateInfoList();
            if (notes != null && !notes.isEmpty()) {
                sb.append("更新内容：");
                for (int i = 0; i < notes.size(); i++) {
                    // Each note starts on its own line and is numbered from 1, so notes a and b
                    // give the lines "1. a" and "2. b" under the heading line.
                    sb.append('\n').append(i + 1).append(". ").append(notes.get(i));
                }
            }
            // No trailing newline under the last line.
            int end = sb.length();
            // Only the three header lines end in a newline. With only a version set, that line's
            // trailing newline is cut off. When nothing is set, the result is an empty string.
            while (end > 0 && sb.charAt(end - 1) == '\n') {
                end--;
            }
            return sb.substring(0, end);
        }
    }
}
