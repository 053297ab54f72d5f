/*
 * A field instruction subclass that adds nothing to FieldInstruction2.
 */
package app.layout;

public class TextNode3 extends app.layout.FieldInstruction2 {
}
