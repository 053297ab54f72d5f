/*
 * Declares an empty subclass of FieldInstruction2 that adds no members of its own.
 */
package app.layout;

public class BaseNode extends FieldInstruction2
{
}
