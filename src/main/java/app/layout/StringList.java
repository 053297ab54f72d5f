/*
 * Holds a string array that starts out empty rather than null.
 */
package app.layout;

public class StringList {
   public String[] values = new String[0];
}
