/*
 * Interns strings in a table whose slot array holds one string per hash index, with overflow
 * chained in a bucket shared by each pair of slots (slot index >> 1). intern and internChars check
 * the slot, then the chain, and insert on a miss, doubling the arrays once symbolCount reaches
 * sizeThreshold. snapshot and copyFrom let tables share arrays; a table whose copyOnWrite is false
 * copies them before its next insertion that does not rehash.
 */
package app.codec2;

public final class SymbolTable {

	/**
	 * Chain node with final fields, so copied bucket arrays can share chains; new symbols are
	 * always prepended.
	 */
	public static final class Entry {
		public final String symbol;
		public final Entry next;

		public Entry(String symbol, Entry next) {
			this.symbol = symbol;
			this.next = next;
		}
	}

	public boolean useInterning = true;

	public int version = 1;

	public String[] symbols;

	public SymbolTable.Entry[] buckets;

	/**
	 * symbolCount at which the next insertion rehashes first; 96 for the default 128 slots.
	 */
	public int sizeThreshold;

	public int symbolCount;

	public int indexMask;

	// false while symbols and buckets may still be shared with another table
	public boolean copyOnWrite = true;

	/**
	 * Same value as String.hashCode for a nonempty string; an empty string throws on charAt(0),
	 * which intern avoids by returning early.
	 */
	public static int hash(String str) {
		int hash = str.charAt(0);
		int i = 1;
		int len = str.length();
		while ((i) < len) {
			hash = (hash) * 31 + (str.charAt(i));
			i = (i) + 1;
		}
		return hash;
	}

	/**
	 * Doubles the slots and threshold, sizes buckets to half the new slots and reinserts every
	 * slot and chain entry under the new mask, e.g. 128 slots with threshold 96 become 256 and 192
	 * with mask 255. The count check catches any entry lost or doubled.
	 */
	public void rehash() {
		String[] oldSymbols = symbols;
		int oldSize = (symbols.length);
		int newSize = (oldSize) + (oldSize);
		Entry[] oldBuckets = buckets;
		symbols = new String[newSize];
		buckets = new Entry[((newSize) >> 1)];
		indexMask = (newSize) - 1;
		sizeThreshold = ((sizeThreshold) + (sizeThreshold));
		int count = 0;
		int i = 0;
		while ((i) < oldSize) {
			String symbol = oldSymbols[i];
			if ((symbol) != null) {
				(count) = ((count) + 1);
				int index = ((hash(symbol)) & (indexMask));
				if ((symbols[index]) == null) {
					symbols[index] = symbol;
				} else {
					int bix = ((index) >> 1);
					buckets[bix] = new Entry(symbol, buckets[bix]);
				}
			}
			i = (i) + 1;
		}
		int bix = 0;
		int symbolsToCopy = (oldSize) >> 1;
		while ((bix) < symbolsToCopy) {
			Entry next = oldBuckets[bix];
			while ((next) != null) {
				count = (count) + (1);
				String symbol = next.symbol;
				int index = ((hash(symbol)) & (indexMask));
				if ((symbols[index]) == null) {
					symbols[index] = symbol;
				} else {
					int bix2 = ((index) >> 1);
					buckets[bix2] = new Entry(symbol, buckets[bix2]);
				}
				next = next.next;
			}
			bix = (bix) + 1;
		}
		if (count != symbolCount) {
			throw new IllegalStateException(
					"Internal error on SymbolTable.rehash(): had " + symbolCount + " entries; now have " + count + ".");
		}
	}

	public String intern(String str) {
		int len = str.length();
		if (len <= 0) {
			return "";
		}
		int index = ((hash(str)) & (indexMask));
		// A match in the primary slot returns the stored instance; otherwise the pair's chain is
		// searched. An empty slot skips the chain, since insertion fills the slot before chaining.
		String sym = symbols[index];
		if ((sym) != null) {
			if (!(((sym.length()) != len))) {
				{
					int i = 0;
					while (((i) < len)) {
						if (!(((sym.charAt(i)) == (str.charAt(i))))) {
							break;
						}
						i = (i) + 1;
					}
					if (((i) == len)) {
						return sym;
					}
				}
			}
			Entry bucket = buckets[((index) >> 1)];

			if ((bucket) != null) {
				sym = bucket.symbol;
				bucket = bucket.next;
				while (!sym.equals(str)) {
					if ((bucket) == null) {
						sym = null;
						break;
					}
					sym = bucket.symbol;
					bucket = bucket.next;
				}

				if ((sym) != null) {
					return sym;
				}
			}
		}
		// After growth the index is recomputed under the new mask; otherwise a table still sharing
		// arrays copies them first.
		if (((symbolCount) >= (sizeThreshold))) {
			rehash();
			index = ((hash(str)) & (indexMask));
		} else if (!((copyOnWrite))) {
			copyArrays();
			copyOnWrite = true;
		}
		symbolCount = (symbolCount) + 1;

		if ((useInterning)) {
			str = str.intern();
		}
		if ((symbols[index]) == null) {
			symbols[index] = str;
		} else {
			int bix = ((index) >> 1);
			buckets[bix] = new Entry(str, buckets[bix]);
		}
		return str;
	}

	/**
	 * Same lookup and insertion as intern for ch[start..start+len), but the caller's hash must
	 * equal hash() of those chars or later lookups of the same text miss; after a rehash it is
	 * recomputed from the chars.
	 */
	public String internChars(char[] ch, int start, int len, int hash) {
		if (len <= 0) {
			return "";
		}
		int index = ((hash) & (indexMask));
		String sym = symbols[index];
		if ((sym) != null) {
			if (!(((sym.length()) != (len)))) {
				{
					int i = 0;
					while (((i) < (len))) {
						if (!(((sym.charAt(i)) == (ch[(start) + (i)])))) {
							break;
						}
						i = (i) + 1;
					}
					if (((i) == (len))) {
						return sym;
					}
				}
			}
			Entry bucket = buckets[((index) >> 1)];
			if (!((bucket == null))) {
				sym = bucket.symbol;
				bucket = bucket.next;
				match: while (true) {
					if (!((((sym.length())) != (len)))) {
						{
							int i = 0;
							while (((i) < (len))) {
								if (!(((sym.charAt(i)) == (ch[(start) + (i)])))) {
									break;
								}
								i = (i) + 1;
							}
							if (((i) == (len))) {
								break match;
							}
						}
					}
					if (((bucket == null))) {
						sym = null;
						break;
					}
					sym = bucket.symbol;
					bucket = bucket.next;
				}
				if (!((sym) == null)) {
					return sym;
				}
			}
		}
		if (((symbolCount) >= (sizeThreshold))) {
			rehash();
			hash = ch[start];
			int i = 1;
			while ((i) < len) {
				hash = (hash) * 31 + (ch[(start) + (i)]);
				i = (i) + 1;
			}
			index = ((hash) & (indexMask));
		} else if (!((copyOnWrite))) {
			copyArrays();
			copyOnWrite = true;
		}
		symbolCount = (symbolCount) + (1);
		String newSym = new String(ch, start, len);

		if ((useInterning)) {
			newSym = newSym.intern();
		}
		if ((symbols[index]) == null) {
			symbols[index] = newSym;
		} else {
			int bix = ((index) >> 1);
			buckets[bix] = new Entry(newSym, buckets[bix]);
		}
		return newSym;
	}

	/**
	 * Adopts other's arrays only when other holds more symbols, then clears copyOnWrite on both so
	 * either copies before writing.
	 */
	public synchronized void copyFrom(SymbolTable other) {
		if ((other.symbolCount) <= (symbolCount)) {
			return;
		}
		symbols = other.symbols;
		buckets = other.buckets;
		symbolCount = other.symbolCount;
		sizeThreshold = other.sizeThreshold;
		indexMask = other.indexMask;
		(version) = ((version) + 1);
		copyOnWrite = false;
		other.copyOnWrite = false;
	}

	public void copyArrays() {
		String[] tmp = symbols;
		int oldSymbolsLength = (symbols.length);
		symbols = new String[oldSymbolsLength];
		System.arraycopy(tmp, 0, symbols, 0, oldSymbolsLength);
		SymbolTable.Entry tmpB[] = buckets;
		int oldBucketsLength = (buckets.length);
		buckets = new Entry[oldBucketsLength];
		System.arraycopy(tmpB, 0, buckets, 0, oldBucketsLength);
	}

	/**
	 * Reads the fields under the lock and returns a table sharing the same arrays with version one
	 * higher; its copyOnWrite starts false.
	 */
	public SymbolTable snapshot() {
		boolean useIntern = true;
		String[] symbols = null;
		Entry[] buckets = null;
		int entryCount = 0;
		int sizeThreshold = 0;
		int maskVal = 0;
		int vers = 1;
		synchronized (this) {

			useIntern = useInterning;
			symbols = this.symbols;
			buckets = this.buckets;
			entryCount = symbolCount;
			sizeThreshold = this.sizeThreshold;
			maskVal = indexMask;
			vers = (version) + 1;
		}
		return new SymbolTable(useIntern, symbols, buckets, entryCount, sizeThreshold, maskVal, vers);
	}

	public SymbolTable(boolean internStrings, String[] symbols, Entry[] buckets, int count, int sizeThreshold, int maskval,
			int verno) {
		useInterning = internStrings;
		this.symbols = symbols;
		this.buckets = buckets;
		symbolCount = count;
		this.sizeThreshold = sizeThreshold;
		indexMask = maskval;
		version = verno;
		copyOnWrite = false;
	}

	/**
	 * Starts with 128 slots (4 doubled until 128), 64 buckets, mask 127 and threshold 96 from 128
	 * * 0.75 + 0.5 truncated.
	 */
	public SymbolTable() {
		int size = 4;
		while ((size) < 128) {
			size = (size) + (size);
		}
		symbols = new String[size];
		buckets = new Entry[((size) >> (1))];
		indexMask = ((size) - (1));
		symbolCount = 0;
		sizeThreshold = ((int) (((float) (size)) * 0.75 + 0.5));
	}

}
