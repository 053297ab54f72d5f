/*
 * Walks section headers as a visitor and fills pendingEntries with ListMarker2, DocumentFieldRef
 * and list item entries chosen by the modes of a TextCursor4. The constructor fixes the anchor: a
 * break cursor supplies lastMarker, any other cursor sets anchorMissing. visitSections starts the
 * walk, and visitParagraph tries tryEmit and scanForMatch in turn. onMatch handles sequence fields
 * and list items. Each of these emits through emitSpan. depth counts field nesting through
 * visitTextLine, visit and visitReversedSymbol. While depth is positive, emitSpan records only a
 * DocumentFieldRef.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

public final class LineBreakPass extends ElementVisitor6  {
	public LineBreakPass(Document document, TextCursor4 cursor) throws Exception {
		super(null);
		this.document = document;
		this.cursor = cursor;

		// A break cursor supplies the bookmark range whose reachable start activates scanForMatch
		// and whose end stops it. Any other cursor sets anchorMissing, so tryEmit emits without a
		// start node and scanForMatch is active from the first node.
		if (cursor.isBreak())
			this.lastMarker = cursor.getMetrics();
		else
			this.anchorMissing = true;

		this.resolver = new IndexOffsetResolver(cursor);
	}

	/**
	 * True only when target lies inside paragraph and no Hub follows target, or any of its
	 * ancestors below paragraph, as a later sibling. For example, a bookmark start with a later
	 * Hub sibling gives false. The descendant check makes sure the parent walk ends at paragraph.
	 */
	public static boolean isReachable(Paragraph paragraph, NamedNode target) {
		if (target.isDescendantOf(paragraph)) {
			for (Node2 current = target; current != paragraph; current = current.getParentNode()) {
				while (current.nextSibling != null) {
					current = current.nextSibling;
					if (current instanceof Hub)
						return false;
				}
			}

			return true;
		}
		return false;
	}

	/**
	 * Returns 2 only for the field node that lastMarker resolves as its end, and 0 for every other
	 * named field or when there is no marker.
	 */
	@Override
	public final int visitNamedField(NamedField node) throws Exception {
		boolean matches = this.lastMarker != null && node == this.lastMarker.resolveEnd();
		return matches ? 2 : 0;
	}

	@Override
	public final int visitBookmarkStart(NamedNode node) {
		// Once set, anchorMissing stays true. Reaching lastMarker's start sets it, so later
		// tryEmit calls emit without a reachability check.
		this.anchorMissing = this.anchorMissing || this.lastMarker != null && node == this.lastMarker.start;
		return 0;
	}

	/**
	 * Reacts to two tag levels, 12 for sequence fields and 9 for list items; other levels do
	 * nothing.
	 */
	@Override
	public final void onMatch() throws Exception {
		switch (this.matchedTag.level) {
		case 12: {
			SequenceFieldNode sfn = (SequenceFieldNode) this.currentNode();
			if (this.cursor.isEnd() && !sfn.getCodeEvaluator().containsSwitch("\\h") && !sfn.hasCharSwitch()) {
				String args = sfn.getFirstArgument();
				// Both keys are computed once and cached. Spaces become underscores, so a cursor
				// text of "Figure 1" is compared as "Figure_1", and a null or empty text gives an
				// empty key.
				if (this.nameKey == null) {
					String label = this.cursor.getText();
					this.nameKey = StringUtils2.isNullOrEmpty(label) ? "" : label.replace(' ', '_');
				}

				// The label-based key is tried only when the text-based key does not match.
				boolean matched = StringUtil.isSameName(args, this.nameKey);
				if (!matched) {
					args = sfn.getFirstArgument();
					if (this.fallbackNameKey == null) {
						String altLabel = this.cursor.getLabel();
						this.fallbackNameKey = StringUtils2.isNullOrEmpty(altLabel) ? "" : altLabel.replace(' ', '_');
					}

					matched = StringUtil.isSameName(args, this.fallbackNameKey);
				}

				if (matched) {
					Paragraph paragraph = sfn.getStart().getParagraph();
					// A non-blank label makes the span start at the paragraph's first child;
					// otherwise it starts at the node just before the field end. A null start
					// gives LevelSpec.DEFAULT.
					Node2 start = !StringUtil.isBlankText(this.cursor.getLabel()) ? paragraph.firstChild : sfn.getEnd().previousSibling;
					Node2 end = paragraph.lastChild;
					LevelSpec span = start != null ? new LevelSpec(1, start, end) : LevelSpec.DEFAULT;
					this.emitSpan(paragraph, span);
				}
			}
		}
		break;
		case 9: {
			ListItemNode2 ln = (ListItemNode2) this.currentNode();
			// A list item qualifies when the cursor is not a break or anchorMissing is set, the
			// cursor is in space or hidden mode, and the item's columns fall in the cursor's
			// layout range.
			boolean isMatch = !this.cursor.isBreak() || this.anchorMissing;
			if (isMatch && (this.cursor.isSpace() || this.cursor.isHidden())) {
				DigitRange layout = this.cursor.getLayout();
				if (layout.inRange(ln.columns)) {
					// A negative cursor index accepts every such item. Otherwise the index must
					// equal the char type of the item's \f switch value.
					if (this.cursor.getIndex() < 0) {
						ByteUtil.appendEntry(this.pendingEntries, ln);
					} else if (this.cursor.getIndex() == DocumentUtils.getCharType(ln.getCodeEvaluator().getSwitchValue("\\f", false))) {
						ByteUtil.appendEntry(this.pendingEntries, ln);
					}
				}
			}
		}
		}
	}

	/**
	 * Only single-digit levels produce a span. With anchorMissing set, the span carries just the
	 * level. Otherwise it starts at lastMarker's start when that start is reachable in paragraph,
	 * and it stays open at the end. A true result means emitSpan was called, which may still add
	 * nothing.
	 */
	public final boolean tryEmit(Paragraph paragraph, int digit) {
		boolean emitted = false;
		LevelSpec span = null;

		if (DigitRange.isSingleDigit(digit)) {
			if (this.anchorMissing)
				span = new LevelSpec(digit);
			else if (this.lastMarker != null && isReachable(paragraph, this.lastMarker.start))
				span = new LevelSpec(digit, this.lastMarker.start, null);
		}

		emitted = span != null;
		if (emitted)
			this.emitSpan(paragraph, span);

		return emitted;
	}

	public final boolean matchesAnchor(Node2 point) throws Exception {
		return this.lastMarker != null && point == this.lastMarker.resolveEnd();
	}

	// lets each section body accept this visitor until one of them stops the traversal
	public final void visitSections() throws Exception {
		PageCollection sections = this.document.getMailMerge();
		ElementIterator it = new ElementIterator<>(sections);
		while (it.hasNext() && ((Section) it.next()).getHeader().accept(this)) {
		}
	}

	/**
	 * Records the span for paragraph in pendingEntries. It is skipped for a paragraph with own
	 * value 5 under an RTL cursor, and for a paragraph repeated immediately.
	 */
	public final void emitSpan(Paragraph paragraph, LevelSpec span) {
		if (this.cursor.isRtl() && paragraph.getOwnValue(5) != null)
			return;

		// Only a directly repeated paragraph is dropped; one seen again after another paragraph is
		// emitted again.
		if (this.lastNode == paragraph)
			return;

		this.lastNode = paragraph;

		// Inside a field, only the paragraph and the span level are recorded, without node bounds.
		if (this.depth > 0) {
			int code = span.level;
			DocumentFieldRef docField = new DocumentFieldRef(paragraph, code);
			ByteUtil.appendEntry(this.pendingEntries, docField);
			return;
		}

		// A missing bound falls back to the paragraph's first or last node unless the span is
		// open. An open span keeps its null, and any null bound skips the range walk below.
		Node2 startNode = span.start != null || span.open ? span.start : paragraph.getFirstNode();
		Node2 endNode = span.end != null || span.open ? span.end : paragraph.getLastNode();
		boolean emitted = false;

		if (startNode != null && endNode != null) {
			ElementRange range = new ElementRange(startNode, true, endNode, true);
			NodeIterator it = new NodeIterator(range);

			boolean seenBoundary = false;
			boolean seenTail = false;

			while (it.hasNext()) {
				Node2 current = it.getCurrent();

				if (current == startNode) {
					seenBoundary = true;
				}

				if (current == this.cursor.getSettings()) {
					seenTail = true;
				}

				// When the cursor's start lies inside the range after startNode, the entry ends at
				// the node following it. When endNode is reached after the cursor's settings node,
				// the entry starts at the node before that settings node.
				if (current == this.cursor.getStart() && current != startNode && seenBoundary) {
					LevelSpec seg = new LevelSpec(span.level, startNode, this.cursor.getStart().nextSibling);
					ByteUtil.appendEntry(this.pendingEntries, new ListMarker2(paragraph, seg));
					emitted = true;
				} else if (current == endNode && current != this.cursor.getSettings() && seenTail) {
					LevelSpec seg = new LevelSpec(span.level, this.cursor.getSettings().previousSibling, endNode);
					ByteUtil.appendEntry(this.pendingEntries, new ListMarker2(paragraph, seg));
					emitted = true;
				}
			}
		}

		// Without a cut, the span is stored unchanged, including the null bounds of an open span.
		if (!emitted) {
			ByteUtil.appendEntry(this.pendingEntries, new ListMarker2(paragraph, span));
		}
	}

	/**
	 * Looks for an active text span holding a character outside the stop set and resolves its
	 * level against target. It then emits a span from that text span across the following text
	 * spans that share the level. Returns whether any span was emitted.
	 */
	public final boolean scanForMatch(Paragraph paragraph, DigitRange target) throws Exception {
		boolean active = this.anchorMissing;
		ElementRange range = new ElementRange(paragraph, true, paragraph, true);
		NodeIterator it = new NodeIterator(range);

		boolean pendingSkip = false;
		boolean gotText = false;
		boolean matched = false;
		int computedLevel = 0;

		while (it.hasNext()) {
			Node2 node = it.getCurrent();
			int kind = node.getNodeType();

			// nodes inside a marked region are skipped
			if (kind == 22) {
				if (((TextLine)node).level == 13) {
					pendingSkip = true;
				}
			} else if (kind == 24 && ((ReversedSymbol)node).level == 13) {
				pendingSkip = false;
			}

			if (pendingSkip) {
				continue;
			}

			if (kind == 21) {
				if (active) {
					TextSpan2 span = (TextSpan2) node;
					int level;
					// Only the first span with a non-stop character and no markup computes a
					// level. Spans before it reuse computedLevel, and every span after it gets -1.
					if (!gotText) {
						for (int i = 0; i < span.text.length(); ++i) {
							char ch = span.text.charAt(i);
							boolean stop = ch == '\f' || ch == '\16' || StringUtil.isSpaceChar(ch);
							if (!stop && !span.hasMarkup()) {
								computedLevel = this.resolver.findIndexForNode(span, target, paragraph);
								gotText = true;
							}
							if (gotText) {
								break;
							}
						}
						level = computedLevel;
					} else {
						level = -1;
					}

					// The span grows over later text spans whose level, resolved against the
					// resolver's next range, equals this one. Other node kinds are passed over,
					// while kind 32 or a text span of another level ends the growth.
					if (DigitRange.isSingleDigit(level)) {
						ElementRange localRange = new ElementRange(span, false, paragraph, true);
						NodeIterator localIt = new NodeIterator(localRange);
						TextSpan2 resultSpan = span;

						while (localIt.hasNext()) {
							Node2 inner = localIt.getCurrent();
							int innerKind = inner.getNodeType();
							if (innerKind == 21) {
								TextSpan2 candidateSpan = (TextSpan2) inner;
								if (level == this.resolver.findIndexForNode(candidateSpan, this.resolver.context.getNext(), paragraph)) {
									resultSpan = candidateSpan;
									continue;
								}
							} else if (innerKind != 32) {
								continue;
							}
							break;
						}

						LevelSpec span2 = new LevelSpec(level, span, resultSpan);
						this.emitSpan(span.getParagraph(), span2);
						matched = true;
					}
				}
				continue;
			}

			// the scan becomes active once the reachable bookmark start is passed
			if (kind == 9) {
				if (!active) {
					// Activation also requires the start to be reachable, so a later Hub sibling
					// keeps the scan inactive.
					active = this.lastMarker != null && node == this.lastMarker.start && isReachable(paragraph, (NamedNode)node);
				}
				continue;
			}

			// stop at the bookmark end
			if (kind == 10 && this.matchesAnchor(node)) {
				break;
			}
		}

		return matched;
	}

	@Override
	public final int visitReversedSymbol(ReversedSymbol node) throws Exception {
		boolean shouldDecrement = true;
		// A field with a result (kind 2) already lowered depth at its separator; a field without
		// one (kind 1) lowers it here unless it has a separator; depth never drops below zero.
		switch (NameLookup2.kindOf(node.level)) {
		// Kind 0 always lowers a positive depth.
		case 0:
			break;

		case 1:
			shouldDecrement = !node.reversed;
			break;

		case 2:
			shouldDecrement = false;
			break;

		// Kinds outside 0 to 2 are rejected.
		default:
			throw new IllegalArgumentException();
		}

		if (shouldDecrement && this.depth > 0)
			--this.depth;

		super.visitReversedSymbol(node);
		return 0;
	}

	/**
	 * Lowers depth by one, never below zero, then pushes the node when its acceptVisitor call
	 * returns true. visitTextLine raises depth the same way.
	 */
	@Override
	public final int visit(ContentNode node) throws Exception {
		if (this.depth > 0)
			--this.depth;

		if (node.acceptVisitor(this))
			this.stack.push(node);

		return 0;
	}

	@Override
	public final int visitTextLine(TextLine node) throws Exception {
		++this.depth;
		if (node.acceptVisitor(this))
			this.stack.push(node);

		return 0;
	}

	/**
	 * Tries up to three ways to emit paragraph, each only if the previous one emitted nothing.
	 * With a blank cursor, it tries tryEmit at the level measured from paragraph style 1, then
	 * scanForMatch over the default range. Next, if the paragraph holds neither the cursor's start
	 * nor its settings node, it tries tryEmit at the column number when the next range contains
	 * it. Last, it tries resolveIndex or a scan against the next range.
	 */
	@Override
	public final int visitParagraph(Paragraph paragraph) throws Exception {
		boolean emptyComposite = paragraph.isComposite() && paragraph.getChildNodes().getCount() == 0;
		// Emission is skipped for empty composite paragraphs and for paragraphs inside a field
		// that disallow nesting. It is also skipped when a space-mode cursor is neither empty nor
		// blank.
		if (!emptyComposite && (this.depth <= 0 || paragraph.allowsNested())
				&& (!this.cursor.isSpace() || this.cursor.isEmpty() || this.cursor.isBlank())) {
			boolean emitted;
			if (!this.cursor.isBlank()) {
				emitted = false;
			} else if (this.tryEmit(paragraph, this.cursor.measure(paragraph, paragraph.getParagraphStyle(1)))) {
				emitted = true;
			} else {
				emitted = this.scanForMatch(paragraph, DigitRange.DEFAULT);
			}

			if (!emitted) {
				boolean holdsAnchor = this.cursor.getStart() != null && paragraph == this.cursor.getStart().getParagraph()
						|| this.cursor.getSettings() != null && paragraph == this.cursor.getSettings().getParagraph();
				if (!holdsAnchor && this.cursor.hasNext() && (!this.cursor.isBlank() || this.cursor.isEmpty())) {
					int level = IndexOffsetResolver.readColumnNumber(paragraph);
					if (this.cursor.getNext().inRange(level)) {
						emitted = this.tryEmit(paragraph, level);
					} else {
						emitted = false;
					}
				} else {
					emitted = false;
				}
			}

			// With a next range and a column number of -1, tryEmit is skipped and the scan runs
			// directly. Otherwise the scan runs only when tryEmit at resolveIndex fails.
			if (!emitted && (!this.cursor.isEnd() || this.cursor.isEmpty()) && (!this.cursor.isBlank() || this.cursor.isEmpty())
					&& (this.cursor.hasNext() && IndexOffsetResolver.readColumnNumber(paragraph) == -1
							|| !this.tryEmit(paragraph, this.resolver.resolveIndex(paragraph)))) {
				this.scanForMatch(paragraph, this.cursor.getNext());
			}
		}
		return 0;
	}

	public TextCursor4 cursor;
	public IndexOffsetResolver resolver;
	public Document document;
	/**
	 * Null unless the cursor was a break at construction.
	 */
	public BookmarkRange lastMarker;
	/**
	 * Last paragraph that passed the RTL check in emitSpan, used to drop immediate repeats.
	 */
	public Paragraph lastNode;
	/**
	 * Field nesting count kept by the visit methods; it never goes below zero.
	 */
	public int depth;
	public boolean anchorMissing;
	/**
	 * Lazily computed match keys for sequence fields. Null means not yet computed; empty means the
	 * cursor text or label was null or empty.
	 */
	public String nameKey;
	public String fallbackNameKey;
	/**
	 * Output of the pass, in visit order.
	 */
	public ArrayList<DataSource> pendingEntries = new ArrayList<>();
}
