package app.layout;

import app.layout.PreferredWidth;

/**
 * New instances are visible (hidden false) with AUTO alignment; name and attributes start null.
 */
public class TextStyle4 extends TextStyleBase {

	public String attributes;
	public String name;
	public DocumentContext2 attributes2 = new DocumentContext2();
	public String displayName;
	public int level;
	public boolean hidden = false;
	/** The table's style:writing-mode (rl-tb, lr-tb ...). */
	public String parentName;

	public PreferredWidth alignment = PreferredWidth.AUTO;

	public TextStyle4() {
	}

}
