/*
 * Base for the Robolectric app tests. Before each test it starts MediaServer on the files in
 * stubs/media and points external storage at a fixed absolute folder. Subclasses drive the screens
 * with launch, next and waitFor. Work done on other threads posts its results to the main looper,
 * so waitFor keeps idling that looper before each check.
 */
package com.ralledor.artgallery.tattoo.painting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import mediaserver.MediaServer;

/**
 * Starts the media stand-in on its sample data and opens screens as the launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The Robolectric environment's application, used for package queries, system services and
     * broadcasts.
     */
    protected final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void startMediaServer() throws Exception {
        MediaServer.start(new File("stubs/media"));
        // One external storage folder for the whole run, as FileProvider keeps the first root that
        // it sees.
        ShadowEnvironment.setExternalStorageDirectory(new File("target/external").getAbsoluteFile().toPath());
    }

    /** Opens the manifest's launcher activity, as the launcher does. */
    protected SplashActivity launch() throws Exception {
        // Finds the launcher from the manifest rather than naming a class, and then casts it to
        // SplashActivity, so a different launcher fails the cast.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (SplashActivity) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Opens the activity that the given one started last. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent that it returns, so each started activity can
        // be opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 tries of 25 ms give the ten seconds; after each sleep the looper is idled, so
        // callbacks posted from background threads run.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when the condition still does not hold after the last try.
        assertTrue(condition.getAsBoolean());
    }
}
