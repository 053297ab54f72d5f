/*
 * Declares a sink taking byte chunks with a count, plus seek and flush calls.
 */
package app.callback;

public interface ChunkSink {
	public void writeChunk(byte[] data, int count);

	public void seekTo(int pos);

	public void flushAll();
}
