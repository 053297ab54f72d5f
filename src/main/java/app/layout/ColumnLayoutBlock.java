/*
 * Lays out one row of cells whose column widths are kept in a StackLayout that several rows can
 * share. layoutChildren lays out each cell and widens the per-column extents, gaps and sizes to
 * fit it, and arrangeChildren turns those maxima into horizontal offsets and vertical centering
 * translations. The maxima only grow as rows are laid out, so every row sharing the StackLayout
 * should run layoutChildren before any of them is arranged. addChild caps the number of cells at
 * the StackLayout's childCount.
 */
package app.layout;

import app.codec2.FloatRect;
import app.codec2.Matrix2;

public final class ColumnLayoutBlock extends LayoutBox3 {
    public StackLayout layoutInfo;
    public float currentOffset;
    public int alignment;
    public boolean centered;
    public int columnIndex;
    public ColumnLayoutBlock(final RenderContext2 outputService, final StackLayout columnLayout, final FormattedNode node) {
        super(outputService, node);
        this.alignment = 0;
        this.layoutInfo = columnLayout;
        // Only a visitor of kind 20 can switch centered on; otherwise it stays false.
        if (node.visitor.getKind() == 20) {
            this.centered = ((FlagElement) node.visitor).flagged;
        }
    }
    
    @Override
    public final void layoutChildren() throws Exception {
        for (int i = 0; i < this.children.size(); ++i) {
            final LayoutBox3 row = this.children.get(i);
            row.layout();
            final StackLayout info = this.layoutInfo;
            // Extents left and right of the alignment point, half the width when none is set
            if (Float.isNaN(row.alignX)) {
                info.extents[i] = Math.max(info.extents[i], row.bounds.width / 2.0f);
                info.gaps[i] = Math.max(info.gaps[i], row.bounds.width / 2.0f);
            }
            else {
                info.extents[i] = Math.max(info.extents[i], row.alignX);
                info.gaps[i] = Math.max(info.gaps[i], row.bounds.width - row.alignX);
            }
            // sizes only grows and is at least extents plus gaps: a row of width 10 with alignX 3
            // gives extent 3 and gap 7, and a later row with extent 6 and gap 2 raises them to 6
            // and 7, so the size becomes 13.
            info.sizes[i] = Math.max(info.sizes[i], info.extents[i] + info.gaps[i]);
            this.alignBaseline(row);
        }
    }
    
    @Override
    public final void arrangeChildren() throws Exception {
        float maxRowWidth = 0.0f;
        // In centered mode each cell is placed (maxRowWidth - size) / 2 from the block's left
        // edge, without the running currentOffset, and the block ends up maxRowWidth wide.
        if (this.centered) {
            for (int i = 0; i < this.children.size(); ++i) {
                maxRowWidth = Math.max(maxRowWidth, this.layoutInfo.sizes[i]);
            }
        }
        for (int i = 0; i < this.children.size(); ++i) {
            final LayoutBox3 cell = this.children.get(i);
            this.transform.append(cell.transform);
            float relOffset = 0.0f;
            final float width = this.layoutInfo.sizes[i];
            if (this.centered) {
                relOffset = (maxRowWidth - width) / 2.0f;
            }
            else {
                final float cellWidth = this.layoutInfo.sizes[i];
                int alignMode = this.alignment;
                // Without an own alignment the column's alignment applies
                if (alignMode == 0) {
                    alignMode = (this.layoutInfo.alignments.length > i) ? this.layoutInfo.alignments[i] : 0;
                }
                switch (alignMode) {
                    // The default aligns on the alignment point: with currentOffset 0, column
                    // extent 6 and a cell alignX of 3 the cell starts at 3, which puts its point
                    // at 6; modes 3, 2 and 1 place the cell at the right edge, the left edge and
                    // the middle of the column width.
                    default: {
                        final float centerOffset = this.layoutInfo.extents[i];
                        final float cellCenterOffset = (Float.isNaN(cell.alignX) ? (cell.bounds.width / 2.0f) : cell.alignX);
                        relOffset = this.currentOffset + centerOffset - cellCenterOffset;
                        break;
                    }
                    case 3: {
                        relOffset = this.currentOffset + cellWidth - cell.bounds.width;
                        break;
                    }
                    case 2: {
                        relOffset = this.currentOffset;
                        break;
                    }
                    case 1: {
                        relOffset = cellWidth / 2.0f + this.currentOffset - cell.bounds.width / 2.0f;
                        break;
                    }
                }
            }
            // Vertically each cell is shifted so its center meets this block's center.
            final float centerOffset = this.getCenter() - cell.getCenter();
            if (cell.transform.transform == null) {
                cell.transform.transform = new Matrix2();
            }
            cell.transform.transform.translate(relOffset, centerOffset, 1);
            this.currentOffset += width;
            // startOffset goes only between columns: sizes 10 and 13 with startOffset 2 place the
            // cells at 0 and 12, and the block ends at 25.
            if (i < this.children.size() - 1) {
                this.currentOffset += this.layoutInfo.startOffset;
            }
        }
        final float width2 = this.centered ? maxRowWidth : this.currentOffset;
        this.bounds = new FloatRect(this.bounds.x, this.bounds.y, width2, this.bounds.height);
        this.appendDecoration();
    }
    
    @Override
    public final void addChild(final LayoutBox3 child) {
        // columnIndex counts accepted cells, so adding more cells than childCount throws before
        // anything is added.
        if (this.columnIndex >= this.layoutInfo.childCount) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: Cannot add column at this index");
        }
        super.addChild(child);
        ++this.columnIndex;
    }
    
    @Override
    public final boolean isSpaceAllowed() {
        return false;
    }
}
