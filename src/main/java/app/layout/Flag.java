/*
 * A mutable boolean holder whose active field starts false.
 */
package app.layout;

public final class Flag {
    public boolean active;
}
