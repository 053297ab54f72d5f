package xml.namespace.writer;

import app.encoding.CodePageEncoding;
import app.io2.BufferedEncodingWriter;
import app.io2.ByteStream;
import app.io2.TextWriter;
import com.aspose.slides.exceptions.InvalidOperationException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes XML text to a TextWriter, in the manner of a .NET XmlTextWriter: a start tag stays open
 * for attributes until content or the end tag follows; an element given a namespace its prefix
 * is not bound to declares it; an attribute named xmlns or with the xmlns prefix binds a
 * namespace for the element and its content. With formatting 1 (indenting) each element starts
 * on its own line, indented by indentSize blanks per level.
 */
public class XmlWriter {
    /** The character writer; output and baseWriter are the same object. */
    public TextWriter output;
    public TextWriter baseWriter;
    public CodePageEncoding encoding;
    public boolean indenting;
    public int indentSize = 2;
    /** 0 leaves standalone out of the declaration, 1 writes "yes", 2 writes "no". */
    public int standalone;
    public boolean writeDeclaration;
    public boolean declarationDone;
    public boolean tagOpen;
    /** Set once anything is written, so the first tag starts without a line break. */
    public boolean started;
    public final ArrayList<Scope> scopes = new ArrayList<Scope>();

    /** One open element: its qualified name, the namespaces it declares and what it holds. */
    public static final class Scope {
        public final String name;
        public final HashMap<String, String> prefixes = new HashMap<String, String>();
        public boolean hasChildElements;
        public boolean hasContent;

        public Scope(String name) {
            this.name = name;
        }
    }

    public XmlWriter(TextWriter writer) {
        this.output = writer;
        this.baseWriter = writer;
        this.encoding = writer.getEncoding();
    }

    public XmlWriter(ByteStream stream, CodePageEncoding encoding) {
        this(new BufferedEncodingWriter(stream, encoding == null ? CodePageEncoding.getUtf8NoBom() : encoding, 1024));
    }

    public TextWriter getOutput() {
        return output;
    }

    public void setIndenting(boolean value) {
        indenting = value;
    }

    public void setIndentSize(int value) {
        indentSize = value;
    }

    public void setIndentation(int value) {
        indentSize = value;
    }

    /** 1 turns indenting on, 0 off. */
    public void setFormatting(int value) {
        indenting = value == 1;
    }

    public void setStandalone(int value) {
        standalone = value;
    }

    public void setWriteDeclaration(boolean value) {
        writeDeclaration = value;
    }

    public void writeStartDocument(boolean isStandalone) {
        standalone = isStandalone ? 1 : 2;
        writeDeclaration = true;
        writeXmlDeclaration();
    }

    public void writeStartDocument() {
        writeDeclaration = true;
        writeXmlDeclaration();
    }

    public void writeXmlDeclaration() {
        if (declarationDone) {
            return;
        }
        declarationDone = true;
        if (!writeDeclaration) {
            return;
        }
        started = true;
        output.writeString("<?xml version=\"1.0\"");
        if (encoding != null && encoding.webName != null) {
            output.writeString(" encoding=\"" + encoding.webName + "\"");
        }
        if (standalone != 0) {
            output.writeString(standalone == 1 ? " standalone=\"yes\"" : " standalone=\"no\"");
        }
        output.writeString("?>");
    }

    /** Looks the namespace up in the open elements, innermost first; null when it is not bound. */
    public String lookupPrefix(String ns) {
        if (ns == null) {
            return null;
        }
        for (int i = scopes.size() - 1; i >= 0; i--) {
            for (java.util.Map.Entry<String, String> e : scopes.get(i).prefixes.entrySet()) {
                if (ns.equals(e.getValue()) && ns.equals(namespaceOf(e.getKey()))) {
                    return e.getKey();
                }
            }
        }
        if ("http://www.w3.org/XML/1998/namespace".equals(ns)) {
            return "xml";
        }
        return null;
    }

    public String lookupNamespace(String ns) {
        return lookupPrefix(ns);
    }

    public String findPrefix(String ns) {
        return lookupPrefix(ns);
    }

    /** The namespace the prefix is bound to in the open elements, or null. */
    public String namespaceOf(String prefix) {
        for (int i = scopes.size() - 1; i >= 0; i--) {
            String ns = scopes.get(i).prefixes.get(prefix);
            if (ns != null) {
                return ns;
            }
        }
        return null;
    }

    /** A prefix not bound in the open elements, for an attribute namespace that has none. */
    private String generatePrefix() {
        int n = 1;
        String p;
        do {
            p = "d" + scopes.size() + "p" + n++;
        } while (namespaceOf(p) != null);
        return p;
    }

    public void closeStartTag() {
        if (tagOpen) {
            output.writeChar('>');
            tagOpen = false;
        }
    }

    public void newLineAndIndent(int level) {
        if (indenting && started) {
            output.writeString("\r\n");
            for (int i = 0; i < level * indentSize; i++) {
                output.writeChar(' ');
            }
        }
    }

    public void writeStartElement(String prefix, String localName, String ns) {
        writeXmlDeclaration();
        closeStartTag();
        if (prefix == null && ns != null) {
            prefix = lookupPrefix(ns);
            if (prefix == null) {
                prefix = "";
            }
        }
        Scope parent = scopes.isEmpty() ? null : scopes.get(scopes.size() - 1);
        // After text the element is written where it comes, so the text keeps its blanks.
        if (parent == null || parent.hasChildElements || !parent.hasContent) {
            newLineAndIndent(scopes.size());
        }
        if (parent != null) {
            parent.hasChildElements = true;
            parent.hasContent = true;
        }
        String name = prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName;
        Scope scope = new Scope(name);
        scopes.add(scope);
        output.writeChar('<');
        output.writeString(name);
        tagOpen = true;
        started = true;
        String key = prefix == null ? "" : prefix;
        if (ns != null && !ns.equals(namespaceOf(key))) {
            scope.prefixes.put(key, ns);
            output.writeString(key.length() == 0 ? " xmlns=\"" : " xmlns:" + key + "=\"");
            output.writeString(escape(ns, true));
            output.writeChar('"');
        }
    }

    public void writeStartElement(String localName) {
        writeStartElement(null, localName, null);
    }

    public void startElement(String prefix, String localName, String ns) {
        writeStartElement(prefix, localName, ns);
    }

    public void writeStart(String prefix, String localName, String ns) {
        writeStartElement(prefix, localName, ns);
    }

    /**
     * Ends the innermost element. An element without content closes as an empty tag unless full
     * is set.
     */
    public void writeEndElement(boolean full) {
        if (scopes.isEmpty()) {
            throw new InvalidOperationException("There was no XML start tag open.");
        }
        Scope scope = scopes.remove(scopes.size() - 1);
        if (tagOpen && !full) {
            output.writeString(" />");
            tagOpen = false;
            return;
        }
        closeStartTag();
        if (scope.hasChildElements && started) {
            newLineAndIndent(scopes.size());
        }
        output.writeString("</");
        output.writeString(scope.name);
        output.writeChar('>');
    }

    public void writeEndElement() {
        writeEndElement(false);
    }

    public void writeFullEndElement() {
        writeEndElement(true);
    }

    public void endElement(boolean full) {
        writeEndElement(full);
    }

    public void endElement() {
        writeEndElement(false);
    }

    public void writeEnd(boolean full) {
        writeEndElement(full);
    }

    public void closeElement(boolean full) {
        writeEndElement(full);
    }

    public void finishElement(boolean full) {
        writeEndElement(full);
    }

    /**
     * Writes an attribute of the open start tag. xmlns and xmlns:p declare a namespace; an
     * attribute with a namespace whose prefix is not yet bound also declares it.
     */
    public void writeAttributeString(String prefix, String localName, String ns, String value) {
        if (!tagOpen) {
            throw new InvalidOperationException("Token StartAttribute in state Content would result in an invalid XML document.");
        }
        Scope scope = scopes.get(scopes.size() - 1);
        if ("xmlns".equals(prefix) || (prefix == null || prefix.length() == 0) && "xmlns".equals(localName)) {
            String key = "xmlns".equals(prefix) ? localName : "";
            String bound = scope.prefixes.get(key);
            if (bound != null) {
                // The start tag already declares this prefix.
                if (bound.equals(value)) {
                    return;
                }
                throw new InvalidOperationException("The prefix '" + key + "' cannot be redefined within the same start element tag.");
            }
            scope.prefixes.put(key, value == null ? "" : value);
        } else if (ns != null && ns.length() > 0) {
            if (prefix == null || prefix.length() == 0) {
                prefix = lookupPrefix(ns);
            }
            if (prefix == null || prefix.length() == 0) {
                prefix = generatePrefix();
            }
            if (prefix != null && prefix.length() > 0 && !ns.equals(namespaceOf(prefix))) {
                scope.prefixes.put(prefix, ns);
                output.writeString(" xmlns:" + prefix + "=\"" + escape(ns, true) + "\"");
            }
        }
        output.writeChar(' ');
        if (prefix != null && prefix.length() > 0) {
            output.writeString(prefix);
            output.writeChar(':');
        }
        output.writeString(localName);
        output.writeString("=\"");
        if (value != null) {
            output.writeString(escape(value, true));
        }
        output.writeChar('"');
    }

    public void writeAttributeString(String localName, String value) {
        writeAttributeString(null, localName, null, value);
    }

    public void writeAttribute(String prefix, String localName, String ns, String value) {
        writeAttributeString(prefix, localName, ns, value);
    }

    public void writeAttributeNs(String prefix, String localName, String ns, String value) {
        writeAttributeString(prefix, localName, ns, value);
    }

    public void writeQualifiedAttribute(String prefix, String localName, String ns, String value) {
        writeAttributeString(prefix, localName, ns, value);
    }

    public void writePrefixedAttribute(String prefix, String localName, String ns, String value) {
        writeAttributeString(prefix, localName, ns, value);
    }

    public void writeString(String text) {
        writeXmlDeclaration();
        closeStartTag();
        if (text == null || text.length() == 0) {
            return;
        }
        if (!scopes.isEmpty()) {
            scopes.get(scopes.size() - 1).hasContent = true;
        }
        output.writeString(escape(text, false));
    }

    public void writeText(String text) {
        writeString(text);
    }

    public void writeCharacters(String text) {
        writeString(text);
    }

    public void writeRaw(String data) {
        writeXmlDeclaration();
        closeStartTag();
        if (!scopes.isEmpty()) {
            scopes.get(scopes.size() - 1).hasContent = true;
        }
        output.writeString(data);
    }

    public void writeComment(String text) {
        writeXmlDeclaration();
        closeStartTag();
        if (!scopes.isEmpty()) {
            scopes.get(scopes.size() - 1).hasContent = true;
        }
        output.writeString("<!--");
        output.writeString(text);
        output.writeString("-->");
    }

    public void writeElementString(String prefix, String localName, String value) {
        writeStartElement(prefix, localName, null);
        writeString(value);
        writeEndElement(false);
    }

    public void writeElement(String localName, String value) {
        writeElementString(null, localName, value);
    }

    public void writeNamespacedElement(String prefix, String localName, String value) {
        writeElementString(prefix, localName, value);
    }

    /** Closes every open element. */
    public void writeEndDocument() {
        while (!scopes.isEmpty()) {
            writeEndElement(false);
        }
    }

    public void endDocument() {
        writeEndDocument();
    }

    public void flush() {
        output.flush();
    }

    /** Ends the open elements and closes the underlying writer. */
    public void close() {
        if (!scopes.isEmpty()) {
            writeEndDocument();
        }
        output.flush();
        output.close();
    }

    public void dispose() {
        close();
    }

    /** Escapes markup characters; in attribute values also quotes and line breaks. */
    public static String escape(String text, boolean attribute) {
        StringBuilder sb = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String r = null;
            switch (c) {
                case '&': r = "&amp;"; break;
                case '<': r = "&lt;"; break;
                case '>': r = "&gt;"; break;
                case '"': r = attribute ? "&quot;" : null; break;
                case '\n': r = attribute ? "&#xA;" : null; break;
                case '\r': r = attribute ? "&#xD;" : null; break;
                case '\t': r = attribute ? "&#x9;" : null; break;
                default: break;
            }
            if (r != null && sb == null) {
                sb = new StringBuilder(text.length() + 16).append(text, 0, i);
            }
            if (sb != null) {
                if (r != null) {
                    sb.append(r);
                } else {
                    sb.append(c);
                }
            }
        }
        return sb == null ? text : sb.toString();
    }
}
