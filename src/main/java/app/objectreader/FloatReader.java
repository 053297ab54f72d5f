/*
 * Reads one float as the angle of a RotationRecord built from back[0], puts that record in back[0]
 * and returns true.
 */
package app.objectreader;

import css.match.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;
import emf.plus.records.RotationRecord;

public class FloatReader extends Matcher2
{
    @Override
    public boolean matches(MetafileRecord[] back, ByteStream scanner)
    {
    	RotationRecord r=new RotationRecord(back[0]);
    	BinaryReader br = new BinaryReader(scanner);
    	
    	r.angle=br.readFloat();
    	
    	back[0]=r;
    	
    	return true;
    }
}
