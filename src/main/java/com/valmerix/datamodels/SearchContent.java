package com.valmerix.datamodels;

/** A content item in search results. */
public class SearchContent {
    private long conId;
    private String contentType;

    public long getConId() { return conId; }
    public String getContentType() { return contentType; }
}
