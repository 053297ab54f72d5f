package app.chart2;

/**
 * The resolved (effective) paragraph-level values of a text frame, as a frame format hands them
 * out (see ParagraphFormat2.getDefaultFormatView).
 */
public interface Decoration {
}
