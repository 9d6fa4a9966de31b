/*
 * Stand-in for Firebase Authentication's FirebaseAuth (phone sign-in), a sign-in service that no
 * registry serves. It signs in a PhoneAuthCredential whose code is the one PhoneAuthProvider issued
 * for its verification id; any other code fails as the real service does.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Returns an already completed task; Firebase's task completes later, after its server
     * answers.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (PhoneAuthProvider.isIssued(credential.getVerificationId(), credential.getSmsCode())) {
            return Tasks.forResult(new AuthResult() { });
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                "The verification code is invalid."));
    }
}
