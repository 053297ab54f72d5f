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
	/** The default row height in twips the table's rows get when they set none; 0 leaves them auto. */
	public int rowHeight;

	public TextStyle4() {
	}

}
