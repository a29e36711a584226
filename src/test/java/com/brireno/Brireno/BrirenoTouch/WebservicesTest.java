/*
 * Calls Webservices helpers directly against the local service and checks how they read replies.
 */
package com.brireno.Brireno.BrirenoTouch;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WebservicesTest extends AppTest {

    @Test
    public void aCallTheServiceRefusesGivesItsFaultMessage() {
        // The last argument names the SOAP action. One the service doesn't recognize yields its
        // fault text as the result.
        assertEquals("Server did not recognize the value of HTTP Header SOAPAction: http://tempuri.org/GetUpdate.",
                Webservices.GetUpdate("GetUpdate"));
    }

    @Test
    public void jsonHelpersReadTheirReplies() {
        String reply = Webservices.GetNamebyCode(103, "F", "MasterNamesbycode");
        assertEquals("103 Suresh Ganpati Jadhav Shirol", Webservices.JSonGetNamebyCode(reply, 1) + " "
                + Webservices.JSonGetNamebyCode(reply, 2) + " " + Webservices.JSonGetNamebyCode(reply, 3));

        String tonnage = "{\"farmerton\":[{\"dat\":\"01/01/2026\",\"ton\":\"12.5\"},{\"dat\":\"02/01/2026\",\"ton\":\"10.25\"}]}";
        assertEquals("01/01/2026\n02/01/2026\n", Webservices.JsonFarmerTon(tonnage, 1));
        // Mode 1 joins the dates one per line, mode 5 totals tons to three places (12.5 + 10.25 =
        // 22.750), and mode 6 counts the entries.
        assertEquals("22.750", Webservices.JsonFarmerTon(tonnage, 5));
        assertEquals("2", Webservices.JsonFarmerTon(tonnage, 6));
        // A reply that is not JSON gives its parse error for the total and the trip count too.
        String error = Webservices.JsonFarmerTon("Connection refused", 1);
        assertEquals(error, Webservices.JsonFarmerTon("Connection refused", 5));
        assertEquals(error, Webservices.JsonFarmerTon("Connection refused", 6));
    }
}
