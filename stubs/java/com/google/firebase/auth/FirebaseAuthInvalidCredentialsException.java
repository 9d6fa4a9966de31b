/* Stand-in for Firebase Authentication's exception for a wrong phone number or code (see FirebaseAuth). */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        // Code only prefixes the message; Firebase keeps getErrorCode.
        super(errorCode + ": " + message);
    }
}
