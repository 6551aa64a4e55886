package com.soltavex.icbridge.model;

/**
 * A domain (topic) of a subject, from GET subjects/{id}/domains.
 */
public class DomainModel {

    private String name;

    public String getName() {
        return name;
    }
}
