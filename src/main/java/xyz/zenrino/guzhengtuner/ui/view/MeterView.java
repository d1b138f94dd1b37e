/*
 * Draws a tuning-meter dial: a gradient band with a curved lower edge at the top, major and minor
 * marks with value labels under it, a needle from a pivot near the bottom, and the current value
 * as text. setCenterNum and setCurrentNum store a value and call the overridden postInvalidate,
 * which turns the offset from centerNum into a clamped needle target and eases the drawn needle
 * toward it. onDraw re-posts itself until the needle is within 0.01 of that target, so each frame
 * is one easing step. onMeasure fixes the height that every drawing coordinate depends on.
 */
package xyz.zenrino.guzhengtuner.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

import xyz.zenrino.guzhengtuner.R;

public class MeterView extends View {
    private int outerColorStart, outerColorEnd;
    private int outerColor;
    private int circleColor;
    private int arcSize;
    private int bottomArcSize;
    private int markTextSize;
    private int displayTextSize;
    private int markColor;
    private int displayColor;
    private int padTop;
    /**
     * The scale is centred on centerNum and spans range on each side; currentNum is printed as
     * text and sets the needle target.
     */
    private float centerNum;
    private float range;
    private float currentNum;
    private String displaySuffix;
    private Path topArc, bottomArc;
    private Path markClip;
    /**
     * currentPercent is the needle offset actually drawn and percentTo its target, both in [-1,
     * 1].
     */
    private float currentPercent;
    private float percentTo;
    private Paint outerColorPaint, textPaint, linePaint, circleColorPaint;
    private int width, height;
    /**
     * Built on the first draw from the height at that moment and reused afterwards, so a later
     * size change does not rebuild it.
     */
    private LinearGradient mLinerGradient;

    public MeterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.MeterView,
                0,
                0);
        try {
            outerColorStart = a.getColor(R.styleable.MeterView_outerColorStart, 0);
            outerColorEnd = a.getColor(R.styleable.MeterView_outerColorEnd, 0);
            circleColor = a.getColor(R.styleable.MeterView_circleColor, 0);
            arcSize = a.getDimensionPixelSize(R.styleable.MeterView_arcSize, 28);
            bottomArcSize = a.getDimensionPixelSize(R.styleable.MeterView_bottomArcSize, 28);
            markTextSize = a.getDimensionPixelSize(R.styleable.MeterView_markTextSize, 30);
            displayTextSize = a.getDimensionPixelSize(R.styleable.MeterView_displayTextSize, 48);
            markColor = a.getColor(R.styleable.MeterView_markColor, 0xff00ff00);
            displayColor = a.getColor(R.styleable.MeterView_displayColor, 0xffffffff);
            // Fixed at 48dp rather than read from an attribute.
            padTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            centerNum = a.getFloat(R.styleable.MeterView_centerNum, 0);
            displaySuffix = a.getString(R.styleable.MeterView_displaySuffix);
            // Keeps String.format from printing "null" after the value when no suffix is set.
            displaySuffix = displaySuffix == null ? "" : displaySuffix;
            currentNum = centerNum;
            range = a.getFloat(R.styleable.MeterView_range, 10);
        } finally {
            // Done in finally so the TypedArray is released even if one of the reads throws.
            a.recycle();
        }
        topArc = new Path();
        bottomArc = new Path();
        markClip = new Path();

        outerColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Log.i("123","getHieghi = "+getHeight());

        circleColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        Log.i("123","height="+getMeasuredHeight() + "  height="+heightMeasureSpec);
        // Height is forced to 1.2 × width whatever heightMeasureSpec asks for, e.g. width 500
        // gives 600.
        height = (int) (width*1.2);
        setMeasuredDimension(width,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //渐变色扇面
        topArc.reset();
        topArc.moveTo(0, 0);
        topArc.lineTo(0, arcSize + padTop);
        // The control point sits at padTop - arcSize and both ends at padTop + arcSize, so the
        // curve's midpoint lands exactly at y = padTop: (padTop+arcSize + 2(padTop-arcSize) +
        // padTop+arcSize) / 4.
        topArc.quadTo(width / 2, padTop - arcSize, width, padTop + arcSize);
        topArc.lineTo(width, 0);
        topArc.close();
        if( mLinerGradient == null){
            mLinerGradient = new LinearGradient(0, 0, 0, getHeight(), outerColorStart, outerColorEnd, Shader.TileMode.REPEAT);
        }
        outerColorPaint.setShader(mLinerGradient);
        canvas.drawPath(topArc, outerColorPaint);
        //画底部扇面
        bottomArc.reset();
        bottomArc.moveTo(0, height);
        // By the same midpoint rule this curve rises to height - bottomArcSize at the centre.
        bottomArc.quadTo(width / 2, height - bottomArcSize*2, width, height);
        bottomArc.close();
        canvas.drawPath(bottomArc, outerColorPaint);
        //画外层圆
        canvas.save();
        canvas.translate(width / 2, height - bottomArcSize + 20);
        circleColorPaint.setColor(circleColor);
        circleColorPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, 80, circleColorPaint);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(16);
        canvas.drawCircle(0, 0, 50, linePaint);
        canvas.restore();
        //画主刻度线
        canvas.save();
        markClip.reset();
        // The clip is a band 24 px tall following the top curve, which cuts the long lines below
        // down to short marks.
        markClip.moveTo(0, arcSize + padTop - 12);
        markClip.quadTo(width / 2, padTop - arcSize - 12, width, padTop + arcSize - 12);
        markClip.lineTo(width,  padTop + arcSize + 12);
        markClip.quadTo(width / 2, padTop - arcSize + 12, 0, padTop + arcSize + 12);
        markClip.close();
        canvas.clipPath(markClip);
        canvas.translate(width / 2, 0);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(markColor);
        for (int i = -3; i <= 3; i++) {
            // Seven lines start on y = 0 every width/6 (i = -3 is the left edge) and converge at
            // (0, height*2), so the marks lean like rays of a dial.
            canvas.drawLine(width * i / 6, 0, 0, height * 2, linePaint);
        }
        canvas.restore();
        //画刻度线
        canvas.save();
        markClip.reset();
        markClip.moveTo(0, arcSize + padTop - 6);
        markClip.quadTo(width / 2, padTop - arcSize - 6, width, padTop + arcSize - 6);
        markClip.lineTo(width,  padTop + arcSize + 6);
        markClip.quadTo(width / 2, padTop - arcSize + 6, 0, padTop + arcSize + 6);
        markClip.close();
        canvas.clipPath(markClip);
        canvas.translate(width / 2, 0);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.GRAY);
        for (int i = -15; i <= 15; i++) {
            // Every fifth minor position (width*5/30 = width/6) lies on a major mark, so skipping
            // multiples of 5 leaves 24 of the 31 positions.
            if (i % 5 != 0) {
                canvas.drawLine(width * i / 30, 0, 0, height * 2, linePaint);
            }
        }
        canvas.restore();
        //画刻度值
        canvas.save();
        // Labels rotate around a pivot width*1.6 below the top, and the text y offset cancels that
        // distance, so each label sits about padTop/1.5 from the top.
        canvas.translate(width / 2, width * 0.8f * 2);
        // Seven steps of 5.6565° starting at -17° end near +16.94°, so the labels fan out nearly
        // symmetrically.
        canvas.rotate(-17);
        float angle = 5.6565f;
        textPaint.setTextSize(markTextSize);
        textPaint.setColor(0xffffffff);
        for (int i = -3; i <= 3; i++) {
            // The labels for i = ±1 are skipped, but the rotation still advances so the others
            // keep their spacing; with centerNum 440 and range 10 the labels read 430.0, 433.3,
            // 440.0, 446.7 and 450.0.
            if (i == -1 || i == 1) {
                canvas.rotate(angle);
            } else {
                canvas.drawText(String.format(Locale.CHINA, "%.1f", (centerNum + i * range / 3)), 0, padTop / 1.5f - width * 0.8f * 2, textPaint);
                canvas.rotate(angle);
            }
        }
        canvas.restore();
        //画指针
        canvas.save();
        canvas.translate(width / 2, height - bottomArcSize);
        markClip.reset();
        markClip.addCircle(0, 0, height * 0.7f, Path.Direction.CW);
        // The inner circle runs counter-clockwise, so under the default winding rule it becomes a
        // hole: the needle is hidden within 32 px of the pivot and beyond 0.7 × height.
        markClip.addCircle(0, 0, 32, Path.Direction.CCW);
        canvas.clipPath(markClip);
        // The needle reuses linePaint as left by the minor marks (gray, 2 px); at currentPercent
        // ±1 its tip is at x = ±width/1.5, y = -height.
        canvas.drawLine(0, 0, currentPercent * width / 1.5f, -height, linePaint);
        canvas.restore();
        // Each call to postInvalidate here runs the override below and advances the needle, so
        // frames keep coming until it is within 0.01 of the target.
        if (Math.abs(currentPercent - percentTo) >= 0.01) {
            postInvalidate();
        }
        //画数字
        canvas.save();
        canvas.translate(width / 2, height / 2);
        // 23 marks 8 px apart are centred on the view; the middle one is drawn longer.
        for (int i = -11; i <= 11; i++) {
            if (i == 0) {
                canvas.drawLine(i * 8, -4, i * 8, 20, linePaint);
            } else {
                canvas.drawLine(i * 8, 0, i * 8, 16, linePaint);
            }
        }
        textPaint.setTextSize(displayTextSize);
        textPaint.setColor(displayColor);
        canvas.drawText(String.format(Locale.CHINA, "%.1f%s", currentNum, displaySuffix), 0, -24, textPaint);
    }

    public void setCenterNum(float centerNum) {
        this.centerNum = centerNum;
        postInvalidate();
    }

    public void setCurrentNum(float currentNum) {
        this.currentNum = currentNum;
        postInvalidate();
    }

    /**
     * Every redraw request goes through here. For example, currentNum - centerNum = 15 with range
     * 10 gives 1.5, which is clamped to 1.
     */
    @Override
    public void postInvalidate() {
        percentTo = (currentNum - centerNum) / range;
        if (percentTo < -1) {
            percentTo = -1;
        } else if (percentTo > 1) {
            percentTo = 1;
        }
        // Moves one sixteenth of the remaining gap: from 0 toward 0.5 the first step gives
        // 0.03125, and the gap then shrinks by 15/16 per frame.
        currentPercent = currentPercent + (percentTo - currentPercent) / 16;
        super.postInvalidate();
    }
}
