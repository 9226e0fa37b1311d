package com.valmerix.datamodels;

/** The user as signed in by phone: name, email, whether the number is verified and enrolled. */
public class MobileUser {
    private String fullName;
    private String email;
    private boolean verified;
    private boolean enrolled;

    public String getFullName() { return fullName; }
    public String getEmail() { return email; }
    public boolean isVerified() { return verified; }
    public boolean isEnrolled() { return enrolled; }
}
