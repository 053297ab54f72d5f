/*
 * Reads a stack index into a StackIndexRecord built from back[0], which then replaces back[0]; the
 * call always returns true.
 */
package app.objectreader;

import css.match.Matcher2;
import app.helpers.Calculations;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;
import emf.plus.records.StackIndexRecord;

public class ColorReader extends Matcher2
{
    @Override
    public boolean matches(MetafileRecord[] back, ByteStream scanner)
    {
    	StackIndexRecord sir=new StackIndexRecord(back[0]);
    	
    	// How many bytes this consumes is set by Calculations.readStreamLong, not by this class.
    	sir.stackIndex=Calculations.readStreamLong(scanner);
    	
    	back[0]=sir;
    	
    	return true;
    }
}
