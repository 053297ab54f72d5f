/*
 * Collects entries from fields of kind 74 whose \c switch equals markerKey, grouping them in
 * resultCache by their \l switch value. When a BookmarkRange is given, collection starts only once
 * its start node has been visited, and visitElementKey returns 2 at its end. Without a range,
 * collection is on from the start. A FieldTarget, when run, stores under each named reference the
 * sequence value current at that point, so \r entries can carry that number. For other entries,
 * the kind-12 sequence field whose first argument equals targetName supplies the value.
 */
package app.layout;

import app.codec2.FieldOps2;
import app.codec2.SortedParallelMap;
import app.codec2.StringDictionary2;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class ReferenceFieldHandler extends GeometryHandler {

	public Document document;
	public String markerKey;
	public String targetName;
	public BookmarkRange refTarget;
	public FieldTarget anchorHandler;
	public boolean matched;
	public SequenceFieldNode targetParagraph;
	public LayoutEngine2 styleContext;
	public SortedParallelMap<String, BookmarkWriter> resultCache = new SortedParallelMap<String, BookmarkWriter>();

	public ReferenceFieldHandler(Document doc, String pbm, BookmarkRange bmr,
			String listKey, LayoutEngine2 sta) {
		super(null);
		this.document = doc;
		this.markerKey = pbm;
		this.refTarget = bmr;
		this.targetName = listKey;
		this.styleContext = sta;
		// With no range there is nothing to wait for, so matching starts out on.
		this.matched = bmr == null;
		this.anchorHandler = (this.targetName == null) ? null
				: new FieldTarget(this.targetName, this.styleContext);
		if (anchorHandler != null) {
			anchorHandler.setDocument(doc);
		}
	}

	@Override
	public final void visitAnchor() throws Exception {

		int kind = element.kind;

		switch (kind) {
		case 12:
			// Keeps the latest matching sequence field, so each later match replaces the earlier
			// one.
			SequenceFieldNode fld = (SequenceFieldNode) this.getCurrentNode();
			if (this.targetName != null) {
				if (StringUtils2.equalsNullSafe(fld.getFirstArgument(),
						this.targetName)) {
					this.targetParagraph = fld;
				}
			}
			break;

		case 74:

			EscapeValidator q = (EscapeValidator) this.getCurrentNode();
			String mark;
			BookmarkWriter ls;
			// Skips entries until the range start has been reached.
			if (!this.matched) {
				break;
			}

			mark = q.getCodeEvaluator().switchResult("\\l", false);

			if (!StringUtils2.isNullOrEmpty(mark)) {
				if (StringUtils2.equalsNullSafe(q.getCodeEvaluator()
						.switchResult("\\c", false), this.markerKey)) {
					// Keeps one BookmarkWriter per \l value. It is built on first sight from the
					// range the \l switch names and reused for later fields with the same value.
					ls = FieldOps2.lookupEntry(resultCache, mark);
					if (ls == null) {
						ControlWord csw = q.getCodeEvaluator().findSwitch(
								"\\l");
						ls = new BookmarkWriter(q.getCodeEvaluator().getRange(
								csw == null ? null : csw.getValue()));
						resultCache.put(mark, ls);
					}
				} else {
					break;
				}
			} else {
				break;
			}
			boolean bold = q.getCodeEvaluator().findSwitch("\\b") != null;
			boolean italic = q.getCodeEvaluator().findSwitch("\\i") != null;
			Anchor nr = null;
			// An \r switch locates its anchor by name. A found anchor yields a range or page
			// entry, and an unknown name falls back to the field's own position.
			if (q.getCodeEvaluator().findSwitch("\\r") != null) {
				final String rid = q.getCodeEvaluator().switchResult("\\r",
						false);

				if (StringUtil.hasText(rid)) {
					DocumentLayout dl = document.getLayout();
					StringUtil.hasText(rid);
					nr = (Anchor) dl.anchorTable.getEntries().find(rid);
				}
				if (nr != null) {
					int t = EnclosingField.findIndex(nr);
					int u = EnclosingField.findIndex(nr.nextSibling2);
					// Stays MIN_VALUE when no targetName was given; a name missing from the
					// counter becomes 0.
					int qfl = Integer.MIN_VALUE;
					if (this.anchorHandler != null) {
						qfl = this.anchorHandler.anchorCounter.getValue(rid);
						qfl = StringDictionary2.isMinValue(qfl) ? 0 : qfl;
					}
					// Different start and end indexes, for example 3 and 5, give a range entry;
					// equal indexes give a single page entry.
					if (t != u) {
						ls.addEntry(new BookmarkWriter.RangeAnchor(bold, italic, t, u),
								qfl);
					} else {
						ls.addEntry(new BookmarkWriter.PageAnchor(bold, italic, t),
								qfl);
					}
				} else {
					final int t2 = EnclosingField.findIndex(document.getLayout()
							.findStyle(q.state.startNode));
					final int qft = resolveSwitchValue(this.targetName,
							this.targetParagraph, styleContext);
					ls.addEntry(new BookmarkWriter.Bookmark(bold, italic, t2), qft);
				}
			} else {
				final int qt = EnclosingField.findIndex(document.getLayout()
						.findStyle(q.state.startNode));
				final int qft = resolveSwitchValue(this.targetName,
						this.targetParagraph, styleContext);
				ls.addEntry(new BookmarkWriter.PageAnchor(bold, italic, qt), qft);
			}
		}

	}

	/**
	 * Returns MIN_VALUE when there is no name, and 0 when no matching field was seen or the field
	 * evaluates to something other than a ValueNode. Otherwise it returns the value truncated to
	 * int, so 4.9 gives 4.
	 */
	public static int resolveSwitchValue(String name, SequenceFieldNode target,
			LayoutEngine2 styleContext) throws Exception {

		if (name == null) {
			return Integer.MIN_VALUE;
		} else if (target == null) {
			return 0;
		} else {
			Object result = styleContext.evaluator.evaluate(target);
			ValueNode inst = result instanceof ValueNode ? (ValueNode) result
					: null;
			return inst == null ? 0 : (int) (double) inst.value;
		}
	}

	@Override
	public final int visitRef(NamedNode refn) {
		// Once matched is true it stays true; it turns on when the visited node is the range
		// start.
		boolean inTargetRange = this.matched
				|| (this.refTarget == null ? false : (refn == refTarget.start));
		this.matched = inTargetRange;
		return 0;
	}

	@Override
	public final int visitElementKey(NamedField field) throws Exception {
		// Returns 2 at the range end and 0 everywhere else, and always 0 when there is no range.
		boolean matched2 = this.refTarget == null ? false
				: (field == refTarget.resolveEnd());
		return matched2 ? 2 : 0;
	}

	/**
	 * Tracks the latest sequence field named anchorName and, at each named reference, records that
	 * field's current value under the reference's name.
	 */
	public static final class FieldTarget extends GeometryHandler {

		public FieldTarget(String anch, LayoutEngine2 styleSta) {
			super(null);
			this.anchorName = anch;
			this.anchorStyle = styleSta;
		}

		public StringDictionary2 anchorCounter = new StringDictionary2(false);
		public String anchorName;
		public SequenceFieldNode anchorParagraph;
		public LayoutEngine2 anchorStyle;

		@Override
		public final void visitAnchor() {

			if (element.kind != 12) {
				return;
			}
			SequenceFieldNode fld = (SequenceFieldNode) this.getCurrentNode();
			if (!StringUtils2.equalsNullSafe(fld.getFirstArgument(),
					this.anchorName)) {
				return;
			} else {
				anchorParagraph = fld;
			}

		}

		@Override
		public final int visitRef(NamedNode refn) throws Exception {
			int prfl = resolveSwitchValue(anchorName, anchorParagraph,
					anchorStyle);
			anchorCounter.insert(refn.name, prfl, false);
			return 0;
		}

	}
}
