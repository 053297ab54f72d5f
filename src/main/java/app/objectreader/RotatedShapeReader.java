/*
 * Decodes a pie fill: a 32-bit brush id, a start angle, a sweep angle and a bounding rectangle
 * whose encoding flag 14 selects, all stored in a FillPieRecord that replaces back[0].
 */
package app.objectreader;

import css.match.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import drawing.brush2.IntRect;
import drawing.brush2.RectangleBase;
import drawing.brush2.RectangleRecord;
import emf.plus.records.FillPieRecord;
import emf.plus.records.MetafileRecord;

public class RotatedShapeReader extends Matcher2
{
    @Override
    public boolean matches(MetafileRecord[] back, ByteStream scanner)
    {
    	FillPieRecord r=new FillPieRecord(back[0]);
    	BinaryReader br = new BinaryReader(scanner);
    	
    	RectangleBase rr;
    	
    	r.brushId=br.readInt32();
    	
    	float sa=br.readFloat();
    	// Only one 360 is added, so -90 becomes 270 but -450 becomes -90; values of 360 or more
    	// are left as they are.
    	if(sa<0) sa+=360;		// keep the start angle non-negative
    	r.startAngle=sa;
    	
    	// The sweep angle is stored as read, so it may be negative.
    	r.sweepAngle=br.readFloat();
    	
    	// Flag 14 selects four 16-bit integers for the rectangle, otherwise four floats are read.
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
    	
    	// rectData ends up as either an IntRect or a RectangleRecord, depending on flag 14.
    	r.rectData=rr;
    	back[0]=r;
    	
    	return true;
    }
}
