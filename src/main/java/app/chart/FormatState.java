package app.chart;

/**
 * Text body settings of a TextDocument kept as unparsed XML until first asked for
 * (TextDocument.getLayout); resolved once the template was read, whether or not that worked.
 */
public class FormatState {
    /** The template was read (or its reading failed); it is not read again. */
    public boolean resolved;
    /** The unparsed body-properties element, null when there is none. */
    public String template;
}
