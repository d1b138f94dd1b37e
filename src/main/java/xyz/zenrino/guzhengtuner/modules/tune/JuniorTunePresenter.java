/*
 * Judges whether the selected string is flat, sharp or in tune. juniorSelChord looks up the target
 * frequency and starts listening, and each incoming sound is compared with a tolerance band around
 * that frequency.
 */
package xyz.zenrino.guzhengtuner.modules.tune;

import android.content.Context;
import android.util.Log;

import xyz.zenrino.guzhengtuner.APP;
import xyz.zenrino.guzhengtuner.action.TuneMap;
import xyz.zenrino.guzhengtuner.bean.SoundTuneBean;

public class JuniorTunePresenter extends BaseTunePresenter {
    /**
     * Target frequency; -1 means no chord is selected, and handleTune then reports nothing.
     */
    private float mSelFeq = -1f;

    @Override
    public void init(Context mContext) {
        super.init(mContext);
        this.mSelFeq = -1;
    }

    @Override
    public void juniorSelChord(int index) {
        // An out-of-range index keeps the previous target but still starts listening.
        if (index >= 0 && index < TuneMap.CHORD_NUM) {
            this.mSelFeq = TuneMap.getInstance().getTuneDFeq(index);
        }
        startHandleTune();

    }

    @Override
    protected void handleTune(SoundTuneBean b) {
        if (mView == null) return;
        Log.i("123", "mSelFeq = " + mSelFeq + "   soundBean=" + b);
        // relative tolerance around the selected frequency
        float hd;
        float junior = APP.junior;
        // Higher targets get a narrower relative band. For example, 440 falls in the >400 branch,
        // so hd=0.0116.
        if (mSelFeq > 1000) {
            hd = 0.0075f;
        } else if (mSelFeq > 900) {
            hd = 0.0085f;
        } else if (mSelFeq > 800) {
            hd = 0.0095f;
        } else if (mSelFeq > 700) {
            hd = 0.0100f;
        } else if (mSelFeq > 600) {
            hd = 0.0110f;
        } else if (mSelFeq > 500) {
            hd = 0.0112f;
        } else if (mSelFeq > 400) {
            hd = 0.0116f;
        } else if (mSelFeq > 350) {
            hd = 0.0118f;
        } else if (mSelFeq > 300) {
            hd = 0.0121f;
        } else if (mSelFeq > 240) {
            hd = 0.0125f;
        } else if (mSelFeq > 200) {
            hd = 0.0129f;
        } else if (mSelFeq > 160) {
            hd = 0.0134f;
        } else if (mSelFeq > 120) {
            hd = 0.0137f;
        } else if (mSelFeq > 90) {
            hd = 0.0140f;
        } else if (mSelFeq > 80) {
            hd = 0.0141f;
        } else
            hd = 0.0143f;
        // Worked example: target 440 with hd 0.0116 gives lowF 434.896 and hightF 445.104, so a
        // pitch of 435 is OK and 445.2 is HIGH. A pitch equal to lowF counts as OK and one equal
        // to hightF as HIGH. Pitches of zero or below are ignored.
        if (mSelFeq > 0 && b.getPitch() > 0f) {
            float hightF = mSelFeq + mSelFeq * hd;
            float lowF = mSelFeq - mSelFeq * hd;
            if (b.getPitch() < lowF) {
                mView.onJuniorRes(ITuneContract.JUNIOR_RES_LOW);
            } else if (b.getPitch() < hightF) {
                mView.onJuniorRes(ITuneContract.JUNIOR_RES_OK);
            } else {
                mView.onJuniorRes(ITuneContract.JUNIOR_RES_HIGH);
            }
        }

    }
}
