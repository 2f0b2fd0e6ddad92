package com.melravo.ktuonlinestudy.model;

import okhttp3.ResponseBody;

/**
 * A downloaded body with the file name to save it under; path is set once it is saved.
 */
public class VideoFile {

    private String name;
    private String path;
    private ResponseBody fielResponseBody;

    public VideoFile(String name, ResponseBody fielResponseBody) {
        this.name = name;
        this.fielResponseBody = fielResponseBody;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ResponseBody getFielResponseBody() {
        return fielResponseBody;
    }
}
