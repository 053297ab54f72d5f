/*
 * Contract for fetching text by index and testing a string with hasText.
 */
package app.layout;

public interface TextLookup {
    String textAt(int index) throws Exception;
    boolean hasText(String s);
}
