package f.g.a.mc.draw;

/**
 * The content stream of a page; the page refers to it under /Contents and writes it after itself.
 */
public class PageContent extends BaseStream {
    public PageContent(PdfDocument document) {
        super(document, false);
    }
}
