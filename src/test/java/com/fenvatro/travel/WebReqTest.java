/*
 * Checks the SOAP body WebReq builds. The key is the MD5 of UrlAdd.KeyStr plus today's date as
 * yyyy-MM-dd, in lowercase hex, and the parameters follow it inside the method's element.
 */
package com.fenvatro.travel;

import static org.junit.Assert.assertTrue;

import com.fenvatro.travel.network.UrlAdd;
import com.fenvatro.travel.network.WebReq;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebReqTest {

    @Test
    public void bodyCarriesTheDatedKeyTheMethodAndTheData() throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(
                (UrlAdd.KeyStr + new SimpleDateFormat("yyyy-MM-dd").format(new Date())).getBytes(StandardCharsets.UTF_8));
        String key = String.format("%032x", new BigInteger(1, digest));

        String body = new String(new WebReq("getLines", "<goryid>10</goryid>", null, null).getBody(), StandardCharsets.UTF_8);

        // The expected text keeps the space WebReq puts before </soap:Body>, and the body itself
        // is the failure message.
        assertTrue(body, body.contains("<soap:Body><getLines xmlns=\"http://tempuri.org/\"><key>" + key
                + "</key><goryid>10</goryid></getLines> </soap:Body>"));
    }
}
