/*
 * Control record whose declared child types come from recordTypes, which lists 0xFB6.
 */
package ppt.records;

public class FormFieldBuilder extends AbstractControlRecord
{
	public static final int[] recordTypes = { 0xFB6, Integer.MAX_VALUE };

	@Override
	public int[] getChildTypes()
	{
		return recordTypes;
	}
}
