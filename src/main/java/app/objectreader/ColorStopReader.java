/*
 * Reads one colour as four single bytes and stores it in a ColorRecord that replaces back[0]; the
 * call always returns true.
 */
package app.objectreader;

import css.match.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import drawing.brush2.ArgbColor;
import emf.plus.records.ColorRecord;
import emf.plus.records.MetafileRecord;

public class ColorStopReader extends Matcher2
{
    @Override
    public boolean matches(MetafileRecord[] back, ByteStream scanner)
    {
    	ColorRecord r=new ColorRecord(back[0]);
    	BinaryReader br = new BinaryReader(scanner);
    	ArgbColor c=new ArgbColor();
    	
    	// The bytes arrive in blue, green, red, alpha order, so reordering these reads would swap
    	// colour channels.
    	c.blue=br.readByte();
    	c.green=br.readByte();
    	c.red=br.readByte();	
    	c.alpha=br.readByte();
    	
    	r.color=c;
    	
    	back[0]=r;
    	
    	return true;
    }
}
