/*
 * A read-only view of a parsed value: its type code, its typed contents, and links to its parent,
 * first child, operand and next sibling.
 */
package css.parser;

public interface Term
{
	Term getParent();

	String getTypeName();

	int getIntValue();

	float getFloatValue();

	String getStringValue();

	short getType();

	Term getFirstChild();

	Term getOperand();

	Term getNext();
}
