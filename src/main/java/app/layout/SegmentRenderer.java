/*
 * Lays out one paragraph by turning its child spans into protocol visitor calls. layout snapshots
 * the children and then walks them in order. Spans flagged 0x20 are cleared and skipped. Enabled
 * checkbox runs and enclosing-field ends emit media-track nodes, and markRange flags the spans
 * they cover so that those spans are skipped later. Remaining spans are dispatched by type code.
 * Spans following a checkbox run can be buffered in pending until flushPending emits them.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Collections;

public final class SegmentRenderer extends LayoutNode2 {
	public ArrayList<Span> pending;
	/**
	 * The low 32 bits offset the left edge and the high 32 bits offset the top, in element units
	 * before division by 1000.
	 */
	public long timeBase = 0;
	public boolean pendingRun;

	public SegmentRenderer(LayoutPart2 element, long timeBase) {
		super(element);
		this.pending = new ArrayList<Span>(5);
		this.timeBase = timeBase;
	}

	/**
	 * Walks the parent's work queue from begin, setting flag 0x20 on each span until end is
	 * reached, so that layout later clears and skips them.
	 */
	public static void markRange(Span begin, Span end) {
		LinkedCursor itr = new LinkedCursor(begin.getParent().getWorkQueue());
		itr.seekOrThrow(begin);

		while (itr.moveNext()) {
			Span run = (Span) itr.skipDeleted();
			run.setFlag((short) 0x20, true);
			if (run == end)
				break;
		}
	}

	/**
	 * Exactly five buffered spans are emitted as text nodes with a single space. Any other nonzero
	 * count emits each span as a visitable node. The buffer and pendingRun are reset even when
	 * nothing was buffered.
	 */
	public void flushPending(ProtocolVisitor pv) throws Exception {
		int c = pending.size();
		if (c > 0) {
			if (5 == c) {
				for (int i = 0; i < c; i++) {
					pv.visitTextNode(new TextNode2(pending.get(i), " "));
				}
			} else {
				for (int i = 0; i < c; i++) {
					pv.visitVisitableNode(new VisitableNode2(pending.get(i)));
				}
			}
			pending.clear();
		}
		pendingRun = false;
	}

	@Override
	public final void layout(ProtocolVisitor pv) throws Exception {
		pv.visitSegmentRendererBegin(this);

		ContainerNode paragraph = (ContainerNode) element;
		ArrayList<LayoutPart2> children = new ArrayList<LayoutPart2>();

		// Both snapshot loops stop at the first span whose parent block is not this paragraph.
		// Reversal applies only to the start-mark path.
		boolean ea = pv.isReady();

		/*
		 * take a snapshot of the children that belong to this paragraph.
		 */

		if(ea) {
			for (LayoutPart2 child = (Span) paragraph.firstChild; child != null; child = (Span) child.prevSibling) {
				if( paragraph != child.getParentBlock() )
					break;

				children.add(child);
			}
		} else {
			for (Span node = paragraph.getStartMark(); node != null; node = node.getRightSpan()) {
				if( paragraph != node.getParentBlock() )
					break;

				children.add(node);
			}

			if (paragraph.isRightToLeft()) {
				Collections.reverse(children);
			}
		}

		for (int n = 0; n < children.size(); n++) {
			Span child = (Span) children.get(n);

			// Only the final child qualifies: with 4 children, n must be 3.
			if (child.getTypeCode() == 0x2E17 && n >= children.size() - 1) {
				child.cachedSpacing = Integer.MIN_VALUE;
			}

			// A set flag means markRange already covered this span for an earlier field. Clearing
			// it lets a later layout pass see the span again.
			if (child.hasFlag((short) 0x20)) {
				child.setFlag((short) 0x20, false);
				continue;
			}

			if (child instanceof CheckboxRun && child.getOptions().enabled) {
				pv.onMediaTrack(new FormFieldRun(child));

				/*
				 * find the enclosing field and mark the runs up to its end
				 */

				for (Span e = child;; e = e.getParentSpan()) {
					// The climb continues until a span whose parent is an SdtSpan. The range then
					// runs from the checkbox to that field's parent.
					if (e == null) {
						throw new IllegalStateException("Enclosing field not found.");
					}

					Span parent = e.getParentSpan();
					SdtSpan field = SdtSpan.class.isInstance(parent) ? (SdtSpan) parent
							: null;

					if (field != null) {
						markRange(child, field.parent);
						break;
					}
				}

				continue;
			}

			EnclosingField inverse = EnclosingField.class.isInstance(child) ? (EnclosingField) child
					: null;

			if (null != inverse) {
				boolean v = false;

				// Chooses which end of the pair is processed. A kind-3 end at least as deep as its
				// opposite hands over, and so does a kind-2 end strictly deeper than its opposite.
				// For example, kind 2 at level 1 against level 1 keeps this end. The visit is
				// counted on the chosen end.
				if ((inverse.getKind() == 3 && inverse.getLevel() >= inverse.getOpposite().getLevel())
						|| (inverse.getKind() == 2 && inverse.getLevel() > inverse.getOpposite().getLevel()))
					v = true;

				if (v)
					inverse.getOpposite().cachedSize++;
				else
					inverse.cachedSize++;

				if (v)
					inverse = inverse.getOpposite();

				// Ends of kind 0xFF and disabled ends never stop here; they fall through to the
				// type dispatch.
				boolean flag = (inverse.getKind() != 0xFF)
						&& inverse.getOptions().enabled;

				if (inverse.getKind() == 2) {
					pv.onElementNode(new ElementNode2(inverse));

					if (flag) {
						pv.onMediaTrack(new ControlNode(inverse));

						markRange(inverse, inverse.getOpposite());
					}
				} else {
					pv.onElementNode(new ElementNode2(inverse));
				}

				// Once flag holds the span is finished. For kind 2, markRange has also flagged the
				// spans up to the opposite end.
				if (flag)
					continue;
			}

			// This first dispatch only manages the pending buffer. A type-0 checkbox run starts
			// buffering, and a type-0 SdtSpan with extra spacing 3 flushes it. Types 0x2401 and
			// 0x2A02 flush and are then still drawn. While buffering, other high-range spans are
			// buffered if they start with U+2002 and otherwise trigger a flush, and they are not
			// drawn.
			switch (child.getTypeCode()) {
			case 0:
				if (child instanceof CheckboxRun) {
					pendingRun = true;
					continue;
				} else if (pendingRun && child instanceof SdtSpan
						&& 3 == child.getExtraSpacing()) {
					flushPending(pv);
					continue;
				}
				break;

			case 0x2401:
			case 0x2A02:
				if (pendingRun)
					flushPending(pv);
				break;

			case 0x3203:
			case 0x6404:
				break;

			default:
				if(pendingRun && VersionChecks.isInHighRangeAbove16(child.getTypeCode())) {
					child.getText();
					if ('\u2002' == child.getText().charAt(0)) {
						ByteUtil.append(pending, child);
					} else {
						flushPending(pv);
					}

					continue;
				}
			}

			// A disabled checkbox run whose source field type code is 1 becomes a phantom op
			// instead of being dispatched by type.
			if (child instanceof CheckboxRun && !child.getOptions().enabled) {
				if (((CheckboxRun) child).source.getFieldTypeCode() == 1) {
					pv.visitPhantomOp(new PhantomOp(child));
					continue;
				}
			}

			switch (child.getTypeCode()) {
			case 0:
				if (child instanceof ObjectNode) {
					CachedLengthShape shape = new CachedLengthShape(
							(ObjectNode) child);
					// An object shape that resolves no element emits nothing.
					if (null == shape.element)
						continue;

					pv.visitCachedLengthShape(shape);
				}
				break;
			case 0x2401:
			case 0x2A02:
				// Text with zero spacing or zero length emits no text node.
				if (child.getSpacing() == 0)
					break;
				if (child.getLength() == 0)
					break;

				pv.visitTextNode(new TextNode2(child));
				break;
			case 0x241C:
			case 0x241D:
				pv.onContainerAcceptor(new ContainerAcceptor(child));
				break;
			case 0x6404:
				RunStyle fi = child.getFontInfo().getStyle();

				// Only runs whose style has nonzero flags go through the ancestor check; the
				// others go straight to the block op.
				if (0 != fi.flags) {
					SpannedNode run = SpannedNode.class
							.isInstance(child) ? (SpannedNode) child : null;

					run.setAps(null);
					TableRowLayout2 pl = (TableRowLayout2) run.findAncestorOfType(1024);

					boolean b = false;
					if (null != pl) {
						run.findAncestorOfType(1024);

						if (pl.hasPending()) {
							pl.pending.getParentBlock();

							LayoutPart2 node = run.getParentBlock();

							// climb to the block-level ancestor
							if (run.getDepth() > 0) {
								while (node.getParentBlock().getTypeFlags() != 1024) {
									node = node.getParentBlock();
								}
							}

							// skip the run when the active child comes before its block
							for (LayoutPart2 t = pl.firstChild;; t = t
									.getNextPart()) {
								// Running off the end means neither the pending child nor the
								// block was found among the ancestor's children.
								if (t == null)
									throw new IllegalStateException();

								if (t == pl.pending) {
									b = true;
									break;
								}

								if (t == node)
									break;
							}
						}
					}

					if (b)
						continue;
				}

				pv.visitBlockOp(new BlockOp(child));

				break;

			case 0x3203:
				pv.visitSpaceOp(new SpaceOp(child));
				break;

			default:
				// Break runs are laid out by a MathClassifier on the same visitor. Other unmatched
				// spans emit a visitable node only when their type code is in the high range, and
				// are otherwise dropped.
				if (child instanceof BreakRun) {
					(new MathClassifier(child)).layout(pv);
					break;
				}

				if(VersionChecks.isInHighRangeAbove16(child.getTypeCode())) {
					pv.visitVisitableNode(new VisitableNode2(child));
					break;
				}
			}
		}

		pv.visitSegmentRenderer(this);
	}

	@Override
	public final float getLeft() {
		// Example: a width of 5000 with a low word of 1000 gives 4000, which is returned as 4.0.
		int count = this.element.getWidth() - (int) this.timeBase;

		return count / 1000f;
	}

	@Override
	public final float getTop() throws Exception {
		// The shift takes the high 32 bits of timeBase, and the paragraph offset is added before
		// the result is scaled down by 1000.
		int v = this.element.getHeight() - (int) (this.timeBase >> 32);

		return (((ContainerNode) this.element).getOffset() + v) / 1000f;
	}
}
