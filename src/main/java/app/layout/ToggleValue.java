/*
 * Named, labelled flag whose on and off strings default to true and false.
 */
package app.layout;

/** A toggleable flag. */
public final class ToggleValue {
    public String onValue = "true";
    public String offValue = "false";
    public String name;
    public String label;
}
