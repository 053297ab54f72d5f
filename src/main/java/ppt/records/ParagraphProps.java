package ppt.records;

public interface ParagraphProps
{
    PlaceholderAtom getHeader2();

    HeaderRecord2 getStyle();

    PlaceholderAtom getFooter();

    PlaceholderAtom getMaster();

    /** getStyle, under the name the OLE shape code uses. */
    default HeaderRecord2 getEntry()
    {
        return getStyle();
    }
}
