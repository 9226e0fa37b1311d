/*
 * Holds the body that ApiService.getPurchaseBundle parses from GetMyPurchasedbundles, exposing it
 * through getters only.
 */
package com.valmerix.model;

import com.valmerix.datamodels.CourseDictionary;
import java.util.List;

/** The user's purchases and the categories they cover. */
public class MyPurchaseNew {
    private String bundleId;
    private String bundleName;
    /**
     * Either list may be null, and the getters return the held lists themselves, not copies.
     */
    private List<CourseDictionary.UserCategoriesOfInterest> categories;
    private List<PurchasesData> purchases;

    public String getBundleId() { return bundleId; }
    public String getBundleName() { return bundleName; }
    public List<CourseDictionary.UserCategoriesOfInterest> getCategories() { return categories; }
    public List<PurchasesData> getPurchases() { return purchases; }
}
