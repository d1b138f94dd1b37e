package xyz.zenrino.guzhengtuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import xyz.zenrino.guzhengtuner.action.TuneMap;
import xyz.zenrino.guzhengtuner.ui.activity.MainActivity;
import xyz.zenrino.guzhengtuner.ui.activity.SplashActivity;

/**
 * The start: the launcher activity as a device runs it, through the offline splash into the
 * main screen, printing what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @After
    public void tearDown() {
        Host.shutdown();
    }

    @Test
    public void launchShowsSplashThenMainScreen() {
        Host.boot();
        Host.toneHz = 440;
        // APP.onCreate has loaded the tables: the 8th string of D is A4.
        assertEquals(440f, TuneMap.getInstance().getTuneDFeq(13), 0.001f);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView count = splash.findViewById(R.id.ad_count);
        TextView welcome = splash.findViewById(R.id.splash_welcome_tv);
        List<String> counts = new ArrayList<>();
        Host.waitFor(() -> {
            String c = count.getText().toString();
            if (counts.isEmpty() || !counts.get(counts.size() - 1).equals(c)) {
                counts.add(c);
                System.out.println("splash: count \"" + c + "\", welcome \"" + welcome.getText().toString().replace('\n', ' ') + "\"");
            }
            return splash.isFinishing();
        }, 8000);
        assertEquals("[5 | , 4 | , 3 | , 2 | , 1 | , 0 | ]", counts.toString());
        assertEquals(splash.getString(R.string.splash_welcome1) + "\n" + splash.getString(R.string.splash_welcome2),
                welcome.getText().toString());

        MainActivity main = Host.next(splash, MainActivity.class);
        TextView junior = main.findViewById(R.id.junior_ok_tv);
        Host.waitFor(() -> junior.getVisibility() == View.VISIBLE, 5000);
        System.out.println("main: tabs " + String.join(" | ", main.getResources().getStringArray(R.array.main_tab_titles))
                + ", junior tab at 440 Hz: \"" + junior.getText() + "\"");
        assertTrue(junior.isSelected());
    }
}
