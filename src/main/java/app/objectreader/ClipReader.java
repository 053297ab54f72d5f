/*
 * Replaces the record in back[0] with an EndOfFileRecord built from it, reads nothing from the
 * stream, and always reports a match.
 */
package app.objectreader;

import css.match.Matcher2;
import app.io2.ByteStream;
import emf.plus.records.EndOfFileRecord;
import emf.plus.records.MetafileRecord;

public class ClipReader extends Matcher2
{
	@Override
	public boolean matches(MetafileRecord[] back, ByteStream scanner)
	{
		EndOfFileRecord r=new EndOfFileRecord(back[0]);
    	
    	back[0]=r;
    	
		return true;
	}
}
