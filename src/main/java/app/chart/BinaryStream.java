/*
 * Declares the contract a byte stream must implement: reads of ints and bytes, seeking, an end
 * check, bulk reads and writes, and whole-content copies, with public capacity, limit and position
 * fields.
 */
package app.chart;

public abstract class BinaryStream {
  public int capacity, limit;
	public abstract int readInt() throws Exception;
	public abstract void seek(int streamOffset) ;
	public abstract boolean isEof();
	public abstract byte readByte();
	public abstract void writeBytes(byte[] content, int contentLength, int contentOffset, String resourceDescription) throws Exception;
	public abstract byte[] readAll();
	public abstract byte[] toByteArray();
  public abstract byte[] readRemaining() throws Exception;
  public abstract int available();
  public abstract int readUnsigned(int streamOffset);
  public int position;
}
