package app.layout;

import app.codec2.DateTime;

/**
 * The author and date of a revision mark. date defaults to DateTime.MinValue, but the constructor
 * always replaces it.
 */
public class PropertyValue {

	public String author;
	public app.codec2.DateTime date = app.codec2.DateTime.MinValue;

	public PropertyValue(String author, app.codec2.DateTime date) {
		this.author = author;
		this.date = date;
	}
}
