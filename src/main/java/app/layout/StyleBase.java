package app.layout;

/**
 * A named style entry (name in key) that also carries a title, the name shown to users.
 */
public class StyleBase extends KeyValuePair {
    public String title;
}
