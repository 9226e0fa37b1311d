/*
 * Holds one content item as listed or recently viewed. The constructor sets the six descriptive
 * fields. completionPercentage is the only field with a setter. isInfinity, baseCourseId and
 * sortKey have no setter or constructor parameter here, so a new object holds false, null and 0
 * for them.
 */
package com.valmerix.datamodels;

/** A content item (document, video, test, flash cards ...) as listed or recently viewed. */
public class Content {
    private String courseId;
    private String type;
    private long conId;
    private String imageUrl;
    private String duration;
    private String title;
    private int completionPercentage;
    private boolean isInfinity;
    private String baseCourseId;
    /**
     * Read through getSortKey; it stays 0 unless something other than this class's own code fills
     * it.
     */
    private long sortKey;

    public Content() {
    }

    public Content(String courseId, String type, long conId, String imageUrl, String duration, String title) {
        this.courseId = courseId;
        this.type = type;
        this.conId = conId;
        this.imageUrl = imageUrl;
        this.duration = duration;
        this.title = title;
    }

    public String getType() { return type; }
    public long getConId() { return conId; }
    public String getTitle() { return title; }
    public int getCompletionPercentage() { return completionPercentage; }
    /**
     * Accepts any int, with no clamping to 0..100.
     */
    public void setCompletionPercentage(int completionPercentage) { this.completionPercentage = completionPercentage; }
    public boolean isInfinity() { return isInfinity; }
    public String getBaseCourseId() { return baseCourseId; }
    public long getSortKey() { return sortKey; }

    // The record-style names the Learn tab reads these by.
    public String type() { return type; }
    /**
     * Returns the same fields as getType and getTitle, so the two naming styles always agree.
     */
    public String title() { return title; }
}
