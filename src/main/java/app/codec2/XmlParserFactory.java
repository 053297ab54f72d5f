/*
 * Gathers XML helpers: per-thread DocumentBuilder instances with and without namespace awareness,
 * escaping for text and attributes, constructors for readers and writers, and a serializer that
 * rebuilds an element's markup from an XmlTextReader. serializeElement starts at a start-element
 * event and calls writeElement. writeElement writes the tag, the attributes and the namespace
 * declarations, then recurses into child elements with a NamespaceContext built from the parent's,
 * until the matching end event. writeNodesTo copies a DOM Document's top-level nodes through a
 * stream writer into a sink as UTF-8.
 */
package app.codec2;

import app.layout.BooleanHolder;
import app.layout.Namespaces;

import com.aspose.words.internal.zz1E;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class XmlParserFactory {

    /**
     * Each thread builds its own builder lazily on its first get, since a DocumentBuilder is not
     * safe to share between threads; a failure in createBuilder escapes from get unchecked.
     */
    public static ThreadLocal<DocumentBuilder> nonNamespaceBuilder = new ThreadLocal<DocumentBuilder>() {
        @Override
        public final DocumentBuilder initialValue() {
            try {
                return XmlParserFactory.createBuilder(false);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at run time, so the original Throwable is thrown unchanged.
            throw (T) thrown;
        }
    };
    /**
     * Same per-thread scheme, but the builder is namespace-aware.
     */
    public static ThreadLocal<DocumentBuilder> namespaceBuilder = new ThreadLocal<DocumentBuilder>() {
        @Override
        public final DocumentBuilder initialValue() {
            try {
                return XmlParserFactory.createBuilder(true);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    };

    public static XmlTextReader createReader(ByteStream2 sink) {
        return new XmlTextReader(sink, null, false);
    }

    public static String stripArrayBrackets(String str) {
        // The regex escapes the brackets, so every literal "[]" pair is removed; for example
        // "int[][]" becomes "int".
        return str.replaceAll("\\[\\]", "");
    }

    /**
     * Accepts a String, ByteStream2 or InputStream, tested in that order through Object casts because
     * the parameter is typed ByteStream2. A null source matches none and gets
     * IllegalArgumentException.
     */
    public static Document readDocument(ByteStream2 source, boolean namespaceAware) throws Exception {
        // The current thread's builder for this mode is reset before any parsing.
        getBuilder(namespaceAware).reset();
        DocumentLoader loader = XmlFactories.createParserConfig(false, true);

        if (((Object) source) instanceof String) {
            StringReader reader = new StringReader((String) (Object) source);
            loader.parse(loader.copySettings(), XmlSourceFactory.createSource(null, null, reader));
        } else if (source instanceof ByteStream2) {
            loader.load(new InputStreamWrapper(source));
        } else if (((Object) source) instanceof InputStream) {
            loader.load((InputStream) (Object) source);
        } else {
            throw new IllegalArgumentException("xmlData can be String, Stream, InputStream");
        }

        throw null;

    }

    /**
     * Escapes only &, <, > and U+00A0 for element text; quotes and line breaks pass through.
     * Example: "a<b & c" becomes "a&lt;b &amp; c". Empty input gives "".
     */
    public static String escapeText(String text) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&':
                    builder.append("&amp;");
                    break;
                case '<':
                    builder.append("&lt;");
                    break;
                case '>':
                    builder.append("&gt;");
                    break;
                case '\u00a0':
                    builder.append("&#xa0;");
                    break;
                default:
                    builder.append(ch);
            }
        }

        return builder.toString();
    }

    /**
     * Attribute form: also escapes both quote kinds, and CR and LF as character references so line
     * breaks survive XML attribute-value normalization. Example: "x\"y\n" becomes "x&quot;y&#xA;".
     * U+00A0 is left as is here.
     */
    public static String escapeAttribute(String text) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            switch (ch) {
                case '\n':
                    builder.append("&#xA;");
                    break;
                case '\r':
                    builder.append("&#xD;");
                    break;
                case '"':
                    builder.append("&quot;");
                    break;
                case '&':
                    builder.append("&amp;");
                    break;
                case '\'':
                    builder.append("&apos;");
                    break;
                case '<':
                    builder.append("&lt;");
                    break;
                case '>':
                    builder.append("&gt;");
                    break;
                default:
                    builder.append(ch);
            }
        }

        return builder.toString();
    }

    public static XmlWriter2 createWriter(ByteStream2 sink, TextCodec codePage) throws Exception {
        return new XmlWriter2(sink, codePage);
    }

    public static XmlTextReader createReaderWithNamespaces(String prefix, Map<String, String> nsMap) {
        // The third argument is true exactly when no namespace map is given.
        return new XmlTextReader(prefix, nsMap, nsMap == null);
    }

    public static String serializeElement(XmlTextReader reader, BooleanHolder strictConformance, NamespaceContext nscontext) {
        // Only event type 1, the start of an element, produces output; any other event returns ""
        // and leaves the reader where it is.
        if (reader.getEventType() != 1) {
            return "";
        } else {
            if (nscontext == null) {
                // Without a caller-supplied context, serialization starts from a fresh root
                // context.
                nscontext = new NamespaceContext(null);
            }

            StringBuilder sb = new StringBuilder();
            writeElement(reader, sb, strictConformance, nscontext);
            // After writeElement has consumed the element through its end tag, the reader's
            // attribute state is cleared before it reads on.
            reader.resetAttributeState();

            try {
                // A following event of type 4 whose text is white space only is relabelled as type 6.
                if (reader.xmlReader.hasNext() && (reader.eventType = reader.xmlReader.next()) == 4) {
                    if (TextUtils2.isDigits(reader.getValue())) {
                        reader.eventType = 6;
                    }
                }
            } catch (zz1E e) {
                XmlTextReader.wrapException(e);
                throw null;
            }

            return sb.toString();
        }
    }

    public static void writeElement(XmlTextReader reader, StringBuilder sb, BooleanHolder strictConformance, NamespaceContext nscontext) {
        sb.append("<");
        sb.append(reader.getQualifiedName());
        SortedParallelMap attributes = new SortedParallelMap<>();
        SortedParallelMap usedMap = new SortedParallelMap<>();

        // Collects the prefixed namespace declarations the underlying reader reports for this
        // element; declarations with a null prefix are skipped here.
        for (int i = 0; i < reader.xmlReader.getNamespaceCount(); ++i) {
            String nsPrefix = reader.xmlReader.getNamespacePrefix(i);
            if (nsPrefix != null) {
                usedMap.addNew(nsPrefix, reader.xmlReader.getNamespaceURI(i));
            }
        }

        Iterator usedIterator = usedMap.iterator();
        while (usedIterator.hasNext()) {
            Map.Entry e = (Map.Entry) usedIterator.next();
            // Only prefixes missing from this context's map are added, so a binding already
            // present keeps its URI.
            if (nscontext.prefixes.indexOfKey((String) e.getKey()) < 0) {
                nscontext.prefixes.addNew((String) e.getKey(), (String) e.getValue());
            }
        }

        String prefix = reader.getPrefix();

        String uri;
        // The element's own prefix is registered when it has a non-empty URI the context does not
        // already know.
        if (TextUtils2.isNotEmpty(prefix) && TextUtils2.isNotEmpty(reader.getNamespaceURI()) && !nscontext.hasPrefix(prefix)) {
            nscontext.prefixes.addNew(prefix, reader.getNamespaceURI());
        }

        String rawUri;
        // Walks the attributes: xmlns:p becomes a declaration for prefix p, a bare xmlns becomes
        // the default declaration, and the rest are kept as attributes, with their own prefix
        // registered when needed.
        if (reader.readAttributeCounts()) {
            do {
                if ("xmlns".equals(reader.getPrefix())) {
                    if (reader.getLocalName() != null && !nscontext.hasPrefix(reader.getLocalName())) {
                        nscontext.prefixes.addNew(reader.getLocalName(), reader.getValue());
                    }
                } else if ("xmlns".equals(reader.getQualifiedName())) {
                    if (!nscontext.hasPrefix("")) {
                        nscontext.prefixes.addNew("", reader.getValue());
                    }
                } else {
                    attributes.addNew(reader.getQualifiedName(), reader.getValue());
                    if (TextUtils2.isNotEmpty(reader.getPrefix()) && TextUtils2.isNotEmpty(reader.getNamespaceURI()) && !nscontext.hasPrefix(reader.getPrefix())) {
                        nscontext.prefixes.addNew(reader.getPrefix(), reader.getNamespaceURI());
                    }
                }
            } while (reader.moveToNextAttribute());
        }

        if (attributes.size > 0) {
            Iterator attributeIterator = attributes.iterator();
            while (attributeIterator.hasNext()) {
                Map.Entry attribute = (Map.Entry) attributeIterator.next();
                sb.append(" ");
                sb.append((String) attribute.getKey());
                sb.append("=\"");
                sb.append(escapeAttribute((String) attribute.getValue()));
                sb.append("\"");
            }
        }

        // Declarations are written after the attributes, one for every prefix in this context's
        // map. When strictConformance is non-null, each URI is first mapped to its strict or
        // transitional form according to its value. An empty key writes the default xmlns.
        if (nscontext.prefixes.size > 0) {
            Iterator prefixIterator = nscontext.prefixes.iterator();
            while (prefixIterator.hasNext()) {
                Map.Entry itr = (Map.Entry) prefixIterator.next();
                if (strictConformance != null) {
                    rawUri = (String) itr.getValue();
                    if (strictConformance.value) {
                        uri = Namespaces.toStrictUri(rawUri);
                    } else {
                        uri = Namespaces.toTransitionalUri(rawUri);
                    }
                } else {
                    uri = (String) itr.getValue();
                }

                if (TextUtils2.isNotEmpty((String) itr.getKey())) {
                    sb.append(" xmlns:");
                    sb.append((String) itr.getKey());
                    sb.append("=\"");
                    sb.append(escapeAttribute(uri));
                    sb.append("\"");
                } else {
                    sb.append(" xmlns=\"");
                    sb.append(escapeAttribute(uri));
                    sb.append("\"");
                }
            }
        }

        // Moves back from the attributes to the element itself, so the emptiness check reads the
        // element.
        reader.moveToFirstAttribute();
        if (reader.isEmptyElement()) {
            sb.append(" />");
        } else {
            sb.append(">");
        }

        // An empty element has no children, so the reader is moved past it and the method returns.
        if (reader.isEmptyElement()) {
            reader.advance();
            return;
        }

        String text;
        // Reads child events until event type 2, which writes the closing tag and returns; each
        // nested type 1 recurses with a child context chained to this one.
        while (true) {
            reader.advance();
            switch (reader.getEventType()) {
                case 1:
                    writeElement(reader, sb, strictConformance, new NamespaceContext(nscontext));
                    break;
                case 2:
                    sb.append("</");
                    sb.append(reader.getQualifiedName());
                    sb.append(">");
                    return;
                case 3:
                case 8:
                case 11:
                default:
                    // Event types 3, 8 and 11, and any type not listed, stop serialization with
                    // IllegalStateException.
                    throw new IllegalStateException("Unexpected XML node type: " + XmlPullReader.eventTypeName(reader.getEventType()));
                case 4:
                    // Text goes through PrettyWriter into a CharArrayWriter; on IOException a
                    // warning is logged and the raw text is appended instead.
                    text = reader.getValue();

                    try {
                        CharArrayWriter caw = new CharArrayWriter();
                        PrettyWriter pw = new PrettyWriter(caw, false);
                        pw.write(text);
                        pw.out.flush();
                        text = caw.toString();
                    } catch (IOException e) {
                        LogConfig.logWarning(e);
                    }

                    sb.append(text);
                    break;
                case 5:
                    break;
                // Types 6 and 24 are appended exactly as read, with no escaping.
                case 6:
                case 24:
                    sb.append(reader.getValue());
                    break;
                // Type 12 is wrapped in CDATA markers with its value unchanged.
                case 12:
                    sb.append("<![CDATA[");
                    sb.append(reader.getValue());
                    sb.append("]]>");
            }
        }
    }

    public static void writeNodesTo(Document document, ByteStream2 sink) {
        DocumentSink strm;
        try {
            WriterBuilder factory = new WriterBuilder();

            factory.options.setFlag(2048, false);
            factory.options.setFlag(512, false);
            factory.options.setFlag(1024, false);

            Boolean val_ = Boolean.TRUE;
            // Asks the writer to emit elements with no content in self-closing form.
            factory.options.setFlag(WriterBuilder.AUTOMATIC_EMPTY_ELEMENTS, val_);
            // The sink is wrapped in BufferedSink and a UTF-8 OutputStreamWriter, so all output is
            // encoded as UTF-8.
            strm = factory.build(null, new OutputStreamWriter(new BufferedSink(sink), StandardCharsets.UTF_8), null);
            TreeCopier copier = new TreeCopier();
            // Only the document's direct children are iterated; the copier writes the subtree of
            // each one.
            for (Node node = document.getFirstChild(); node != null; node = node.getNextSibling()) {
                copier.copy(strm, node);
            }
        } catch (zz1E e) {
            // Stream errors become IllegalStateException, keeping the original as the cause.
            throw new IllegalStateException("XMLStreamException: " + e.getMessage(), e);
        }

        try {
            // closeAll runs before flush, so the flush comes after all open elements are closed.
            strm.closeAll();
            strm.flush();
        } catch (zz1E e) {
            throw new IllegalStateException("XMLStreamException: " + e.getMessage(), e);
        }
    }

    public static DocumentBuilder createBuilder(boolean namespaceAware) throws ParserConfigurationException {
        // Namespace awareness is the only setting changed on the factory returned by
        // createSecureBuilder.
        DocumentBuilderFactory factory = XmlFactories.createSecureBuilder();
        factory.setNamespaceAware(namespaceAware);
        DocumentBuilder builder = factory.newDocumentBuilder();
        if (builder != null) {
            return builder;
        } else {
            throw null;
        }
    }

    public static DocumentBuilder getBuilder(boolean namespaceAware) {
        // Returns the current thread's cached builder for the requested mode, creating it on first
        // use.
        return namespaceAware ? namespaceBuilder.get() : nonNamespaceBuilder.get();
    }
}
