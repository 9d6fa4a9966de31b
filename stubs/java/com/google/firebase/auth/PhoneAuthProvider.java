/*
 * Stand-in for Firebase Authentication's PhoneAuthProvider, a sign-in service that no registry
 * serves. verifyPhoneNumber issues a random six-digit code for the number instead of sending an
 * SMS: the code is written to the device log (tag PhoneAuthProvider), where a person or a test
 * reads it. Only that code signs in (FirebaseAuth.signInWithCredential).
 */
package com.google.firebase.auth;

import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Map<String, String> ISSUED_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    static boolean isIssued(String verificationId, String code) {
        return verificationId != null && code != null && code.equals(ISSUED_CODES.get(verificationId));
    }

    /**
     * timeout and unit are ignored and onVerificationCompleted is never called, whereas Firebase
     * may call it after instant verification or SMS auto-retrieval.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Executor executor,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        if (phoneNumber == null || !phoneNumber.matches("\\+\\d{10,15}")) {
            executor.execute(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The phone number is not valid: " + phoneNumber)));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        ISSUED_CODES.put(verificationId, code);
        Log.i("PhoneAuthProvider", "Verification code for " + phoneNumber + ": " + code);
        executor.execute(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static class ForceResendingToken {
    }

    /**
     * Lacks onCodeAutoRetrievalTimeOut, which Firebase's callbacks class also declares.
     */
    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
