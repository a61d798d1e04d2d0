/*
 * Parses a raw payment result string once, in the constructor, into resultStatus and result. Every
 * other key is dropped, and the object is read-only afterwards.
 */
package com.garteno.hdcCustomer.model;

/**
 * Reads the string PayTask.pay returns: key={value} pairs joined by ';', e.g.
 * resultStatus={9000};result={...};memo={...}.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * On null input both fields stay null. A key seen twice keeps its last value.
     */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // Splits only at a semicolon followed by a word and "={", so a semicolon inside a value
        // stays put. For example, "resultStatus={9000};result={a;b}" gives "resultStatus={9000}"
        // and "result={a;b}".
        for (String part : rawResult.split(";(?=\\w+=\\{)")) {
            int start = part.indexOf("={");
            // Parts without "={" or without a closing brace are skipped rather than failing.
            if (start < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, start);
            // Takes the text between "={" and the last character. For "resultStatus={9000}", start
            // is 12, so the value is characters 14 to 17, "9000". "result={}" yields an empty
            // string.
            String value = part.substring(start + 2, part.length() - 1);
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
