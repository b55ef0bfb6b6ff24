package com.fensalia.phonebook.phonebookmodels;

/**
 * One content item of a category; content_type tells a zip, an image or a video apart.
 */
public class ContentModel {

    /**
     * With no setters, any field the source leaves out stays 0 or null.
     */
    int id;
    String name;
    String content_type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent_type() {
        return content_type;
    }
}
