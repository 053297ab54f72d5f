/*
 * Exposes a title and a description string.
 */
package app.layout;

public interface Named2 {

    public String getTitle();

    public String getDescription();

}
