/*
 * Holds a document's descriptive metadata as public mutable fields: ten text fields that stay null
 * until assigned, and created, modified and printed times that start at DateTimeValue.MIN_VALUE.
 */
package app.engine.core.internal.document;

import app.text.DateTimeValue;

public class DocumentProperties
{
	public String title;
	public String subject;
	public String keywords;
	public String comments;
	public String manager;
	public String company;
	public String category;
	public String author;
	public String producer;
	public String creator;
	public DateTimeValue createdTime = DateTimeValue.MIN_VALUE.copy();
	public DateTimeValue modifiedTime = DateTimeValue.MIN_VALUE.copy();
	public DateTimeValue printedTime = DateTimeValue.MIN_VALUE.copy();
}
