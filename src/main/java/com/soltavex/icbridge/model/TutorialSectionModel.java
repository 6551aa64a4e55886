package com.soltavex.icbridge.model;

import java.io.Serializable;

/**
 * One section of a tutorial; url points to its document.
 */
public class TutorialSectionModel implements Serializable {

    private String name;
    private String description;
    private String url;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
