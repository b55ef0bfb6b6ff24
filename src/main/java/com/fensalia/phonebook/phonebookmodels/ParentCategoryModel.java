/*
 * Holds one category record as mutable fields: id, depth, status, a parent_category number, a long
 * sort key, a name and a path. An instance is filled either all at once through the seven-argument
 * constructor or through the no-argument constructor followed by the setters. The getters return
 * the fields unchanged, with no validation or defaults.
 */
package com.fensalia.phonebook.phonebookmodels;

public class ParentCategoryModel {

    int id;
    int depth;
    int status;
    int parent_category;
    long sort;
    String name;
    String path;

    public int getId() {
        return id;
    }

    public int getDepth() {
        return depth;
    }

    public int getStatus() {
        return status;
    }

    public int getParent_category() {
        return parent_category;
    }

    public long getSort() {
        return sort;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }


    /**
     * Arguments are stored in the order given, so callers must pass parent_category before sort
     * and name before path.
     */
    public ParentCategoryModel(int id, int depth, int status, int parent_category,
                               long sort, String name, String path) {
        this.id = id;
        this.depth = depth;
        this.status = status;
        this.parent_category = parent_category;
        this.sort = sort;
        this.name = name;
        this.path = path;
    }


    //Setters
    public void setId(int id) {
        this.id = id;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setParent_category(int parent_category) {
        this.parent_category = parent_category;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Leaves the int and long fields at 0 and name and path at null until the setters are called.
     */
    public ParentCategoryModel() {
    }
}
