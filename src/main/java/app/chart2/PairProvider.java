package app.chart2;

public interface PairProvider
{


    /**
     * The two sides have different types: ChartComponent and TextFrame.
     */
    public abstract TextFrame getSecond();


    public abstract ChartComponent getFirst();

    /** The child nodes, as getFirst gives them. */
    default ChartComponent getChildren() {
        return getFirst();
    }


}
