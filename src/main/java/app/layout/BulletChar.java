/*
 * A CharDelimiter fixed to the bullet character U+2022, passing false.
 */
package app.layout;

public final class BulletChar extends CharDelimiter {
    public BulletChar()
    {
        super('\u2022', false);
    }
}
