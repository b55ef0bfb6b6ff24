/*
 * Binds PhoneAdapter directly to a RecyclerView with three numbers, the middle one empty. The
 * empty number's row must be GONE while the others stay visible. Tapping row 2 must start
 * ACTION_CALL for "tel:" plus that number, and the manifest must request CALL_PHONE, which
 * ACTION_CALL needs.
 */
package com.fensalia.phonebook;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalia.phonebook.adapters.PhoneAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneAdapterTest {

    @Test
    public void showsNumbersHidesEmptyOnesAndATapCallsTheNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new PhoneAdapter(new ArrayList<>(Arrays.asList("5550100", "", "5550199")), null, app));
        // The hidden row still appears, as "", because texts reads every laid-out child whatever
        // its visibility.
        assertEquals(Arrays.asList("5550100", "", "5550199"), AppTest.texts(list));
        assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).getVisibility());

        AppTest.click(list, 2);
        // The adapter was given the application as its context, so the call intent is recorded on
        // the application's shadow rather than on an activity.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550199", call.getDataString());
        String[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(declared).contains(Manifest.permission.CALL_PHONE));
    }
}
