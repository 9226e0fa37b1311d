package com.valmerix.datamodels.startedblock;

/**
 * A step of the Learn tab's get-started checklist. type: 1 doc, 2 test, 3 video, 4 course,
 * 5 dynamic test, 6 explore courses, 7 custom (done when the preference prefKey is true).
 */
public class GetStartedItem {
    private Integer type;
    private String link = "";
    private String prefKey;
    private int index;
    private boolean completed;
    private int completedCount;

    public Integer getType() { return type; }
    public String getLink() { return link; }
    public String getPrefKey() { return prefKey; }
    public int getIndex() { return index; }
    public boolean isCompleted() { return completed; }
    public void markCompleted() { completed = true; }
    public void setCompletedCount(int completedCount) { this.completedCount = completedCount; }
}
