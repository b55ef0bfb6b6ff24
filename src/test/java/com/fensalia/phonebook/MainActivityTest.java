/*
 * Starts MainActivity against the stub backend and waits until the parent-category adapter is set.
 * It expects the rows Samsung, Apple and Nokia in that order. A tap on row 1 must start
 * SecondLevelCategoryActivity, whose screen then shows the tapped category's name.
 */
package com.fensalia.phonebook;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void listsParentCategoriesAndATapOpensThatCategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.categoriesView);
        waitUntil(() -> list.getAdapter() != null);
        List<String> names = texts(list);
        System.out.println("Start screen lists: " + names);
        assertEquals(Arrays.asList("Samsung", "Apple", "Nokia"), names);

        // Row 1 is Apple; parentCategoryClick copies categoryModels.get(1) into the static
        // categoryModel, which is why the screen built from the intent shows "Apple".
        click(list, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondLevelCategoryActivity.class.getName(), next.getComponent().getClassName());
        SecondLevelCategoryActivity screen = Robolectric.buildActivity(SecondLevelCategoryActivity.class, next).setup().get();
        assertEquals("Apple", ((TextView) screen.findViewById(R.id.categoryName)).getText().toString());
    }
}
