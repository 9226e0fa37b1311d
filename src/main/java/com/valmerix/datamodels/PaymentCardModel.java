/*
 * Holds the outcome of one payment for display: its status texts, the bundle bought, optional gift
 * details, the card used and the account it belongs to. Every field is read-only through getters
 * and none is set here, so unset strings read as null and gift and success read as false.
 */
package com.valmerix.datamodels;

/** A payment's details: its status, the bought bundle, gift data, the card used and the user. */
public class PaymentCardModel {
    private String status;
    private String statusTitle;
    private String statusMessage;
    private String bundleTitle;
    private String bundleIcon;
    private boolean gift;
    private boolean success;
    private String recipient;
    private String email;
    private String phone;
    private String giftCode;
    private String link;
    /**
     * This is the nested user record from the same reply; userId and userToken below are held as
     * separate fields and are not read from it.
     */
    private UserData userData;
    private String userId;
    private String userToken;
    private String cardType;
    private String cardNumber;

    public String getStatus() { return status; }
    public String getStatusTitle() { return statusTitle; }
    public String getStatusMessage() { return statusMessage; }
    public String getBundleTitle() { return bundleTitle; }
    public String getBundleIcon() { return bundleIcon; }
    public boolean isGift() { return gift; }
    public boolean isSuccess() { return success; }
    public String getRecipient() { return recipient; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getGiftCode() { return giftCode; }
    public String getLink() { return link; }
    public UserData getUserData() { return userData; }
    public String getUserId() { return userId; }
    public String getUserToken() { return userToken; }
    public String getCardType() { return cardType; }
    public String getCardNumber() { return cardNumber; }
}
