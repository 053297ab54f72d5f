/*
 * Groups a foreground and a background style entry, each returned as a cloneable entry.
 */
package app.layout;

public interface ColorPair {

    public CloneableStyleEntry getForeground();

    public CloneableStyleEntry getBackground();

}
