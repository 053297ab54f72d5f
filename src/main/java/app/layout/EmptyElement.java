/*
 * Field instruction subclass with no members of its own; all of its behaviour comes from
 * FieldInstruction2.
 */
package app.layout;

public class EmptyElement extends FieldInstruction2
{
}
