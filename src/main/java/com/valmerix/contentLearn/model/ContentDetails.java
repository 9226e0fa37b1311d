package com.valmerix.contentLearn.model;

import com.valmerix.model.FlashCardSlidesRecord;

import java.util.List;

/** A content page's details; also stored (as JSON) for offline reading with the reading state. */
public class ContentDetails {
    private String id;
    private String title;
    private String topic;
    private String subject;
    private String courseId;
    private String imageUrl;
    private String duration;
    private String contentUrl;
    /** Open to every user; a content of a course with a price is else for those who bought it. */
    private boolean isFree;
    /** The price of the content's course, and the categories the course is sold under (its own and those above). */
    private double coursePrice;
    private List<String> catIds;
    private int currentBundleId;
    private ContentExtraDetails extraDetails;
    private String savedDate;
    private int scrollPosition;
    private String selectedWebText;
    private String deselectedWebText;
    /** A text document's page as the viewer read it, shown from the saved details offline. */
    private String docHtml;
    /** A flash-card deck's slides, and the style sheet of their themes. */
    private List<FlashCardSlidesRecord> flashCards;
    private String headStyle;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getTopic() { return topic; }
    public String getSubject() { return subject; }
    public String getCourseId() { return courseId; }
    public String getImageUrl() { return imageUrl; }
    public String getDuration() { return duration; }
    public String getContentUrl() { return contentUrl; }
    public boolean isFree() { return isFree; }
    public double getCoursePrice() { return coursePrice; }
    public List<String> getCatIds() { return catIds; }
    public int getCurrentBundleId() { return currentBundleId; }
    public void setCurrentBundleId(int currentBundleId) { this.currentBundleId = currentBundleId; }
    public ContentExtraDetails getExtraDetails() { return extraDetails; }
    public String getSavedDate() { return savedDate; }
    public void setSavedDate(String savedDate) { this.savedDate = savedDate; }
    public int getScrollPosition() { return scrollPosition; }
    public void setScrollPosition(int scrollPosition) { this.scrollPosition = scrollPosition; }
    public String getSelectedWebText() { return selectedWebText; }
    public void setSelectedWebText(String selectedWebText) { this.selectedWebText = selectedWebText; }
    public String getDeselectedWebText() { return deselectedWebText; }
    public void setDeselectedWebText(String deselectedWebText) { this.deselectedWebText = deselectedWebText; }
    public String getDocHtml() { return docHtml; }
    public void setDocHtml(String docHtml) { this.docHtml = docHtml; }
    public List<FlashCardSlidesRecord> getFlashCards() { return flashCards; }
    public String getHeadStyle() { return headStyle; }
}
