package com.fensalia.phonebook.phonebookmodels;

/**
 * An error-image content item, filled field by field from a content item.
 */
public class ErrorImageModel {

    int id;
    /**
     * Only name is read back, and it is all the details screen shows.
     */
    String name;

    public String getName() {
        return name;
    }

    //Setters
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
