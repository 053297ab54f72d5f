package app.layout;

import app.codec2.DateTime;

/**
 * type defaults to DateTime.MinValue, but the constructor always replaces it.
 */
public class PropertyValue {

	public String name;
	public app.codec2.DateTime type = app.codec2.DateTime.MinValue;

	public PropertyValue(String name, app.codec2.DateTime type) {
		this.name = name;
		this.type = type;
	}
}
