/*
 * Carries the e-money reward rules and the user's point totals as plain int fields that are read
 * only through getters. Nothing here sets or checks them, so a field absent from the source stays
 * 0. totalPoints is stored as given and is not summed from the other counts in this class.
 */
package com.valmerix.datamodels;

/** The e-money reward rules and the user's earned points. */
public class EarnPointsModel {
    private int upvotesPerReward;
    private int upvoteReward;
    private int extraPoints;
    private int correctAnswerPoints;
    private int learningMinutes;
    private int correctAnswers;
    private int content;
    private int test;
    private int totalPoints;

    public int getUpvotesPerReward() { return upvotesPerReward; }
    public int getUpvoteReward() { return upvoteReward; }
    public int getExtraPoints() { return extraPoints; }
    public int getCorrectAnswerPoints() { return correctAnswerPoints; }
    public int getLearningMinutes() { return learningMinutes; }
    public int getCorrectAnswers() { return correctAnswers; }
    public int getContent() { return content; }
    public int getTest() { return test; }
    public int getTotalPoints() { return totalPoints; }
}
