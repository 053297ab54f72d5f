/*
 * Abstract ObjectRecord subtype with no members of its own; CustomLineCapData extends it.
 */
package drawing.brush2;

public abstract class EmptyRecord extends ObjectRecord
{
}
