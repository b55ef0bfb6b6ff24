package com.fensalia.phonebook.phonebookmodels;

/**
 * A video content item; its thumbnail and link are kept in the local database by id.
 */
public class VideoModel {

    int id;
    /**
     * categoryId has no setter, so a video built with setters keeps 0 here.
     */
    int categoryId;
    String title;
    /**
     * thumbnail and video are what the local database stores under id. The category screen reads
     * them back from there.
     */
    String thumbnail;
    String video;

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideo() {
        return video;
    }

    //Setters
    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
