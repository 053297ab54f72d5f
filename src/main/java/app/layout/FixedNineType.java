package app.layout;

public final class FixedNineType extends ArcPath {

    /**
     * Always reports chart type 9.
     */
    @Override
    public final int getChartType() {
        return 9;
    }
}
