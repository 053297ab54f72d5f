/*
 * Raw-data record that passes 12007 to its RawDataRecord constructor and adds nothing else.
 */
package ppt.records;

public class ExternalTextInfo extends RawDataRecord
{
	public ExternalTextInfo()
	{
		super(12007);
	}
}
