/*
 * Abstract DrawingTable whose subclasses supply per-slot byte blocks, offsets and sizes, plus an
 * index lookup.
 */
package app.chart;

public abstract class ByteGridBase extends DrawingTable
{
    abstract public byte[] readBlock(int slot);
	abstract public int readOffset(int slot);
	abstract public int readSize(int slot);
    
	abstract public int findIndex(int i, int i0, int table, int depth, int nextDepth, boolean isLeft);
	
	
}
