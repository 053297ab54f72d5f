/*
 * Decodes a closed-curve fill: a 16-bit brush id, a float tension and a 16-bit point count, then
 * that many points in a format picked by flags 11 and 14. The resulting FillClosedCurveRecord
 * replaces back[0].
 */
package app.objectreader;

import css.match.Matcher2;
import app.chart2.ArrayUtil;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import emf.plus.records.FillClosedCurveRecord;
import emf.plus.records.MetafileRecord;

public class GradientReader extends Matcher2
{
    @Override
    public boolean matches(MetafileRecord[] back, ByteStream scanner)
    {
    	FillClosedCurveRecord fcr=new FillClosedCurveRecord(back[0]);
    	BinaryReader br = new BinaryReader(scanner);
    		
    	fcr.brushId=br.readInt16();
    	fcr.tension=br.readFloat();
    	fcr.count=br.readInt16();

        // The count is bounded by the record's data size before any point is read, so a bad value
        // throws instead of driving a huge read; with a data size of 40, a count of 41 is
        // rejected.
        if (fcr.count < 0 || fcr.count > back[0].getDataSize())
        {
            throw new IllegalStateException("Point count exceeds record size");
        }

        // Flag 11 is tested first, so if flags 11 and 14 are both set the readPointsA form is
        // used.
        if (fcr.isFlagSet(11))
        {
            fcr.pointData = ArrayUtil.readPointsA(fcr.count, br);
        }
        else if (fcr.isFlagSet(14))
        {
            fcr.pointData = ArrayUtil.readPointsB(fcr.count, br);
        }
        else
        {
            fcr.pointData = ArrayUtil.readPointsC(fcr.count, br);
        }
    	
    	back[0]=fcr;
    	
    	return true;
    }
}
