/*
 * Runs a 3 x 3 pattern-drawing grid. Touch events add cells to the pattern list as the finger
 * passes over dots, a boolean grid mirrors that list for quick duplicate checks, and onDraw paints
 * the lines and dots from both. The listener hears onPatternStart on the first cell,
 * onPatternCellAdded with a copy after every added cell, onPatternDetected with a copy when the
 * finger lifts, and onPatternCleared when a drawing is dropped. A finished pattern stays on screen
 * after lifting until the next touch-down or clearPattern, so setDisplayMode can still turn it
 * red.
 */
package com.cyvolio.xunleijr.widget.gestureview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码控件：3x3 个点，手指连线，抬起时把连过的点交给 OnPatternListener。
 * <p/>
 * Cell positions depend only on the view's size and padding: the area inside the padding is
 * cut into 3 x 3 equal squares and each dot sits at the centre of its square.
 */
public class LockPatternView extends View {

    /**
     * 一个点，行列 0..2。
     */
    public static class Cell {
        private final int row;
        private final int column;

        /**
         * All nine cells are created once here and of hands out these shared instances, so equal
         * cells are the same object and == compares them.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public static Cell of(int row, int column) {
            // The range check keeps every Cell within 0-2, which the lookup grid, the fill step
            // and the digit encoding all depend on.
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                throw new IllegalArgumentException("row and column must be in 0..2");
            }
            return CELLS[row][column];
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /**
     * Correct: drawn in the normal colour. Wrong: drawn in red.
     */
    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_CORRECT = 0xFF3F8EF7;
    private static final int COLOR_WRONG = 0xFFF05050;
    /**
     * Used by onMeasure for a side with no fixed size; at density 2, for example, it comes to 560
     * pixels.
     */
    private static final int DEFAULT_SIZE_DP = 280;
    /** A touch within this part of half a square from a dot's centre hits the dot. */
    private static final float HIT_FACTOR = 0.6f;

    /**
     * true: the drawn track (lines and chosen dots) is not shown. Shared by all instances.
     */
    private static boolean hidePath = false;

    private OnPatternListener onPatternListener;
    /**
     * Chosen cells in drawing order; the list never exceeds nine, because a cell is never added
     * twice.
     */
    private final ArrayList<Cell> pattern = new ArrayList<>(9);
    /**
     * Holds true at [row][column] for each cell in pattern; addCellToPattern and resetPattern keep
     * it in step with the list.
     */
    private final boolean[][] patternDrawLookup = new boolean[3][3];
    private DisplayMode patternDisplayMode = DisplayMode.Correct;
    /**
     * True from the first chosen cell until the finger lifts or the drawing is dropped; it enables
     * the line to the finger and the cancel handling.
     */
    private boolean patternInProgress = false;
    private boolean tactileFeedbackEnabled = true;
    /**
     * Latest touch point, the loose end of the line drawn from the last cell while a drawing is in
     * progress.
     */
    private float inProgressX = -1;
    private float inProgressY = -1;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setClickable(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is never thinner than one pixel, even on low-density screens.
        ringPaint.setStrokeWidth(Math.max(1, 1.5f * density));
        dotPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeWidth(3 * density);
    }

    /**
     * Static, so it turns the track off or on for every instance, including views already on
     * screen, from their next redraw.
     */
    public static void setPaintBoolean(boolean hide) {
        hidePath = hide;
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.onPatternListener = onPatternListener;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        patternDisplayMode = displayMode;
        invalidate();
    }

    /**
     * Removes the drawn pattern and tells the listener (onPatternCleared).
     */
    public void clearPattern() {
        resetPattern();
        if (onPatternListener != null) {
            onPatternListener.onPatternCleared();
        }
    }

    /**
     * Clears without telling the listener; handleActionDown uses it so that each new drawing
     * starts from an empty, Correct state.
     */
    private void resetPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                patternDrawLookup[i][j] = false;
            }
        }
        patternDisplayMode = DisplayMode.Correct;
        patternInProgress = false;
        invalidate();
    }

    //-------------------------------------------------------------------- 尺寸与位置

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (DEFAULT_SIZE_DP * density);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        // An unfixed side follows the other one, so the grid stays square where it can.
        if (heightMode != MeasureSpec.EXACTLY && widthMode == MeasureSpec.EXACTLY) {
            // Example: a width of exactly 1080 and a height of at most 2000 give 1080 x 1080; when
            // neither side is fixed, each gets the default size.
            height = resolveSize(width, heightMeasureSpec);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            width = resolveSize(height, widthMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    private float squareWidth() {
        // The width is zero before layout, which makes onDraw's radius zero so nothing is drawn.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float squareHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float getCenterXForColumn(int column) {
        return getPaddingLeft() + column * squareWidth() + squareWidth() / 2f;
    }

    private float getCenterYForRow(int row) {
        return getPaddingTop() + row * squareHeight() + squareHeight() / 2f;
    }

    private int getRowHit(float y) {
        float hitSize = squareHeight() * HIT_FACTOR;
        for (int i = 0; i < 3; i++) {
            // hitSize / 2 is 30% of a square. Example: with 200-pixel squares, a touch within 60
            // pixels of a centre hits, leaving an 80-pixel dead band between neighbouring dots.
            if (Math.abs(y - getCenterYForRow(i)) <= hitSize / 2f) {
                return i;
            }
        }
        return -1;
    }

    private int getColumnHit(float x) {
        float hitSize = squareWidth() * HIT_FACTOR;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(x - getCenterXForColumn(i)) <= hitSize / 2f) {
                return i;
            }
        }
        return -1;
    }

    private Cell checkForNewHit(float x, float y) {
        int row = getRowHit(y);
        if (row < 0) {
            return null;
        }
        // Both axes must hit, so touches along the gaps between dots add nothing.
        int column = getColumnHit(x);
        if (column < 0) {
            return null;
        }
        // A cell already in the pattern is ignored, so crossing it again adds nothing.
        if (patternDrawLookup[row][column]) {
            return null;
        }
        return Cell.of(row, column);
    }

    /**
     * Adds the cell under (x, y) if it is new. When the line jumps over the cell between the
     * last one and the new one (same row, column or diagonal, two apart), that cell is added
     * first, as the line passes through it.
     */
    private Cell detectAndAddHit(float x, float y) {
        Cell cell = checkForNewHit(x, y);
        if (cell == null) {
            return null;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // True for a straight jump of two along a row, column or diagonal. For example, (0,0)
            // to (0,2) fills (0,1) and (0,0) to (2,2) fills (1,1), while (0,0) to (2,1) fills
            // nothing. Both offsets cannot be zero, because the new cell is not yet chosen.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                int fillRow = last.row + dRow / 2;
                int fillColumn = last.column + dColumn / 2;
                // A middle cell that is already chosen is passed over, not added a second time.
                if (!patternDrawLookup[fillRow][fillColumn]) {
                    addCellToPattern(Cell.of(fillRow, fillColumn));
                }
            }
        }
        addCellToPattern(cell);
        // Feedback comes once per reached cell, not for a filled middle cell.
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        return cell;
    }

    private void addCellToPattern(Cell cell) {
        patternDrawLookup[cell.row][cell.column] = true;
        pattern.add(cell);
        if (onPatternListener != null) {
            // The listener gets a copy, so it may keep the list while the drawing goes on.
            onPatternListener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    //-------------------------------------------------------------------- 触摸

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled view returns false, so the events are not consumed here.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                return true;
            case MotionEvent.ACTION_UP:
                handleActionUp(event);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A drawing cancelled mid-stroke is dropped and reported as cleared; a finished
                // pattern shown after lifting is left alone.
                if (patternInProgress) {
                    clearPattern();
                }
                return true;
            default:
                // Other actions, such as a second pointer going down, are not consumed.
                return false;
        }
    }

    private void handleActionDown(MotionEvent event) {
        // A new drawing replaces whatever was shown; parents must not take the gesture away.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        resetPattern();
        float x = event.getX();
        float y = event.getY();
        Cell hit = detectAndAddHit(x, y);
        if (hit != null) {
            patternInProgress = true;
            if (onPatternListener != null) {
                onPatternListener.onPatternStart();
            }
        } else {
            if (onPatternListener != null) {
                // When the touch starts between dots, the listener hears a clear, and the drawing
                // can still start in handleActionMove.
                onPatternListener.onPatternCleared();
            }
        }
        inProgressX = x;
        inProgressY = y;
        invalidate();
    }

    private void handleActionMove(MotionEvent event) {
        int historySize = event.getHistorySize();
        // Batched historical points are checked one by one, with the current point last at i ==
        // historySize, so a fast stroke does not skip a dot between two events.
        for (int i = 0; i <= historySize; i++) {
            float x = i < historySize ? event.getHistoricalX(i) : event.getX();
            float y = i < historySize ? event.getHistoricalY(i) : event.getY();
            Cell hit = detectAndAddHit(x, y);
            if (hit != null && !patternInProgress) {
                // The finger went down between dots: the drawing starts at the first dot reached.
                patternInProgress = true;
                if (onPatternListener != null) {
                    onPatternListener.onPatternStart();
                }
            }
            inProgressX = x;
            inProgressY = y;
        }
        invalidate();
    }

    private void handleActionUp(MotionEvent event) {
        // A stroke that touched no dot reports nothing; otherwise the pattern stays on screen
        // after this.
        if (!pattern.isEmpty()) {
            patternInProgress = false;
            if (onPatternListener != null) {
                onPatternListener.onPatternDetected(new ArrayList<>(pattern));
            }
        }
        invalidate();
    }

    //-------------------------------------------------------------------- 绘制

    @Override
    protected void onDraw(Canvas canvas) {
        // Each ring's radius is 30% of the smaller square side. Example: 200-pixel squares give a
        // ring of 60, with inner dots of 21 when chosen and 12 otherwise.
        float radius = Math.min(squareWidth(), squareHeight()) * 0.3f;
        if (radius <= 0) {
            return;
        }
        // With hidePath set, neither lines nor chosen colours are drawn, so the dots give no hint
        // of the pattern.
        boolean showPath = !hidePath;
        int activeColor = patternDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;

        // 连线
        if (showPath && !pattern.isEmpty()) {
            pathPaint.setColor(activeColor);
            // Lines are drawn before the dots so that the dots cover the line ends.
            for (int i = 1; i < pattern.size(); i++) {
                Cell a = pattern.get(i - 1);
                Cell b = pattern.get(i);
                canvas.drawLine(getCenterXForColumn(a.column), getCenterYForRow(a.row),
                        getCenterXForColumn(b.column), getCenterYForRow(b.row), pathPaint);
            }
            // The loose end to the finger is drawn only during a stroke, never after lifting.
            if (patternInProgress) {
                Cell last = pattern.get(pattern.size() - 1);
                canvas.drawLine(getCenterXForColumn(last.column), getCenterYForRow(last.row),
                        inProgressX, inProgressY, pathPaint);
            }
        }

        // 圆点
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = getCenterXForColumn(column);
                float cy = getCenterYForRow(row);
                boolean chosen = showPath && patternDrawLookup[row][column];
                ringPaint.setColor(chosen ? activeColor : COLOR_NORMAL);
                canvas.drawCircle(cx, cy, radius, ringPaint);
                dotPaint.setColor(chosen ? activeColor : COLOR_NORMAL);
                canvas.drawCircle(cx, cy, radius * (chosen ? 0.35f : 0.2f), dotPaint);
            }
        }
    }
}
