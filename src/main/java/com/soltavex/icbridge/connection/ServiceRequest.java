/*
 * Bundles every part of one HTTP call: host, path, method, headers, query map, string body and
 * files. It also carries a Tag, which ServiceResponse holds as well so replies can be told apart.
 * Every field must be Serializable for the Intent extra to be written; HashMap and File are, and
 * Tag and Method must be too.
 */
package com.soltavex.icbridge.connection;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

/**
 * One API call as the activities and fragments describe it; travels to ApiService as an Intent
 * extra.
 */
public class ServiceRequest implements Serializable {

    private String host;
    private String path;
    private Tag tag;
    /**
     * The body is kept as one prepared string, not as name-value pairs.
     */
    private String bodyParameter;
    /**
     * Query parameters map name to value; a HashMap holds one value per name, so a repeated name
     * keeps only the last one put.
     */
    private HashMap<String, String> queryParameter;
    private HashMap<String, String> headers;
    private Method method;
    private File file;
    private HashMap<String, File> files;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    public String getBodyParameter() {
        return bodyParameter;
    }

    public void setBodyParameter(String bodyParameter) {
        this.bodyParameter = bodyParameter;
    }

    public HashMap<String, String> getQueryParameter() {
        return queryParameter;
    }

    public void setQueryParameter(HashMap<String, String> queryParameter) {
        this.queryParameter = queryParameter;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public HashMap<String, File> getFiles() {
        return files;
    }
}
