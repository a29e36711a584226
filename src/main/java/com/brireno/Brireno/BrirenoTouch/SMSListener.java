/*
 * Receives incoming SMS broadcasts, pulls a six-digit code out of the first message part and hands
 * it to whichever listener is bound. The listener is static, set by bindListener and cleared by
 * unbindListener, so one screen at a time receives codes.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSListener extends BroadcastReceiver {

    private static Common.OTPListener mListener;
    String sms_str="";
    /**
     * The empty alternative in the group always matches, so this finds any run of six digits; in a
     * seven-digit run the first six are taken.
     */
    public Pattern p= Pattern.compile("(|^)\\d{6}");

    public SMSListener() {
    }

    public static void bindListener(Common.OTPListener listener) {
        mListener = listener;
    }
    public static void unbindListener() {
        mListener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get the data (SMS data) bound to intent
        Bundle bundle = intent.getExtras();
        Object[] pdus = new Object[0];
        if (bundle != null) {
            pdus = (Object[]) bundle.get("pdus");
        }
        // A missing bundle or an empty "pdus" array ends here without calling the listener. Only
        // pdus[0] is decoded, so a code in a later part of a multi-part message is not seen.
        if (pdus != null && pdus.length > 0) {

            byte[] pdu=(byte[])pdus[0];
            SmsMessage message=SmsMessage.createFromPdu(pdu);

            String senderNum=message.getDisplayOriginatingAddress();

            String messageBody = message.getMessageBody();
            if (null!=messageBody) {
                Matcher m1 = p.matcher(messageBody);
                // The first six-digit run is the code, else every digit in the body. For example,
                // "OTP 482913 valid 10 min" gives "482913".
                sms_str= m1.find() ? m1.group() : messageBody.replaceAll("[^0-9]","");
            }
            // If the body was null, sms_str keeps its earlier value, which starts as "".
            if(mListener != null)
            {
                mListener.onOTPReceived(sms_str);
            }
        }
    }
}
