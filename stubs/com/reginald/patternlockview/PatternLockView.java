/*
 * Stand-in for a pattern-lock view library (the kind com.reginald:patternlockview provides, styled
 * by node images and line colours as the app's PatternTheme is). No served pattern-lock view works
 * with androidx here (me.zhanghai.android.patternlock needs the old support library), so this is a
 * small 3x3 view with only what the pattern screens use: it is styled with a line colour, a
 * correct and an error line colour and the node, highlight, correct and error images; it reports
 * the drawn node sequence (nodes 0..8, row by row) when the finger lifts; it can show a correct or
 * an error state, clear itself, and hide its trail (the error state is still shown).
 */
package com.reginald.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    public interface CallBack {
        void onFinish(List<Integer> password);
    }

    private static final int STATE_NORMAL = 0;
    private static final int STATE_CORRECT = 1;
    private static final int STATE_ERROR = 2;

    private final List<Integer> password = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineColor = Color.WHITE;
    private int lineCorrectColor = Color.WHITE;
    private int lineErrorColor = Color.RED;
    private Drawable nodeSrc, nodeHighlightSrc, nodeCorrectSrc, nodeErrorSrc;
    private boolean hideLine = false;
    private int state = STATE_NORMAL;
    private boolean touching = false;
    private float touchX, touchY;
    private CallBack callBack;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setLineCorrectColor(int color) {
        lineCorrectColor = color;
        invalidate();
    }

    public void setLineErrorColor(int color) {
        lineErrorColor = color;
        invalidate();
    }

    public void setNodeSrc(Drawable drawable) {
        nodeSrc = drawable;
        invalidate();
    }

    public void setNodeHighlightSrc(Drawable drawable) {
        nodeHighlightSrc = drawable;
        invalidate();
    }

    public void setNodeCorrectSrc(Drawable drawable) {
        nodeCorrectSrc = drawable;
        invalidate();
    }

    public void setNodeErrorSrc(Drawable drawable) {
        nodeErrorSrc = drawable;
        invalidate();
    }

    /** While hidden, neither the line nor the touched nodes are drawn, except in the error state. */
    public void setHideLine(boolean hideLine) {
        this.hideLine = hideLine;
        invalidate();
    }

    public void showCorrect() {
        state = STATE_CORRECT;
        invalidate();
    }

    public void showError() {
        state = STATE_ERROR;
        invalidate();
    }

    /** Clears the drawn nodes and the correct or error state. */
    public void reset() {
        password.clear();
        state = STATE_NORMAL;
        touching = false;
        invalidate();
    }

    private float nodeX(int node) {
        return getWidth() * (2 * (node % 3) + 1) / 6f;
    }

    private float nodeY(int node) {
        return getHeight() * (2 * (node / 3) + 1) / 6f;
    }

    private float nodeRadius() {
        return Math.min(getWidth(), getHeight()) / 6f * 0.7f;
    }

    private void addNodeAt(float x, float y) {
        for (int node = 0; node < 9; node++) {
            if (!password.contains(node) && Math.hypot(x - nodeX(node), y - nodeY(node)) <= nodeRadius()) {
                password.add(node);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                touching = true;
                addNodeAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addNodeAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                addNodeAt(touchX, touchY);
                touching = false;
                if (!password.isEmpty() && callBack != null) {
                    callBack.onFinish(new ArrayList<>(password));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean showTrail = !hideLine || state == STATE_ERROR;
        if (showTrail && !password.isEmpty()) {
            linePaint.setColor(state == STATE_CORRECT ? lineCorrectColor : state == STATE_ERROR ? lineErrorColor : lineColor);
            for (int i = 1; i < password.size(); i++) {
                canvas.drawLine(nodeX(password.get(i - 1)), nodeY(password.get(i - 1)), nodeX(password.get(i)), nodeY(password.get(i)), linePaint);
            }
            if (touching) {
                int last = password.get(password.size() - 1);
                canvas.drawLine(nodeX(last), nodeY(last), touchX, touchY, linePaint);
            }
        }
        int half = (int) nodeRadius();
        for (int node = 0; node < 9; node++) {
            Drawable drawable = nodeSrc;
            if (showTrail && password.contains(node)) {
                drawable = state == STATE_CORRECT ? nodeCorrectSrc : state == STATE_ERROR ? nodeErrorSrc : nodeHighlightSrc;
            }
            if (drawable != null) {
                int x = (int) nodeX(node);
                int y = (int) nodeY(node);
                drawable.setBounds(x - half, y - half, x + half, y + half);
                drawable.draw(canvas);
            }
        }
    }
}
