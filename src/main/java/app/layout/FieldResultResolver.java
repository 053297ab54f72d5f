/*
 * Computes results for link fields (type 4) and sequence fields (type 12), and takes the \s switch
 * text from index-entry fields (type 8) into shared state that link results read. The numbers come
 * from a ResultState built once by ensureState. In pass 3 a SwitchScanner first checks for index
 * entries whose \s can't be resolved. BookmarkCollector then gathers the bookmark names that
 * fields refer to. ResultState walks the document once: it numbers sequence fields per name and
 * records bookmark spans as indexes into its document-ordered list of sequence fields. isEnabled
 * gates the work by layout pass.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringDictionary;
import app.codec2.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FieldResultResolver implements ItemProcessor {
	public LayoutEngine2 treeRoot;
	public Document marker;
	/**
	 * Null until ensureState first runs; after that every call reuses it.
	 */
	public ResultState finder;
	public boolean skipCurrent;
	
	public FieldResultResolver(FieldInstruction2 instr) {
		treeRoot = instr.getTreeRoot();
		marker = (Document) instr.state.startNode.getOwnerDocument();
		// Makes isEnabled true in every pass when made in pass 3.
		skipCurrent = treeRoot.currentPass == 3;
	}

	@Override
	public final AbstractValueNode createPart(FieldInstruction2 field) throws Exception {
		// Only types 4 and 12 produce a value; every other type returns null.
		switch (field.getFieldType()) {
		case 4:
			// Returns null for fields that already have an instruction, and from pass 3 on unless made in pass 3.
			if (field.hasInstruction() || !isEnabled())
				return null;
			ensureState();
			ResultState ref = finder;
			FieldKeywordRule link = (FieldKeywordRule) field;
			// Links that aren't internal hrefs get no result.
			if (!link.isInternalHref(null))
				return null;
			// With \r and a resolvable destination, the result is a range: both ends of the
			// bookmark's span are mapped to sequence numbers named by switchText.
			if (link.getCodeEvaluator().findSwitch("\\r") != null && link.resolveDestination(null) != null)
				return ref.resolveRange(ref.bookmarks, link.readFieldArg(), ref.switchText);
			// resultIndexes exists only when staleSwitch was true. Without it the index is -1,
			// findResultIndex's loop never runs, and the value is 0.
			return new ValueNode(ref.findResultIndex(ref.resultIndexes == null ? -1 : ResultState.findPosition(ref.resultIndexes, link.state.startNode), ref.switchText));
		case 12:
			ensureState();
			ResultState state = finder;
			SequenceFieldNode seq = (SequenceFieldNode) field;
			if (seq.shouldSkip(state.treeRoot))
				return null;
			// A field in the main text is numbered straight from the positions recorded during
			// traversal.
			if (!seq.isOutsideMainText())
				return state.resolveSequence(seq);
			// look for the matching sequence field section by section
			String name = seq.getFirstArgument();
			// The layout-aware evaluator maps the field to its laid-out span; the sections searched
			// are the page blocks from the field's page on (as CachedResolver walks them).
			// Without a layout there is no container, and the result is 0.
			ShapeMatcherBase tree = (ShapeMatcherBase) seq.getTreeRoot().source;
			EnclosingField container = tree != null ? tree.createMatcher(seq.state.startNode) : null;
			SequenceFieldNode found = null;
			if (container != null) {
				BlockBox section = container.getOwnerBlock();
				// If the container has no page, the search starts from the layout's first
				// page.
				if (section == null)
					section = tree.getRoot();
				// Walks the following sibling blocks in turn, stopping at the first block that
				// holds a matching sequence field.
				for (; section != null; section = (BlockBox) section.nextSibling) {
					Node2 start = ShapeMatcherBase.findEnclosingStyle(section, false);
					Node2 end = ShapeMatcherBase.findEnclosingStyle(section, true);
					// A block lacking either boundary style node is skipped, not searched.
					if (start != null && end != null) {
						ElementRange range = new ElementRange(start, true, end, true);
						SequenceLocator locator = new SequenceLocator(name, section);
						locator.visit(range);
						found = locator.result;
						if (found != null)
							break;
					}
				}
			}
			// When no block matched, or there is no container, the value is 0.
			return found == null ? new ValueNode(0) : state.resolveSequence(found);
		}
		return null;	
	}

	@Override
	public final void apply(FieldInstruction2 field) {
		// Acts only on index-entry fields while enabled.
		if (!isEnabled() || field.getFieldType() != 8)
			return;
		IndexEntryField entry = (IndexEntryField) field;
		entry.getCodeEvaluator().findSwitch("\\s");
		ensureState();
		// Each index entry overwrites switchText, so the last one applied is what link fields
		// read.
		finder.switchText = entry.getCodeEvaluator().getSwitchText("\\s", false);
	}

	@Override
	public final Object resolve(FieldInstruction2 sourceField) {
		return null;
	}

	public final boolean isEnabled() {
		// For example, if the resolver was made in pass 2, pass 2 gives true and pass 3 gives
		// false. If it was made in pass 3, the result is always true.
		return skipCurrent || treeRoot.currentPass < 3;
	}

	/**
	 * Built once. BookmarkCollector has to run first, because the ResultState constructor
	 * traverses the document and only fills ranges for names already collected. staleSwitch can
	 * only be true in pass 3.
	 */
	public final void ensureState() {
		if (finder != null)
			return;
		// The && short-circuits, so the extra scanning traversal runs only in pass 3.
		boolean staleSwitch = treeRoot.currentPass == 3 && new SwitchScanner(marker, treeRoot).hasStaleSwitch;
		BookmarkCollector refCollector = new BookmarkCollector(marker, treeRoot, staleSwitch);
		finder = new ResultState(marker, treeRoot, staleSwitch, refCollector.bookmarkNames);
	}

	/**
	 * Maps heading levels 1 to 9 to single bits 1 << (level - 1); for example, 3 gives 4. Any
	 * other level gives 0 and so adds no bit.
	 */
	public static int toFlagBit(int level) {
		switch (level) {
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 4;
		case 4:
			return 8;
		case 5:
			return 16;
		case 6:
			return 32;
		case 7:
			return 64;
		case 8:
			return 128;
		case 9:
			return 256;
		default:
			return 0;
		}
	}

	/**
	 * Collects, with null values, the bookmark names that fields refer to. Link fields count only
	 * when skipCurrent is set and they carry \r and a resolvable destination. Sequence fields
	 * count through a non-empty second argument unless shouldSkip says otherwise.
	 */
	public static final class BookmarkCollector extends ElementVisitor6 {
		public LayoutEngine2 treeRoot;
		public StringDictionary<SizedRange> bookmarkNames = new StringDictionary<SizedRange>(false);
		public boolean skipCurrent;

		public BookmarkCollector(Document doc, LayoutEngine2 tree, boolean check) {
			super(null);
			treeRoot = tree;
			skipCurrent = check;
			traverse(doc);
		}

		@Override
		public final void onMatch() throws Exception {
			switch (matchedTag.level) {
			case 4:
				if (skipCurrent) {
					FieldKeywordRule link = (FieldKeywordRule) currentNode();
					if (link.isInternalHref(null) && link.getCodeEvaluator().findSwitch("\\r") != null && link.resolveDestination(null) != null)
						bookmarkNames.insert(link.readFieldArg(), null, false);
				}
			default:
				break;
			case 12:
				SequenceFieldNode seq = (SequenceFieldNode) currentNode();
				if (StringUtil.isNotEmpty(seq.getSecondArgument()) && !seq.shouldSkip(treeRoot))
					bookmarkNames.insert(seq.getSecondArgument(), null, false);
			}
			return;
		}
	}

	/**
	 * Sets hasStaleSwitch when any index entry that has a \s switch resolves to null data.
	 */
	public static final class SwitchScanner extends ElementVisitor6 {
		public boolean hasStaleSwitch;
		public LayoutEngine2 treeRoot;

		public SwitchScanner(Document doc, LayoutEngine2 tree) {
			super(null);
			treeRoot = tree;
			traverse(doc);
		}

		@Override
		public final void onMatch() throws Exception {
			if (matchedTag.level != 8)
				return;
			IndexEntryField entry = (IndexEntryField) currentNode();
			if (entry.getCodeEvaluator().findSwitch("\\s") != null) {
				boolean idxResolved = entry.resolveIndexEntry(treeRoot).data != null;
				if (!idxResolved)
					hasStaleSwitch = true;
			}
		}
	}

	/**
	 * Numbers the sequence fields during construction. positions maps each field's start node to
	 * its number, and pathNodes lists the fields in document order, so lastIndex is the index of
	 * the latest one seen. Bookmark spans and link positions are stored as indexes into pathNodes.
	 */
	public static final class ResultState extends ElementVisitor6 {
		public HashMap<TextLine, Integer> positions = new HashMap<TextLine, Integer>();
		public HashMap<TextLine, Integer> resultIndexes;
		public ArrayList<SequenceFieldNode> pathNodes;
		public StringDictionary<SlotInfo> pending;
		public LayoutEngine2 treeRoot;
		public boolean skipCurrent;
		public StringDictionary<SizedRange> bookmarks;
		public String switchText;

		public ResultState(Document doc, LayoutEngine2 tree, boolean check, StringDictionary<SizedRange> refs) {
			super(null);
			treeRoot = tree;
			skipCurrent = check;
			bookmarks = refs;
			resultIndexes = check ? new HashMap<TextLine, Integer>() : null;
			// ensureState passes BookmarkCollector's dictionary, which is never null, so the list
			// always exists there.
			pathNodes = !check && refs == null ? null : new ArrayList<SequenceFieldNode>();
			pending = new StringDictionary<SlotInfo>(false);
			traverse(doc);
			// pending is only needed while traversing, so it is dropped once the walk ends.
			pending = null;
		}

		@Override
		public final void onMatch() throws Exception {
			switch (matchedTag.level) {
			case 4:
				if (skipCurrent) {
					FieldKeywordRule link = (FieldKeywordRule) currentNode();
					if (link.isInternalHref(null))
						resultIndexes.put(link.state.startNode, lastIndex());
				}
				return;
			case 12:
				SequenceFieldNode seq = (SequenceFieldNode) currentNode();
				if (StringUtil.isNotEmpty(seq.getSecondArgument()) || seq.shouldSkip(treeRoot))
					return;
				SlotInfo slot = pending.get(seq.getFirstArgument());
				if (slot == null)
					pending.insert(seq.getFirstArgument(), slot = new SlotInfo(), false);
				int ref;
				// \r sets the number; otherwise \s restarts at 1 after a heading of that level or higher
				if ((ref = seq.getCodeEvaluator().getSwitchNumber("\\r")) == -1) {
					if ((ref = seq.getCodeEvaluator().getSwitchNumber("\\s")) != -1 && slot.pendingFlags != 0) {
						int bit = toFlagBit(ref);
						if (bit != 0 && ((bit | bit - 1) & slot.pendingFlags) != 0)
							ref = 1;
						else if (seq.hasCharSwitch())
							ref = slot.bookmarkLevel;
						else
							ref = slot.bookmarkLevel + 1;
					} else if (seq.hasCharSwitch())
						ref = slot.bookmarkLevel;
					else
						ref = slot.bookmarkLevel + 1;
				}
				slot.bookmarkLevel = ref;
				// Cleared so that only headings after this field can restart the next one.
				slot.pendingFlags = 0;
				positions.put(seq.state.startNode, ref);
				if (pathNodes != null)
					ByteUtil.addToList(pathNodes, seq);
				return;
			default:
				return;
			}
		}

		@Override
		public final int visitNamedField(NamedField end) {
			// Extends an existing span so its high end is the latest sequence index; names that
			// weren't collected are ignored.
			SizedRange range = bookmarks.get(end.name);
			if (range != null)
				bookmarks.insert(end.name, new SizedRange(range.low, lastIndex()), false);
			return 0;
		}

		@Override
		public final int visitBookmarkStart(NamedNode start) {
			// Starts a span at the current sequence index, and only for names BookmarkCollector
			// gathered.
			if (bookmarks.containsKey(start.name))
				bookmarks.insert(start.name, new SizedRange(lastIndex()), false);
			return 0;
		}

		@Override
		public final int visitParagraph(Paragraph para) {
			// remember the paragraph's heading level for every pending sequence
			Iterator iterator = pending.values().iterator();
			while (iterator.hasNext())
				((SlotInfo) iterator.next()).pendingFlags |= toFlagBit(para.paraProps.getHeadingLevel());
			return 0;
		}

		public final int lastIndex() {
			return pathNodes.size() - 1;
		}

		/**
		 * Searches backwards from index to 0 for the nearest field whose first argument equals
		 * switchText and returns its recorded number. If that field has no recorded number the
		 * result is -1. If no field matches, or index is negative, the result is 0.
		 */
		public final int findResultIndex(int index, String switchText) {
			for (int j = index; j >= 0; j--) {
				SequenceFieldNode fi = pathNodes.get(j);
				if (StringUtil.areEqual(fi.getFirstArgument(), switchText)) {
					TextLine bm = fi.state.startNode;
					return findPosition(positions, bm);
				}
			}
			return 0;
		}

		public final int findNodeIndex(Node2 node, int index) {
			// Clamps the start to the last index and returns the nearest earlier field in the same
			// branch as node, or -1.
			for (int j = Math.min(index, lastIndex()); j >= 0; j--) {
				SequenceFieldNode fi = pathNodes.get(j);
				if (Node2.isInSameBranch(fi.state.startNode, node))
					return j;
			}
			return -1;
		}

		public static int findPosition(final Map<TextLine, Integer> positions, final TextLine node) {
			return positions.containsKey(node) ? positions.get(node) : -1;
		}

		/**
		 * Per-name counter: bookmarkLevel is the last number given, and pendingFlags holds the
		 * heading bits seen since then.
		 */
		public static final class SlotInfo {
			public int pendingFlags;
			public int bookmarkLevel;
		}

		public final SizedRange resolveRange(final StringDictionary<SizedRange> refs, final java.lang.String bookmarkName,
				final java.lang.String mode) {
			SizedRange range = refs.get(bookmarkName);
			// A bookmark that wasn't collected gives null.
			if (range == null)
				return null;
			int low = findResultIndex(range.low, mode);
			int high = findResultIndex(range.high, mode);
			return new SizedRange(low, high);
		}

		public final AbstractValueNode resolveSequence(SequenceFieldNode seq) {
			int value;
			// With a bookmark argument, the value is the number at the bookmark's end. A bookmark
			// that wasn't collected gives null instead of a value.
			if (StringUtil.isNotEmpty(seq.getSecondArgument())) {
				SizedRange range = resolveRange(bookmarks, seq.getSecondArgument(), seq.getFirstArgument());
				if (range == null)
					return null;
				value = range.high;
			} else
				value = findPosition(positions, seq.state.startNode);
			return new ValueNode(value);
		}
	}
}
