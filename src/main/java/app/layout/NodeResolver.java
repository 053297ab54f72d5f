/*
 * Decides whether a table layout node can be turned into a column grid built by
 * ListUtil.buildTableGrid. When it cannot, the node's boxes are marked dirty and null is returned.
 * The node passes through several checks in order: its own style flags, emptiness and save format,
 * then every non-stub cell's settings and content lines. result keeps the last grid built; enabled
 * is cleared as a side effect of the cell checks.
 */
package app.layout;


public final class NodeResolver
{
    /**
     * Starts true and is only ever set to false here; nothing in this class resets it.
     */
    public boolean enabled = true;
    /**
     * Not touched by early null returns, so it can still hold a grid from an earlier call.
     */
    public ColumnTable result;

    public final ColumnTable resolve(final TableLayoutNode node) throws Exception {
        // This is the only rejection that returns without marking boxes dirty.
        if (!((RenderSettings)node.style).boldEnabled) {
            return null;
        }
        boolean build = true;
        // Save formats 50 and 51, and empty boxes, never get a grid.
        if (!node.isBoxEmpty() && node.getOptions().saveFormat != 50 && node.getOptions().saveFormat != 51) {
            final RenderSettings settings = (RenderSettings)node.style;
            // The node must have wrapEnabled, and either a font face that is neither auto nor
            // percent, or a first row whose head block has type flags other than 2048. If it sits
            // inside a row, the table three owners up must also be non-empty.
            if (settings.wrapEnabled
                    && (!settings.fontFace.isAuto() && !((RenderSettings)node.style).fontFace.isPercent()
                        || ((LayoutNode6)node.firstNode).head.getParentBlock().getTypeFlags() != 2048)
                    && (!node.isInsideRow() || !((TableLayoutNode)node.owner.owner.owner).isBoxEmpty())) {
                // Set when any cell holds content that the grid cannot represent.
                boolean blocked = false;
                rows:
                for (LayoutNode6 layoutNode6 = (LayoutNode6)node.firstNode; layoutNode6 != null; layoutNode6 = (LayoutNode6)layoutNode6.next) {
                    for (GridCell gridCell = (GridCell)layoutNode6.firstNode; gridCell != null; gridCell = gridCell.nextSibling) {
                        // Cells whose first child is a stub are skipped.
                        if (((ColumnNode)gridCell.firstChild).isStub()) {
                            continue;
                        }
                        final RenderSettings4 cellSettings = (RenderSettings4)gridCell.style;
                        // Leaving this block with break, or by falling through, marks the table
                        // blocked; only the continue at its end accepts the cell. A cell is
                        // accepted only when hinting is on, antiAlias is off, its fontSize is not
                        // 1, 3, 4, 5 or 7, and no child line or nested table blocks it.
                        cellCheck: {
                            // A lineJoin or lineCap above 1 blocks the cell inside a row. Outside
                            // a row, it only clears enabled and the checks go on.
                            if (cellSettings.lineJoin > 1 || cellSettings.lineCap > 1) {
                                if (node.isInsideRow()) {
                                    break cellCheck;
                                }
                                this.enabled = false;
                            }
                            final RenderSettings4 cellSettings2 = (RenderSettings4)gridCell.style;
                            if (cellSettings2.hinting && !cellSettings2.antiAlias) {
                                final int fontSize = cellSettings2.fontSize;
                                if (fontSize != 1 && fontSize != 7 && fontSize != 3 && fontSize != 4 && fontSize != 5) {
                                    for (LayoutNode5 child = gridCell.firstNode; child != null; child = child.next) {
                                        if (child.getNodeType() == 4) {
                                            // A nested table whose preferred width is
                                            // Integer.MIN_VALUE blocks the cell.
                                            if (((TableLayoutNode)child).getPrefWidth() == Integer.MIN_VALUE) {
                                                break cellCheck;
                                            }
                                        }
                                        else if (child.getNodeType() == 32) {
                                            final LineBox line = (LineBox)child;
                                            boolean lineBlocks;
                                            // Breaking out of runCheck sets lineBlocks to true,
                                            // while reaching its end sets it to false.
                                            lineCheck: {
                                                runCheck: {
                                                    // A numbered paragraph (list id set) with extra flag 1 or a
                                                    // nonzero numbering indent blocks the line.
                                                    if (((BoxStyle)line.style).hasSizeOverride()) {
                                                        final NumberingKey margin = ((BoxStyle)line.style).getSizeStyle();
                                                        if (margin.extraFlag == 1 || margin.indent != 0) {
                                                            break runCheck;
                                                        }
                                                    }
                                                    // hasWidth becomes true at the first paragraph border
                                                    // with a nonzero width, and the loop stops there.
                                                    final PaintStyle[] borders = ((BoxStyle)line.style).getPaddingStyle().slots;
                                                    boolean hasWidth = false;
                                                    for (final PaintStyle border : borders) {
                                                        hasWidth = border.measureExtent() != 0;
                                                        if (hasWidth) {
                                                            break;
                                                        }
                                                    }
                                                    // Hidden runs block only in strict mode or at a
                                                    // compat level of 14 or above.
                                                    final boolean checkHidden = line.getOptions().strict || line.getOptions().compatLevel >= 14;
                                                    // The loop stops at the run after lastInline, or at
                                                    // null.
                                                    final Span end = (Span)line.lastInline.nextSibling;
                                                    for (Span run = line.firstInline; run != null && run != end; run = (Span)run.nextSibling) {
                                                        // A type-12803 run blocks when a border has width
                                                        // and its display kind is not 5121, or when its
                                                        // leader is nonzero.
                                                        if (run.getTypeCode() == 12803
                                                                && (run.getDisplayKind() != 5121 && hasWidth || ((IconRun)run).leader != 0)
                                                                || checkHidden && run.hidden()) {
                                                            break runCheck;
                                                        }
                                                        if (run.getTypeCode() == 25604) {
                                                            // A type-25604 run blocks when its span kind is 4,
                                                            // or when its layout node is a filled shape that has
                                                            // text.
                                                            if (NodeUtil.getSpanKind((SpannedNode)run) == 4) {
                                                                break runCheck;
                                                            }
                                                            final Node2 shape = ((SpannedNode)run).getLayoutNode();
                                                            if (shape instanceof ShapeNode && ((ShapeNode)shape).isFilled() && ((ShapeNode)shape).hasTextContent()) {
                                                                break runCheck;
                                                            }
                                                        }
                                                        run.getTypeCode();
                                                        // Check boxes (StepBase), complex-script text and, when
                                                        // field marks are shown, visible field marks block too.
                                                        if (run instanceof StepBase || run.style.usesComplexScript()
                                                                || line.getOptions().checkVisibility && run instanceof EnclosingField && !run.hidden()) {
                                                            break runCheck;
                                                        }
                                                    }
                                                    lineBlocks = false;
                                                    break lineCheck;
                                                }
                                                lineBlocks = true;
                                            }
                                            if (lineBlocks) {
                                                break cellCheck;
                                            }
                                        }
                                    }
                                    continue;
                                }
                            }
                        }
                        blocked = true;
                        break rows;
                    }
                }
                // An empty box is rejected even when no cell blocked.
                if (blocked || node.isBoxEmpty()) {
                    build = false;
                }
            }
            else {
                build = false;
            }
        }
        else {
            build = false;
        }
        if (!build) {
            node.markBoxesDirty();
            return null;
        }
        // A TableGridException from the grid build is handled like a failed check: the boxes are marked dirty
        // and result is cleared.
        try {
            this.result = ListUtil.buildTableGrid(node);
        }
        catch (final TableGridException e) {
            node.markBoxesDirty();
            this.result = null;
        }
        return this.result;
    }
}
