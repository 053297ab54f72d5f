package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.IntHashMap;
import app.codec2.SortedParallelMap;
import app.codec2.StringUtils2;

/**
 * Compares the metadata of two documents and keeps the font names that differ.
 */
public final class LayoutContext3 {
	/**
	 * Source to destination id maps of an import: list entries, list definitions, picture bullets
	 * and annotation ids (IndexedSeries).
	 */
	public IntHashMap 
		listMap = new IntHashMap()
		,listDefMap	= new IntHashMap()
		,pictureMap = new IntHashMap()
		,seriesIds = new IntHashMap()
		;
	
	public Document2 first, second;

	/** Source list definition ids whose definition was copied into the target (not shared with a target one). */
	public IntHashMap listFilter = new IntHashMap();

	/** The source list definition that a forced list import must copy rather than share. */
	public int sourceListId = Integer.MIN_VALUE;

	/** A source list definition may be shared with an equal target one unless a forced import names it. */
	public final boolean canReuse(int listDefId) {
		return listDefId != this.sourceListId;
	}

	/** True for a target list definition that this import already mapped a source definition to. */
	public final boolean isKnownList(int listDefId) {
		return this.listDefMap.containsValue(listDefId);
	}
	
	public Node2 source;
	
	public long minValue = Long.MAX_VALUE;

	/** Sections of an import that are not placed in the destination yet; an end-of-section paragraph sets minValue only while none is pending (DocumentCopier). */
	public java.util.ArrayList<Section> pendingSections = new java.util.ArrayList<>();
	
    public int count;

	public SortedParallelMap<Integer, String> labels = new SortedParallelMap<>();
	
	public ToggleState settings;
	
	public IntHashMap helper;
	
	public boolean differs;
	
	public LayoutContext3(Document2 first, Document2 second, int comparisonType, ToggleState gp) {
		this(first, second, comparisonType, gp, null);
	}
	
	/**
	 * throw null raises NullPointerException; the constructors never leave settings null.
	 */
	public final boolean isMinDifferent(int other) {
        if (this.settings == null) {
            throw null;
        }
        return this.minValue != other;
	}
	public final boolean hasLabels() {
        return this.labels.size > 0;
	}
	public LayoutContext3(Document2 first, Document2 second, 
			int diff, 
			ToggleState gp,
			IntHashMap partial) {
		this.first = first;
		this.second = second;
		this.count = diff;
		// Null settings or helper are replaced by defaults, so neither is null after construction.
		this.settings = gp != null ? gp : new ToggleState();
		this.helper = partial != null ? partial : new IntHashMap();
		// Font names are only compared when at least one side is a Document and the two metadata
		// objects are not the same reference.
		if (first instanceof Document
				||
				second instanceof Document) {
			DocumentState m1 = first.getMetadata(),
					m2 = second.getMetadata();
			if (!RuntimeHelpers.isSameRef(m1, m2)) {
				for (int k : ChartDefaults2.extendedKeys) {
					FontReference al1 = new FontReference(k),
					al2 = new FontReference(k);
					if (!StringUtils2.equalsNullSafe(
							FontReference.resolveFontName(al1, m1), 
							FontReference.resolveFontName(al2, m2)
							)) {
						// For each key that differs, the first document's font name is kept.
						this.labels.put(k, FontReference.resolveFontName(al1, m1));
					}
				}
			}
		}
		// Computed for every pair of documents, independent of the font check above.
		this.differs = !DocumentState.isSameStyle(
				first.getMetadata(), second.getMetadata());
	}
	
}
