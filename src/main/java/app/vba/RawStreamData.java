/*
 * Holds a byte array exactly as passed in.
 */
package app.vba;

public class RawStreamData
{
	public byte[] data;
	
	public RawStreamData(byte[] data)
	{
		this.data = data;
	}
}
