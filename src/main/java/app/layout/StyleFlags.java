/*
 * Holds style flags and a count; isSet is true when visible or forced is set.
 */
package app.layout;

public final class StyleFlags {
    public boolean visible = false;
    public boolean forced = false;

    public boolean pending = false;

    public int count = 0;


    public final boolean isSet() {

        return visible || forced;
    }
}
