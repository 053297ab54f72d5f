package app.layout;

/**
 * readFrom, writeTo, merge and setEntry declare throws Exception, so callers must catch or declare
 * any checked exception.
 */
public interface Exportable
{
    void      readFrom(final AlignedCell bufs) throws Exception;
    void    writeTo(final AttributeSet4 atts, final boolean insert) throws Exception;
    void    merge(final Exportable style, final ChartDefaults2 style2) throws Exception;
    int     getCount();
    /** True where the OOXML value names are written ("pageBottom"), false for the hyphenated WordML ones. */
    boolean isReady();
    String  getEntry(final int dataNumber);
    void   setEntry(final int dataNumber, final String cssSelector) throws Exception;
    int     getSize();
    String  getLabel();
    String  getName();
    boolean isValid();
    XmlAttributeWriter getStyle();
    Document2 getSettings();
}
