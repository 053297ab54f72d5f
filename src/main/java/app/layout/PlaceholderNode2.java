/*
 * Field instruction subtype that adds nothing beyond a constructor.
 */
package app.layout;

public class PlaceholderNode2 extends FieldInstruction2 {
    public PlaceholderNode2() {
    }
}
