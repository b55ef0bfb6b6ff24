/*
 * Checks the two VPN screens by the first text in each layout. LogInActivity must say a VPN is
 * needed, and its whyVpn button must start WhyVPNActivity. That screen must show the why_vpn_text
 * string resource first.
 */
package com.fensalia.phonebook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VpnScreensTest {

    /**
     * Descends through the first child at each level until it reaches a TextView, so the first
     * leaf of the layout must be a TextView, or the cast to ViewGroup fails.
     */
    static String firstText(Activity activity) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }

    @Test
    public void logInSaysAVpnIsNeededAndItsButtonExplainsWhy() {
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        assertEquals("A VPN is needed to use this app.", firstText(logIn));
        logIn.findViewById(R.id.whyVpn).performClick();
        Intent next = shadowOf(logIn).getNextStartedActivity();
        assertEquals(WhyVPNActivity.class.getName(), next.getComponent().getClassName());
        WhyVPNActivity why = Robolectric.buildActivity(WhyVPNActivity.class, next).setup().get();
        assertEquals(why.getString(R.string.why_vpn_text), firstText(why));
    }
}
