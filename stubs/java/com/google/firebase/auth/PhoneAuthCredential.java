/* Stand-in for Firebase Authentication's PhoneAuthCredential: a verification id and its code (see FirebaseAuth). */
package com.google.firebase.auth;

/**
 * Extends nothing here; Firebase's PhoneAuthCredential extends AuthCredential.
 */
public class PhoneAuthCredential {
    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getVerificationId() {
        return verificationId;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
