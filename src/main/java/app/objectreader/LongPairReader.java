package app.objectreader;

import css.match.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;
import emf.plus.records.PointRecord;

/**
 * Reads two signed 32-bit integers, x before y, into a PointRecord that replaces back[0].
 */
public class LongPairReader extends Matcher2
{
    @Override
    public boolean matches(MetafileRecord[] back, ByteStream scanner)
    {
    	PointRecord pr=new PointRecord(back[0]);
    	BinaryReader br = new BinaryReader(scanner);
    	
    	pr.pointX=br.readInt32();
    	pr.pointY=br.readInt32();
    	
    	back[0]=pr;
    	
    	return true;
    }
}
