package app.layout;

/**
 * The DrawingML paragraph property defaults (pPr, in the slots TextBodyParser.readParagraphProperties
 * fills): level 0, left aligned, a default tab of 914400 EMU, East Asian line breaks on, base font
 * alignment, no indents, single line spacing, no space before or after, no bullet (its size, colour
 * and font following the text) and no tab stops.
 */
public final class DefaultPropertyTable extends LayeredDictionary {
    public static final DefaultPropertyTable instance = new DefaultPropertyTable();

    /** A copy of the defaults that can be changed without touching the shared table. */
    public final Flag2 getOrCreate() {
        return duplicate();
    }

    public DefaultPropertyTable() {
        Integer zero = 0;
        put(0, zero);
        put(1, zero);
        put(2, 914400);
        put(3, Boolean.TRUE);
        put(4, 3);
        put(5, Boolean.FALSE);
        put(6, zero);
        put(7, Boolean.FALSE);
        put(8, zero);
        put(9, zero);
        put(10, Boolean.FALSE);
        put(12, new Scale(1.0));
        put(13, new StyledShape2(new Percentage(0)));
        put(14, new StyledShape2(new Percentage(0)));
        put(15, new RevisionState());
        put(16, new Tab(0.0, 0));
        put(17, new CopyableState2());
        put(18, new PropertyBag6());
        put(19, new TabStopList2());
    }
}
