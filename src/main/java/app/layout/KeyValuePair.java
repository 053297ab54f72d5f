/*
 * Mutable holder for one string key and its string value.
 */
package app.layout;

public class KeyValuePair {
   public String key;
   public String value;
}
