package com.fensalia.phonebook.phonebookmodels;

/**
 * One downloadable file of a software record: its file name and address.
 */
public class ZipFileModel {

    String zip;
    /**
     * zip is the listed name and also ends the saved file's path. zipUrl is the address the
     * download fetches.
     */
    String zipUrl;

    public String getZip() {
        return zip;
    }

    public String getZipUrl() {
        return zipUrl;
    }
}
