/*
 * Tests the tuner engine's parts one at a time under Robolectric. It covers TunerApi's recorder
 * setup and shutdown, with ShadowAudioRecord feeding the samples, and the TunerJni pitch and note
 * functions on synthetic blocks. It also covers StepFilter's window of three readings and RxBus
 * routing by code and type. withRates wraps the application so that init tries chosen sample
 * rates. TunerApi is a singleton, so each test that starts it ends with deinit.
 */
package xyz.zenrino.tunersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.common.util.concurrent.Uninterruptibles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import io.reactivex.disposables.Disposable;

import xyz.zenrino.guzhengtuner.Host;
import xyz.zenrino.guzhengtuner.bean.SoundTuneBean;
import xyz.zenrino.guzhengtuner.model.rxbus.RxBus;
import xyz.zenrino.guzhengtuner.model.rxbus.RxConstants;
import xyz.zenrino.guzhengtuner.model.service.filter.StepFilter;
import xyz.zenrino.tunersdk.jni.TunerJni;

/**
 * The rules the engine rests on: the recorder's rate, the native pitch and note names, and the
 * filter's window.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {
    /** The app with these sample rates, and the divisors 2 then 1. */
    private static Context withRates(int... rates) {
        Context base = RuntimeEnvironment.getApplication();
        Resources res = new Resources(base.getAssets(), base.getResources().getDisplayMetrics(),
                base.getResources().getConfiguration()) {
            @Override
            public int[] getIntArray(int id) {
                // Any id other than sample_rates gets {2, 1}, not only the divisor array.
                return id == R.array.sample_rates ? rates : new int[]{2, 1};
            }
        };
        // Only getResources is replaced; everything else goes to the application.
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return res;
            }
        };
    }

    @Test
    public void initSkipsARefusedRateAndTakesTheNextRatesDivisor() {
        List<String> reads = new CopyOnWriteArrayList<>();
        // Each read is logged as rate/size and reports the full size as read, leaving the samples
        // untouched.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                reads.add(record.getSampleRate() + "/" + size);
                return size;
            }
        });
        // A rate of 3 Hz gets no buffer size; 16000 Hz comes with divisor 1.
        TunerApi.getInstance().init(withRates(3, 16000)).start();
        Host.waitFor(() -> !reads.isEmpty(), 2000);
        TunerApi.getInstance().deinit();
        // The first read shows that the 3 Hz rate was dropped and that 16000 Hz ran with its own
        // divisor, 1, giving reads of 1024 samples.
        assertEquals("16000/1024", reads.get(0));
    }

    @Test
    public void startAfterAnInitThatMadeNoRecorderDoesNothing() {
        // A recorder can't take 1 MHz, so init gives up before it makes its task.
        TunerApi.getInstance().init(withRates(1000000)).start();
        // Passes as long as init, start and deinit return without throwing.
        TunerApi.getInstance().deinit();
    }

    @Test
    public void deinitFinishesTheBlockInHandSoNothingIsReportedAfterIt() throws Exception {
        CountDownLatch reading = new CountDownLatch(1);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Signals that a block is being read, so the deinit below lands mid-read.
                reading.countDown();
                // Like a real recorder's read, it takes its time whatever interrupts it.
                Uninterruptibles.sleepUninterruptibly(300, TimeUnit.MILLISECONDS);
                return size;
            }
        });
        AtomicBoolean released = new AtomicBoolean();
        AtomicBoolean lateReport = new AtomicBoolean();
        // Flags any report that arrives after deinit has returned.
        TunerApi.ICallback cb = (pitch, note, accuracyNote, rawNote, nearestFeq) -> {
            if (released.get()) lateReport.set(true);
        };
        TunerApi.getInstance().init(RuntimeEnvironment.getApplication()).addCallback(cb).start();
        reading.await();
        TunerApi.getInstance().deinit();
        // Set only after deinit returns, so reports made while deinit waits for the block are
        // allowed.
        released.set(true);
        // 600 ms is twice the 300 ms read, time enough for a stray report if the engine kept
        // running.
        Thread.sleep(600);
        TunerApi.getInstance().removeCallback(cb);
        assertFalse(lateReport.get());
    }

    @Test
    public void pitchOfAPureToneAndNothingForSilence() {
        // A 2048-sample block at 44100 Hz lasts about 46 ms, so 65 Hz gives only about 3 periods;
        // 1300 Hz is the high end tested.
        TunerJni.initTuner(44100, 2048);
        for (double hz : new double[]{65, 1300}) {
            short[] block = new short[2048];
            for (int i = 0; i < block.length; i++) {
                block[i] = (short) (10000 * Math.sin(2 * Math.PI * hz * i / 44100));
            }
            // The tolerance is 0.1% of each tone: 0.065 Hz and 1.3 Hz.
            assertEquals(hz, TunerJni.getPitch(TunerJni.convertShort2Double(block)), hz * 0.001);
        }
        double[] silence = TunerJni.convertShort2Double(new short[2048]);
        assertEquals(0, silence[0], 0);
        // Silence gives no pitch, signalled by a value of zero or less.
        assertTrue(TunerJni.getPitch(silence) <= 0);
        TunerJni.deinitTuner();
    }

    @Test
    public void noteNamesChangeAtTheQuarterToneAndAreEmptyForNoPitch() {
        // A4 and A#4 meet at 440 * 2^(1/24) = 452.89 Hz.
        assertEquals("A4", new String(TunerJni.getNote(452.8)));
        // 452.8 Hz is just under the boundary, so it reads as A4 sharp by 50 cents; 453.0 is just
        // over, so it reads as A#4 flat by 50.
        assertEquals("A4 +50", new String(TunerJni.getNoteInAccuracyForm(452.8)));
        // The raw form drops the octave.
        assertEquals("A#", new String(TunerJni.getNoteInRawForm(453.0)));
        assertEquals("A#4 -50", new String(TunerJni.getNoteInAccuracyForm(453.0)));
        // A#4 is 440 * 2^(1/12) = 466.164 Hz.
        assertEquals(466.164, TunerJni.getPitchByNote("A#4"), 0.001);
        assertEquals(440.0, TunerJni.getPitchByNote("A4"), 0);

        // A pitch of -1, the no-pitch value, names no note.
        assertEquals("", new String(TunerJni.getNote(-1)));
        assertEquals("", new String(TunerJni.getNoteInRawForm(-1)));
        assertTrue(TunerJni.getPitchByNote("") <= 0);
    }

    @Test
    public void filterPassesTheMiddleOfThreeEqualNotesAndANoPitchBlocksIt() {
        StepFilter filter = new StepFilter();
        // Three equal notes fill the window, and none is returned until a fourth call arrives.
        for (double p : new double[]{440.1, 440.2, 440.3}) {
            assertNull(filter.filter(p, "A4", "", "A", 440));
        }
        // A fourth call with another note returns the A reading in the middle, 440.2, not the new
        // B.
        SoundTuneBean out = filter.filter(494, "B4", "", "B", 494);
        assertEquals("A", out.getNote());
        assertEquals(440.2f, out.getPitch(), 0f);

        StepFilter blocked = new StepFilter();
        // Two 440s, a -1, then three 440s all give null, and only the next 440 returns a reading,
        // so the -1 restarted the count instead of being skipped.
        for (double p : new double[]{440, 440, -1, 440, 440, 440}) {
            assertNull(blocked.filter(p, "A4", "", "A", 440));
        }
        assertNotNull(blocked.filter(440, "A4", "", "A", 440));
    }

    @Test
    public void busDeliversAnEventOnlyToSubscribersOfItsCodeAndType() {
        List<Object> sounds = new CopyOnWriteArrayList<>();
        List<Object> starts = new CopyOnWriteArrayList<>();
        RxBus bus = RxBus.getDefault();
        Disposable a = bus.toObservableWithCode(RxConstants.RX_GET_SOUND, SoundTuneBean.class).subscribe(sounds::add);
        Disposable b = bus.toObservableWithCode(RxConstants.RX_START_LISTEN, String.class).subscribe(starts::add);
        SoundTuneBean bean = new SoundTuneBean("A", 440f, 440f);
        // A bean on RX_GET_SOUND reaches only the SoundTuneBean subscriber. A String on the same
        // code is dropped for its type, and RX_STOP_LISTEN never reaches the RX_START_LISTEN
        // subscriber.
        bus.postWithCode(RxConstants.RX_GET_SOUND, bean);
        bus.postWithCode(RxConstants.RX_GET_SOUND, "not a reading");
        bus.postWithCode(RxConstants.RX_STOP_LISTEN, "stop");
        a.dispose();
        b.dispose();
        // Checking after dispose relies on postWithCode delivering before it returns.
        assertEquals(1, sounds.size());
        assertSame(bean, sounds.get(0));
        assertTrue(starts.isEmpty());
    }
}
