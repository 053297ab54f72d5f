package app.chart;

/** A shared string pool that counts the strings added to it since it was installed. */
public abstract class CountedStyleList implements CellStyleList {
    /** How many strings were added. */
    public int stringCount;
}
