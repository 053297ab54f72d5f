/*
 * Holds a default style at segments[0] and up to nine level styles after it. It resolves its sheet
 * lazily from its owner and exposes a combined version number. Callers read levels through getItem
 * and getDefaultItem and bump the version through update or incrementVersion.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.text.Nullable2;
import app.wmf.math.ValueConverter;

public class TextStyleChain implements ItemProvider2, VersionedNode {
	public Nullable2<Integer> counts;
	
	static {
		new TextStyleChain();
	}

	public ParentProvider owner;
	public IndentLevels source;
	public long version;

	@Override
	public final ParentProvider getParent() {
		return owner;
	}

	public LayoutNode3[] segments;

	public TableOwner cachedSettings;
	
	public TextStyleChain() {
		counts = new Nullable2<Integer>();
		segments = new LayoutNode3[10];
		segments[0] = new LayoutNode3(this);
	}

	public TextStyleChain(ParentProvider owner, LayoutNode3 defaultLevel,
			IndentLevels source) {
		this.owner = owner;
		this.source = source;
		counts = new Nullable2<Integer>();
		segments = new LayoutNode3[10];
		segments[0] = defaultLevel;
	}

	@Override
	public final ColorDescriptor getItem(int level) {
		// Level n is stored at segments[n+1], so valid levels are 0 to 8.
		return segments[1 + level];
	}

	@Override
	public final TableOwner getSheet() {
		// A failed cast leaves cachedSettings null, so the lookup is retried on the next call.
		if (cachedSettings == null) {
			TableOwner[] found = new TableOwner[] { cachedSettings };
			MathUtil.tryAssign(TableOwner.class, this.owner, found);
			cachedSettings = found[0];
		}
		return cachedSettings;
	}

	public final LayoutNode3 copySegment(int segmentIndex) {
		// An unset level gives null; otherwise a new LayoutNode3 is built from the stored level
		// and source.
		if (segments[1 + segmentIndex] == null)
			return null;
		return new LayoutNode3(segments[1 + segmentIndex], source);
	}

	public final void incrementVersion() {
		++version;
	}

	/** incrementVersion, as the level collections call it after changing segments. */
	public final void update() {
		incrementVersion();
	}

	@Override
	public boolean equals(Object obj) {
		IndentLevels other = ObjectConverter.tryCast(obj, IndentLevels.class);
		if (other == null)
			return false;
		// Every slot, the default included, is compared by position with the other object's level
		// array.
		for (int l = 0; l < segments.length; l++) {
			if (!ValueConverter.objectsEqual(segments[l], other.getLevels()[l]))
				return false;
		}
		return true;
	}

	@Override
	public final long getVersion() {
		// Each set segment's version is added to the own counter modulo 2^32; for example,
		// 4294967295 plus 2 gives 1.
		long sum = version;
		for (LayoutNode3 item : segments) {
			if (item != null)
				sum = (sum & 4294967295L) + (item.getVersion() & 4294967295L) & 4294967295L;
		}
		return sum;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public final ColorDescriptor getDefaultItem() {
		return segments[0];
	}

	@Override
	public String toString() {
		return "TextStyle: " + counts.toString();
	}
}
