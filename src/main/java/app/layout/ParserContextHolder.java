/*
 * Holds the Matrix2 passed in and a points field that starts out null.
 */
package app.layout;

import app.codec2.Matrix2;

public final class ParserContextHolder
{
	public PolygonPointList points;
	
	public Matrix2 matrix;
	
    public ParserContextHolder(Matrix2 matrix)
    {
    	this.matrix = matrix;
    }
}
