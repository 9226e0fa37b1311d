package com.valmerix.datamodels;

import java.util.List;

/** The plans page of a bundle: its plans, contact number, currency and FAQs. */
public class SubscriptionPaymentData {
    private String bundleId;
    private String currencyType;
    private String phoneNumber;
    private boolean indian;
    private List<BundleItem> planList;

    public String getBundleId() { return bundleId; }
    public String getCurrencyType() { return currencyType; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setIndian(boolean indian) { this.indian = indian; }
    public List<BundleItem> getPlanList() { return planList; }

    /** A question and answer about a bundle. */
    public static class BundleFAQ {
    }
}
