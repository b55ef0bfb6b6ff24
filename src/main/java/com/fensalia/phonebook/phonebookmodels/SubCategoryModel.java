package com.fensalia.phonebook.phonebookmodels;

/**
 * One child category as the child-category call returns it; depth counts from the requested
 * category's direct children (0).
 */
public class SubCategoryModel {

    int id;
    /**
     * depth is 0 for a direct child of the requested category. Larger values sit further down the
     * tree.
     */
    int depth;
    String name;

    public int getId() {
        return id;
    }

    public int getDepth() {
        return depth;
    }

    public String getName() {
        return name;
    }
}
