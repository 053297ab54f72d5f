/*
 * Mutable colour value of three short components (red, green and blue), with value equality and
 * copying through copy, clone and copyValue.
 */
package app.hatch;

import static app.wmf.math.ValueConverter.referenceEquals;

import app.registry.BaseValue;

public class RgbTriple extends BaseValue
{
	public RgbTriple()
	{
	  red = 0;
	  green = 0;
	  blue = 0;
	}
	
	public static RgbTriple fromArray(short[] array, int idx)
    {
        // Reads a flat array of consecutive triples, so index 2 takes elements 6, 7 and 8.
        return new RgbTriple(array[3 * idx], array[3 * idx + 1], array[3 * idx + 2]);
    }
	
	public RgbTriple(int r, int g, int b)
	{
		// The ints are narrowed to short, so values outside -32768 to 32767 wrap around.
		red = (short)r;
		green = (short)g;
		blue = (short)b;
	}
	
	public RgbTriple(short r, short g, short b)
	{
		red = r;
		green = g;
		blue = b;
	}
	
	public RgbTriple copy()
	{
		// copy, clone and copyValue all return a new instance, so changes to the copy's public
		// fields do not reach the original.
		RgbTriple val = new RgbTriple();
		val.green = this.green;
	  val.red = this.red;
	  val.blue = this.blue;
	  return val;
	}
	
	@Override
	public Object clone()
	{
		return this.copy();
	}
	
	@Override
	public Object copyValue()
	{
		return this.copy();
	}
	
	@Override
	public boolean equals(Object value)
	{
	  // Null and non-RgbTriple values are unequal; any other value is equal only when all three
	  // components match.
	  if (referenceEquals(null, value))
	    return false;
	  if (referenceEquals(this, value))
	    return true;
	  if (!(value instanceof RgbTriple))
	    return false;
	  RgbTriple triple = (RgbTriple) value;
	  return triple.green == this.green && triple.red == this.red && triple.blue == this.blue;
	}
	
	public short red;
    public short green;
    public short blue;
}
