package app.chart2;

/** A transition value with a left and a top. */
public interface IntProperties {
    int getLeft();

    void setLeft(int value);

    int getTop();

    void setTop(int value);
}
