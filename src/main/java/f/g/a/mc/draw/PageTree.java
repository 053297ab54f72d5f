/*
 * Writes a page tree dictionary with /Type /Pages, a /Count equal to the size of the kids list and
 * the /Kids list itself. It then closes the object and writes the footer built from the same
 * document.
 */
package f.g.a.mc.draw;

/**
 * Page tree node (/Type /Pages) listing its kids.
 */
public class PageTree extends PdfNode {
    
    public PageFooter footer;    
    
    public BracketedStringList kids = new BracketedStringList();

    
    @Override
    public void writeTo (ContentStreamWriter writer) throws Exception {
        
        writer.beginObject(this);
        writer.write("<<");
        writer.writeName("/Type", "/Pages");
        writer.writeInt("/Count", kids.size());
        writer.write("/Kids");
        kids.writeTo(writer);
        writer.write(">>");
        writer.write("\r\nendobj\r\n");
        footer.write(writer);
    }

    public PageTree (PdfDocument document) {
        super(document);
        
        this.footer = new PageFooter(document);
    }
}
