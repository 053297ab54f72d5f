package app.chart;

/**
 * Fill type 0 of FillFormat3: no fill. It carries no state.
 */
public class EmptyOperation extends ParseNode2 {
    @Override
    public int count() {
        return 0;
    }

    @Override
    public void copyTo(ParseNode2 destination, SheetMapper copier) {
    }
}
