/*
 * Mutable holder pairing a string key with a TableStyleElement.
 */
package app.chart;

public class NameValuePair2 {
    public TableStyleElement data;
    public String key;
}
