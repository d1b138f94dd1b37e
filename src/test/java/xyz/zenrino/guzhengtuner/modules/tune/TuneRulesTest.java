package xyz.zenrino.guzhengtuner.modules.tune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xyz.zenrino.guzhengtuner.action.TuneMap;
import xyz.zenrino.guzhengtuner.bean.GuzhengTuneBean;
import xyz.zenrino.guzhengtuner.bean.SoundTuneBean;

/**
 * The rules the three modes judge a reading by: the nearest string of a tuning, its offset, and
 * the junior band.
 */
@RunWith(RobolectricTestRunner.class)
public class TuneRulesTest {
    private final TuneMap map = TuneMap.getInstance();

    @Test
    public void nearestStringSnapsToTheEndsAndSplitsAtTheMidpoint() {
        GuzhengTuneBean below = map.getTuneDInfo(60f);
        assertEquals(0, below.getAlphabetIndex());
        assertEquals(73.416f, below.getTheoryFeq(), 0.0001f);
        assertEquals((82.407f - 73.416f) / 2f, below.getRange(), 0.0001f);

        GuzhengTuneBean above = map.getTuneDInfo(1300f);
        assertEquals(1174.659f, above.getTheoryFeq(), 0.0001f);
        assertEquals((1174.659f - 987.767f) / 2f, above.getRange(), 0.0001f);

        // Between A3 (index 8) and B3 (index 9) the midpoint itself stays on A3.
        float a3 = map.getTuneDFeq(8), b3 = map.getTuneDFeq(9);
        float mid = a3 + (b3 - a3) / 2f;
        assertEquals(8, map.getTuneDInfo(mid).getAlphabetIndex());
        assertEquals(a3, map.getTuneDInfo(mid).getTheoryFeq(), 0f);
        assertEquals(9, map.getTuneDInfo(Math.nextUp(mid)).getAlphabetIndex());
    }

    @Test
    public void offsetIsZeroInsideTheBandAndSignedOutside() {
        // Around 440 Hz the band is 0.5 %: (437.8, 442.2].
        assertEquals(0, offset(442f));
        assertEquals(0, offset(438f));
        assertTrue(offset(443f) > 0);
        assertTrue(offset(437f) < 0);
        // 10 Hz out of a 24 Hz half-gap: 10 * 2.2 / (24 / 50) = 45.8, truncated.
        assertEquals(45, offset(450f));
        assertEquals(-45, offset(430f));
    }

    @Test
    public void juniorBandHasAnOkLowerEdgeAndAHighUpperEdge() {
        List<Integer> results = new ArrayList<>();
        JuniorTunePresenter presenter = new JuniorTunePresenter();
        presenter.bindView(new ITuneContract.IView() {
            public void onAverage(String note, float pitch, float nearestPitch) { }
            public void onJuniorRes(int res) { results.add(res); }
            public void bindPresenter() { }
            public void unBindPresenter() { }
        });
        // No string chosen yet: nothing is judged.
        presenter.handleTune(new SoundTuneBean("A", 440f, 440f));
        assertTrue(results.isEmpty());

        presenter.juniorSelChord(13);
        // 440 Hz lies in the band over 400 Hz, 1.16 % either side.
        float low = 440f - 440f * 0.0116f, high = 440f + 440f * 0.0116f;
        for (float pitch : new float[]{Math.nextDown(low), low, Math.nextDown(high), high, 0f}) {
            presenter.handleTune(new SoundTuneBean("A", pitch, 440f));
        }
        assertEquals("[-1, 0, 0, 1]", results.toString());
        presenter.unBindView();
    }

    private int offset(float cur) {
        GuzhengTuneBean b = new GuzhengTuneBean(cur);
        b.setTheoryFeq(440f);
        b.setRange(24f);
        return b.getOffset();
    }
}
