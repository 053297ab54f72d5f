package app.chart;

/**
 * A Navigable fed values one by one, forwards (feed) or backwards (feedReverse); a feed answers
 * true once a locked value ends it. current and currentFor report the result so far.
 */
public interface Accumulator extends Navigable {
    Formattable current();

    Formattable currentFor(boolean previous);

    boolean feed(Formattable value);

    boolean feedReverse(Formattable value);
}
