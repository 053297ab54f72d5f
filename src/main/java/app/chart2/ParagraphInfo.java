package app.chart2;

/**
 * Runs are read by index, with getRunCount giving how many exist.
 */
public interface ParagraphInfo extends ObjectIterator2{
    int getIndentLevel();

    boolean isBulleted();

    int getType();

    ChartCell getRun(int i);

    int getRunCount();

    TextStyle getStyle();
}
