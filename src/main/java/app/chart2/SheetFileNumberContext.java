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
        // The key includes the write context's identity hash, so each context gets its own key.
        return System.identityHashCode(wrapper.writeContext()) + "Aspose.Slides.XlsxSerialization.XlsxSerializationContext.GetNextSheetFileNumber()";
    }

    @Override
    public int getCount() {
        // Pre-increment: each call advances the context's sheet file counter (startIndex) and
        // returns the new value, so a stored 0 yields 1.
        return ++wrapper.writeContext().startIndex;
    }
}
