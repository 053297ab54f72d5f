package app.chart2;

import app.collections2.SortedDictionary;
import ppt.records.EscherClientRecords;
import app.drawing3.IntRectangle;
import app.registry.ObjectConverter;
import app.text.Nullable2;

/**
 * Collects the column and row edges of anchored shapes so that shape bounds
 * can be mapped onto cells.
 */
public class CellLayout extends TreeNode2 {
	public boolean valid = true;
	public Nullable2<IntRectangle> bounds = new Nullable2<>();
	public SortedDictionary<Integer, Object> columnEdges = new SortedDictionary<>();
	public SortedDictionary<Integer, Object> rowEdges = new SortedDictionary<>();
	public int columnCount = 0;
	public int rowCount = 0;

	/**
	 * Collects the cell edges of the anchored shapes and the overall bounds.
	 */
	@Override
	public void update() {
		EscherClientRecords es = context.shapeData;
		if ((es != null)) {
			// Missing file records invalidate the layout but bounds are still taken. Missing
			// drawing data or shape data stops the update before any edges are collected.
			// The file records are the group's property table (its table properties); the drawing
			// data is the group's own coordinate box (the group record, left/top/width/height).
			if (es.getShapeRecordInfo() == null)
				valid = false;
			if (es.getAnchorRect() != null)
				this.bounds = new Nullable2<IntRectangle>(new IntRectangle(es.getAnchorRect().left,
						es.getAnchorRect().top, es.getAnchorRect().width, es.getAnchorRect().height));
			else
				valid = false;
		} else
			valid = false;

		if (!valid)
			return;

		int maxRight = Integer.MIN_VALUE, maxBottom = Integer.MIN_VALUE;

		// Only shapes with Escher records and kind 5 (table cells, whose strategy keeps their
		// anchor in layoutParams) contribute. Edges are stored as keys with null values, so
		// duplicate edges collapse.
		for (ShapeLoader shape : children) {
			if ((ObjectConverter
					.castOrNull(shape.shapeData, EscherClientRecords.class) == null)) {
				continue;
			}

			if ((shape.kind == 5)) {
				IntRectangle bounds = ((TextSpanPainter) shape.getStrategy()).layoutParams.duplicate();
				columnEdges.set(bounds.x, null);
				rowEdges.set(bounds.y, null);
				if ((bounds.x + bounds.width > maxRight)) {
					maxRight = bounds.x + bounds.width;
				}

				if ((bounds.y + bounds.height > maxBottom)) {
					maxBottom = bounds.y + bounds.height;
				}
			}
		}

		// The fallback bounds run from the smallest edges to the furthest right and bottom edges,
		// so at least one contributing shape is needed.
		if (!this.bounds.hasValue) {
			this.bounds = new Nullable2<IntRectangle>(
					new IntRectangle(columnEdges.getKeys().getAt(0),
							rowEdges.getKeys().getAt(0),
							maxRight - columnEdges.getKeys().getAt(0),
							maxBottom - rowEdges.getKeys().getAt(0)));
		}

		// Counts are taken before the closing edges are added, so they count cells rather than
		// edges. Example: lefts 0 and 100 with maxRight 250 give columnCount 2 and edges 0, 100,
		// 250.
		columnCount = columnEdges.count;
		rowCount = rowEdges.count;
		columnEdges.set(maxRight, null);
		rowEdges.set(maxBottom, null);
	}

	/**
	 * Converts the specified bounds to a cell range: start column and row, and
	 * the number of columns and rows covered.
	 */
	public final IntRectangle toCellRange(IntRectangle bounds) {
		// bounds.x and bounds.y must be existing edges. Spans count the edges below the right and
		// bottom. With edges 0, 100, 250, x = 0 and width 250 give a span of 2.
		int startColumn, startRow, columnSpan, rowSpan = 0;
		startColumn = columnEdges.indexOf(bounds.x);
		startRow = rowEdges.indexOf(bounds.y);
		int right = bounds.x + bounds.width;
		int bottom = bounds.y + bounds.height;
		for (columnSpan = 0; columnEdges.getKeys()
				.getAt(startColumn + columnSpan) < right; columnSpan++)
			;

		for (; rowEdges.getKeys().getAt(startRow + rowSpan) < bottom; rowSpan++)
			;

		return new IntRectangle(startColumn, startRow, columnSpan, rowSpan);
	}

	public CellLayout(ShapeLoader holder) {
		super(holder);
	}
}
