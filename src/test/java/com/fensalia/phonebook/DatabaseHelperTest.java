/*
 * Checks DatabaseHelper on the Robolectric application: constructing it creates phonebookdb.db,
 * saveData stores a video keyed by id, and the getters return its link and thumbnail. An unknown
 * id gives "", and clearRecords empties the table. The apostrophes in the title and link check
 * that quoted values come back unchanged.
 */
package com.fensalia.phonebook;

import android.app.Application;

import com.fensalia.phonebook.phonebookmodels.VideoModel;
import com.fensalia.phonebook.utils.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void storesVideosByIdAndClearsThem() {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHelper db = new DatabaseHelper(app);
        assertTrue(app.getDatabasePath("phonebookdb.db").exists());

        VideoModel video = new VideoModel();
        video.setId(7);
        video.setTitle("Driver's guide");
        video.setVideo("https://videos.example/driver's-guide.mp4");
        video.setThumbnail("https://videos.example/7.jpg");
        db.saveData(video);
        assertEquals("https://videos.example/driver's-guide.mp4", db.getVideoById(7));
        assertEquals("https://videos.example/7.jpg", db.getThumbnailById(7));
        // Id 8 was never saved, so the lookup falls back to an empty string rather than null.
        assertEquals("", db.getVideoById(8));

        db.clearRecords();
        assertEquals("", db.getThumbnailById(7));
    }
}
