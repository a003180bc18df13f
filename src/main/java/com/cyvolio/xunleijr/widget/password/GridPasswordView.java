/*
 * Shows a six-digit numeric password field as a grid of cells, with one dot per entered digit. The
 * real text is never drawn. Input filters limit the content to at most six digits.
 * onSelectionChanged pins the cursor to the end, so digits can only be added or removed there. A
 * TextWatcher forwards every change to the listener and then triggers a redraw. onDraw paints the
 * frame, the cell dividers and the dots from the current text length alone.
 */
package com.cyvolio.xunleijr.widget.password;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位数字密码输入框：一个 EditText，画成 6 个格子，每输入一位显示一个圆点。
 * <p/>
 * Only digits are accepted, at most 6. onTextChanged reports every change; onInputFinish fires
 * each time the sixth digit is entered.
 */
public class GridPasswordView extends EditText {

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private static final int PASSWORD_LENGTH = 6;
    private static final int COLOR_LINE = 0xFFCCCCCC;
    private static final int COLOR_DOT = 0xFF333333;

    /**
     * Optional; when it is null, changes still redraw but nobody is notified.
     */
    private OnPasswordChangedListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Requests a numeric keyboard with password handling. The filters below still enforce the
        // digit rule.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // As filters, the digit rule and the length limit also hold for setText.
        setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"),
                new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setSingleLine(true);
        // These calls hide the cursor and turn off long-press and selection. The drawn grid has no
        // way to show a cursor or a selection.
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        // Removes the default EditText background, which the view would paint before onDraw, so
        // that only the grid shows.
        setBackground(null);
        setMinHeight((int) (44 * density));

        linePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is at least 1px. At density 0.75, for example, the lines stay 1px wide.
        linePaint.setStrokeWidth(Math.max(1, density));
        linePaint.setColor(COLOR_LINE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(COLOR_DOT);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                // onTextChanged receives every change, including the empty string from
                // clearPassword. onInputFinish fires each time the length reaches six, whether the
                // digits were typed or set with setText.
                if (listener != null) {
                    listener.onTextChanged(psw);
                    if (psw.length() == PASSWORD_LENGTH) {
                        listener.onInputFinish(psw);
                    }
                }
                // Redraws even without a listener, so the dot count follows the text.
                invalidate();
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Empties every cell (the listener hears onTextChanged("")).
     */
    public void clearPassword() {
        setText("");
    }

    /**
     * Typing and deleting always happen at the end.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // A null text counts as length 0.
        int length = getText() == null ? 0 : getText().length();
        // Any other cursor or selection is moved back to the end. For example, tapping at position
        // 1 in "123" calls setSelection(3). That call re-enters this method with matching values
        // and reaches super.
        if (selStart != length || selEnd != length) {
            setSelection(length);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    /**
     * Draws the grid and one dot per entered digit instead of the text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the outer border inside the view, so its edges are
        // not clipped.
        float half = linePaint.getStrokeWidth() / 2f;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        float corner = 4 * density;
        canvas.drawRoundRect(rect, corner, corner, fillPaint);
        canvas.drawRoundRect(rect, corner, corner, linePaint);

        // With a width of 600, each cell is 100px wide and dividers are drawn at x = 100, 200,
        // 300, 400 and 500.
        float cellWidth = (float) getWidth() / PASSWORD_LENGTH;
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            float x = cellWidth * i;
            canvas.drawLine(x, 0, x, getHeight(), linePaint);
        }

        int length = getText() == null ? 0 : getText().length();
        // The dot radius is 12% of the smaller of cell width and height. A 100px cell in an
        // 88px-high view gives a radius of about 10.6px.
        float radius = Math.min(cellWidth, getHeight()) * 0.12f;
        float cy = getHeight() / 2f;
        // The loop stops at six even if the text were longer.
        for (int i = 0; i < length && i < PASSWORD_LENGTH; i++) {
            canvas.drawCircle(cellWidth * i + cellWidth / 2f, cy, radius, dotPaint);
        }
    }
}
