/*
 * Holds raw bytes for subclasses, whose open builds a PathNode from them.
 */
package app.codec2;

public abstract class StreamSource3
{
	public PathNode reader;
	public byte[] data;

	public StreamSource3(byte[] data)
	{
		this.data = data;
	}

	public abstract PathNode open() throws Exception;
}
