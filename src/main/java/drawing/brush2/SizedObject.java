/*
 * Root type requiring every subclass to report its size as an int through size().
 */
package drawing.brush2;

public abstract class SizedObject {
    public abstract int size();
}
