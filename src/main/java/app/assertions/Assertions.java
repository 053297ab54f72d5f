/*
 * Records once, when the class loads, whether assertions are disabled for it.
 */
package app.assertions;

public class Assertions
{
    public static final boolean $assertionsOff;

    static
    {
        $assertionsOff = !(Assertions.class).desiredAssertionStatus();
    }
}
