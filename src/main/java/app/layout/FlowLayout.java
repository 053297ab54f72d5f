/*
 * Lays out the row parts of a floating table as one float that runs from containerNode, its first
 * part, to referenceNode, which wrapping can move. wrap builds one for the first part of such a
 * run, layout points every part in the run at it, and createArea derives the float's rectangle
 * from the summed column widths, alignment, indent and anchor position. computeOffset, fitsWidth,
 * onAreaSet and needsBreak share referenceNode and the wrapped flag, which createArea clears
 * before recomputing it. cachedPadding and the table's pendingState are built on first use.
 */
package app.layout;

import app.codec2.FontUtils;

public final class FlowLayout extends FloatLayoutBox{

	public static int LAYOUT_MARGIN = FontUtils.toThousandths(17.999);

	public static int LAYOUT_HALF = FontUtils.toThousandths(0.5);
	public static int LAYOUT_THREE_QUARTER = FontUtils.toThousandths(0.75);

	
	/**
	 * Built on the first computeArea call from the current position mode; clearCache drops it so
	 * it is rebuilt.
	 */
	public CellSizeCalculator cachedPadding;
	
	public FlowLayout(TableLayoutNode subdocument, BlockLayoutBox reference, BlockLayoutBox exclusion) {
		// A null exclusion falls back to the tail of the subdocument's last node.
		super(subdocument, ((RenderSettings)subdocument.style).styleConfig, reference, exclusion != null ? exclusion : ((LayoutNode6)subdocument.lastNode).tail);
		markDirty();
	}
		
	/**
	 * This returns null unless q is the first part of a floating table's run of row parts. In a
	 * header, the span ends at the reference part of the container it lies in instead of the body
	 * tail.
	 */
	public static FlowLayout wrap(LayoutPart2 q){
		if (!(q instanceof BlockLayoutBox) || !((BlockLayoutBox) q).isFloating() || ((BlockLayoutBox) q).getFirstPartOfTable() != q){
			return null;
		}
		BlockLayoutBox box = (BlockLayoutBox) q;
		
		// A box counts as in a header when its parent is splittable and it already has a
		// container.
		boolean isInHeader = box.getParent() != null && box.getParent().isSplittable() && box.getContainer() != null;
		BlockLayoutBox tail = isInHeader ? (BlockLayoutBox)box.getContainer().referenceNode : 
			(BlockLayoutBox)((LayoutNode6)((TableLayoutNode)((LayoutNode6)box.owner).owner).lastNode).tail;
		return new FlowLayout((TableLayoutNode)((LayoutNode6)box.owner).owner, box, tail);
	}
	
	@Override
	public final int getBoxHeight() throws Exception {
		int height = super.getBoxHeight();

        // With other than exactly one tab position, an auto shape of compound type 2 and no
        // edge-mode subdocument, the height is the parent's bottom inset plus its line spacing.
        boolean proposed = !isSingleLine();
        boolean preferred = !style.autoShape || style.compoundType != 2 ? false : true;
        return proposed && preferred && !(containerNode.getParent() instanceof LayoutSubdocument && ((LayoutSubdocument) containerNode.getParent()).isEdgeMode()) 
        		? getBlockParent().insets.bottom + ((ParagraphStyle)getBlockParent().column.style).lineSpacing : height;
	}

    @Override
	public final boolean isAbsolute() {
        return !isSingleLine() || style.compoundType != 2;
    }
    
    // The range start of a paragraph-relative box is the anchor's top, which computeSize() gives.
    @Override
    public final int computeRangeStart() throws Exception {
        return computeSize();
    }

    @Override
    public final int computeSize() throws Exception {
        // This returns 0 unless the reference box is placed in a block and its table floats.
        BlockLayoutBox referenceBox = (BlockLayoutBox)containerNode;
        if (referenceBox.getParentBlock() != null && referenceBox.isFloating()) {
            
        	// y0 is the upper 32 bits of the parent block's getLocation(), or 0 for an
        	// inline-impact float.
        	int y0 = isInlineImpact() ? 0 : (int)(containerNode.getParentBlock().getLocation() >> 32);
            
        	int y1;
        	// The first earlier part that is not skipped gives its outer height, else the parent's
        	// spacing before is used; y0 1200 plus height 300 gives 1500.
        	LayoutPart2 box = containerNode.getPreviousPart();
            int i = 0;
            while (box != null) {
                if (!NodeUtil.isSkipped(box)) {                    
                	i = box.getOuterHeight();
                    break;
                } else {
                    box = box.getPreviousPart();
                }
            }

            if (box == null) {
                i = containerNode.getParentBlock().getSpacingBefore();
            }

            y1 = i;
            return y1 + y0;
        } else {
            return 0;
        }
    }

    @Override
    public final void clearCache() {
        super.clearCache();
        cachedPadding = null;
    }

    @Override
	public final int getMinWidth() {
        return LAYOUT_MARGIN;
    }

    @Override
    public final CopyrightList computeArea(CopyrightList rect) {
        if (cachedPadding == null) {
            cachedPadding = new CellSizeCalculator(this, getPositionMode());
        }
        
        int maxMarginWidth = cachedPadding.width + cachedPadding.height;
        // Grows the rect by the padding width on the left, the padding height on the right,
        // headWidth on top and tailType below: (100, 200, 500, 50) with padding 10 and 20,
        // headWidth 5 and tailType 3 gives (90, 195, 530, 58).
        return new CopyrightList(rect.bounds.x - cachedPadding.width,
        		rect.bounds.y - style.headWidth, rect.bounds.width + maxMarginWidth, rect.bounds.height + style.headWidth + style.tailType);
    }
    
    public final boolean fitsWidth(int width) throws Exception {
        // Walks the parts from containerNode, summing their heights, until it reaches
        // referenceNode or a part whose minimum width plus that sum exceeds width; a negative
        // width counts as 0.
        width = Math.max(width, 0);
        BlockLayoutBox box = (BlockLayoutBox)containerNode;
        BlockLayoutBox target = null;
        int wrappedWidth = 0;
        while (true) {
            if (box == null) {
                // Running past the last part keeps the last part walked, so the result is false
                // only when there was none.
                box = target;
                break;
            }
            if (box.computeMinWidth() + wrappedWidth > width) {
                int breakType = findBreak(box, width - wrappedWidth, true);
                // A part that may not split is dropped in favour of the part walked before it;
                // with no such part the result is false.
                if (breakType == 5 || breakType == 6) {
                    box = target;
                }

                // The kept part becomes the new reference, and a following part in the same table
                // column gets its own float through wrap, which is null unless that part starts a
                // floating run.
                if (box != null) {
                    referenceNode = box;
                    LayoutPart2 nextPart = box.getNextPart();
                    BlockLayoutBox line = BlockLayoutBox.class.isInstance(nextPart) ? (BlockLayoutBox) nextPart : null;
                    if (line != null && line.getTableColumn() == box.getTableColumn()) {
                        line.container = wrap(line);
                    }
                }
                break;
            }
            wrappedWidth += box.getHeight();
            if (box == referenceNode) break;
            BlockLayoutBox next = (BlockLayoutBox) box.getNextPart();
            target = box;
            box = next;
        }
        return box != null;
    }

	 public final boolean needsBreak(int lineStartY) throws Exception {
		 // No break is needed when the owner table's wrapping is off, the float cannot wrap, the
		 // anchor paragraph has several tab positions, or compound type is 2.
		 if (!((RenderSettings) ((BlockLayoutBox) containerNode).getOwnerTable().style).wrapEnabled) {
			 return false;
		 }
		
		 if (!canWrap()) {
			 return false;
		 }
		
		 ParagraphStyle props = (ParagraphStyle)((ColumnLayoutNode)((LayoutNode9)containerNode.findAncestorOfType(2)).owner).style;
		 if (props.tabPositions.length > 1) {
			 return false;
		 }
		
		 if (style.compoundType == 2) {
			 return false;
		 }
		
		 int height = computeSize();
		 // When the reference is the table's last tail and the target box's bottom limit less the
		 // size still reaches the reference's outer height minus the container's height, the float
		 // fits.
		 if (!isInlineImpact()) {
			 BlockLayoutBox reference = (BlockLayoutBox)referenceNode;
			 boolean isLastLine = reference == (BlockLayoutBox)((LayoutNode6)((TableLayoutNode)((LayoutNode6)reference.owner).owner).lastNode).tail ? true : false;
			 if (isLastLine) {
				 BlockBox obj = getTargetBox();
				 int bulletBottom = referenceNode.getOuterHeight() - containerNode.getHeight();
				 if (obj.computeBottomLimit(false) - height >= bulletBottom) {
					 return false;
				 }
			 }
		 }	
		
		 int gap = lineStartY;
		 // Otherwise a break is needed when the line starts above the float's size, for example
		 // 400 against 500.
		 return gap < height;
	 }

	@Override
 	public final int adjustStart(int position, int length) {
		isInlineImpact();
	
		ShapeSettings properties = (ShapeSettings)((LayoutNode6)((BlockLayoutBox)containerNode).owner).style;
		int margin = getTargetBox().startPosition;
		// With an exact row height (rule 1) the start is pulled back so the run ends by height +
		// margin, never before the start. With height 1000, margin 50, length 200 and position 900,
		// the result is 850.
		if (properties.heightRule == 1 && position + length > properties.height + margin) {			
			position = Math.max(getTargetBox().startPosition, properties.height + margin - length);
		}
        
		return position;
	}

	public final boolean isFloating2() {	
		return (((BlockLayoutBox)containerNode)).isFloating();
	}
	
	public final boolean isSingleLine() {	
		TableLayoutNode subdocument = (TableLayoutNode)element;
		// True when the first child box's paragraph has exactly one tab position.
		return ((ParagraphStyle) ((ColumnLayoutNode) containerNode.getChildBox().owner).style).tabPositions.length == 1;
	}

	@Override
	public final int adjustEnd(int position, int bulletWidth) throws Exception {
		 isInlineImpact();
		 // Only an inline-impact float has its end held; any other keeps position unchanged.
		 if (!isInlineImpact()) {
			 return position;
		 }
		
		 int maxX = getBlockParent().right;
		
		 GridCell initialState = (GridCell)((LayoutNode6)((TableLayoutNode)((LayoutNode6)((BlockLayoutBox)containerNode).owner).owner).firstNode).firstNode;
		 int paddingStart = Math.max(0, app.doc.layout.codec.ArrayUtil.getStyleValue(initialState, 1) / 2);
		
		 int maxMinMargin = 0;
		 LayoutNode6 iterator = (LayoutNode6)((BlockLayoutBox)containerNode).owner;
		 // Each row from this one onward adds its first cell's width, left margin and half its
		 // style value 2, less bulletWidth; the largest, starting from 0, is kept. With value 1 at
		 // 40, bulletWidth 100 and one cell of width 300, margin 10 and value 20, minX is 20 + 100
		 // + 220 = 340.
		 while (iterator != null) {
		     GridCell item = (GridCell)iterator.firstNode;	
		     int marginEnd = app.doc.layout.codec.ArrayUtil.getStyleValue(item, 2) / 2;
		     int leftMargin = ((RenderSettings4) item.style).marginLeft;
		     int minMargin = item.getWidth() + leftMargin + marginEnd - bulletWidth;
	 		 maxMinMargin = Math.max(maxMinMargin, minMargin);
	 		 iterator = (LayoutNode6)iterator.next;
		 }
		
		 int minX = paddingStart + bulletWidth + maxMinMargin;
		 // The end position is held between the widest start margin and the section's right edge.
		 position = FloatLayoutBox.clamp(position, minX, maxX);
		 return position;    
	}

	public final boolean isLastLine()  {
		// A nested box, or one whose column is not the last, is never the last line; otherwise it
		// is, unless the paragraph has several tab positions and the float is not inline-impact.
		if (BlockLayoutBox.isNested((BlockLayoutBox) containerNode)) {
			return false;
		}
		if (!((ColumnLayoutNode) containerNode.getChildBox().owner).isLast()) {
			return false;
		}
		return !(((ParagraphStyle)((ColumnLayoutNode)containerNode.getChildBox().owner).style).tabPositions.length > 1 && !isInlineImpact());
    }   
	
	public final boolean hasNextLine() {
		return referenceNode.getNextPart() != null;
	}

	public final int computeOffset(int offset, int height, int computedHeight) throws Exception {
		// Inline-impact floats and floats that cannot wrap keep the offset unchanged.
		if (isInlineImpact()) {
			return offset;
		}

		if (!canWrap()) {
			return offset;
		}		

		BlockBox paragraphProps = getTargetBox();
		boolean cellEdge = isLastLine();
		
		boolean isFloatingFlow = isFloating2();
		boolean wrapFlow = isFloatingFlow && (style.compoundType != 2);
		
		// The anchor edge is the target's bottom limit on the last line or when the float does not
		// wrap as a flow, else its minimum width; top and bottom lie computedHeight and height
		// above it.
		int yTop = (cellEdge || !wrapFlow) ? paragraphProps.computeBottomLimit(false) : paragraphProps.computeMinWidth();
		int top = yTop - computedHeight;
     	int bottom = yTop - height;
		
		boolean mustWrap = false;
		
		BlockLayoutBox blocks = (BlockLayoutBox)containerNode;
		// With table wrapping off, the run collapses to its first part when there is room above,
		// the row's minimum height reaches past top, and this is the last line or the run is one
		// part.
		if (!((RenderSettings) blocks.getOwnerTable().style).wrapEnabled)
		{
			ShapeSettings props = (ShapeSettings)((LayoutNode6)blocks.owner).style;
			// An auto row height (rule 2) ignores the height value when finding the lowest allowed anchor.
			int anchorY = props.heightRule == 2 ? 0 : props.height;
			
			int itemHeight = blocks.getMinHeight();
		   	int minHeight = Math.max(itemHeight, anchorY);
		   	boolean topSpace = bottom >= blocks.computeMinWidth();
		   	boolean bottomSpace = minHeight > top;	

		   	boolean softWrap = isLastLine() || containerNode == referenceNode;
		   	mustWrap = topSpace && bottomSpace && softWrap;
		}	
		
		if (mustWrap) {
			referenceNode = containerNode;	
		} else if (cellEdge && top >= 0) {
			boolean fitsWidth = fitsWidth(top);
			wrapped = !(fitsWidth ? true : style.compoundType != 2);			
		} else {
			wrapped = !(top >= offset);
		}	
		
	     // Return position of the found reference node relative to the container node
		 int l = referenceNode.getHeight();
	     return referenceNode.computeMinWidth() + l - containerNode.getHeight();
	   }

	@Override
	public final void onAreaSet(CopyrightList area, boolean forced) throws Exception {
		if (isInlineImpact()) {
			return;
		}
		// A forced area on a floating, non-nested box that can wrap marks the float wrapped when
		// the area's bottom passes the target's bottom limit.
		if (forced) {
			isInlineImpact();
			if (!wrapped && canWrap()) {
				BlockLayoutBox box = (BlockLayoutBox)containerNode;		
				if (box.isFloating() && !BlockLayoutBox.isNested(box)) {
					BlockBox obj = getTargetBox();
		   			wrapped = !(area.getBottom() <= obj.computeBottomLimit(false));
				}
			}
		}	
		
		int y = area.bounds.y;
		isInlineImpact();
		// A set flag stays set; otherwise needsBreak decides from the area's top.
		if (!wrapped) {
			wrapped = needsBreak(y);
		}	
	}

	@Override
	public final void layout() throws Exception {
		// Every part from containerNode to referenceNode is pointed at this float and its cached
		// sizes reset; a reference that has lost its container moves to the table's last tail, and
		// without reaching it the walk ends at the last part.
		BlockLayoutBox block = (BlockLayoutBox)containerNode;
		while (block != null) {
			BlockLayoutBox box = block;
			box.container = this; 
			box.resetCachedSizes();
			
			if (containerNode.hasContainer()) {
				containerNode.getOwner();
			}	
			
			if (!referenceNode.hasContainer()) {
				referenceNode = ((LayoutNode6)((TableLayoutNode)element).lastNode).tail;
			}
			
			if (block == referenceNode) {
				break;
			}		
			
			block = (BlockLayoutBox) block.getNextPart();
		}
		
		((BlockLayoutBox)containerNode).updateFloatState();
	}
	
	@Override
	public final CopyrightList createArea() throws Exception {
		BlockLayoutBox blocks = (BlockLayoutBox)containerNode;
		
		LayoutNode6 container = (LayoutNode6)blocks.owner;
		
        int availableWidth = 0;
        for (int columnWidth : ((TableLayoutNode)container.owner).getColumnWidths()) {
        	availableWidth += columnWidth;
        }
	    int l;
	    
        if (isInlineImpact()) {
        	l = computeEndEdge(availableWidth, 0);
        } else {
        	l = computeStartEdge(availableWidth, 0);
        	isInlineImpact();
        	TableLayoutNode writer = (TableLayoutNode)element;
        	// Created once on the element's pendingState and reused by later calls.
        	if (writer.pendingState == null){
        		writer.pendingState = new PositionCalculator(this, getPositionMode());
        	}
        	PositionCalculator padding = writer.pendingState;
        	l = l + padding.offset;
        	
        	int rightMargin2 = ((RenderSettings)writer.style).italicEnabled ? 0 : -padding.rightMargin;
        	int leftMargin21 = availableWidth - padding.leftMargin;

        	// Compute L position according to the paragraph alignment
        	int alignment = style.arrowEnd;
        	// Alignment 3 holds l between the available width less the left margin and the
        	// parent's right edge; 0 and 1 only keep it at least minus the right margin, or 0 when
        	// italicEnabled is set.
        	if (alignment == 3) {
        		l = FloatLayoutBox.clamp(l, leftMargin21, getBlockParent().right);
        	} else if (alignment == 1 || alignment == 0) {		        		
        		l = Math.max(l, rightMargin2);
        	} 
        }

        int indent;
        // The indent is the font size only when table wrapping and italicEnabled are both off,
        // halved in position mode 2 and zero in mode 3: font size 240 in mode 2 gives 120.
        if (!((RenderSettings)((TableLayoutNode)element).style).wrapEnabled) {
        	RenderSettings settings = (RenderSettings)((TableLayoutNode)element).style;
        	if (!settings.italicEnabled) {
        		indent = settings.fontSize;
        		int mode = getPositionMode();
        		if (mode == 2) {
        			indent /= 2;
        		} else if (mode == 3) {
        			indent = 0;
        		}
        	} else {
        		indent = 0;
        	}
        } else {
        	indent = 0;
        }
        int left = l + indent;

        int t = referenceNode.getOuterHeight() - containerNode.getHeight();
        wrapped = false;
        if (!isInlineImpact()) {
        	int h;
        	int top;
        	if (isFloating2()) {
        		h = computeSize();
        		// For compound type 2 the dash extent is added to the size, floored at 0 only when
        		// the reference has a next part.
        		if (style.compoundType == 2) {
        			int extent = style.dashStyle;
        			top = (hasNextLine() ? Math.max(0, extent) : extent) + h;
        		} else {
        			top = h;
        		}
        	} else {
        		h = getTargetBox().computeTopLimit(false);
        		top = h;
        	}
        	// The call may move referenceNode and set wrapped, so the bottom is measured again as
        	// t2 afterwards.
        	t = computeOffset(t, h, top);
        }

        int y1;
        if (isFloating2()) {
        	y1 = computeAlignedPosition(t, 0);
        	if (!isInlineImpact() && ((RenderSettings)((TableLayoutNode)element).style).wrapEnabled && style.compoundType != 2) {
        		computeOffset(t, computeSize(), y1);
        	}
        } else if (style.tailLength == 1) {
        	y1 = getTargetBox().computeTopLimit(false);
        } else {
        	y1 = getTargetBox().startPosition;
        }

        int t2 = referenceNode.getOuterHeight() - containerNode.getHeight();
        // Compute box to be returned
        CopyrightList ret = new CopyrightList(left, y1, availableWidth, t2);
        CopyrightList r = resolveOffset(ret);

        // When resolveOffset moved the top of an unwrapped float, the height is recomputed for the
        // new top and replaced only if it changed.
        if (!wrapped) {
        	int y = ret.bounds.y;
        	int alignedY = r.bounds.y;
        	if (y != alignedY) {
        		int newBottom = computeOffset(t2, 0, alignedY);
        		if (t2 != newBottom) {
        			r = new CopyrightList(r.bounds.x, r.bounds.y, r.bounds.width, newBottom);
        		}
        	}
        }

        return r;
	}

	/**
	 * How a row part that overflows the given height breaks: 5 (break before it, falling back to
	 * the part walked before) when the row may not split across pages, else 0 (it splits).
	 */
	private static int findBreak(BlockLayoutBox box, int height, boolean before) {
		return before && !box.canWrap() ? 5 : 0;
	}

	@Override
	 public final int getSourceId() {	
		 return 0x545B;
	 }
	
}
