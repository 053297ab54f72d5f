package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class SheetView2 {
    public int flags;
    public ConditionalFormatRules view;
    public SortedItems sheet;
    public ArrayList listeners;
    public int selectionMode;
    public int scrollPosition;

    /**
     * With createView, a CellFormat2 with option bit 13 (outline) off is added to listeners, and
     * a new dirty view is registered with the sheet's conditional formats; otherwise view stays
     * null.
     */
    public SheetView2(SortedItems sheet, boolean createView) {
        this.sheet = sheet;
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        if (createView) {
            CellFormat2 cellFormat = new CellFormat2();
            cellFormat.setBit13(false);
            ByteUtil.add(listeners, cellFormat);
            this.view = new ConditionalFormatRules(this.sheet.context);
            this.view.dirty = true;
            this.sheet.context.getConditionalFormats().addRow(this.view);
        }
        this.selectionMode = 2;
        this.scrollPosition = 0;
    }

    /**
     * Counts.update runs before every return: a view built without createView is looked up among
     * the sheet's pivot conditional formats, and the result stays null when none matches.
     */
    public ConditionalFormatRules getView() {
        Counts.update(this.sheet.context, this);
        return this.view;
    }
}
