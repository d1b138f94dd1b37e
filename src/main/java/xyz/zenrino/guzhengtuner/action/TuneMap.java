/*
 * Holds nine tuning tables, one per key, each a list of note-name and frequency pairs loaded from
 * paired resource arrays. For each key it answers two questions: what frequency sits at a given
 * index, and which note a measured frequency is closest to. A single lazily created instance is
 * shared, and init must run once with a Context before any lookup, as APP does at startup. The
 * public getter pairs only pick a table and delegate to getTuneFeq or getTuneInfo, which hold all
 * the logic.
 */
package xyz.zenrino.guzhengtuner.action;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import xyz.zenrino.guzhengtuner.R;
import xyz.zenrino.guzhengtuner.bean.GuzhengTuneBean;

public class TuneMap {

    public static final int CHORD_NUM = 21;

    private static TuneMap sInstance = null;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static TuneMap getInstance() {
        return sInstance == null
                ? sInstance = new TuneMap()
                : sInstance;
    }

    private TuneMap(){}

    private List<Pair<String, Float>> mTuneD;
    private List<Pair<String, Float>> mTuneG;

    private List<Pair<String, Float>> mTuneC;
    private List<Pair<String, Float>> mTuneF;

    private List<Pair<String, Float>> mTunebB;
    private List<Pair<String, Float>> mTuneB;

    private List<Pair<String, Float>> mTunebE;
    private List<Pair<String, Float>> mTuneE;

    private List<Pair<String, Float>> mTuneA;

    /**
     * Every key repeats the same steps. It reads the frequency and name arrays and uses the
     * shorter length, so extra entries in either array are ignored. Each pair stores the int
     * divided by 1000, so 440000 becomes 440.0f. A list is created only when it is null, so a
     * second call appends the same entries again and doubles every list.
     */
    public TuneMap init(Context c) {
        int[] tunes = c.getResources().getIntArray(R.array.tune_D_frequency);
        String[] alphabets = c.getResources().getStringArray(R.array.tune_D_alphabet);
        int len,i;
        len = tunes.length < alphabets.length ? tunes.length : alphabets.length;
        if(mTuneD == null) mTuneD = new ArrayList<>(len);
        for(i = 0; i < len; i++) mTuneD.add(new Pair<>(alphabets[i], tunes[i]/1000f));

        tunes = c.getResources().getIntArray(R.array.tune_G_frequency);
        alphabets = c.getResources().getStringArray(R.array.tune_G_alphabet);
        len = tunes.length < alphabets.length ? tunes.length : alphabets.length;
        if(mTuneG == null) mTuneG = new ArrayList<>(len);
        for(i = 0; i < len; i++) mTuneG.add(new Pair<>(alphabets[i], tunes[i]/1000f));

        tunes = c.getResources().getIntArray(R.array.tune_C_frequency);
        alphabets = c.getResources().getStringArray(R.array.tune_C_alphabet);
        len = tunes.length < alphabets.length ? tunes.length : alphabets.length;
        if(mTuneC == null) mTuneC = new ArrayList<>(len);
        for(i = 0; i < len; i++) mTuneC.add(new Pair<>(alphabets[i], tunes[i]/1000f));

        tunes = c.getResources().getIntArray(R.array.tune_F_frequency);
        alphabets = c.getResources().getStringArray(R.array.tune_F_alphabet);
        len = tunes.length < alphabets.length ? tunes.length : alphabets.length;
        if(mTuneF == null) mTuneF = new ArrayList<>(len);
        for(i = 0; i < len; i++) mTuneF.add(new Pair<>(alphabets[i], tunes[i]/1000f));

        tunes = c.getResources().getIntArray(R.array.tune_bB_frequency);
        alphabets = c.getResources().getStringArray(R.array.tune_bB_alphabet);
        len = tunes.length < alphabets.length ? tunes.length : alphabets.length;
        if(mTunebB == null) mTunebB = new ArrayList<>(len);
        for(i = 0; i < len; i++) mTunebB.add(new Pair<>(alphabets[i], tunes[i]/1000f));

        tunes = c.getResources().getIntArray(R.array.tune_B_frequency);
        alphabets = c.getResources().getStringArray(R.array.tune_B_alphabet);
        len = tunes.length < alphabets.length ? tunes.length : alphabets.length;
        if(mTuneB == null) mTuneB = new ArrayList<>(len);
        for(i = 0; i < len; i++) mTuneB.add(new Pair<>(alphabets[i], tunes[i]/1000f));

        tunes = c.getResources().getIntArray(R.array.tune_bE_frequency);
        alphabets = c.getResources().getStringArray(R.array.tune_bE_alphabet);
        len = tunes.length < alphabets.length ? tunes.length : alphabets.length;
        if(mTunebE == null) mTunebE = new ArrayList<>(len);
        for(i = 0; i < len; i++) mTunebE.add(new Pair<>(alphabets[i], tunes[i]/1000f));

        tunes = c.getResources().getIntArray(R.array.tune_E_frequency);
        alphabets = c.getResources().getStringArray(R.array.tune_E_alphabet);
        len = tunes.length < alphabets.length ? tunes.length : alphabets.length;
        if(mTuneE == null) mTuneE = new ArrayList<>(len);
        for(i = 0; i < len; i++) mTuneE.add(new Pair<>(alphabets[i], tunes[i]/1000f));

        tunes = c.getResources().getIntArray(R.array.tune_A_frequency);
        alphabets = c.getResources().getStringArray(R.array.tune_A_alphabet);
        len = tunes.length < alphabets.length ? tunes.length : alphabets.length;
        if(mTuneA == null) mTuneA = new ArrayList<>(len);
        for(i = 0; i < len; i++) mTuneA.add(new Pair<>(alphabets[i], tunes[i]/1000f));

        return this;
    }

    /**
     * Each key exposes the same pair of methods: a Feq getter by index and an Info lookup by
     * measured frequency.
     */
    public float getTuneDFeq(int index) {
        return getTuneFeq(mTuneD, index);
    }

    public GuzhengTuneBean getTuneDInfo(float feq) {
        return getTuneInfo(mTuneD, feq);
    }

    public float getTuneGFeq(int index) {
        return getTuneFeq(mTuneG, index);
    }

    public GuzhengTuneBean getTuneGInfo(float feq) {
        return getTuneInfo(mTuneG, feq);
    }

    public float getTuneCFeq(int index) {
        return getTuneFeq(mTuneC, index);
    }

    public GuzhengTuneBean getTuneCInfo(float feq) {
        return getTuneInfo(mTuneC, feq);
    }

    public float getTuneFFeq(int index) {
        return getTuneFeq(mTuneF, index);
    }

    public GuzhengTuneBean getTuneFInfo(float feq) {
        return getTuneInfo(mTuneF, feq);
    }

    public float getTunebBFeq(int index) {
        return getTuneFeq(mTunebB, index);
    }

    public GuzhengTuneBean getTunebBInfo(float feq) {
        return getTuneInfo(mTunebB, feq);
    }

    public float getTuneBFeq(int index) {
        return getTuneFeq(mTuneB, index);
    }

    public GuzhengTuneBean getTuneBInfo(float feq) {
        return getTuneInfo(mTuneB, feq);
    }

    public float getTuneEFeq(int index) {
        return getTuneFeq(mTuneE, index);
    }

    public float getTunebEFeq(int index) {
        return getTuneFeq(mTunebE, index);
    }

    public GuzhengTuneBean getTunebEInfo(float feq) {
        return getTuneInfo(mTunebE, feq);
    }

    public GuzhengTuneBean getTuneEInfo(float feq) {
        return getTuneInfo(mTuneE, feq);
    }

    public float getTuneAFeq(int index) {
        return getTuneFeq(mTuneA, index);
    }

    public GuzhengTuneBean getTuneAInfo(float feq) {
        return getTuneInfo(mTuneA, feq);
    }

    /**
     * Returns 0 when init has not run; an index outside the list throws IndexOutOfBoundsException.
     */
    private float getTuneFeq(List<Pair<String, Float>> tunes, int index) {
        if(tunes == null) return 0f;
        return tunes.get(index).second;
    }

    /**
     * Assumes the list is sorted by ascending frequency and holds at least two entries. Unlike
     * getTuneFeq it has no null check, so init must have run first. The result's range is half the
     * gap to the neighbouring note, and its theory frequency is the frequency of the chosen note.
     */
    private GuzhengTuneBean getTuneInfo(List<Pair<String, Float>> tunes, float feq) {
        // Starts from the measured frequency; the branches below fill in the index, theory
        // frequency and range.
        GuzhengTuneBean info = new GuzhengTuneBean(feq);
        float curFeq, nextFeq, range;
        Log.i("123","last feq=" + feq + "   " + tunes.get(tunes.size() -1).second + "   size=" + tunes.size());
        // Above the highest note the lookup snaps to the last entry, with the range set to half
        // the gap down to the entry before it.
        if(feq > tunes.get(tunes.size() -1).second) {
            curFeq = tunes.get(tunes.size() -1).second;
            range = curFeq + (curFeq - tunes.get(tunes.size() -2).second) / 2f;
            info.setRange((curFeq - tunes.get(tunes.size() -2).second) / 2f);
            info.setAlphabetIndex(tunes.size() - 1);
            info.setTheoryFeq(curFeq);
            return info;
        }
        // at or below the lowest tone: snap to the first one
        if(feq <= tunes.get(0).second) {
            curFeq = tunes.get(0).second;
            range = curFeq + (tunes.get(1).second - curFeq) / 2f;
            info.setRange((tunes.get(1).second - curFeq) / 2f);
            info.setAlphabetIndex(0);
            info.setTheoryFeq(curFeq);
            return info;
        }
        // Finds the pair with curFeq < feq <= nextFeq and picks whichever of the two notes the
        // midpoint puts feq nearer to.
        for(int i = 0; i < tunes.size() - 1; i++) {
            curFeq = tunes.get(i).second;
            nextFeq = tunes.get(i+1).second;
            Log.i("123","curFeq=" + curFeq + "   next=" + nextFeq + "    feq=" + feq);
            if(feq > curFeq && feq <= nextFeq) {
                range = curFeq + (nextFeq - curFeq) / 2f;
                info.setRange((nextFeq - curFeq) / 2f);
                // Example: cur 200 and next 220 give midpoint 210 and range 10; feq 212 picks
                // index i+1 at 220, while feq exactly 210 stays at index i with 200.
                if(feq > range) {
                    info.setAlphabetIndex(i + 1);
                    info.setTheoryFeq(nextFeq);
                } else {
                    info.setAlphabetIndex(i);
                    info.setTheoryFeq(curFeq);
                }
                break;
            }
        }
        Log.i("123","freq=" + feq + "   res info=" + info);
        // If no pair brackets feq, as can happen with an unsorted list, the bean carries only what
        // its constructor set.
        return info;
    }
}
