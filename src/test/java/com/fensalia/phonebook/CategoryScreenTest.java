/*
 * Drives SecondLevelCategoryActivity against the stub backend's category data. A screen can be
 * opened from an intent, from a bare category id set in the static categoryModel, or through a tap
 * on the start screen. Each open waits until the loading view is hidden. The tests check which
 * sections are shown and the text of each list's rows. They also check column counts and
 * orientations, and that taps open the video player, error details, zip popup and a deeper level.
 * Other tests cover an empty level, an unknown id, and a content call that fails after the child
 * call succeeded.
 */
package com.fensalia.phonebook;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensalia.phonebook.phonebookmodels.ParentCategoryModel;
import com.fensalia.phonebook.phonebookmodels.VideoModel;
import com.fensalia.phonebook.utils.Constants;
import com.fensalia.phonebook.utils.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import stub.StubBackend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest extends AppTest {

    /** Starts the screen for a category the way MainActivity does, and waits for its result. */
    static SecondLevelCategoryActivity open(Intent intent) throws InterruptedException {
        // setup() runs create through visible; the screen's calls answer later, and both the data
        // and error paths hide the loading view, so waiting for it to be GONE covers either
        // outcome.
        SecondLevelCategoryActivity screen = Robolectric.buildActivity(SecondLevelCategoryActivity.class, intent).setup().get();
        waitUntil(() -> screen.findViewById(R.id.loading).getVisibility() == View.GONE);
        return screen;
    }

    static SecondLevelCategoryActivity open(int id) throws InterruptedException {
        // Only id and name are set; the id picks which stub data the screen's calls receive.
        ParentCategoryModel category = new ParentCategoryModel();
        category.setId(id);
        category.setName("Category " + id);
        SecondLevelCategoryActivity.categoryModel = category;
        return open(new Intent());
    }

    static SecondLevelCategoryActivity openFromStart(int position) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView parents = main.findViewById(R.id.categoriesView);
        waitUntil(() -> parents.getAdapter() != null);
        click(parents, position);
        // The row click has already stored the tapped model in the static categoryModel, so the
        // screen built from the started intent opens that category.
        return open(shadowOf(main).getNextStartedActivity());
    }

    static boolean shown(SecondLevelCategoryActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static RecyclerView list(SecondLevelCategoryActivity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * A plain LinearLayoutManager counts as one column; a GridLayoutManager gives its span count.
     */
    static int columns(RecyclerView list) {
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Test
    public void showsALevelAndItsTapsOpenTheirScreens() throws Exception {
        // The row with id 301 is saved to the local database before the screen opens, and the
        // assertions that follow expect the screen's video item to take its thumbnail and link
        // from that row.
        VideoModel video = new VideoModel();
        video.setId(301);
        video.setTitle("Bypass FRP");
        video.setVideo("https://videos.example/frp.mp4");
        video.setThumbnail("https://videos.example/frp.jpg");
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveData(video);

        SecondLevelCategoryActivity screen = openFromStart(0);
        assertEquals("Samsung", ((TextView) screen.findViewById(R.id.categoryName)).getText().toString());
        RecyclerView children = list(screen, R.id.categoriesView);
        assertEquals(Arrays.asList("Galaxy S", "Galaxy A"), texts(children));
        // Samsung has two children and two software records, and both grids expect two columns.
        // The deeper Galaxy S level expects three software columns, and Apple, with a single
        // child, expects one column.
        assertEquals(2, columns(children));
        RecyclerView software = list(screen, R.id.softwareView);
        assertTrue(shown(screen, R.id.softwareLayout));
        assertEquals(Arrays.asList("Samsung USB Driver", "Odin Flash Tool"), texts(software));
        assertEquals(2, columns(software));
        assertTrue(shown(screen, R.id.errorTypeLayout));
        assertEquals(Collections.singletonList("FRP Lock"), texts(list(screen, R.id.repairsView)));
        RecyclerView videos = list(screen, R.id.videosView);
        assertTrue(shown(screen, R.id.videoViewLayout));
        assertEquals(Collections.singletonList("Bypass FRP"), texts(videos));
        // Here the videos list is horizontal beside the other sections; on the videos-only level
        // below it is expected to be vertical.
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) videos.getLayoutManager()).getOrientation());
        assertEquals("https://videos.example/frp.jpg", screen.videoModels.get(0).getThumbnail());
        assertTrue(!shown(screen, R.id.nodata) && !shown(screen, R.id.errorui));

        // Each tap's started intent is replayed into a fresh activity. The player expects the link
        // stored in the database, and the details screen expects the repair row's name.
        click(videos, 0);
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("https://videos.example/frp.mp4", shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());

        click(list(screen, R.id.repairsView), 0);
        ErrorImageDetailsActivity details = Robolectric.buildActivity(ErrorImageDetailsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("FRP Lock", ((TextView) details.findViewById(R.id.errorName)).getText().toString());

        // The popup is shown through the fragment manager under the tag "Show Popup"; idling the
        // looper commits that transaction so findFragmentByTag can find it.
        click(software, 0);
        shadowOf(getMainLooper()).idle();
        DialogFragment popup = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Show Popup");
        assertEquals("Samsung USB Driver Download", ((TextView) popup.getView().findViewById(R.id.title)).getText().toString());
        popup.dismiss();

        // A child tap opens another SecondLevelCategoryActivity for that child. Pressing back must
        // finish only the deeper screen and leave the parent running.
        click(children, 0);
        SecondLevelCategoryActivity deeper = open(shadowOf(screen).getNextStartedActivity());
        assertEquals("Galaxy S", ((TextView) deeper.findViewById(R.id.categoryName)).getText().toString());
        assertEquals(Collections.singletonList("Galaxy S21"), texts(list(deeper, R.id.categoriesView)));
        assertEquals(3, columns(list(deeper, R.id.softwareView)));
        deeper.onBackPressed();
        assertTrue(deeper.isFinishing() && !screen.isFinishing());
    }

    @Test
    public void listsAndColumnsFollowTheCounts() throws Exception {
        SecondLevelCategoryActivity apple = open(2);
        RecyclerView child = list(apple, R.id.categoriesView);
        assertEquals(Collections.singletonList("iPhone"), texts(child));
        assertEquals(RecyclerView.VERTICAL, ((LinearLayoutManager) child.getLayoutManager()).getOrientation());
        assertEquals(1, columns(child));
        assertEquals(1, columns(list(apple, R.id.softwareView)));

        // Category 21 has only videos, so the child and software sections are hidden and the
        // videos list turns vertical.
        SecondLevelCategoryActivity onlyVideos = open(21);
        assertTrue(!shown(onlyVideos, R.id.subCategoryViewLayout) && !shown(onlyVideos, R.id.softwareLayout));
        RecyclerView videos = list(onlyVideos, R.id.videosView);
        assertEquals(Arrays.asList("iPhone DFU Mode", "iPhone Unlock"), texts(videos));
        assertEquals(RecyclerView.VERTICAL, ((LinearLayoutManager) videos.getLayoutManager()).getOrientation());
    }

    @Test
    public void anEmptyLevelSaysNoDataAndAFailedCallShowsTheErrorPanel() throws Exception {
        // Category 3 answers with nothing, which must show the data panel with the no-data view
        // and without the error panel.
        SecondLevelCategoryActivity empty = open(3);
        assertTrue(shown(empty, R.id.dataPanel) && shown(empty, R.id.nodata) && !shown(empty, R.id.errorui));

        // An id the backend does not know must show the error panel in place of the data panel.
        SecondLevelCategoryActivity unknown = open(999);
        assertTrue(shown(unknown, R.id.errorui) && !shown(unknown, R.id.dataPanel));

        // The child call answers; the content call that follows it gets a 404, then no answer.
        StubBackend stopped = StubBackend.start();
        // The base URL of a backend that has been stopped gives refused connections, which
        // supplies the no-answer case.
        String noAnswer = stopped.baseUrl();
        stopped.stop();
        SecondLevelCategoryActivity.categoryModel.setId(1);
        for (String contentBase : new String[]{backend.baseUrl() + "gone/", noAnswer}) {
            // Only onCreate runs before BASE_URL is switched. The calls started during create go
            // to the working backend, and the later content call goes to contentBase, first a path
            // that returns 404 and then the dead port.
            ActivityController<SecondLevelCategoryActivity> level = Robolectric.buildActivity(SecondLevelCategoryActivity.class).create();
            Constants.BASE_URL = contentBase;
            SecondLevelCategoryActivity screen = level.start().resume().visible().get();
            waitUntil(() -> shown(screen, R.id.errorui));
            // A non-empty subCategoryModels proves the child call succeeded; the error panel must
            // still appear and the loading view must be hidden.
            assertTrue(!shown(screen, R.id.loading) && !screen.subCategoryModels.isEmpty());
            Constants.BASE_URL = backend.baseUrl();
        }

        // With the whole backend stopped, the first call fails and the screen must show the error
        // panel.
        backend.stop();
        assertTrue(shown(open(1), R.id.errorui));
    }
}
