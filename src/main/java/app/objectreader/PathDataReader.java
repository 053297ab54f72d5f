/*
 * Decodes a draw-lines record: an unsigned 32-bit count, then that many points whose format flags
 * 11 and 14 choose, into a DrawLinesRecord that replaces back[0].
 */
package app.objectreader;

import css.match.Matcher2;
import app.chart2.ArrayUtil;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import emf.plus.records.DrawLinesRecord;
import emf.plus.records.MetafileRecord;

public class PathDataReader extends Matcher2
{
    @Override
    public boolean matches(MetafileRecord[] back, ByteStream scanner)
    {
    	DrawLinesRecord dlr=new DrawLinesRecord(back[0]);
    	BinaryReader br = new BinaryReader(scanner);
    	
    	// The count is an unsigned 32-bit value and is checked before any point is read.
    	dlr.count=br.readUInt32();

        // An oversized count throws here, before any point helper is asked to read or allocate
        // that many points.
        if (dlr.count < 0 || dlr.count > back[0].getDataSize())
        {
            throw new IllegalStateException("Point count exceeds record size");
        }

        // Flag 11 takes precedence over flag 14 when both are set.
        if (dlr.isFlagSet(11))
        {
            dlr.pointData = ArrayUtil.readPathPointsA(dlr.count, br);
        }
        else if (dlr.isFlagSet(14))
        {
            dlr.pointData = ArrayUtil.readPathPointsB(dlr.count, br);
        }
        else
        {
            dlr.pointData = ArrayUtil.readPathPointsC(dlr.count, br);
        }
    	
    	back[0]=dlr;
    	
    	return true;
    }
}
