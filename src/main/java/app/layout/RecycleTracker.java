/*
 * Counts and pools attribute sets so that sets with equal contents share one ShapeContext.
 * onAcquire pools a set, reusing an existing entry by clearing the set's own values; when depth2
 * is nonzero it hands the set to onRelease instead. onRelease detaches a sharing set by copying
 * the shared values back, or re-keys the pool when the keying set leaves. The visit methods pass
 * style, font, paragraph, element, run and palette entry properties to the document's
 * layoutManager.
 */
package app.layout;


import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import app.codec2.StringUtils2;
import java.util.HashMap;

public final class RecycleTracker extends Visitor {
	public HashMap<AttributeSet4, ShapeContext> pool = new HashMap<>();
	public int totalCount;
	public int depth2;
	public int poolCount;
	public int noneCount;
	public int tinyCount;
	public int mergeCount;
	public int reuseCount;
	public int releaseCount;
	public int splitCount;
	public int nextId = 1;

	public final void onAcquire(AttributeSet4 tc) {
		if (depth2 == 0) {
			++totalCount;

			// Empty sets and sets whose ownershipState is nonzero are counted but not pooled.
			if (tc.getCount() == 0) {
				++noneCount;
				return;
			}

			if (tc.ownershipState() != 0) {
				++mergeCount;
				return;
			}

			boolean hasRef = false;

			// Any Copyable3 value other than a non-null ResourceHolder stops pooling; non-null
			// ResourceHolders only add to tinyCount.
			for (int i = 0; i < tc.getCount(); i++) {
				Object o = tc.valueAt(i);
				if (o instanceof Copyable3) {
					if (o instanceof ResourceHolder
							&& !((Copyable3) o).isNull()) {
						hasRef = true;
						continue;
					}

					++tinyCount;
					return;
				}
			}

			if (hasRef) {
				++tinyCount;
			}

			ShapeContext dq = FieldOps2.getEntry(pool, tc); // re-use

			// Each ResourceHolder value is pointed at this set before the set is pooled or
			// cleared.
			for (int i = 0; i < tc.getCount(); i++) {
				Object value = tc.valueAt(i);
				ResourceHolder rh = ResourceHolder.class.isInstance(value)
						? (ResourceHolder) value
						: null;

				if (rh != null) {
					rh.resource = tc;
				}
			}

			if (dq == null) {
				dq = new ShapeContext(this);
				dq.formatter = tc;

				++nextId;

				ByteUtil.putEntry(pool, tc, dq);
				++poolCount;
				StringUtils2.format("Pool size: {0}", (pool.size()));
			} else {
				// itemIndex counts the sets sharing the entry beyond its key; the reused set is
				// cleared and its owner set to the shared entry.
				dq.itemIndex = (dq.itemIndex+ 1);
				tc.clearAll();
				++reuseCount;
			}

			tc.owner = dq;
		} else {
			onRelease(tc);
		}
	}

	public final void onRelease(AttributeSet4 tc) {
		switch (tc.ownershipState()) {
		// State 2: the set leaves a shared entry, decrementing its count and taking back copies of
		// the entry's values; ResourceHolder values are copied with resource cleared, and null
		// ones are dropped.
		case 2:
			try {
				++splitCount;
				ShapeContext ex = tc.owner;
				ex.itemIndex = ex.itemIndex - 1;
				tc.owner = null;

				for (int i = 0; i < ex.formatter.getCount(); i++) {
					int key = ex.formatter.keyAt(i);
					Object vt = ex.formatter.valueAt(i);
					if (!(vt instanceof ResourceHolder)) {
						tc.put(key, vt);
					} else {
						Copyable3 xv = (Copyable3) vt;
						if (!xv.isNull()) {
							Copyable3 copy = xv.copy();
							((ResourceHolder) copy).resource = null;
							tc.put(key, copy);
						}
					}
				}
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}

			break;

		// State 1: the set keyed the pool entry, so the entry is removed and, while itemIndex is
		// nonzero, re-keyed under a copy of the set that becomes its formatter.
		case 1:
			try {
				++releaseCount;
				ShapeContext dq = FieldOps2.getEntry(pool, tc);
				tc.owner = null;
				ByteUtil.removeEntry(pool, tc);

				if (dq.itemIndex != 0) {
					AttributeSet4 tc1 = tc.copy3();
					dq.formatter = tc1;
					ByteUtil.putEntry(pool, tc1, dq);
					tc1.owner = dq;
				}
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			break;
		}
	}

	// document visitor
	
	/**
	 * Visits the document properties Acquires all SheetCell font styles
	 */
	@Override
        public final int visitDocument(Document document) {
		// Calls go to the document's layoutManager, not this instance; type 1 styles add paragraph
		// properties and type 3 styles their primaryAttrs.
		for (Style style : document.eventDispatcher) {
			document.layoutManager.onAcquire(style.runProperties);

			if (style.styleType == 1) {
				document.layoutManager.onAcquire(style.paragraphProperties);
			}

			if (style.styleType == 3) {
				StyleNode s = (StyleNode) style;
				document.layoutManager.onAcquire(s.primaryAttrs);
			}
		}

		for (SheetCell list : document.renderer.frames) {
			for (Font font : list.cells) {
				document.layoutManager.onAcquire(font.getFormatRuns());
				document.layoutManager.onAcquire(font.getGlyphData());
			}
		}

		return 0;
	}

	/**
	 * Visits the paragraph Acquire the paragraph and text properties
	 */
	@Override
        public final int visitParagraph(Paragraph paragraph) {
		paragraph.getDocument().layoutManager.onAcquire(paragraph.paraProps);
		paragraph.getDocument().layoutManager.onAcquire(paragraph.textProps);
		return 0;
	}

	/**
	 * Visits the paragraph item Acquire the paragraph item properties
	 */
	@Override
        public final int visitElement(DocumentElement e) {
		e.getDocument().layoutManager.onAcquire(e.properties);
		return 0;
	}

	/**
	 * Visits the textrun Acquire the text run properties
	 */
	@Override
        public final int visitTextRun(TextSpan2 run) {
		run.getDocument().layoutManager.onAcquire(run.properties);
		return 0;
	}

	/**
	 * Visits the palette entry Acquire its properties
	 */
	@Override
        public final int visitPaletteEntry(ContentNode2 entry) {
		entry.getDocument().layoutManager.onAcquire(entry.properties);
		return 0;
	}
}
