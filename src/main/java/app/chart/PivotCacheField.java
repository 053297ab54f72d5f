/*
 * Holds a pivot cache field's workbook part, loader context, label and the slot list taken from
 * the context's reader, along with the attribute names a cache field uses.
 */
package app.chart;

import app.registry.AttributeNames;

public class PivotCacheField {

	public WorkbookPart part;
	public String label;
	public SheetLoader context;
	public SlotList cacheData;
	public ColumnFormat cacheDefinition;
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
			new String[] { "name", "cache", "caption", "startItem", "columnCount", "showCaption", "lockedPosition",
					"style", "rowHeight", "level" });

	/**
	 * The name argument is not stored, and cacheDefinition stays null after construction.
	 */
	public PivotCacheField(WorkbookPart part, SheetLoader context, String name, String label) {
		this.part = part;
		this.context = context;
		this.cacheData = context.reader.getSlotList();
		this.label = label;
	}
}
