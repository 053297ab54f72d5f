package ppt.records;

public interface ParagraphProps
{
    PlaceholderAtom getHeader2();

    HeaderRecord2 getStyle();

    PlaceholderAtom getFooter();

    PlaceholderAtom getMaster();
}
