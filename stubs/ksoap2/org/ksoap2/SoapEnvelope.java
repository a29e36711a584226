/*
 * Stand-in for the ksoap2 client library, which no registry serves: only the members the app
 * calls, written from its callers. SOAP 1.1 over HTTP.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
