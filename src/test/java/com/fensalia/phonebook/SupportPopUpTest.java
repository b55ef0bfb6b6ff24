/*
 * Exercises the SupportPopUp dialog through IronSource's static interstitial calls and its
 * loadsEnabled flag. state() joins the loading text, the button label and whether the button is
 * enabled. On opening, the dialog shows Loading with the button disabled. Fifteen seconds of
 * looper time later the ad is ready and the button reads "Watch ad now". A tap shows the ad, which
 * uses it up, and the button becomes "Load Again". Another tap loads again. With loads disabled,
 * the dialog apologises after the same wait.
 */
package com.fensalia.phonebook;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ironsource.mediationsdk.IronSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportPopUpTest extends AppTest {

    @Before
    public void noAdReady() {
        // Showing the interstitial uses up any ad left ready by an earlier test, so each test
        // starts with none ready.
        IronSource.showInterstitial();
    }

    @After
    public void loadsOn() {
        // loadsEnabled is static, so it is restored after apologisesWhenNoAdLoads turns it off;
        // otherwise later tests could never get an ad.
        IronSource.loadsEnabled = true;
    }

    /** Presses the start screen's Support button and returns the dialog's view. */
    static View openSupport() {
        return openSupportDialog().getView();
    }

    static DialogFragment openSupportDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.support).performClick();
        // show() commits its fragment transaction asynchronously; idling the main looper makes the
        // fragment findable by its tag and gives it a view.
        shadowOf(getMainLooper()).idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Support");
    }

    static String state(View dialog) {
        Button button = dialog.findViewById(R.id.watch_ad);
        return ((TextView) dialog.findViewById(R.id.txt_loading)).getText() + " / " + button.getText()
                + (button.isEnabled() ? " / enabled" : " / disabled");
    }

    static void wait15Seconds() {
        // Advances the main looper's clock by 15 seconds and runs every task posted with a delay
        // within that time, including the dialog's readiness check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
    }

    @Test
    public void waitsForAnAdThenAlternatesBetweenShowingItAndLoadingAgain() {
        View dialog = openSupport();
        assertEquals(" / Loading... / disabled", state(dialog));
        wait15Seconds();
        assertEquals("Ready / Watch ad now / enabled", state(dialog));

        dialog.findViewById(R.id.watch_ad).performClick();
        assertFalse(IronSource.isInterstitialReady());
        assertEquals("Ready / Load Again / enabled", state(dialog));
        dialog.findViewById(R.id.watch_ad).performClick();
        assertEquals("Please Wait... / Loading / disabled", state(dialog));
        wait15Seconds();
        assertEquals("Ready / Watch ad now / enabled", state(dialog));
    }

    @Test
    public void anAdAlreadyReadyEnablesTheButtonAtOnce() {
        // Loading before the dialog opens means the ad is already ready, so the button is enabled
        // without any wait.
        IronSource.loadInterstitial();
        assertEquals("Ready / Watch ad now / enabled", state(openSupport()));
    }

    @Test
    public void closingTheDialogBeforeTheCheckIsSafeWhenTheAdGetsReady() {
        openSupportDialog().dismiss();
        // The dialog is dismissed before its delayed check runs; the ad still becomes ready, and
        // the test passes if running the delayed tasks afterwards throws nothing.
        shadowOf(getMainLooper()).idle();
        assertTrue(IronSource.isInterstitialReady());
        wait15Seconds();
    }

    @Test
    public void apologisesWhenNoAdLoads() {
        IronSource.loadsEnabled = false;
        View dialog = openSupport();
        wait15Seconds();
        assertEquals("Sorry / We Can't Load Ads Right Now / disabled", state(dialog));
    }
}
