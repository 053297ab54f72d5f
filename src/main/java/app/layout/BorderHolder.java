/*
 * Interface for objects that expose their StyleProperties through getFormat.
 */
package app.layout;

public interface BorderHolder {
    StyleProperties getFormat();
}
