package com.solverel.solverel.model.vo;

/**
 * The values of a folio as the library feed or the entitlement server give them. A null field
 * leaves the folio's value as it is.
 */
public class FolioDescriptor {
    public String id;
    public String productId;
    public String title;
    public Boolean isFree;
    public String entitlementType;
    public String subscriberId;
    public String subscriberType;
    public String previewUrl;
    public String contentUrl;
}
