/*
 * Byte-keyed hash index held in parallel arrays; indexOf walks a bucket's chain through next until
 * both hash and key match, and returns -1 otherwise.
 */
package app.codec2;

public final class ByteIndexMap {
	public int[] buckets;
	public byte[] keys;
	public int[] values;
	public int[] next;
	public int[] hashes;
	public int size;
	public int freeIndex;
	public int mask;
	public int threshold;
	public int freeCount;
	public int version;
	public ByteIndexMap() {
		super();
		
		
	}
	public final int indexOf(byte key) {
		int[] buckets = this.buckets;
		if (buckets!=null) {
			// Clearing the sign bit keeps the bucket index non-negative for negative keys.
			int hash = key&2147483647;
			for (int index = buckets[hash%buckets.length];index>=0;index = this.next[index]) if (this.hashes[index]==hash&&this.keys[index]==key) return index;
		}
		return -1;
	}
	
}
