package com.valmerix.datamodels;

import java.io.Serializable;

/** A question of a quiz with the user's answer state; passed between screens as Serializable. */
public class QuizQuestion implements Serializable {
    private int answerStatus;
    private int markedStatus;
    private String attempted;
    private String userAnswer;

    public int getAnswerStatus() { return answerStatus; }
    public void setAnswerStatus(int answerStatus) { this.answerStatus = answerStatus; }
    public int getMarkedStatus() { return markedStatus; }
    public void setMarkedStatus(int markedStatus) { this.markedStatus = markedStatus; }
    public void setAttempted(String attempted) { this.attempted = attempted; }

    /** Clears the answer the user gave, so the question can be answered again. */
    public void resetAnswer() { userAnswer = null; }
}
