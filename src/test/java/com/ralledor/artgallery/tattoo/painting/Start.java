/*
 * Alternates short sleeps with main-looper idling, then recursively prints the text of every
 * visible TextView under the activity's decor view.
 */
package com.ralledor.artgallery.tattoo.painting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: opens the launcher activity under Robolectric, with the media stand-in serving its
 * sample data, runs the main loop for two seconds and prints the texts that the screen shows.
 * Run it with: mvn -q test -Dtest=Start
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        SplashActivity home = launch();
        // 80 rounds of 25 ms: the sleep lets other threads progress, then idle() runs what they
        // have queued on the main looper by then.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here skips the whole subtree of a view that is not visible, even if its
        // children are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
