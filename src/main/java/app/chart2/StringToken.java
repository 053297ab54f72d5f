package app.chart2;

/**
 * The behaviour data of an animation effect behaviour (IndexedItem3); a {@link ShapeRef} without
 * additional members.
 */
public class StringToken extends ShapeRef {
    /** The animEffect prLst (filter properties) text, kept as read. */
    public String prList;
}
