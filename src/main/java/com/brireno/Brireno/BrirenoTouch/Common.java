/*
 * Declares a callback through which a received OTP string is delivered.
 */
package com.brireno.Brireno.BrirenoTouch;

public interface Common {

    public interface OTPListener {
        void onOTPReceived(String otp);
    }

}
