/*
 * Reads one rectangle into a RectRecord built from back[0] and stores it there. With flag 14 set
 * it is an IntRect of four 16-bit values, otherwise a RectangleRecord of four floats.
 */
package app.objectreader;

import css.match.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import drawing.brush2.IntRect;
import drawing.brush2.RectangleBase;
import drawing.brush2.RectangleRecord;
import emf.plus.records.MetafileRecord;
import emf.plus.records.RectRecord;

public class ShapeStyleReader extends Matcher2
{
    @Override
    public boolean matches(MetafileRecord[] back, ByteStream scanner)
    {
    	RectRecord r=new RectRecord(back[0]);
    	BinaryReader br = new BinaryReader(scanner);
    	RectangleBase rr;
    	
    	// Flag 14 selects four 16-bit integers, otherwise four floats are read. The bytes consumed
    	// therefore depend on the flag.
    	if(r.isFlagSet(14))
    	{
    		IntRect ir=new IntRect();
    		rr=ir;
    		
    		ir.rectX=br.readInt16();
    		ir.rectY=br.readInt16();
    		ir.rectWidth=br.readInt16();
    		ir.rectHeight=br.readInt16();
    	}
    	else
    	{
    		RectangleRecord ir=new RectangleRecord();
    		rr=ir;
        	
    		ir.x=br.readFloat();
    		ir.y=br.readFloat();
    		ir.width=br.readFloat();
    		ir.height=br.readFloat();
    	}
    	
    	// Both branches assign rr, which Java's definite-assignment rule requires before this use;
    	// code reading rectData sees one of the two concrete types.
    	r.rectData=rr;
    	back[0]=r;
    	
    	return true;
    }
}
