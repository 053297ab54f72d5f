/*
 * Represents one outline entry with a title, level, destination and first and last child links,
 * written as its own indirect object that opens with a /Title entry.
 */
package f.g.b.yf0.pdfwriter;

public class OutlineItem extends PdfObject
{
    public String title;
    public int level;
    public NamedDestination destination;
    public OutlineItem last;
    public OutlineItem first;

    @Override
    public void write(PdfObjectWriter writer)
    {
        writer.encryptor = createStreamEncryptor();
        writer.beginObject(this);
        writer.writeRaw("<<");
        writer.writeStringEntry("/Title", title);
        throw null;
    }

    public OutlineItem(PdfContext context, String title, int level, NamedDestination destination)
    {
        super(context);
        this.title = title;
        this.level = level;
        this.destination = destination;
    }
}
