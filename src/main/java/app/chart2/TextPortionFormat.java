package app.chart2;

/**
 * The text format of a chart part: the format its text portions take.
 */
public interface TextPortionFormat {
    TaggedMarker2 getPortionFormat();
}
