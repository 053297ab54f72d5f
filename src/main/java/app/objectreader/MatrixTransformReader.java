/*
 * Reads six floats into a TransformMatrix and attaches it to a MatrixRecord that replaces back[0];
 * the call always returns true.
 */
package app.objectreader;

import css.match.Matcher2;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import drawing.brush2.TransformMatrix;
import emf.plus.records.MatrixRecord;
import emf.plus.records.MetafileRecord;

public class MatrixTransformReader extends Matcher2
{
    @Override
    public boolean matches(MetafileRecord[] back, ByteStream scanner)
    {
    	MatrixRecord r=new MatrixRecord(back[0]);
    	BinaryReader br = new BinaryReader(scanner);
		TransformMatrix m=new TransformMatrix();
    	
    	// The fields are filled in stream order m11, m12, m21, m22, dx, dy, so moving one read
    	// shifts every later value.
    	m.m11=br.readFloat();
    	m.m12=br.readFloat();
    	m.m21=br.readFloat();
    	m.m22=br.readFloat();
    	m.dx=br.readFloat();
    	m.dy=br.readFloat();
    	
    	r.matrixData=m;
    	back[0]=r;
    	
    	return true;
    }
}
