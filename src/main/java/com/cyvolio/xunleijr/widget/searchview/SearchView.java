/*
 * Builds a rounded search bar in code: a weighted EditText followed by a clear button, both
 * children of this horizontal LinearLayout. Every edit goes through the TextWatcher, which shows
 * or hides the clear button and reports either onChangedSearch or onClearSearch. The search key
 * goes through the editor-action listener, which hides the soft keyboard and reports onSearch. The
 * clear button only empties the EditText, so its callback arrives through the same TextWatcher
 * path. Events that happen before a listener is set are not replayed.
 */
package com.cyvolio.xunleijr.widget.searchview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索框：输入框（键盘“搜索”键提交）+ 清除按钮。
 * <p/>
 * Built in code; takes no XML children.
 */
public class SearchView extends LinearLayout {

    public interface SearchViewListener {
        /** The text changed and is not empty. */
        void onChangedSearch(String keyword);

        /** The text became empty (typed away or the clear button). */
        void onClearSearch();

        /** The search key was pressed. */
        void onSearch(String keyword);
    }

    private final EditText etInput;
    private final TextView tvClear;
    /**
     * Null until setSearchViewListener is called; every callback site checks for null, so events
     * are dropped silently while it is unset.
     */
    private SearchViewListener searchViewListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // Density turns dp into px: at density 3.0 this is 30 px, used for the bar's left inset
        // and on both sides of the clear button.
        int padding = (int) (10 * density);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF2F2F2);
        background.setCornerRadius(4 * density);
        setBackground(background);
        // Only the left side is padded here, because the clear button supplies its own right
        // padding.
        setPadding(padding, 0, 0, 0);

        etInput = new EditText(context);
        etInput.setBackground(null);
        etInput.setSingleLine(true);
        etInput.setInputType(InputType.TYPE_CLASS_TEXT);
        etInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etInput.setHint("请输入基金名称或代码");
        etInput.setHintTextColor(0xFF999999);
        etInput.setTextColor(0xFF333333);
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Width 0 with weight 1 lets the input take all the width the clear button leaves over.
        addView(etInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvClear = new TextView(context);
        tvClear.setText("×");
        tvClear.setTextColor(0xFF999999);
        tvClear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tvClear.setGravity(Gravity.CENTER);
        tvClear.setPadding(padding, 0, padding, 0);
        // Starts hidden because the input starts empty; afterTextChanged keeps the button and the
        // text in step from then on.
        tvClear.setVisibility(GONE);
        addView(tvClear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs for every change, including setText from code and the clear button, so
                // programmatic edits are reported too.
                String keyword = s.toString();
                if (keyword.length() == 0) {
                    tvClear.setVisibility(GONE);
                    if (searchViewListener != null) {
                        searchViewListener.onClearSearch();
                    }
                } else {
                    tvClear.setVisibility(VISIBLE);
                    if (searchViewListener != null) {
                        searchViewListener.onChangedSearch(keyword);
                    }
                }
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Some keyboards send a raw Enter key event instead of the search action; only its
                // key-down counts, and the key-up is left unhandled.
                boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enterKey) {
                    hideKeyboard();
                    if (searchViewListener != null) {
                        // The keyword is reported as typed and may be empty; returning true marks
                        // the action as handled.
                        searchViewListener.onSearch(etInput.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        tvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, which hides this button and calls
                // onClearSearch.
                etInput.setText("");
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    private void hideKeyboard() {
        // The window token ties the request to this input's window; the service lookup may return
        // null, which is why it is checked.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
    }
}
