package com.fensalia.phonebook.phonebookmodels;

import java.util.ArrayList;

/**
 * A software record: filled from a content item with setters, or parsed whole with its zips.
 */
public class ZipModel {

    int id;
    String name;
    /**
     * zips stays null on a record filled with setters. Only a parsed record carries its files.
     */
    ArrayList<ZipFileModel> zips;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ZipFileModel> getZips() {
        return zips;
    }

    //Setters
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
