/*
 * A placement that also carries a prefix and a local name.
 */
package app.layout;

public class LabeledEntry extends Placement
{
	public String prefix;
	public String localName;
}
