/*
 * Reports a note only after the same note name has been seen in consecutive readings, using the
 * three-slot window from the base class.
 */
package xyz.zenrino.guzhengtuner.model.service.filter;

import xyz.zenrino.guzhengtuner.bean.SoundTuneBean;

public class StepFilter extends BaseSoundWaveFilter {
    @Override
    public SoundTuneBean filter(double pitch,
                                String note,
                                String accuracyNote,
                                String rawNote,
                                double nearestFeq) {
        SoundTuneBean newBean = null;
        // A non-positive pitch leaves a null slot, which breaks any run.
        if (pitch > 0) {
            newBean = new SoundTuneBean(rawNote, (float) pitch, (float) nearestFeq);
        }

        SoundTuneBean head = mArry[0];
        mArry[0] = mArry[1];
        mArry[1] = mArry[2];
        mArry[2] = newBean;

        if (head == null) {
            return null;
        }

        // Compares the dropped head with the two oldest remaining slots; the newest reading is not
        // part of the test. Example: readings b1 to b4 all with note A make the first three calls
        // return null, because head is still null, and the fourth returns b2. head.equals(null) is
        // false, so a null slot returns null before mArry[0] is dereferenced.
        if (head.equals(mArry[0]) && mArry[0].equals(mArry[1])) {
            return mArry[0];
        } else {
            return null;
        }
    }
}
