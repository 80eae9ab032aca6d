/*
 * Draws one side of a comparison bar. A light-gray strip half the view's height runs across the
 * middle. After setData, a full-height black bar covers value/maxValue of the width, anchored to
 * the right edge for home and to the left edge otherwise, with the value in white. Width, height
 * and paints are read once on the first layout. setData only stores its arguments and asks for a
 * redraw.
 */
package de.valterio.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.valterio.R;

/**
 * Diagramm to visualate possession
 */
public class LiveLinearogramm extends View {

    private float mViewWidth;             //whole width of the view
    private float mViewHeight;            //whole height of the view

    private float mBGHeight;                 //whole height of the background bar
    private float mTextPadding;              //the spacing between border and text


    private Paint mBGPaint;
    private Paint mLinePaint;
    private Paint mTextPaint;
    private boolean mIsDataSet = false;
    private int mMaxValue;
    private int mValue;
    private boolean mIsInited = false;
    private boolean mIsHome = true; //home bar grows from the right edge

    public LiveLinearogramm(Context context) {
        super(context);
    }

    public LiveLinearogramm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveLinearogramm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(boolean isHome, int posValue, int maxValue) {
        mIsDataSet = true;
        mIsHome = isHome;
        mValue = posValue;
        mMaxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mIsInited) {
            init();
            mIsInited = true;
        }

    }

    /**
     * Initializes all variables and paint objects
     */
    private void init() {
        setWillNotDraw(false);
        mViewWidth = getWidth();
        mViewHeight = getHeight();

        // The background strip is half the view height and is centred vertically in onDraw. The
        // text padding is a third of the height.
        mBGHeight = mViewHeight / 2;
        mTextPadding = mViewHeight / 3;

        // setup base paint object
        Paint basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setStyle(Paint.Style.FILL);

        // setup paint object for background bar
        mBGPaint = new Paint(basePaint);
        mBGPaint.setColor(ContextCompat.getColor(getContext(), R.color.dfb_stats_light_gray));

        // setup paint object for Linie
        mLinePaint = new Paint(basePaint);
        mLinePaint.setColor(Color.BLACK);

        // setup paint object for text
        mTextPaint = new Paint(basePaint);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        float TEXT_SIZE_DIV = 1.5f;
        // Example: a height of 30 px gives 20 px text.
        mTextPaint.setTextSize(mViewHeight / TEXT_SIZE_DIV);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        float DIV_HALF = 2;
        canvas.drawRect(0, (mViewHeight - mBGHeight) / DIV_HALF,
                mViewWidth, ((mViewHeight - mBGHeight) / DIV_HALF) + mBGHeight,
                mBGPaint);
        if (!isInEditMode()) {
            if (mIsDataSet) {
                // Example: a width of 300, a max of 10 and a value of 4 give a segment of 30 and a
                // bar of 120. The home bar spans 180–300 and the away bar spans 0–120.
                float segmentSize = mViewWidth / mMaxValue;
                float lineSize = segmentSize * mValue;
                final float lineStartX = mIsHome ? mViewWidth - lineSize : 0;
                final float lineEndX = mIsHome ? mViewWidth : lineSize;
                canvas.drawRect(lineStartX, 0,
                        lineEndX, mViewHeight,
                        mLinePaint);
                // The label logic receives the bar's length, lineEndX minus lineStartX, which is
                // the same for both sides.
                drawText(canvas, lineEndX - lineStartX);
            }
        }
    }

    private void drawText(Canvas canvas, float lineSize) {
        //don't draw a number for zero values
        if (mValue <= 0) {
            return;
        }
        String drawString = String.valueOf(mValue);

        Rect textBounds = new Rect();
        mTextPaint.getTextBounds(drawString, 0, drawString.length(), textBounds);

        // The label fits inside the bar only when the bar is longer than 1.5 times the text width
        // plus the padding. Example: text 20 wide with padding 10 sets the threshold at 40.
        boolean underThreshold = lineSize <= (textBounds.width() + (textBounds.width() / 2)) + mTextPadding;
        // When the label fits, it starts the padding away from the bar's anchored edge. When it
        // does not fit, a centring rule further down replaces this position.
        float textStartX = underThreshold ? 0 : mTextPadding;
        textStartX = mIsHome ? mViewWidth - textStartX : textStartX;
        // For home, the text is right-aligned so that it ends at textStartX.
        float textX = mIsHome ? textStartX - textBounds.width() : textStartX;
        // On a short bar the label is centred on the bar's midpoint. Example: width 300 with a
        // home bar of 30 puts the midpoint at 285.
        textX = underThreshold ? (mIsHome ? textStartX - (lineSize / 2) - (textBounds.width() / 2) : (lineSize / 2) - (textBounds.width() / 2)) : textX;

        canvas.drawText(drawString,
                textX,
                mViewHeight / 2 + textBounds.height() / 2, mTextPaint);

    }

}
