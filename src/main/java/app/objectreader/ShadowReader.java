/*
 * Puts a SetInterpolationModeRecord built from back[0] into back[0] without reading any bytes, and
 * returns true.
 */
package app.objectreader;

import css.match.Matcher2;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SetInterpolationModeRecord;

public class ShadowReader extends Matcher2
{
	@Override
	public boolean matches(MetafileRecord[] back, ByteStream scanner)
	{
		SetInterpolationModeRecord r=new SetInterpolationModeRecord(back[0]);
    	
    	back[0]=r;
    	
		return true;
	}
}
