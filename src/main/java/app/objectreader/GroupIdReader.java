/*
 * Reads a 16-bit brush id into a BrushIdRecord built from back[0], which then replaces back[0];
 * the field is set through the BrushRecordBase type.
 */
package app.objectreader;

import css.match.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import emf.plus.records.BrushIdRecord;
import emf.plus.records.BrushRecordBase;
import emf.plus.records.MetafileRecord;

public class GroupIdReader extends Matcher2
{
    @Override
    public boolean matches(MetafileRecord[] back, ByteStream scanner)
    {
    	BrushRecordBase bir=new BrushIdRecord(back[0]);
    	BinaryReader br = new BinaryReader(scanner);
    	
    	bir.brushId=br.readInt16();
    	
    	back[0]=bir;
    	
    	return true;
    }
}
