package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Rect2;

/** Places boxes in the free space left by floating shapes. */
public final class Layouter {
    /** Helper for line placement with floating shapes. */
    public FloatingShapeHelper lines;
    public CellRecord metrics;
    /** Container node giving spacing and layout flags. */
    public ContainerNode context;

	public Layouter() {
		this.metrics = new CellRecord();
	}
    /** Layout a box, avoiding the floating shapes.
     * @param x1 The top of the box.
     * @param y1 The height of the box.
     * @param x2 Passed on to the free region computation.
     * @param a Offset packed as x in the low and y in the high 32 bits.
     * @param size The rectangle giving the left edge and width of the box.
     * @return A sequence of rectangles indicating the best space(s)
     * in which to place the box of this size.
     */
    public final SequenceHolder layoutBox(int x1, int y1, int x2, long a, Rect2 size) throws Exception {
		// The low 32 bits of a hold the x offset.
		int total = (int)a;
		Rect2 x = new Rect2(size.x - total, x1, size.width, y1);
		if (this.lines != null && this.lines.getShapeCollection().getCount() != 0) {
			if (this.lines.isFloatingTable()) {
				// A floating table takes the whole box, with no free-region search.
				return new SequenceHolder(x, y1);
			}
			if (!ByteUtil.isZero(a)) {
                // The box is shifted by both offsets for the search; the loop further down shifts
                // the results back.
                x = new Rect2(x.x + total, x.y + (int) (a >> 32), x.width, x.height);        
            }
			int policy = this.context.getSpacing().getBefore();
			int offset = this.context.getSpacing().getAfter();
			int x3 = x.y;
			int bottom = x.height;
			boolean flag = this.context.getSettings().floatWrapSkipsSpacing;
			// With the flag set and positive after-spacing, the height shrinks by the adjusted
			// spacing but stays at least 1.
			if (flag && offset > 0) {
				offset -= this.context.getSpacing().bottomPadding;
				bottom = Math.max(1, y1 - offset);
			}
			int x4 = x.y;
			int right = x.height - offset;
			// The before-spacing is applied only when the flag is not set.
			if (!flag) {
				x4 += policy;
				right -= policy;
			}
			// A box of height 1 ignores the spacing and keeps its own top.
			if (y1 == 1) {
				x4 = x.y;
				right = y1;
			}
			SequenceHolder regions = this.lines.computeFreeRegions(x, x3, bottom, x4, right, x2);
			// Boxes lower than 1000 are probed again at height 1000; if that probe's limit reaches
			// the taller box's bottom, its limit is used.
			if (y1 < 1000) {
				Rect2 expanded = new Rect2(x.x, x.y, x.width, 1000);
				SequenceHolder shape3 = this.lines.computeFreeRegions(expanded, x3, 1000, x3, 1000, 999);
				if (shape3.limit == expanded.getBottom()) {
					regions.limit = shape3.limit;
				}
			}
			if (!ByteUtil.isZero(a)) {
				int num2 = -total;
				int num3 = -(int) (a >> 32);
				for (int i = 0; i < regions.items.size; ++i) {
					Rect2 shape4 = regions.items.get(i);
					regions.items.set(i, new Rect2(shape4.x + num2, shape4.y + num3, shape4.width, shape4.height));
				}
				// 1073741823 means no limit and is left unshifted.
				if (regions.limit != 1073741823) {
					regions.limit += num3;
				}
			}
			return regions;
		}
		return new SequenceHolder(x, y1);
	}
    /** Compute the line or text width available for the given context.
     * @param y The container to use as the context for width.
     * @param avail The requested width; used as a limit unless it equals
     * the available span.
     * @return The line or text width available.
     */
    public static int computeWidth(final ContainerNode y, int avail) throws Exception {
		int availableSpan = y.getParentBlock().getAvailableSpan();
		int symbol;
		if (y.isPlaceholder()) {
			symbol = LayoutUtils.computeIndent(y);
		}
		else {
			// Any container that is not a placeholder must have a LineBox parent, or the cast
			// throws.
			LineBox line = (LineBox)y.lineBox;
			symbol = line.getHorizontalPaddingEnd();
		}
		int num = availableSpan - symbol;
		// An avail equal to the span means no request. With span 500 and indent 40, avail 300
		// gives 300 and avail 500 gives 460.
		if (avail != availableSpan) {
			num = Math.min(num, avail);
		}
		return num;
	}

	/** Indicate whether the given sequence is anything other than a single
	 * element of the given width.
	 * @param seq The sequence to examine.
	 * @param value The width the single item is compared with.
	 * @return False only if the sequence holds one item of that width.
	 */
    public static boolean isSingleLine(final SequenceHolder seq, int value) {
		// Both the count and the width must match for this to return false.
		return seq.items.size != 1 || seq.items.get(0).width != value;
	}
}
