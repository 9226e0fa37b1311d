package com.valmerix.datamodels;

import java.util.ArrayList;

/** The plain reply of feedback, save and link calls: a status code and, for links, the url; StartQuiz adds the test's questions. */
public class FeedbackResponse {
    private int statusCode;
    private String url;
    private String couponCode;
    private String message;
    private ArrayList<QuizQuestion> questions = new ArrayList<>();

    public int getStatusCode() { return statusCode; }
    public String getUrl() { return url; }
    /** Why a call was refused, with its status code. */
    public String getMessage() { return message; }
    /** The user's own invite code (GetUserSpecificCouponCode). */
    public String getCouponCode() { return couponCode; }
    public ArrayList<QuizQuestion> getQuestions() { return questions; }
}
