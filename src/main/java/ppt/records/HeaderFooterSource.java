package ppt.records;

/** A container that holds the header/footer atoms: the style atom and the header, footer and master texts. */
public interface HeaderFooterSource {
    HeaderRecord2 getStyle();

    PlaceholderAtom getHeader();

    PlaceholderAtom getFooter();

    PlaceholderAtom getMaster();
}
