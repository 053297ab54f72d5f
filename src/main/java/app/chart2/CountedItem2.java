package app.chart2;

/** A transition value with a count. */
public interface CountedItem2 {
    int getCount();

    void setCount(int value);
}
