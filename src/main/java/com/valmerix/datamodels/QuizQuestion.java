package com.valmerix.datamodels;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A question of a quiz with its options, its right option (answer) and the user's answer state;
 * passed between screens as Serializable. answerStatus is 99 for a right answer, 55 for a wrong
 * one and 9 while unanswered; markedStatus is 55 while the question is marked for review, else 9.
 */
public class QuizQuestion implements Serializable {
    private String questionId;
    private String question;
    private ArrayList<String> options = new ArrayList<>();
    private int answer;
    private int answerStatus = 9;
    private int markedStatus = 9;
    private String attempted = "n";
    private int userAnswer = -1;

    public String getQuestionId() { return questionId; }
    public String getQuestion() { return question; }
    public ArrayList<String> getOptions() { return options; }
    public int getAnswer() { return answer; }
    public int getUserAnswer() { return userAnswer; }
    public int getAnswerStatus() { return answerStatus; }
    public void setAnswerStatus(int answerStatus) { this.answerStatus = answerStatus; }
    public int getMarkedStatus() { return markedStatus; }
    public void setMarkedStatus(int markedStatus) { this.markedStatus = markedStatus; }
    public void setAttempted(String attempted) { this.attempted = attempted; }

    /** Takes option [option] as the user's answer, right (99) or wrong (55). */
    public void choose(int option) {
        userAnswer = option;
        attempted = "y";
        answerStatus = option == answer ? 99 : 55;
    }

    /** Clears the answer the user gave, so the question can be answered again. */
    public void resetAnswer() { userAnswer = -1; attempted = "n"; answerStatus = 9; }
}
