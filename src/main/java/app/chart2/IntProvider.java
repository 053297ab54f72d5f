package app.chart2;

/**
 * Hands out a count, such as the number of slides a part writer has to number.
 */
public interface IntProvider {
    int getCount();
}
