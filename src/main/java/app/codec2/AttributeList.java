/*
 * Declares an iterable list of named attributes, indexed by position, with a parent list and a
 * qualified name.
 */
package app.codec2;

public interface AttributeList extends Iterable<FormatChar>
{
	AttributeList getParent();
	int indexOfName(String name);
	AttributeList addAttribute(String name, String value);
	int getLength();

	String getQualifiedName();

	FormatChar getItem(int index);
}
