package com.valmerix.datamodels;

/** The user as signed in by phone: name, email, whether the number is verified and enrolled. */
public class MobileUser {
    private String fullName;
    private String email;
    private boolean verified;
    private boolean enrolled;

    public MobileUser() {
    }

    public MobileUser(String fullName, String email, boolean verified, boolean enrolled) {
        this.fullName = fullName;
        this.email = email;
        this.verified = verified;
        this.enrolled = enrolled;
    }

    public String getFullName() { return fullName; }
    public String getEmail() { return email; }
    public boolean isVerified() { return verified; }
    public boolean isEnrolled() { return enrolled; }
}
