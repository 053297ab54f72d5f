/*
 * Base for writers that render visited drawing entries as XML into an in-memory buffer, which is
 * then passed to the owner's output format. Subclasses implement begin, end and the visit methods;
 * this class supplies the shared XmlWriter, the buffer it writes to, and a stack of open link
 * anchors. writeLink opens an anchor and pushes its entry, and popLink closes it only while that
 * entry is still innermost, so anchors must be closed in reverse order of opening.
 */
package app.codec2;

public abstract class XpsElementWriter extends WriterBase implements Releasable
{
    public XmlWriter writer;
    public ByteBuffer2 buffer;
    public ReverseStack<ReferenceSpec> linkStack;

    /**
     * Initializes a new instance of this class.
     *
     * @param writer The writer for the resources.
     */
    public XpsElementWriter(ResourceWriter writer) throws Exception
    {
        super(writer);
        this.linkStack = new ReverseStack<ReferenceSpec>();
        // The buffer is created before the XmlWriter because the writer wraps it; pretty
        // formatting comes from the resource writer's settings.
        this.buffer = new ByteBuffer2(0);
        this.writer = new XmlWriter(this.buffer, writer.settings.prettyFormat);
    }

    /**
     * Closes the anchor element if the given link is the innermost open one.
     */
    public final void popLink(ReferenceSpec entry)
    {
        // Entries are compared by identity; a call for any entry other than the top one does
        // nothing and leaves its anchor open.
        if ((this.linkStack.size() > 0) && (this.linkStack.peek() == entry))
        {
            this.writer.endElement(false);
            this.linkStack.pop();
        }
    }

    public abstract void begin() throws Exception;

    public abstract void end() throws Exception;

    public abstract void visitText(TextRun2 entry) throws Exception;

    public abstract void visitBrush(Brush entry) throws Exception;

    public abstract void visitPen(Brush entry) throws Exception;

    public abstract void visitLine(FloatPoint entry) throws Exception;

    public abstract void visitPath(Bitmap2 entry) throws Exception;

    public abstract void visitClip(GeometryTile entry) throws Exception;

    public abstract void visitTransform(FontDescriptorEntry entry) throws Exception;

    public abstract void visitImage(TimedAnnotation entry) throws Exception;

    public abstract void visitStroke(SanitizedName entry) throws Exception;

    /**
     * Opens an anchor element for the link and tracks it.
     */
    public final void writeLink(ReferenceSpec entry, boolean xlinkHref)
    {
        if (entry == null)
            return;

        this.writer.startElement("a");

        // A reference entry becomes a fragment link, so the name sec1 is written as #sec1.
        String reference = entry.isReference ? StringFormatter.format("#{0}", entry.name) : entry.name;
        this.writer.writeAttributeValue(xlinkHref ? "xlink:href" : "href", reference);

        // Only the presence of a target matters: any non-empty value other than _self, _parent or
        // _top, compared in lower case (for example MyFrame), writes target="_blank", and the
        // value itself is not written.
        String target = entry.value != null ? StringUtils2.toLowerInvariant(entry.value) : "";
        if (!StringFormatter.equalsNullSafe(target, "") && !"_self".equals(target) && !"_parent".equals(target) && !"_top".equals(target))
            this.writer.writeAttributeValue("target", "_blank");

        this.linkStack.push(entry);
    }

    /**
     * Writes the buffered content to the output writer and closes the buffer.
     */
    public final void flushBuffer() throws Exception
    {
        // Rewinds to the start so that the reader handed to the owner's format reads the whole
        // buffered XML as UTF-8.
        this.buffer.setPosition(0L);
        this.owner.format.writeReader(new XpsPartWriter(this.buffer, TextCodec.getUtf8(), true), true);
        this.buffer.close();
    }

    @Override
    public void release()
    {
        // Nulling the field makes a second release do nothing.
        if (this.buffer != null)
        {
            this.buffer.close();
            this.buffer = null;
        }
    }
}
