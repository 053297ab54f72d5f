package app.codec2;

import com.aspose.words.internal.zz1E;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Writes XML markup to a character writer. A start tag stays open for attributes until the next
 * content, child or end tag; text and attribute values go through the escaping writers of the
 * builder's options.
 */
public final class XmlTextSink implements DocumentSink {
    public final Writer out;
    public final Writer textOut;
    public final Writer attributeOut;
    public final WriterBuilder.Options options;
    public final ArrayList<String> openElements = new ArrayList<String>();
    public boolean startOpen;
    public boolean emptyOpen;

    public XmlTextSink(Writer out, WriterBuilder.Options options) throws UnsupportedEncodingException {
        this.out = out;
        this.options = options;
        this.textOut = options.handlers[1] != null ? options.handlers[1].wrapWriter(out) : new PrettyWriter(out, false);
        this.attributeOut = options.handlers[2] != null ? options.handlers[2].wrapWriter(out) : new PrettyWriter(out, true);
    }

    public void write(String s) throws zz1E {
        try {
            out.write(s);
        } catch (IOException e) {
            throw new zz1E(e.getMessage(), e);
        }
    }

    /** Ends an open start tag, as an empty tag when it was opened by writeEmptyTag. */
    public void closeStart(boolean empty) throws zz1E {
        if (startOpen) {
            write(empty ? (options.hasFlag(WriterBuilder.SPACE_IN_EMPTY_ELEMENT) ? " />" : "/>") : ">");
            startOpen = false;
            emptyOpen = false;
        }
    }

    public void content() throws zz1E {
        closeStart(emptyOpen);
    }

    public void open(String name, boolean empty) throws zz1E {
        content();
        write("<" + name);
        startOpen = true;
        emptyOpen = empty;
        if (!empty)
            openElements.add(name);
    }

    public String pop() throws zz1E {
        if (openElements.isEmpty())
            throw new zz1E("No open start element, when trying to write end element");
        return openElements.remove(openElements.size() - 1);
    }

    @Override
    public void startTag(String localName) throws zz1E {
        open(localName, false);
    }

    @Override
    public void startElement(String namespaceUri, String localName, String qualifiedName) throws zz1E {
        open(qualifiedName != null && qualifiedName.length() > 0 ? qualifiedName : localName, false);
    }

    @Override
    public void writeEmptyTag(String localName) throws zz1E {
        open(localName, true);
    }

    @Override
    public void writeAttribute(String name, String value) throws zz1E {
        if (!startOpen)
            throw new zz1E("Trying to write an attribute when there is no open start element.");
        write(" " + name + "=\"");
        try {
            attributeOut.write(value);
        } catch (IOException e) {
            throw new zz1E(e.getMessage(), e);
        }
        write("\"");
    }

    @Override
    public void writeAttributeNs(String localName, String value, String prefix, String namespaceUri) throws zz1E {
        writeAttribute(prefix != null && prefix.length() > 0 ? prefix + ":" + localName : localName, value);
    }

    /** Writes the end tag, or closes the still open start tag as an empty tag when the options ask. */
    @Override
    public void closeElement() throws zz1E {
        String name = pop();
        if (startOpen && !emptyOpen && options.hasFlag(WriterBuilder.AUTOMATIC_EMPTY_ELEMENTS)) {
            closeStart(true);
            return;
        }
        content();
        write("</" + name + ">");
    }

    @Override
    public void writeFullEndElement() throws zz1E {
        String name = pop();
        content();
        write("</" + name + ">");
    }

    @Override
    public void closeAll() throws zz1E {
        while (!openElements.isEmpty())
            closeElement();
        content();
    }

    @Override
    public void writeString(String value) throws zz1E {
        content();
        try {
            if (options.hasFlag(WriterBuilder.ESCAPE_CR) && value.indexOf('\r') >= 0) {
                String[] parts = value.split("\r", -1);
                for (int i = 0; i < parts.length; i++) {
                    if (i > 0)
                        out.write("&#xD;");
                    textOut.write(parts[i]);
                }
            } else {
                textOut.write(value);
            }
        } catch (IOException e) {
            throw new zz1E(e.getMessage(), e);
        }
    }

    @Override
    public void writeChars(char[] buffer, int offset, int count) throws zz1E {
        writeString(new String(buffer, offset, count));
    }

    @Override
    public void writeCData(String data) throws zz1E {
        content();
        write("<![CDATA[" + data.replace("]]>", "]]]]><![CDATA[>") + "]]>");
    }

    @Override
    public void writeComment(String text) throws zz1E {
        content();
        write("<!--" + text + "-->");
    }

    @Override
    public void writeEntity(String entityName) throws zz1E {
        content();
        write("&" + entityName + ";");
    }

    @Override
    public void writeProcessing(String target) throws zz1E {
        writeProcessingInstruction(target, null);
    }

    @Override
    public void writeProcessingInstruction(String target, String data) throws zz1E {
        content();
        write("<?" + target + (data != null && data.length() > 0 ? " " + data : "") + "?>");
    }

    /** Raw text: written as given. */
    @Override
    public void writeText(String text) throws zz1E {
        content();
        write(text);
    }

    @Override
    public void writeLine(String line) throws zz1E {
        writeText(line);
    }

    /** The document type declaration: root name, system id, public id, internal subset. */
    @Override
    public void writeRecord(String rootName, String systemId, String publicId, String internalSubset) throws zz1E {
        content();
        StringBuilder b = new StringBuilder("<!DOCTYPE ").append(rootName);
        if (publicId != null)
            b.append(" PUBLIC \"").append(publicId).append("\" \"").append(systemId == null ? "" : systemId).append('"');
        else if (systemId != null)
            b.append(" SYSTEM \"").append(systemId).append('"');
        if (internalSubset != null)
            b.append(" [").append(internalSubset).append(']');
        write(b.append('>').toString());
    }

    @Override
    public void flush() throws zz1E {
        try {
            out.flush();
        } catch (IOException e) {
            throw new zz1E(e.getMessage(), e);
        }
    }
}
