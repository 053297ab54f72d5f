/*
 * Contract for objects that can copy themselves and accept a target.
 */
package app.codec2;

public interface Copyable
{
    Copyable copy();

    void setTarget(Copyable target);
}
