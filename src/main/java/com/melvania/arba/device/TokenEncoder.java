/*
 * Builds request headers. token1 is a JSON description of the device and app, with each character
 * shifted by a key character, written as space-separated numbers and Base64-encoded. token2 is
 * five hex digits from an MD5 of the current millisecond time, and those digits also end the key.
 * Authorization comes from the stored preferences. buildToken sets the token field, so getHeaders
 * must put token1 before token2.
 */
package com.melvania.arba.device;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.melvania.arba.App;
import com.melvania.arba.utils.AppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenEncoder {
    private String token = null;

    private String buildToken() {
        // This one reading feeds the MD5 input, the pre-API-26 timestamp and the timing log.
        long current = System.currentTimeMillis();

        String uuid = AppUtils.getUniqueId();
        String os = "2";
        String osVer = String.valueOf(Build.VERSION.RELEASE);
        String appVers = "7.3.5";
        JSONObject data = new JSONObject();
        try {
            data.put("uuid", uuid);
            data.put("os_type", os);
            data.put("os_vers", osVer);
            data.put("ap_vers", appVers);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                data.put("timestamp", Instant.now().getEpochSecond());
            } else {
                data.put("timestamp", current / 1000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = data.toString();

        String currentStr = String.valueOf(current);

        byte[] bytes;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // MD5 of the decimal millisecond string. If MD5 is unavailable, the raw digit bytes
            // are used, and the 13-digit string still supplies the three bytes needed below.
            bytes = md.digest(currentStr.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            bytes = currentStr.getBytes();
        }

        StringBuilder hashtext = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // OR-ing 0x100 forces two hex digits: byte 0x0A becomes 0x10A, giving "10a" and then
            // "0a". Three bytes make six characters.
            hashtext.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1, 3));
        }

        // Keeps the first five of the six hex characters.
        String token2 = hashtext.substring(0, 5);
        token = token2;

        String cipher = "CAxNzkgMTM2IDIxMCAxN";

        String sk = cipher + token2;
        StringBuilder encodedStrBuilder = new StringBuilder("123 144 ");

        int tl = sk.length();
        // The key character used at position i is sk[(i - 1) mod tl], so position 0 takes the last
        // key character and position 1 takes the first.
        for (int i = 0; i < str.length(); i++) {
            char d;
            if (i == 0) {
                d = sk.charAt(tl - 1);
            } else if (i % tl > 0) {
                d = sk.charAt(i % tl - 1);
            } else {
                d = sk.charAt(tl - 1);
            }
            // char + char is int addition, so a number is appended. For example, '{' (123) plus
            // '5' (53) appends "176 ".
            encodedStrBuilder.append(str.charAt(i) + d).append(' ');
        }

        String encodedIntegerChar = encodedStrBuilder.toString();

        String encodedBase64 =
                Base64.encodeToString(encodedIntegerChar.getBytes(), Base64.NO_WRAP);

        long currentEnd = System.currentTimeMillis();

        Log.d("encode", "exec time im ms: " + (currentEnd - current));
        return encodedBase64;
    }

    private String getToken() {
        return token;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>(3);

        params.put("token1", buildToken());
        params.put("token2", getToken());

        // Authorization is the saved auth token, passed through unchanged.
        params.put("Authorization", App.getComponent().getPreferences().getAuthToken());

        return params;
    }
}
