/*
 * indexReferences walks the ArrayNode items of a RunList in start order and records each index
 * where a non-empty string first appears or changes. The result is cached with the list's identity
 * and modCount and reused until either differs.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.DisposableList;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class ReferenceIndexer2 {
	public static final class CachedIndex extends CacheKey {
		public int index;

		public CachedIndex(int index, RunList root) {
			super(root);
			this.index = index;
		}
	}

	public static final class CachedRange extends CacheKey {
		public Span range;

		public CachedRange(Span range, RunList root) {
			super(root);
			this.range = range;
		}
	}

	public static final class CachedResult extends CacheKey {
		public IndexEntry[] entries;

		public CachedResult(IndexEntry[] entries, RunList root) {
			super(root);
			this.entries = entries;
		}
	}

	/** Remembers a list and its modification count to tell whether cached data is still valid. */
	public static class CacheKey {
		public RunList root;
		/**
		 * The list's modCount when the key was made; matches needs the same list instance and an
		 * unchanged count, so any change to modCount invalidates the cached data.
		 */
		public int count;

		public CacheKey(RunList root) {
			this.root = root;
			this.count = root.modCount;
		}

		public final boolean matches(RunList other) {
			return this.root == other && this.count == other.modCount;
		}
	}

	public static final class ChangeSnapshot {
		public BoundsInfo[] pieces;
		public RunList oldRoot;
		public int oldCount;
		public RunList newRoot;
		public int newCount;
		public int mode;

		public ChangeSnapshot(BoundsInfo[] pieces, RunList oldRoot,
				RunList newRoot, int mode) {
			this.pieces = pieces;
			this.oldRoot = oldRoot;
			this.oldCount = oldRoot.modCount;
			this.newRoot = newRoot;
			this.newCount = newRoot.modCount;
			this.mode = mode;
		}
	}

	public static final class IndexEntry {
		public int index;

		public IndexEntry(String text, int index) {
			// Only the index is kept; the text argument is not stored.
			this.index = index;
		}
	}

	public static final class PositionComparator implements Comparator {
		public PositionComparator(byte unused) {
		}

		@Override
		public final int compare(final Object a, final Object b) {
			final ArrayNode c1 = (ArrayNode) a;
			final ArrayNode c2 = (ArrayNode) b;
			// Orders nodes by ascending start.
			return c1.start - c2.start;
		}
	}

	public static final class Span {
		public double start;
		public double end;

		public Span(double start, double end) {
			this.start = start;
			this.end = end;
		}
	}

	public ReferenceIndexer2.CachedRange rangeCache;
	public ReferenceIndexer2.CachedIndex indexCache;
	public ReferenceIndexer2.CachedResult resultCache;
	public ReferenceIndexer2.ChangeSnapshot snapshot;

	/**
	 * Scans the nodes in start order and lists each non-empty item that
	 * differs from the last one seen at its index.
	 */
	public final ArrayList<IndexEntry> indexReferences(RunList root) {
		ArrayList<IndexEntry> runs = new ArrayList<IndexEntry>();
		RunList t = root;
		// On a hit the cached array is copied into a fresh list, so a caller changing the returned
		// list does not change the cache.
		if (resultCache != null && resultCache.matches(t)) {
			ByteUtil.addAllToList(runs, resultCache.entries);
		}
		else {
			ArrayList<ArrayNode> arr = new ArrayList<ArrayNode>();

			for (NumericValue node : t) {
				// Every node of the list must be an ArrayNode, or the cast throws.
				arr.add((ArrayNode) node);
			}

			Collections.sort(arr, new ReferenceIndexer2.PositionComparator((byte) 0));
			DisposableList<String> active = new DisposableList<String>(0);

			for (ArrayNode cell : arr) {
				final ArrayList<Object> parts = cell.items;

				// Indices within one node are visited from highest to lowest, so that node's
				// entries appear in descending index order.
				for (int i = cell.items.size() - 1; i >= 0; i--) {
					String top = (String) parts.get(i);
					// Null and empty items are skipped and leave the remembered value for that
					// index as it was.
					if (!StringUtils2.isNullOrEmpty(top)) {
						String oldTop = active.get(i);
						// Example: node A at start 0 holds "x" and "y", and node B at start 5
						// holds "x" and "z". A yields index 1 then index 0. B yields index 1 only,
						// since "z" differs from "y", while "x" at index 0 is unchanged. The
						// result is 1, 0, 1.
						if (oldTop != null) {
							if (!StringUtil.areEqual(oldTop, top)) {
								runs.add(new IndexEntry(top, i));
								active.put(i, top, false);
							}
						} else {
							runs.add(new IndexEntry(top, i));
							active.put(i, top, true);
						}
					}
				}
			}

			// Stores an array copy of the result together with the list's current modCount.
			resultCache = new CachedResult(
					runs
							.toArray(new IndexEntry[0]),
					t);
		}

		return runs;
	}

}
