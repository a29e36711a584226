/*
 * Tests RegisterForm's one-time-code flow against the local service. It checks the toast for each
 * kind of mobile number, then a full run: the code sent by SMS arrives as a broadcast and fills
 * the field, and confirming stores the number and opens signup.
 */
package com.brireno.Brireno.BrirenoTouch;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

public class RegisterTest extends AppTest {

    private static void toast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void otpRequestToastsPerReply() {
        RegisterForm form = Robolectric.buildActivity(RegisterForm.class).setup().get();
        // A five-digit number, a ten-digit number other than the registered one, and the
        // registered number each get their own toast. toast() waits because each reply comes from
        // a background call.
        type(form, R.id.txtmobno, "98765");
        click(form, R.id.cmdotp);
        toast("मोबाईल नंमबर चुकीचा आहे");
        type(form, R.id.txtmobno, "9000000000");
        click(form, R.id.cmdotp);
        toast("मोबाईल नंमबर आमच्या इथे नोंद नाही आहे");
        type(form, R.id.txtmobno, "9876543210");
        click(form, R.id.cmdotp);
        toast("ओ टी पी पाठवला आहे ");
    }

    /** A GSM SMS-DELIVER PDU from the given number with the text in UCS-2. */
    private static byte[] pdu(String from, String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // No service-centre address, first octet 0x04 for SMS-DELIVER, then the sender's digit
        // count and 0x81 as its address type.
        out.write(new byte[]{0x00, 0x04, (byte) from.length(), (byte) 0x81});
        // Digits go in swapped pairs, padded with F when odd: the pair "12" becomes byte 0x21.
        String digits = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < digits.length(); i += 2) {
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        // Protocol id 0, data coding 0x08 for UCS-2, a fixed seven-byte timestamp, then the body
        // length in octets.
        out.write(new byte[]{0x00, 0x08, 0x62, 0x21, 0x71, 0x41, 0x00, 0x00, 0x00});
        byte[] body = text.getBytes("UTF-16BE");
        out.write(body.length);
        out.write(body);
        return out.toByteArray();
    }

    @Test
    public void smsCodeFillsTheOtpFieldAndTheCheckedNumberIsStored() throws Exception {
        final String[] sms = new String[1];
        // The service's sms hook hands over the text it sends, so the test learns the code.
        service.sms = (number, text) -> sms[0] = text;
        RegisterForm form = Robolectric.buildActivity(RegisterForm.class).setup().get();
        type(form, R.id.txtmobno, "9876543210");
        click(form, R.id.cmdotp);
        waitFor(() -> sms[0] != null);

        Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED");
        received.putExtra("pdus", new Object[]{pdu("9191919191", sms[0] + ", valid for 10 minutes")});
        RuntimeEnvironment.getApplication().sendBroadcast(received);
        waitFor(() -> text(form, R.id.txtotp).length() > 0);
        // The appended text carries digits of its own ("10"), yet the field must hold only the
        // digits of the sent text.
        assertEquals(sms[0].replaceAll("\\D", ""), text(form, R.id.txtotp));

        click(form, R.id.cmdok);
        waitFor(() -> form.isFinishing());
        Intent signup = started(form);
        assertEquals(ActivitySignup.class.getName(), signup.getComponent().getClassName());
        assertEquals("9876543210", signup.getStringExtra("KEY"));
        assertEquals("9876543210", new DatabaseHandler(form).getMobileNo());
    }
}
