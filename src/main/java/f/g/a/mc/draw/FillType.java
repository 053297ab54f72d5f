package f.g.a.mc.draw;

import app.crypto.ColumnNameUtil;
import app.io2.ByteStream;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The state of the PDF file being written: the object writer over the output, the document with
 * its settings and shared resources, the page being written, the annotations and named objects
 * written at the end, the catalog and info dictionaries and the file ID.
 */
public class FillType {
    public ContentStreamWriter writer;
    public RenderOptions options;
    public PdfDocument document;
    public PdfSettings settings;
    public ResourceRegistry resources;
    public ItemStore store = new ItemStore();
    /** The open-action destinations and the named destinations. */
    public DocumentNavigation navigation = new DocumentNavigation(this);
    public DocumentCatalog catalog;
    public DocumentInfo info;
    public StructTree structTree;
    /** Written after the info and the catalog when set. */
    public SeparatorMarker finalStep;
    public byte[] idFirst;
    public byte[] idSecond;
    /** Whether the output is closed once the file is complete. */
    public boolean closeOnFinish;
    public PdfPage page;
    /** The height of each page made so far, by index. */
    public ArrayList<Float> pageHeights = new ArrayList<Float>();

    public FillType(ByteStream stream, RenderOptions options) throws Exception {
        this.options = options;
        this.writer = new ContentStreamWriter(stream);
        this.document = new PdfDocument();
        this.document.state = this;
        this.settings = this.document.settings = new PdfSettings(options);
        this.resources = this.document.getResources();
        this.catalog = new DocumentCatalog(this.document);
        this.info = new DocumentInfo(this.document, options);
        if (this.settings.isTaggingEnabled()) {
            this.structTree = new StructTree(this.document);
        }
        // A new file's ID has both parts the same.
        UUID uuid = UUID.randomUUID();
        this.idFirst = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
        this.idSecond = this.idFirst;
        // The header, then a comment of bytes over 127 that marks the file as binary.
        this.writer.writeLine("%PDF-1.4");
        this.writer.writeRaw("%");
        byte[] marks = {(byte) 0xE2, (byte) 0xE3, (byte) 0xCF, (byte) 0xD3};
        this.writer.output.write(marks, 0, marks.length);
        this.writer.writeRaw("\r\n");
    }

    public String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(ColumnNameUtil.toHex(b & 255));
        }
        return sb.toString();
    }
}
