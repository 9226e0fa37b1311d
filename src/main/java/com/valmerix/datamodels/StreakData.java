/*
 * Holds one day of study-streak data with every value kept as text, including times and counts, so
 * callers must parse them before doing any arithmetic. durationWeb has only a setter here,
 * watchTime and lastUpdated have only getters, and date has both.
 */
package com.valmerix.datamodels;

/** A day's study streak: the day, time spent (seconds, as text) and the running counts. */
public class StreakData {
    private String date;
    private String readTime;
    private String watchTime;
    private String durationWeb;
    private String timeSpent;
    private String extraTimeSpent;
    /**
     * The setters use camel case (setStreakCount, setTotalLearningDays) while the getters keep the
     * fields' lower-case names; each pair reads and writes the same field.
     */
    private String streakcount;
    private String totallearningdays;
    private String lastUpdated;

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getReadTime() { return readTime; }
    public void setReadTime(String readTime) { this.readTime = readTime; }
    public String getWatchTime() { return watchTime; }
    public void setDurationWeb(String durationWeb) { this.durationWeb = durationWeb; }
    public String getTimeSpent() { return timeSpent; }
    public void setTimeSpent(String timeSpent) { this.timeSpent = timeSpent; }
    public String getExtraTimeSpent() { return extraTimeSpent; }
    public void setExtraTimeSpent(String extraTimeSpent) { this.extraTimeSpent = extraTimeSpent; }
    public String getStreakcount() { return streakcount; }
    public void setStreakCount(String streakCount) { this.streakcount = streakCount; }
    public String getTotallearningdays() { return totallearningdays; }
    public void setTotalLearningDays(String totalLearningDays) { this.totallearningdays = totalLearningDays; }
    public String getLastUpdated() { return lastUpdated; }
}
