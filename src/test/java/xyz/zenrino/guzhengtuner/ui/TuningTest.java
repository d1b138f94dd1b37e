/*
 * Drives the tuner end to end under Robolectric. Each test boots Host, sets Host.toneHz as the
 * tone to hear, and builds MainActivity. It then waits on the bus, or on the views of the junior,
 * profession or average tab, until they reflect that tone. Host.waitFor waits for a condition up
 * to a limit in milliseconds and Host.pass lets time go by, so the assertions follow the
 * asynchronous path instead of a fixed order of callbacks. The 440 Hz set in setUp is the tone
 * every test hears until it changes toneHz.
 */
package xyz.zenrino.guzhengtuner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xyz.zenrino.guzhengtuner.Host;
import xyz.zenrino.guzhengtuner.R;
import xyz.zenrino.guzhengtuner.bean.SoundTuneBean;
import xyz.zenrino.guzhengtuner.model.rxbus.RxBus;
import xyz.zenrino.guzhengtuner.model.rxbus.RxConstants;
import xyz.zenrino.guzhengtuner.ui.activity.MainActivity;
import xyz.zenrino.guzhengtuner.ui.view.MeterView;

/**
 * Tuning: a tone at the microphone, through TunerService, the native engine and the bus, to
 * the shown tab of MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class TuningTest {
    private MainActivity main;

    @Before
    public void setUp() {
        Host.boot();
        // 440 Hz is the pitch the default 8th string of the junior tab reads as ok, so each test
        // starts in tune there.
        Host.toneHz = 440;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Host.shutdown();
    }

    @Test
    public void engineBringsEachToneToTheBusAndStopsAndStartsOnItsCodes() {
        // Copy-on-write because the bus subscriber adds readings while this thread reads and
        // clears the list.
        List<SoundTuneBean> heard = new CopyOnWriteArrayList<>();
        Disposable d = RxBus.getDefault().toObservableWithCode(RxConstants.RX_GET_SOUND, SoundTuneBean.class)
                .subscribe(heard::add);
        Host.waitFor(() -> !heard.isEmpty(), 3000);
        // The latest reading is checked rather than the first, since readings keep arriving while
        // the tone plays.
        SoundTuneBean a = heard.get(heard.size() - 1);
        assertEquals("A", a.getNote());
        // The pitch may be off by 0.1% of 440 Hz, which is 0.44 Hz, while the nearest pitch must
        // be the exact note frequency.
        assertEquals(440, a.getPitch(), 0.44);
        assertEquals(440, a.getNearestPitch(), 0.001);

        // 73.416 Hz is D2; getNote gives the letter without the octave, as the "A" above shows.
        Host.toneHz = 73.416;
        Host.waitFor(() -> "D".equals(heard.get(heard.size() - 1).getNote()), 3000);
        assertEquals(73.416, heard.get(heard.size() - 1).getPitch(), 0.074);
        assertEquals(73.416, heard.get(heard.size() - 1).getNearestPitch(), 0.001);

        // The junior tab starts listening once its 8th string is selected, after its first layout.
        Host.pass(1000);
        // After the stop, 200 ms lets readings already under way land before the list is cleared;
        // 300 ms with none then shows listening stopped.
        RxBus.getDefault().postWithCode(RxConstants.RX_STOP_LISTEN, "stop");
        Host.pass(200);
        heard.clear();
        Host.pass(300);
        assertTrue(heard.isEmpty());
        RxBus.getDefault().postWithCode(RxConstants.RX_START_LISTEN, "start");
        Host.waitFor(() -> !heard.isEmpty(), 3000);
        // The subscription is on the shared default bus, so it is disposed to stop it collecting
        // beyond this test.
        d.dispose();
    }

    @Test
    public void juniorLightsLowOkHighAgainstTheChosenString() {
        TextView low = main.findViewById(R.id.junior_low_tv);
        TextView ok = main.findViewById(R.id.junior_ok_tv);
        TextView high = main.findViewById(R.id.junior_high_tv);
        // At 440 Hz with the default 8th string the ok label shows first.
        Host.waitFor(ok::isShown, 3000);
        assertTrue(chord("8弦").findViewById(R.id.item_junior_chord_tv).isSelected());
        assertTrue(ok.isSelected() && main.findViewById(R.id.junior_ok_iv).isSelected());

        // 430 Hz is about 40 cents flat of 440 and 450 Hz about 39 cents sharp; each must swap the
        // shown label and light the matching icon.
        Host.toneHz = 430;
        Host.waitFor(low::isShown, 3000);
        assertTrue(low.isSelected() && main.findViewById(R.id.junior_low_iv).isSelected() && !ok.isShown());
        Host.toneHz = 450;
        Host.waitFor(high::isShown, 3000);
        assertTrue(high.isSelected() && main.findViewById(R.id.junior_high_iv).isSelected() && !low.isShown());

        // The 9th string is F#4, 369.994 Hz: the same 440 Hz tone is now high, and 370 Hz ok.
        chord("9弦").callOnClick();
        Host.toneHz = 440;
        // Gives the click on the 9th string time to change the target before the 440 Hz reading is
        // judged against it.
        Host.pass(500);
        // 440 Hz is 300 cents above F#4's 369.994 Hz.
        Host.waitFor(high::isShown, 3000);
        Host.toneHz = 370;
        Host.waitFor(ok::isShown, 3000);
    }

    @Test
    public void professionShowsTheNearestStringOfTheChosenTuning() {
        showTab(1);
        TextView tune = main.findViewById(R.id.tune);
        // 178 Hz is about 67 cents below F#3 (185.0 Hz) and about 133 cents above E3 (164.8 Hz),
        // which decides the nearest string in each tuning.
        Host.toneHz = 178;
        // In D (... E3 F#3 A3 ...) 178 Hz is nearest F#3, the 14th string; in G (... E3 G3 A3 ...) E3, the 15th.
        Host.waitFor(() -> "14弦".equals(tune.getText().toString()), 3000);
        // The test expects the middle background hidden while the reading is that far from the
        // string.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.profession_tune_bg_middle).getVisibility());

        // Clicking the G item switches the tuning the profession tab measures against.
        item(R.id.profession_rv, R.id.tv, "G").callOnClick();
        Host.waitFor(() -> "15弦".equals(tune.getText().toString()), 3000);
    }

    @Test
    public void averageMovesPickerAndMeterToTheNote() {
        showTab(2);
        NumberPicker picker = main.findViewById(R.id.average_picker);
        MeterView meter = main.findViewById(R.id.average_mv);
        Host.toneHz = 445;
        List<String> drawn = new CopyOnWriteArrayList<>();
        // A canvas that only records the text drawn on it, so the meter's labels can be read
        // without pixels.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        // The meter draws its marks around the nearest note's frequency, then the reading.
        Host.waitFor(() -> {
            drawn.clear();
            meter.draw(canvas);
            // The last text drawn is the reading with an Hz suffix; the meter is redrawn until
            // that reading is within 0.5 Hz of 445.
            return Math.abs(Float.parseFloat(drawn.get(drawn.size() - 1).replace("Hz", "")) - 445) < 0.5;
        }, 3000);
        // 445 Hz is nearest A4, so marks for 440.0 and 450.0 must appear; the drawn list becomes
        // the failure message.
        assertTrue(drawn.toString(), drawn.contains("440.0") && drawn.contains("450.0"));
        // The picker runs from 48 (c) to 59 (b): a is 57.
        assertEquals(57, picker.getValue());
    }

    /**
     * Tabs are switched by tag because the tags are the titles from main_tab_titles; the 100 ms
     * lets the new tab settle.
     */
    private void showTab(int index) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag(main.getResources().getStringArray(R.array.main_tab_titles)[index]);
        Host.pass(100);
    }

    private View chord(String name) {
        return item(R.id.junior_rv, R.id.item_junior_chord_tv, name);
    }

    /**
     * Only rows currently attached as children are searched, so an item that is not laid out fails
     * with the same AssertionError as a missing one; rows without the label view are skipped.
     */
    private View item(int list, int label, String name) {
        RecyclerView rv = main.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            TextView tv = v.findViewById(label);
            if (tv != null && name.equals(tv.getText().toString())) {
                return v;
            }
        }
        throw new AssertionError(name + " not shown");
    }
}
