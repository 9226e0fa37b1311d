package com.valmerix.datamodels;

/** The plain reply of feedback, save and link calls: a status code and, for links, the url. */
public class FeedbackResponse {
    private int statusCode;
    private String url;

    public int getStatusCode() { return statusCode; }
    public String getUrl() { return url; }
}
