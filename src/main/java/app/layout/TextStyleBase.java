/*
 * Key-value pair carrying three extra string values, each null until set.
 */
package app.layout;

public class TextStyleBase extends KeyValuePair {
    public String valueC;
    public String valueD;
    public String valueE;

    public TextStyleBase() {
    }
}
