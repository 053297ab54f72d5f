/*
 * Reads two floats, x offset then y offset, into a TranslateRecord built from back[0], stores it
 * in back[0] and returns true.
 */
package app.objectreader;

import css.match.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;
import emf.plus.records.TranslateRecord;

public class PointPairReader extends Matcher2
{
    @Override
    public boolean matches(MetafileRecord[] back, ByteStream scanner)
    {
    	TranslateRecord r=new TranslateRecord(back[0]);
    	BinaryReader br = new BinaryReader(scanner);
    	
    	r.deltaX=br.readFloat();
    	r.deltaY=br.readFloat();
    	
    	back[0]=r;
    	
    	return true;
    }
}
