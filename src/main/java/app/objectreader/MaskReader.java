/*
 * Swaps back[0] for a ResetClipRecord built from it without reading the stream, and always returns
 * true.
 */
package app.objectreader;

import css.match.Matcher2;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;
import emf.plus.records.ResetClipRecord;

public class MaskReader extends Matcher2
{
	@Override
	public boolean matches(MetafileRecord[] back, ByteStream scanner)
	{
		ResetClipRecord r=new ResetClipRecord(back[0]);
    	
    	back[0]=r;
    	
		return true;
	}
}
