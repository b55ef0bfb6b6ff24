/*
 * Checks the ad slots of the category screen. The AdMob view must be hidden. loadIronSourceAds
 * must put MainActivity's banner first in bannerContainer and request a load, and loadFbAds must
 * append an Audience Network AdView as the container's last child. Destroying the screen must also
 * destroy the AdMob view.
 */
package com.fensalia.phonebook;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.fensalia.phonebook.phonebookmodels.ParentCategoryModel;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest extends AppTest {

    @Test
    public void bannerSlotsOfTheCategoryScreen() throws Exception {
        // MainActivity is set up first only so that its onCreate creates the static banner that
        // loadIronSourceAds attaches.
        Robolectric.buildActivity(MainActivity.class).setup();
        SecondLevelCategoryActivity.categoryModel = new ParentCategoryModel(1, 0, 1, 0, 1, "Samsung", "samsung");
        ActivityController<SecondLevelCategoryActivity> controller = Robolectric.buildActivity(SecondLevelCategoryActivity.class, new Intent()).setup();
        SecondLevelCategoryActivity screen = controller.get();
        AdView adMob = screen.findViewById(R.id.adView);
        assertEquals(View.GONE, adMob.getVisibility());

        FrameLayout container = screen.findViewById(R.id.bannerContainer);
        screen.loadIronSourceAds();
        assertSame(MainActivity.banner, container.getChildAt(0));
        assertTrue(MainActivity.banner.isLoadRequested());
        screen.loadFbAds();
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof com.facebook.ads.AdView);

        controller.destroy();
        assertTrue(adMob.isDestroyed());
    }
}
