package app.chart;

/**
 * Fill type 6 of FillFormat3; it carries no state of its own.
 */
public class TextureFill extends ParseNode2 {
    @Override
    public int count() {
        return 6;
    }

    @Override
    public void copyTo(ParseNode2 destination, SheetMapper copier) {
    }
}
