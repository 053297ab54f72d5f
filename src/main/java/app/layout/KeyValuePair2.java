/*
 * Pairs a string key with a string value; both start null.
 */
package app.layout;

public final class KeyValuePair2 {
 
    public String key;
    
    public String value;
}
