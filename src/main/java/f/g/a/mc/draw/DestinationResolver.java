package f.g.a.mc.draw;


public class DestinationResolver {
    public WriterContext fonts;
    public ExtensionList2 resolver;
    public boolean inFixedDocument;
    public boolean isLink;

    /**
     * Anchored targets become a bookmark reference, relative to the fixed
     * document when inside one; other targets are returned unchanged.
     */
    public final String resolveDestination(AnchorRef anchor) {

        // Inside a fixed document the link points up to ../FixedDocument.fdoc with the bookmark as
        // fragment; otherwise it is a bare fragment.
        String result = (anchor.anchored ? ((inFixedDocument)
                ? ("../FixedDocument.fdoc#" + fonts.bookmarkName(anchor.target))
                : ("#" + fonts.bookmarkName(anchor.target))) : anchor.target);
        return result;
    }

    
    public DestinationResolver(WriterContext context, ExtensionList2 extensions, boolean fixedDocument) {
        fonts = context;
        resolver = extensions;
        inFixedDocument = fixedDocument;
    }

}
