/*
 * Either parses one part's stream into an XML tree or collects newly written XML for one part,
 * once per instance. parse reads getPart's stream, optionally rewrites it as text and normalises
 * its comments, then scans the markup and builds parsedTree from the same start position.
 * beginParse and finishParse instead set up a UTF-8 writer over an in-memory buffer and store the
 * written bytes back into the part. Both paths set the shared parsing flag, and dispose releases
 * the input stream.
 */
package app.contenttype;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.SortedDictionary;
import datasource.ByteArrayDataSource;
import app.io2.ByteStream;
import app.io2.CharsetReader;
import app.io2.MemoryStream;
import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.media.chunks.DocumentBuilder;
import app.media.chunks.MarkupCompatibility;
import app.media.chunks.OoxmlRelationshipWriter;
import app.media.chunks.RunTable;
import app.media.chunks.SegmentedReader;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.SchemaSet;
import xml.namespace.writer.XmlReader;

public abstract class PartParser implements Callback {
    public PartData part;
    public boolean parsing;
    public PartMarker contentTypeInfo;
    public AbstractPartType relationshipInfo;
    public ByteStream inputStream;
    public OoxmlRelationshipWriter xmlStream;
    public MemoryStream byteStream;
    public XmlReader parsedTree;

    /**
     * Sets contentTypeInfo; the other constructor sets relationshipInfo instead and leaves this
     * field null.
     */
    public PartParser(PartData partData, PartMarker contentTypeInfo) {
        parsing = false;
        part = partData;
        this.contentTypeInfo = contentTypeInfo;
    }

    public PartParser(PartData partData, AbstractPartType relationshipInfo) {
        parsing = false;
        part = partData;
        this.relationshipInfo = relationshipInfo;
    }

    public abstract PartData getPart();

    @Override
    public final void dispose() {
        ByteStream inputStream = this.inputStream;
        if (inputStream != null) {
            inputStream.dispose();
        }
    }

    /**
     * Throws if this instance has already parsed or begun writing, because both paths set the
     * parsing flag.
     */
    public final void parse(SchemaSet dst, SortedDictionary<String, String> ns, String prefix, boolean removeUnrecognized, boolean dropForeignNamespaces) {
        if (parsing) {
            throw new com.aspose.slides.exceptions.Exception(StringUtils.concat("Parsing must be started once time per instance of PartParser. ",
                    "One instance of PartParser corresponds to one part."));
        }
        parsing = true;
        ByteStream byteeeStream = getPart().getStream();
        // For a resolved owner, the stream is read as text, each RELATIONSHIP_MAP key is replaced
        // by its value in map order, and after the original stream is disposed the text is
        // re-encoded as UTF-8 into a new memory stream.
        if (part.owner.isResolved()) {
            CharsetReader charsetReader = new CharsetReader(byteeeStream);
            TextBuilder text = new TextBuilder(charsetReader.readToEnd());
            LookupMap.Enumerator<String, String> mapEnumerator = DocumentLoader.RELATIONSHIP_MAP.getEnumerator();

            try {
                while (mapEnumerator.moveNext()) {
                    KeyValuePair keyValuePair = mapEnumerator.current;
                    String oldValue = (String) keyValuePair.key;
                    String newValue = (String) keyValuePair.value;
                    text.replace(oldValue, newValue);
                }
            } finally {
                if (Callback.class.isInstance(mapEnumerator)) {
                    ((Callback) mapEnumerator).dispose();
                }
            }

            byteeeStream.dispose();
            byteeeStream = new MemoryStream(CodePageEncoding.getUtf8().encodeString(text.toString()));
        }
        // From here on, inputStream holds the current stream, so dispose releases it even if a
        // later step throws.
        inputStream = byteeeStream;
        if (dropForeignNamespaces) {
            try {
                // On success the stream from before normalisation is disposed and replaced; on
                // failure it is disposed before the exception propagates.
                ByteStream dd = MarkupCompatibility.normalizeComments(byteeeStream);
                inputStream.dispose();
                inputStream = dd;
            } catch (RuntimeException exception) {
                inputStream.dispose();
                throw exception;
            }
        }
        // The markup scan moves the stream, so its start position is saved and restored, which
        // lets the builder read from that same point together with the run table.
        long position = inputStream.position();
        RunTable runTable = MarkupCompatibility.parseMarkup(inputStream, false);
        inputStream.seek(position, 0);
        parsedTree = DocumentBuilder.buildDocument(new SegmentedReader(inputStream, runTable), dst, ns, prefix, removeUnrecognized, false);
    }

    /**
     * Marks the part as ready without parsing or writing it.
     */
    public void markIgnored() {
        part.ready = true;
    }

    /**
     * beginWrite and endWrite are aliases for beginParse and finishParse.
     */
    public void beginWrite() {
        beginParse();
    }

    public void endWrite() {
        finishParse();
    }

    /**
     * Shares the single-use guard with parse, then prepares a UTF-8 writer over an empty buffer
     * that indents by 4 and writes a declaration whose standalone value is 1 when the owner is
     * standalone and 0 otherwise.
     */
    public void beginParse() {
        if (parsing) {
            throw new com.aspose.slides.exceptions.Exception(StringUtils.concat("Parsing must be started once time per instance of PartParser. ",
                    "One instance of PartParser corresponds to one part."));
        }
        parsing = true;
        MemoryStream memoStream = new MemoryStream(0);
        byteStream = memoStream;
        OoxmlRelationshipWriter sw = new OoxmlRelationshipWriter(byteStream, CodePageEncoding.getUtf8(), getPart().owner.resolveState);
        xmlStream = sw;
        sw.setIndentSize(4);
        int value;
        if (getPart().owner.standalone) {
            value = 1;
        } else {
            value = 0;
        }
        sw.setStandalone(value);
        sw.setWriteDeclaration(true);
    }

    /**
     * Requires beginParse first, since xmlStream is null otherwise. Finishing, flushing and
     * closing the writer run in this order before the buffer is read. cachedContent then holds the
     * written bytes, and zipEntry is cleared.
     */
    public void finishParse() {
        xmlStream.writeEndDocument();
        xmlStream.flush();
        xmlStream.output.close();
        PartData partData = getPart();
        byte[] dd = byteStream.toByteArray();
        partData.cachedContent = new ByteArrayDataSource(dd);
        partData.zipEntry = null;
    }

}
