package com.valmerix.datamodels;

import java.util.List;

/** The subscription plans of a bundle in one currency, and the course filters of the plans page. */
public class ViewMorePlansModel {
    private List<ViewMorePlanItem> plans;
    private String currencyType;

    public List<ViewMorePlanItem> getPlans() { return plans; }
    public String getCurrencyType() { return currencyType; }

    /** One plan. */
    public static class ViewMorePlanItem {
    }

    /** A course filter: picks the bundle whose courses are listed. */
    public static class Filterforcourse {
        private Integer bundleId;

        public Integer getBundleId() { return bundleId; }
    }
}
