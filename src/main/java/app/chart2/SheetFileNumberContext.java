package app.chart2;

import app.contenttype.DocumentLoader.ParseContext;

public class SheetFileNumberContext extends ParseContext {

    public final ShapeWrapper3 wrapper;

    public SheetFileNumberContext(ShapeWrapper3 wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    public String getText() {
        // The key includes the sheet state's identity hash, so each sheet state gets its own key.
        return System.identityHashCode(wrapper.getSheetState()) + "Aspose.Slides.XlsxSerialization.XlsxSerializationContext.GetNextSheetFileNumber()";
    }

    @Override
    public int getCount() {
        // Pre-increment: each call advances the stored number and returns the new value, so a
        // stored 0 yields 1.
        return ++wrapper.getSheetState().sheetNumber;
    }
}
