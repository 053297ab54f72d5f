/*
 * Creates and holds the writers for one document package: the content.xml writer from the document
 * writer, then three helper writers built on that same OdtDocumentWriter.
 */
package app.layout;

public final class DocxParts
{
    public OdtDocumentWriter docx;
    public OdfRootWriter contentPart;
    public StyleWriter stylesPart;
    public ContextHolder settingsPart;
    public FontFaceDeclWriter numberingPart;

    public DocxParts(OdtDocumentWriter docx) throws Exception
    {
        this.docx = docx;
        contentPart = docx.createXmlWriter("/content.xml");
        stylesPart = new StyleWriter(this.docx);
        settingsPart = new ContextHolder(this.docx);
        numberingPart = new FontFaceDeclWriter(this.docx);
    }

}
