package app.chart2;

/** An item that reports a count. */
public interface CountedItem {
    int getCount();
}
