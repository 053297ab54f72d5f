/*
 * FieldInstruction2 subtype that adds no members; all behavior is inherited.
 */
package app.layout;

public class EmptyPart extends FieldInstruction2
{
}
