package com.valmerix.datamodels;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The signed-in user's profile, purchases and subscriptions, as the backend returns them. */
public class UserData {
    private int userId;
    private String token;
    private String name;
    private String userImage;
    private String location;
    private List<String> catIds;
    private boolean phoneVerified;
    private String eMoneyBalance;
    private List<BundleIdItem> bundleIds;
    private List<Bundle> bundles;
    private List<Subscription> subscriptions;
    private List<Subscription> subscriptionList;
    private Subscription subscriptionDetails;
    private List<Course> courses;

    public int getUserId() { return userId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getName() { return name; }
    public String getUserImage() { return userImage; }
    public String getLocation() { return location; }
    /** The categories (classes) the user enrolled in. */
    public List<String> getCatIds() { return catIds; }
    public boolean isPhoneVerified() { return phoneVerified; }
    public String geteMoneyBalance() { return eMoneyBalance; }
    public List<BundleIdItem> getBundleIds() { return bundleIds; }
    public List<BundleIdItem> bundleIds() { return bundleIds; }
    public List<Bundle> getBundles() { return bundles; }
    public List<Subscription> getSubscriptions() { return subscriptions; }
    public List<Subscription> getSubscriptionList() { return subscriptionList; }
    public void setSubscriptionList(List<Subscription> subscriptionList) { this.subscriptionList = subscriptionList; }
    public Subscription getSubscriptionDetails() { return subscriptionDetails; }
    public List<Course> getCourses() { return courses; }

    /** A session needs the token the backend issued. */
    public boolean isLoggedIn() {
        return token != null && !token.isEmpty();
    }

    /** Subscribed: one of the subscriptions is an infinity (all-access) plan that has not ended. */
    public boolean isSubscribed() {
        if (subscriptions == null) return false;
        Date now = new Date();
        for (Subscription s : subscriptions) {
            if (s != null && s.getIsInfinity()) {
                Date end = s.endTime();
                if (end == null || !end.before(now)) return true;
            }
        }
        return false;
    }

    /** A paid user has bought at least one subscription of any kind. */
    public boolean isPaidUser() {
        return subscriptions != null && !subscriptions.isEmpty();
    }

    /** Complete when every list the app reads is present. */
    public boolean isComplete() {
        return bundleIds != null && bundles != null && subscriptions != null && courses != null;
    }

    /** Fills what the backend left out with empty values. */
    public void initDefaults() {
        if (name == null) name = "";
        if (userImage == null) userImage = "";
        if (eMoneyBalance == null) eMoneyBalance = "";
        if (subscriptions == null) subscriptions = new ArrayList<>();
        if (courses == null) courses = new ArrayList<>();
    }

    /** Starts empty bundle lists where the backend sent none. */
    public void initBundles() {
        if (bundleIds == null) bundleIds = new ArrayList<>();
        if (bundles == null) bundles = new ArrayList<>();
    }

    /** A bought bundle; bundleIds lists the ids it holds, comma separated. */
    public static class Bundle {
        private String bundleIds;

        public String getBundleIds() { return bundleIds; }
    }

    /** A subscription; endDate is "yyyy-MM-dd", optionally followed by a time. */
    public static class Subscription {
        private String id;
        private String catId;
        private String courseId;
        private String endDate;
        private boolean isInfinity;

        public String getId() { return id; }
        public String getCatId() { return catId; }
        public String getCourseId() { return courseId; }
        public String getEndDate() { return endDate; }
        public boolean getIsInfinity() { return isInfinity; }

        /** The end date, or null when it is missing or not a date. */
        Date endTime() {
            if (endDate == null) return null;
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(endDate);
            } catch (ParseException e) {
                return null;
            }
        }
    }
}
