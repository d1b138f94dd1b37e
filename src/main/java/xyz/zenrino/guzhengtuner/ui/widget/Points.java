/*
 * Draws a horizontal indicator with a fixed green bar at the centre, a red bar that animates
 * toward a target position, and a faint shaded area between them. setPointProgress turns a step
 * count into the red bar's target (endPosition) and enables drawing. Each onDraw moves
 * presentPosition one step toward that target and calls invalidate until the two match. onMeasure
 * must run before setPointProgress, because the target is computed from the width and centre it
 * records.
 */
package xyz.zenrino.guzhengtuner.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import xyz.zenrino.guzhengtuner.R;

public class Points extends View {
    private int height;  //控件高度
    private int width;   //可移动区域宽度
    private int mediumPosition;  //正中间的位置
    private int endPosition;  //红色指示线的终点位置
    private int presentPosition = -1;  //动画每一次运行的位置，即说明完成度，-1表示未初始化
    private int pointWidth = 7;  //设定红色指示线的宽度
    private Paint redPaint = new Paint();  //红色线的画笔
    private Paint greenPaint = new Paint(); //绿色线的画笔
    private Paint betweenPaint = new Paint(); //中间填充区域画笔
    private int pointProgress = 0;    //跟红色指示线关联的变量显示至多显示50半音
    private int numberOfChecks = 50;   //将整个控件分为100分
    /**
     * Pixels the red bar moves in the current frame; minSpeed is the smallest step used unless the
     * remaining gap is smaller.
     */
    private int speedOfPoint = 0;
    private int minSpeed = 15;

    private boolean mbShow = false;

    String TAG = "zeaze";

    public Points(Context context) {
        super(context);
    }

    public Points(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Points(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Points(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        // Taking pointWidth off the usable width leaves room for the bar's half-width at the right
        // edge.
        width = getMeasuredWidth() - pointWidth;
        mediumPosition =  getMeasuredWidth() / 2;

        // Only the first measure sets the start positions; later passes keep the animation state.
        if (presentPosition == -1)  //刚跑动时为初始位置
        {
            endPosition = getMeasuredWidth() / 2;
            presentPosition = getMeasuredWidth() / 2;
        }
        Log.d(TAG, "onMeasure: "+pointWidth);
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        if (!mbShow)
        {
            Log.e("123", "onDraw "+" not show");
            return;
        }

        // The shade is painted first so both bars draw over it.
        betweenPaint.setColor(getResources().getColor(R.color.bg_between_pointer));
        betweenPaint.setAlpha(25);
        if(mediumPosition < presentPosition){
            canvas.drawRect(mediumPosition,height,presentPosition,0,betweenPaint);
        }else {
            canvas.drawRect(presentPosition,height,mediumPosition,0,betweenPaint);
        }
        canvas.save();

        redPaint.setColor(getResources().getColor(R.color.red_pointer));

        RectF redPoint = new RectF();
        redPoint.bottom = 0;
        redPoint.top = height;
        // pointWidth / 2 is integer division, so with 7 the bar is 6 px wide with 3 px corner
        // radius.
        redPoint.left = presentPosition - pointWidth / 2;
        redPoint.right = presentPosition + pointWidth / 2;
        canvas.drawRoundRect(redPoint, pointWidth / 2, pointWidth / 2, redPaint);
        canvas.save();

        greenPaint.setColor(getResources().getColor(R.color.green_pointer));
        RectF greenPoint = new RectF();
        greenPoint.bottom = 0;
        greenPoint.top = height;
        greenPoint.left = mediumPosition - pointWidth / 2;
        greenPoint.right = mediumPosition + pointWidth / 2;
        canvas.drawRoundRect(greenPoint, pointWidth / 2, pointWidth / 2, greenPaint);
        canvas.save();

        if (endPosition != presentPosition)  //控件数据更新后endPosition的值会更新，导致动画进行，直到到达终点位置
        {

            // For a gap of 400 the step is 25; for a gap of 100 it is 6, which the branches below
            // raise to minSpeed 15.
            speedOfPoint = (endPosition - presentPosition) / 16;

            if (speedOfPoint < minSpeed && speedOfPoint > 0){
                speedOfPoint = minSpeed;
                // Capping at the gap prevents overshooting the target.
                if (speedOfPoint >  endPosition - presentPosition){
                    speedOfPoint = endPosition - presentPosition;
                }
            }else if (speedOfPoint < 0 && speedOfPoint >  - minSpeed){
                speedOfPoint = -minSpeed;
                if (speedOfPoint < endPosition - presentPosition){
                    speedOfPoint = endPosition - presentPosition;
                }
            }else if(speedOfPoint == 0){
                // A gap smaller than 16 divides to 0, so the bar jumps the rest of the way.
                speedOfPoint = endPosition - presentPosition;
            }

            Log.d(TAG, "onDraw: endPosition=" + endPosition + " presentPosition=" + presentPosition + " speedOfPoint=" + speedOfPoint);
            presentPosition = presentPosition + speedOfPoint;
            invalidate();
        } else {
            Log.d(TAG, "onDraw: yes");
            Log.d(TAG, "onDraw: endPosition=" + endPosition + " presentPosition=" + presentPosition + " mediumPosition=" + mediumPosition);
        }
    }

    public void setPointProgress(int pointProgress) {
        mbShow = true;
        this.pointProgress = pointProgress;
        // Progress 0 snaps to the green bar exactly, skipping the half-width offset added below.
        if(pointProgress == 0){
            endPosition = mediumPosition;
        }else {
            // With a measured width of 507, width is 500 and one step is 250 / 50 = 5 px, so
            // progress 10 gives 250 + 50 + 3 = 303.
            endPosition = width / 2 + (width / 2) / numberOfChecks * pointProgress + pointWidth / 2;}
        Log.d(TAG, "setPointProgress: " + endPosition);
        invalidate();
    }

    /**
     * width and mediumPosition still use the old value until the next measure pass.
     */
    public void setPointWidth(int pointWidth) {
        this.pointWidth = pointWidth;
        invalidate();
    }

    /**
     * setPointProgress also turns drawing on, so the first progress update makes the view visible.
     */
    public void setShow(boolean bShow) {
        mbShow = bShow;
        invalidate();
    }

}
