/*
 * Base class for tests that run the app against a stub backend. Each test gets a fresh backend
 * before it runs and loses it afterwards, and Constants.BASE_URL points at it. The helpers
 * alternate between running the main looper and checking a condition. Others lay out a
 * RecyclerView so its rows can be read as text, and click rows by adapter position.
 */
package com.fensalia.phonebook;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensalia.phonebook.utils.Constants;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubBackend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stub backend on this machine. The app's calls answer on OkHttp's
 * threads and post their results to the main looper, which the tests run until a result shows.
 */
public abstract class AppTest {
    StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StubBackend.start();
        // This must happen before any activity is built, since activities read BASE_URL when they
        // build their Retrofit client.
        Constants.BASE_URL = backend.baseUrl();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Each pass runs the tasks posted to the main looper, checks the condition, and then sleeps 10
     * ms so OkHttp threads can finish. The condition is checked once more after the 10-second
     * deadline before the test fails.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            Thread.sleep(10);
        }
    }

    /** Lays the list out and returns the text of each row, in order. */
    static List<String> texts(RecyclerView list) {
        // The list is measured at an exact width of 1080 and at most 4000 high, so only rows that
        // fit within 4000 px get bound; rows below that are not children and are missing from the
        // result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i)));
        }
        return texts;
    }

    /**
     * Searches depth first and returns the first TextView's text even when it is empty, so an
     * empty row yields "" rather than null; null means no TextView at all.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    static void click(RecyclerView list, int position) {
        // Laying out first creates the view holders; without it findViewHolderForAdapterPosition
        // returns null and the click throws.
        texts(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
