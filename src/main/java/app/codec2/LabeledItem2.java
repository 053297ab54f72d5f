/*
 * Labeled type that also exposes a label string through label().
 */
package app.codec2;

public interface LabeledItem2 extends Labeled {
    String label();
}
