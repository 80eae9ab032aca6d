/*
 * Draws a ring chart for a percentage: a thin light-gray full circle as background and, after
 * setData, a thick black arc that starts at the top, sweeps clockwise in proportion to the value
 * and has the value with a percent sign drawn in its middle. All sizes come from the view's width,
 * read once on the first layout. That first layout also makes the view's layout params square.
 * setData only stores the value and asks for a redraw, and the paints and ovals stay null until
 * that first layout has run.
 */
package de.valterio.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import de.valterio.R;

/**
 * Diagramm to visualate possession
 */
public class LiveCirclogramm extends View {

    private float mViewSize;

    private Paint mBGPaint;
    private Paint mCirclePaint;
    private Paint mTextPaint;
    private RectF mBGOval;
    private RectF mCircleOval;
    private boolean mIsDataSet = false;
    private double mValue;
    private boolean mIsInited = false;

    public LiveCirclogramm(Context context) {
        super(context);
    }

    public LiveCirclogramm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveCirclogramm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the data
     *
     * @param val percentage value
     */
    public void setData(double val) {
        mIsDataSet = true;
        mValue = val;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mIsInited) {
            init();
            // set width & height to same size
            ViewGroup.LayoutParams params = getLayoutParams();
            // The height is forced to the width so the ring sits in a square. mIsInited makes this
            // relayout happen only once.
            params.width = params.height = (int) mViewSize;
            setLayoutParams(params);
            mIsInited = true;
        }

    }

    /**
     * Initializes all variables and paint objects
     */
    private void init() {
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        float STROKE_WIDTH_DIV = 8;
        float STROKE_WIDTH_DIV2 = 2;
        mViewSize = getWidth();
        Paint basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setStrokeCap(Paint.Cap.SQUARE);
        basePaint.setStyle(Paint.Style.STROKE);

        // Example: a view 160 px wide gives a stroke of 20, a half stroke of 10 and a text size of
        // about 26.7.
        float strokeWidth = mViewSize / STROKE_WIDTH_DIV;
        float halfStrokeWidth = strokeWidth / STROKE_WIDTH_DIV2;

        // This extra inset is half of the _5dp dimension in pixels and is applied on every side of
        // both ovals.
        float strokeOffset = getContext().getResources().getDimensionPixelSize(R.dimen._5dp) / STROKE_WIDTH_DIV2;

        // setup paint object for background circle
        mBGPaint = new Paint(basePaint);
        mBGPaint.setStrokeWidth(halfStrokeWidth);
        mBGPaint.setColor(ContextCompat.getColor(getContext(), R.color.dfb_stats_light_gray));

        // setup paint object for circle
        mCirclePaint = new Paint(basePaint);
        mCirclePaint.setStrokeWidth(strokeWidth);
        mCirclePaint.setColor(Color.BLACK);

        // setup paint object for text
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        float TEXT_SIZE_DIV = 6;
        mTextPaint.setTextSize(mViewSize / TEXT_SIZE_DIV);

        // setup rect for background circle
        float bgOvalInset = 0.85F * halfStrokeWidth;
        // A stroke is centred on the oval's edge. The background stroke is half a stroke wide, so
        // an inset of 0.85 of the half stroke keeps it inside the view.
        mBGOval = new RectF(bgOvalInset + strokeOffset,
                bgOvalInset + strokeOffset,
                mViewSize - bgOvalInset - strokeOffset,
                mViewSize - bgOvalInset - strokeOffset);

        // setup rect for circle
        mCircleOval = new RectF(halfStrokeWidth + strokeOffset,
                halfStrokeWidth + strokeOffset,
                mViewSize - halfStrokeWidth - strokeOffset,
                mViewSize - halfStrokeWidth - strokeOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //draw the circle
        canvas.drawArc(mBGOval, 0F, 360F, false, mBGPaint);
        if (!isInEditMode()) {
            if (mIsDataSet) {
                // Each percent is 3.6 degrees, so 25 sweeps 90 degrees. The -90 start angle puts
                // the arc's beginning at twelve o'clock.
                float DEGREE = (float) (mValue * 3.6F);
                canvas.drawArc(mCircleOval, -90F, DEGREE, false, mCirclePaint);
                drawText(canvas);
            }
        }
    }

    /**
     * Draws the text
     *
     * @param canvas the canvas to draw on
     */
    private void drawText(Canvas canvas) {
        int OFFSET = 2;
        // Zero or negative values get an arc call but no label.
        if (mValue <= 0) {
            return;
        }
        String drawString = String.valueOf(mValue) + "%";
        Rect textBounds = new Rect();
        mTextPaint.getTextBounds(drawString, 0, drawString.length(), textBounds);
        // The x value centres the text horizontally. The baseline sits half the text height below
        // the centre, so the glyphs appear vertically centred.
        canvas.drawText(drawString,
                mViewSize / OFFSET - textBounds.width() / OFFSET,
                mViewSize / OFFSET + textBounds.height() / OFFSET, mTextPaint);
    }
}
