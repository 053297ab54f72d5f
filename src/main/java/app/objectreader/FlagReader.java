/*
 * Consumes a record's payload without decoding it by skipping getDataSize bytes, and leaves
 * back[0] unchanged.
 */
package app.objectreader;

import css.match.Matcher2;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;

public final class FlagReader extends Matcher2
{
	@Override
	public boolean matches(MetafileRecord[] back, ByteStream scanner)
	{
		// just skip
		int size=back[0].getDataSize();
		scanner.skip(size, 1);
		
		return true;
	}
}
