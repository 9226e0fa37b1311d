package com.valmerix.datamodels;

import java.util.List;

/** The subscription plans of a bundle in one currency, and the course filters of the plans page. */
public class ViewMorePlansModel {
    private List<ViewMorePlanItem> plans;
    private String currencyType;
    private List<Filterforcourse> filterforcourse;

    public List<ViewMorePlanItem> getPlans() { return plans; }
    public List<Filterforcourse> getFilterforcourse() { return filterforcourse; }
    public String getCurrencyType() { return currencyType; }

    /** One plan. */
    public static class ViewMorePlanItem {
        private int bundleId;
        private String name;
        private double price;
        private double discountedPrice;
        private int months;
        private double emoneyApplied;
        public int getBundleId() { return bundleId; }
        public String getName() { return name; }
        public double getPrice() { return price; }
        /** The price after the coupon the request named; the price itself without one. */
        public double getDiscountedPrice() { return discountedPrice; }
        public int getMonths() { return months; }
        /** The user's money taken off the price (a request with apply_emoney); 0 without. */
        public double getEmoneyApplied() { return emoneyApplied; }
    }

    /** A course filter: picks the bundle whose courses are listed. */
    public static class Filterforcourse {
        private Integer bundleId;
        private String name;

        public Integer getBundleId() { return bundleId; }
        public String getName() { return name; }
    }
}
