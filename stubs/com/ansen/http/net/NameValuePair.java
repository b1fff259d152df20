/*
 * Stand-in for the ansen HTTP library (not served by Maven Central): one form field of a POST.
 */
package com.ansen.http.net;

/** A form field: name and value. */
public class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
