/*
 * Two boolean flags, horizontal and vertical, both false at first.
 */
package app.layout;

public final class Flags {
    public boolean horizontal;
    public boolean vertical;

    public Flags() {
    }

}
