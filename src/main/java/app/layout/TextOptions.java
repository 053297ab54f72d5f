/*
 * TextOptions is a mutable set of text options: several strings, a byte array and a hidden flag,
 * copied through clone().
 */
package app.layout;

import app.codec2.ArrayUtils2;
import app.codec2.ChartXmlWriter;

public class TextOptions implements Cloneable {
	public boolean hidden;
	public String name;
	public String title;
	public String comment;
	public String description;
	public byte[] data;
	public String tag;

	/**
	 * Title, description and comment start as empty strings and data starts as ArrayUtils2.EMPTY,
	 * while name and tag stay null.
	 */
	public TextOptions() {
		title = "";
		description = "";
		comment = "";
		data = ArrayUtils2.EMPTY;
	}

	public TextOptions copy() {
		try {
			return (TextOptions) clone();
		} catch (CloneNotSupportedException localException) {
			// Because the class implements Cloneable, this path is turned into an unchecked
			// IllegalStateException instead of being declared.
			throw new IllegalStateException(localException);
		}
	}

	public void setName(String paramString) {
		// A null argument is rejected before title is assigned.
		ChartXmlWriter.checkNotNull(paramString, "name");
		title = paramString;
	}
}
