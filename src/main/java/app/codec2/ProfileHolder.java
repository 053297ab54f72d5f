/*
 * Holds one mutable KeyProfile; ProfileFactory passes a new instance to its self-test.
 */
package app.codec2;

public final class ProfileHolder {
   public KeyProfile profile;
}
