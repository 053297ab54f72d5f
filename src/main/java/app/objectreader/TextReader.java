/*
 * Reads a 16-bit point count, rejects it if negative or above the record's data size, then reads
 * that many points in the form set by flags 11 and 14 into a PointsRecord that replaces back[0].
 */
package app.objectreader;

import css.match.Matcher2;
import app.chart2.ArrayUtil;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;
import emf.plus.records.PointsRecord;

public class TextReader extends Matcher2
{
    @Override
    public boolean matches(MetafileRecord[] back, ByteStream scanner)
    {
    	PointsRecord lr=new PointsRecord(back[0]);
    	BinaryReader br = new BinaryReader(scanner);
    	
    	lr.pointCount=br.readInt16();

        if (lr.pointCount < 0 || lr.pointCount > back[0].getDataSize())
        {
            throw new IllegalStateException("Point count exceeds record size");
        }
		
		// Read the points based on the data type flag
        if (lr.isFlagSet(11))
        {
            // Flag 11 is checked before flag 14, so it wins when both are set.
            lr.points = ArrayUtil.readPointsA(lr.pointCount, br);
        }
        else if (lr.isFlagSet(14))
        {
            lr.points = ArrayUtil.readPointsB(lr.pointCount, br);
        }
        else
        {
            lr.points = ArrayUtil.readPointsC(lr.pointCount, br);
        }
    	
    	back[0]=lr;
    	
    	return true;
    }
}
