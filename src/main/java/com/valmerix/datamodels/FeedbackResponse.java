package com.valmerix.datamodels;

/** The plain reply of feedback, save and link calls: a status code and, for links, the url. */
public class FeedbackResponse {
    private int statusCode;
    private String url;
    private String couponCode;

    public int getStatusCode() { return statusCode; }
    public String getUrl() { return url; }
    /** The user's own invite code (GetUserSpecificCouponCode). */
    public String getCouponCode() { return couponCode; }
}
