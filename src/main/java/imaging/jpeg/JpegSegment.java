/*
 * Pairs a segment length with data bytes; nothing here keeps them consistent.
 */
package imaging.jpeg;

public class JpegSegment {
	public int length;
	public byte[] data;
}
