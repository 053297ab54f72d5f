/*
 * Holds one DateTimeValue, created with the object.
 */
package ppt.records;

import app.text.DateTimeValue;

public class RecordHolder {
	public DateTimeValue values = new DateTimeValue();
	
	public RecordHolder()
	{
	}
}
