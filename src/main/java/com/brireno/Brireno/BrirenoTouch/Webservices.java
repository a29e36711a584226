/*
 * Wraps calls to one SOAP web service and parses JSON text into single values. Each request method
 * builds a request element named after the caller's WEB_METHOD and adds named parameters in a
 * fixed order. It wraps the request in a SOAP 1.1 envelope set for .NET, posts it over a new HTTP
 * transport, and returns the response's string form, or the exception message if anything fails.
 * JsonFarmerTon and JSonGetNamebyCode take a JSON object string and use an integer flag to pick
 * one column, a total or a count. The only shared state is the static namespace, service URL and
 * action prefix, which no method changes, so the calls need no particular order.
 */
package com.brireno.Brireno.BrirenoTouch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds only static methods, and each one creates its own request, envelope and transport, so
 * callers never need an instance.
 */
public class Webservices {

    //set the namespace, service URL and SOAP action prefix; the system property brireno.service.url
    //points the service URL elsewhere
    private static String NAMESPACE = "http://tempuri.org/";
    /**
     * Read once when the class is initialized, so setting the system property after the first use
     * of this class does not redirect later calls.
     */
    private static String URL = System.getProperty("brireno.service.url", "http://203.0.113.10:1112/DotNetServices.asmx");
    /**
     * Each method joins this with its method name to form the SOAPAction, e.g. prefix plus
     * GetUpdate; it equals NAMESPACE, so the action and the request element name share one
     * namespace.
     */
    private static String SOAP_ACTION = "http://tempuri.org/";

    //Logic to call the WebMethods
    //-------------------WSDL Webservice Callling------------------
    public static String GetCattleFeed(String WEB_METHOD,String cod,String acc) {
        // The same WEB_METHOD string names the request element here and the SOAPAction below, so
        // one argument has to match both for the service operation.
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        // Parameters become child elements of the request in the order they are added, so cod is
        // sent before acc.
        PropertyInfo property = new PropertyInfo();
        property.setName("cod");
        property.setValue(cod);
        property.setType(int.class);
        Request.addProperty(property);

        PropertyInfo property1 = new PropertyInfo();
        property1.setName("acc");
        property1.setValue(acc);
        property1.setType(int.class);
        Request.addProperty(property1);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // dotNet switches ksoap2 to the namespace handling that ASP.NET web services expect, so
        // the service can bind the named parameters.
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        // A new transport per call means no connection object is shared between these methods or
        // between calls.
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            // Blocks the calling thread until the service replies or the transport throws.
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            // getResponse returns the first result in the response body, and a SOAP fault is
            // thrown here as an exception rather than returned.
            Object response = Envelope.getResponse();
            // For a simple string result, toString gives the text itself, which is what callers
            // receive.
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message takes the place of the result, so error text and a normal
            // reply come back through the same String and callers must tell them apart; getMessage
            // may also be null.
            resTxt = e.getMessage();
        }
        return resTxt;
    }


    //-------------------WSDL Webservice Callling------------------
    public static String GetWorkyeardata(String WEB_METHOD,String workname) {
        // Follows the same request steps as GetCattleFeed, but with one parameter.
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        // The only child element, workname, carries the caller's string as given.
        PropertyInfo property = new PropertyInfo();
        property.setName("workname");
        property.setValue(workname);
        property.setType(int.class);
        Request.addProperty(property);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }
//-------------------WSDL Webservice Callling------------------
public static String utaraList(String WEB_METHOD,String cod,String fdate,String tdate) {
    // Sends three parameters in the order cod, fdate, tdate.
    SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

    PropertyInfo property = new PropertyInfo();
    property.setName("cod");
    property.setValue(cod);
    property.setType(int.class);
    Request.addProperty(property);

    // The date strings pass through unchanged, so their format has to be one the service parses.
    PropertyInfo property1= new PropertyInfo();
    property1.setName("fdate");
    property1.setValue(fdate);
    property1.setType(int.class);
    Request.addProperty(property1);


    PropertyInfo property2= new PropertyInfo();
    property2.setName("tdate");
    property2.setValue(tdate);
    property2.setType(int.class);
    Request.addProperty(property2);

    SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
            SoapEnvelope.VER11);
    Envelope.dotNet = true;

    Envelope.setOutputSoapObject(Request);
    HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
    String resTxt = null;
    try{
        HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
        Object response = Envelope.getResponse();
        resTxt = response.toString();
    } catch (Exception e) {
        e.printStackTrace();
        resTxt = e.getMessage();
    }
    return resTxt;
}

    //Farmer code and season code
    public static String FarmerTonnInfo(int farcode,int seacode,String WEB_METHOD) {
        // WEB_METHOD is the last argument here but the first in GetCattleFeed, so the argument
        // order differs between these wrappers.
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        // The farmer code goes out under the element name x, and the season code under y below;
        // both ints are boxed before serialization.
        PropertyInfo property = new PropertyInfo();
        property.setName("x");
        property.setValue(farcode);
        property.setType(int.class);
        Request.addProperty(property);

        PropertyInfo property1= new PropertyInfo();
        property1.setName("y");
        property1.setValue(seacode);
        property1.setType(int.class);
        Request.addProperty(property1);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            // Error handling matches the other wrappers: a failed call returns the exception
            // message in place of a reply.
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }

    /**
     * Parses a JSON object that has a farmerton array and returns one result chosen by flg. Flags
     * 1 to 4 give every entry's dat, slipno, surno or ton, each followed by a newline. Flag 5
     * gives the ton total to three decimals, flag 6 the entry count, and any other flag an empty
     * string.
     */
    public static String JsonFarmerTon(String Jstring, int flg) {
        String data="";

        // The total and count are kept for every flag, not only 5 and 6, so one non-numeric ton
        // fails the whole parse even when only dates are asked for.
        double grdnwt=0d;
        int trip=0;

        try {


                // Text that is not a JSON object makes this constructor throw, and the catch then
                // returns the message instead of data.
                JSONObject jsonRootObject = new JSONObject(Jstring);

                //Get the instance of JSONArray that contains JSONObjects
                JSONArray jsonArray = jsonRootObject.optJSONArray("farmerton");

                //Iterate the jsonArray and collect the info of JSONObjects
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws if an array element is not an object, which stops the
                    // whole parse through the catch.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);


                    // optString gives an empty string for a missing key instead of throwing, so a
                    // missing text field only adds an empty line.
                    String dt = jsonObject.optString("dat");
                    String slipno = jsonObject.optString("slipno");
                    String surno = jsonObject.optString("surno");
                    String nwt = jsonObject.optString("ton");
                    String veh = jsonObject.optString("vehn");

                    // Double.parseDouble throws on an empty or non-numeric ton, including a
                    // missing key. Example: tons 12.5 and 3.25 give grdnwt 15.75 and trip 2.
                    grdnwt = grdnwt + Double.parseDouble(nwt);
                    trip++;
                     if (flg == 1) {
                        // Each value ends with a newline, so two entries give two lines plus a
                        // trailing newline, and an empty array leaves data empty.
                        data = data + dt + "\n";
                    } else if (flg == 2) {
                        data = data + slipno + "\n";
                    } else if (flg == 3) {
                        data = data + surno + "\n";
                    } else if (flg == 4) {
                        data = data + nwt + "\n";
                    }


                }
        } catch (Exception e) {
            // Also reached when the farmerton key is absent: optJSONArray returns null, so
            // length() throws.
            e.printStackTrace();
            data = e.getMessage();
            // The early return skips the flag 5 and 6 step, so on failure those flags also get the
            // message instead of a number.
            return data;
        }



        // Runs only after the loop succeeds; for flags 5 and 6 data is still empty here, because
        // the loop appends only for 1 to 4.
        if (flg == 5) {
            // String.format uses the default locale, so 15.75 becomes 15.750, or 15,750 where the
            // comma is the decimal separator.
            data = String.format("%.3f", grdnwt);
        }
        else if (flg == 6) {
            // Number of entries parsed; an empty farmerton array gives 0.
            data = Integer.toString(trip) ;
        }

        return data;
    }

    /**
     * The int code is boxed, and the flag is sent as text, not as a number.
     */
    public static String GetNamebyCode(int farcode,String flag,String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        // The code goes out as mcode and the flag as mflag below, in that order.
        PropertyInfo property = new PropertyInfo();
        property.setName("mcode");
        property.setValue(farcode);
        property.setType(int.class);
        Request.addProperty(property);

        PropertyInfo property1= new PropertyInfo();
        property1.setName("mflag");
        property1.setValue(flag);
        property1.setType(int.class);
        Request.addProperty(property1);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }

    /**
     * Sends four parameters in the order fename, mename, lename, mflag; an empty name part is
     * still sent as its own element.
     */
    public static String GetNamebyname(String fename,String mename,String lename,String flag, String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        PropertyInfo property = new PropertyInfo();
        property.setName("fename");
        property.setValue(fename);
        property.setType(int.class);
        Request.addProperty(property);

        PropertyInfo property1= new PropertyInfo();
        property1.setName("mename");
        property1.setValue(mename);
        property1.setType(int.class);
        Request.addProperty(property1);

        PropertyInfo property2= new PropertyInfo();
        property2.setName("lename");
        property2.setValue(lename);
        property2.setType(int.class);
        Request.addProperty(property2);

        PropertyInfo property3= new PropertyInfo();
        property3.setName("mflag");
        property3.setValue(flag);
        property3.setType(int.class);
        Request.addProperty(property3);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }



    public static String getPdfBill(String datt,String date2, String repname, String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        // The range is sent as fromdatt and todatt, while getPdfSakalan names the same kind of
        // range fdat and tdat.
        PropertyInfo property = new PropertyInfo();
        property.setName("fromdatt");
        property.setValue(datt);
        property.setType(int.class);
        Request.addProperty(property);

        PropertyInfo property1= new PropertyInfo();
        property1.setName("todatt");
        property1.setValue(date2);
        property1.setType(int.class);
        Request.addProperty(property1);

        PropertyInfo property2= new PropertyInfo();
        property2.setName("cod");
        property2.setValue(repname);
        property2.setType(int.class);
        Request.addProperty(property2);

        PropertyInfo property3 = new PropertyInfo();
        property3.setName("repname");
        property3.setValue(repname);
        property3.setType(int.class);
        Request.addProperty(property3);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            // As in every wrapper, whatever the service returns for the report is handed back only
            // as the response's string form.
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }

    /**
     * Has the same parameter layout as getPdfBill, except the date elements are named fdat and
     * tdat.
     */
    public static String getPdfSakalan(String datt,String date2, String repname, String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        PropertyInfo property = new PropertyInfo();
        property.setName("fdat");
        property.setValue(datt);
        property.setType(int.class);
        Request.addProperty(property);

        PropertyInfo property1= new PropertyInfo();
        property1.setName("tdat");
        property1.setValue(date2);
        property1.setType(int.class);
        Request.addProperty(property1);

        PropertyInfo property2= new PropertyInfo();
        property2.setName("cod");
        property2.setValue(repname);
        property2.setType(int.class);
        Request.addProperty(property2);

        PropertyInfo property3 = new PropertyInfo();
        property3.setName("repname");
        property3.setValue(repname);
        property3.setType(int.class);
        Request.addProperty(property3);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }


    /**
     * Sends invdat, invno and repname, in that order, with no date range.
     */
    public static String getInvoicePdf(String invdat,String invno, String repname, String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        PropertyInfo property = new PropertyInfo();
        property.setName("invdat");
        property.setValue(invdat);
        property.setType(int.class);
        Request.addProperty(property);

        PropertyInfo property1= new PropertyInfo();
        property1.setName("invno");
        property1.setValue(invno);
        property1.setType(int.class);
        Request.addProperty(property1);



        PropertyInfo property3 = new PropertyInfo();
        property3.setName("repname");
        property3.setValue(repname);
        property3.setType(int.class);
        Request.addProperty(property3);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }

    /**
     * Sends only repname, so which chart the service returns depends on that value and the method
     * name.
     */
    public static String getRateChart(String repname, String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);


        PropertyInfo property3 = new PropertyInfo();
        property3.setName("repname");
        property3.setValue(repname);
        property3.setType(int.class);
        Request.addProperty(property3);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }

    /**
     * Sends five parameters in the order fdate, tdate, cod, repname, acc, which is the same order
     * as the Java arguments.
     */
    public static String getUtaraPdf(String fdate,String tdate, String cod,String repname,String acc, String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        PropertyInfo property = new PropertyInfo();
        property.setName("fdate");
        property.setValue(fdate);
        property.setType(int.class);
        Request.addProperty(property);

        PropertyInfo property1= new PropertyInfo();
        property1.setName("tdate");
        property1.setValue(tdate);
        property1.setType(int.class);
        Request.addProperty(property1);

        PropertyInfo property2= new PropertyInfo();
        property2.setName("cod");
        property2.setValue(cod);
        property2.setType(int.class);
        Request.addProperty(property2);

        PropertyInfo property3 = new PropertyInfo();
        property3.setName("repname");
        property3.setValue(repname);
        property3.setType(int.class);
        Request.addProperty(property3);

        PropertyInfo property4 = new PropertyInfo();
        property4.setName("acc");
        property4.setValue(acc);
        property4.setType(int.class);
        Request.addProperty(property4);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }

    /**
     * Uses the same date element names as getPdfBill, fromdatt and todatt, but sends three
     * parameters and no repname element.
     */
    public static String getmilkBill(String datt,String date2, String repname, String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        PropertyInfo property = new PropertyInfo();
        property.setName("fromdatt");
        property.setValue(datt);
        property.setType(int.class);
        Request.addProperty(property);

        PropertyInfo property1= new PropertyInfo();
        property1.setName("todatt");
        property1.setValue(date2);
        property1.setType(int.class);
        Request.addProperty(property1);

        PropertyInfo property2= new PropertyInfo();
        property2.setName("cod");
        property2.setValue(repname);
        property2.setType(int.class);
        Request.addProperty(property2);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }

    /**
     * Parses a JSON object that has a custname array and returns code for flg 1, ename for flg 2
     * or village for flg 3, taken from the last entry; any other flag returns an empty string.
     */
    public static String JSonGetNamebyCode(String Jstring, int flg) {
        String data="";

        // These start empty, so an empty custname array returns an empty string for every flag.
        String cod="";
        String ename = "";
        String vill="";

        try {


            JSONObject jsonRootObject = new JSONObject(Jstring);

            JSONArray jsonArray = jsonRootObject.optJSONArray("custname");

            //Iterate the jsonArray and keep the info of the last JSONObject
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each pass overwrites all three values, so only the last entry counts; two
                // entries with codes 7 and 9 give 9 for flg 1.
                JSONObject jsonObject = jsonArray.getJSONObject(i);


                 cod = jsonObject.optString("code");
                 ename = jsonObject.optString("ename");
                 vill = jsonObject.optString("village");

            }
        } catch (Exception e) {
            // As in JsonFarmerTon, a missing custname key makes optJSONArray return null, the loop
            // throws, and the exception message is returned.
            e.printStackTrace();
            data = e.getMessage();
            return data;
        }

        if (flg == 1) {
            data = cod;
        } else if (flg == 2) {
            data = ename;
        }
        else if (flg == 3) {
            data = vill;
        }

        return data;
    }


    /**
     * Method to check the credential of the user
     * @return the service response, or the error message if the call failed     */
    public static String GetUserPass(String usr,String pass, String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

            // The user name and password go into the request body as usr and pass text elements.
            PropertyInfo property = new PropertyInfo();
            property.setName("usr");
            property.setValue(usr);
            property.setType(int.class);
            Request.addProperty(property);

        PropertyInfo property1= new PropertyInfo();
        property1.setName("pass");
        property1.setValue(pass);
        property1.setType(int.class);
        Request.addProperty(property1);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }


    /**
     * The mobile number is sent as given, with no check here, as the only parameter, mobno.
     */
    public static String GetSendOTP(String mobno, String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        PropertyInfo property = new PropertyInfo();
        property.setName("mobno");
        property.setValue(mobno);
        property.setType(int.class);
        Request.addProperty(property);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }


    /**
     * Builds a request with no parameters, so the web method name is the only input.
     */
    public static String GetUpdate(String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);
        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }

    /**
     * Sends mobno and otp together in one call, so the check relies on no state in this class
     * carried over from GetSendOTP.
     */
    public static String GetCheckOTP(String mobno, String otp, String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        PropertyInfo property = new PropertyInfo();
        property.setName("mobno");
        property.setValue(mobno);
        property.setType(int.class);
        Request.addProperty(property);

        PropertyInfo property1= new PropertyInfo();
        property1.setName("otp");
        property1.setValue(otp);
        property1.setType(int.class);
        Request.addProperty(property1);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }

    /**
     * Uses the same parameter names, usr and pass, as GetUserPass, so only WEB_METHOD tells the
     * two requests apart.
     */
    public static String Signup(String usr,String pass, String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        PropertyInfo property = new PropertyInfo();
        property.setName("usr");
        property.setValue(usr);
        property.setType(int.class);
        Request.addProperty(property);

        PropertyInfo property1= new PropertyInfo();
        property1.setName("pass");
        property1.setValue(pass);
        property1.setType(int.class);
        Request.addProperty(property1);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }

    /**
     * Builds the same one-parameter request as GetSendOTP; only the method name passed in differs.
     */
    public static String GetNameByMobileno(String mobno, String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        PropertyInfo property = new PropertyInfo();
        property.setName("mobno");
        property.setValue(mobno);
        property.setType(int.class);
        Request.addProperty(property);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }

    public static String ActiveAcc(String mobno, String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);

        // The mobile number goes out under the element name usr, not mobno, which is the slot
        // GetUserPass uses for the user name.
        PropertyInfo property = new PropertyInfo();
        property.setName("usr");
        property.setValue(mobno);
        property.setType(int.class);
        Request.addProperty(property);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }

    public static String GetDailySankalan(String dat, String cod,String WEB_METHOD) {
        SoapObject Request = new SoapObject(NAMESPACE, WEB_METHOD);
        PropertyInfo property = new PropertyInfo();
        property.setName("cod");
        property.setValue(cod);
        PropertyInfo property1 = new PropertyInfo();
        property1.setName("datt");
        property1.setValue(dat);
        property1.setType(int.class);
        // The type of property is set after property1 is built; it still applies because property
        // has not been added to the request yet.
        property.setType(int.class);
        // The order of addProperty calls, not the order of construction, sets the element order,
        // so cod is sent before datt.
        Request.addProperty(property);
        Request.addProperty(property1);

        SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        Envelope.dotNet = true;

        Envelope.setOutputSoapObject(Request);
        HttpTransportSE HTTPTransport = new HttpTransportSE(URL);
        String resTxt = null;
        try{
            HTTPTransport.call(SOAP_ACTION + WEB_METHOD, Envelope);
            Object response = Envelope.getResponse();
            resTxt = response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            resTxt = e.getMessage();
        }
        return resTxt;
    }

        }
