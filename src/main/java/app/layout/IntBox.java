/*
 * Mutable holder for one int, so that several holders of the box can read and update the same
 * value in place.
 */
package app.layout;

public final class IntBox
{
    public int value;

    public IntBox(int value)
    {
        this.value = value;
    }
}
