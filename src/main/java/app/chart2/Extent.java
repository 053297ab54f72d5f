package app.chart2;

/**
 * One step of a colour transform list: the step's kind and its value.
 */
public interface Extent {
    int count();

    float scale();
}
