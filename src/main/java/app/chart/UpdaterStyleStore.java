package app.chart;

/**
 * The style store of the sheets while a row-by-row write runs in the plain format mode: the style
 * table the updater captured, read and added to directly (no range of added styles is kept).
 */
public class UpdaterStyleStore implements TypeRegistry {
    public PivotStateUpdater updater;

    public UpdaterStyleStore(PivotStateUpdater updater) {
        this.updater = updater;
    }

    @Override
    public TableStyleElement getStyle(int index) {
        return this.updater.cellStyles.getStyle(index);
    }

    @Override
    public int getStyleCount() {
        return this.updater.cellStyles.getStyleCount();
    }

    @Override
    public void setStyle(int index, TableStyleElement style) {
        this.updater.cellStyles.setStyle(index, style);
    }

    @Override
    public int indexOf(TableStyleElement style) {
        return this.updater.cellStyles.indexOf(style);
    }

    @Override
    public int registerStyle(TableStyleElement style) {
        return this.updater.cellStyles.registerStyle(style);
    }
}
