/*
 * Holds one string's target frequency, judging range and detected frequency, and turns their
 * difference into an integer offset; the setters fill the fields and getOffset reads them all.
 */
package xyz.zenrino.guzhengtuner.bean;

import android.util.Log;

import xyz.zenrino.guzhengtuner.APP;

public class GuzhengTuneBean {

    // 音的顺序
    int alphabetIndex;
    // 标准频率值
    float theoryFeq;
    // 判断音准的范围
    float range;
    // 识别到的频率值
    float curFeq;

    public GuzhengTuneBean(float curFeq) {
        this.curFeq = curFeq;
    }

    public int getAlphabetIndex() {
        return alphabetIndex;
    }

    public void setAlphabetIndex(int alphabetIndex) {
        this.alphabetIndex = alphabetIndex;
    }

    public float getTheoryFeq() {
        return theoryFeq;
    }

    public void setTheoryFeq(float theoryFeq) {
        this.theoryFeq = theoryFeq;
    }

    public float getRange() {
        return range;
    }

    public void setRange(float range) {
        this.range = range;
    }

    public float getCurFeq() {
        return curFeq;
    }

    public void setCurFeq(float curFeq) {
        this.curFeq = curFeq;
    }

    /**
     * Returns 0 when curFeq lies in the tolerance band (min, max], otherwise the scaled deviation
     * truncated toward zero; range must be nonzero, because it is a divisor and the float result
     * is cast straight to int.
     */
    public int getOffset() {
        Log.i("123", "alphabetIndex" + alphabetIndex);
        float profession = APP.profession;
        float ProfePer;
        // The tolerance fraction narrows as the target frequency rises, from 0.007 at 200 or below
        // to 0.002 above 1000.
        if (theoryFeq > 1000 ) {
            ProfePer = 0.002f;
        } else if ((theoryFeq > 800) && (theoryFeq <= 1000)){
            ProfePer = 0.003f;
        } else if ((theoryFeq > 600) && (theoryFeq <= 800)){
            ProfePer = 0.004f;
        } else if ((theoryFeq > 400) && (theoryFeq <= 600)){
            ProfePer = 0.005f;
        } else if ((theoryFeq > 200) && (theoryFeq <= 400)){
            ProfePer = 0.006f;
        } else {
            ProfePer = 0.007f;
        }

        float max = theoryFeq + theoryFeq * ProfePer;
        float min = theoryFeq - theoryFeq * ProfePer;

        if (curFeq > min && curFeq <= max) {
            return 0;
        } else {
            // Example: theoryFeq 440 gives fraction 0.005, so the band is 437.8 to 442.2; curFeq
            // 445 with range 100 gives 5 × 2.2 = 11, divided by 100 / 50 = 2, which is 5.5
            // truncated to 5. The sign follows curFeq − theoryFeq, so flat readings give negative
            // offsets.
            float offset = curFeq - theoryFeq;
            offset = (float)(offset * 2.2);
            return (int) (offset / (range / 50));
        }
    }


    @Override
    public String toString() {
        return "GuzhengTuneBean{" +
                "alphabetIndex=" + alphabetIndex +
                ", theoryFeq=" + theoryFeq +
                ", range=" + range +
                ", curFeq=" + curFeq +
                '}';
    }
}
