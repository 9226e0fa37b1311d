package com.valmerix.datamodels;

import java.util.List;

/** The plans page of a bundle: its plans, contact number, currency and FAQs. */
public class SubscriptionPaymentData {
    private String bundleId;
    private String currencyType;
    private String phoneNumber;
    private boolean indian;
    private List<BundleItem> planList;
    private List<BundleFAQ> faq;
    private List<CurrencyOptions.CurrencyItem> currencyOptions;

    public String getBundleId() { return bundleId; }
    public String getCurrencyType() { return currencyType; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setIndian(boolean indian) { this.indian = indian; }
    public boolean isIndian() { return indian; }
    public List<BundleItem> getPlanList() { return planList; }
    public List<BundleFAQ> getFaq() { return faq; }
    /** The currencies the plans can be paid in, each with its rate against the plans' prices. */
    public List<CurrencyOptions.CurrencyItem> getCurrencyOptions() { return currencyOptions; }

    /** A question and answer about a bundle. */
    public static class BundleFAQ {
        private String question;
        private String answer;
        public String getQuestion() { return question; }
        public String getAnswer() { return answer; }
    }
}
