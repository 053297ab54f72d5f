/*
 * Declares no members; all behaviour is inherited from FieldInstruction2.
 */
package app.layout;

public class PlaceholderHandler extends FieldInstruction2 {
}
