/*
 * Holds one discuss-feed update as read-only values: an id, a content type, a link, a category and
 * target, two icon links and a title, all exposed only through getters. No constructor or setter
 * assigns them here, so an unfilled field reads as null, or as 0 for conId and categoryType.
 */
package com.valmerix.datamodels;

/** An update in the discuss feed: a content item, a discussion or a link. */
public class DiscussContent {
    private long conId;
    private String contentType;
    private String link;
    private int categoryType;
    private String targetId;
    private String iconLink;
    private String defaultIconLink;
    private String title;

    public long getConId() { return conId; }
    public String getContentType() { return contentType; }
    public String getLink() { return link; }
    public int getCategoryType() { return categoryType; }
    public String getTargetId() { return targetId; }
    public String getIconLink() { return iconLink; }
    public String getDefaultIconLink() { return defaultIconLink; }
    public String getTitle() { return title; }
}
