package app.codec2;

import com.aspose.words.internal.zz1E;
import com.aspose.words.internal.zzZQW;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Pull reader over a document's characters. Each next() reads one event: 1 start element, 2 end
 * element (an empty element gives both), 3 processing instruction, 4 text, 5 comment, 6 white
 * space outside the root, 8 end of document, 11 DOCTYPE, 12 CDATA; 7 is the state before the
 * first event. Character and predefined entity references are expanded in text and attribute
 * values; others go to the settings' entity resolver. With option bit 1 (namespace aware) names
 * are split into prefix and local name, xmlns attributes become namespace declarations and
 * prefixes resolve through namespaceStack; without it the names stay whole and every attribute
 * is kept. parseState is 0 before the root, 1 inside it, 2 after it.
 */
public final class XmlPullReader extends XmlNameChecker implements ImageEncoder {
    public final ColumnGrid source;
    public final Tokenizer input;
    public final ReaderCreator owner;
    public final BufferPool config;
    public final NamespaceStack namespaceStack;
    public final boolean namespaceAware;
    public final boolean forEntityReader;

    public int parseState;
    public int eventType = 7;
    public boolean emptyElement;
    public EntityNode currentEntity;

    public String prefix;
    public String localName;
    public String namespaceUri;
    public String text;
    public String piTarget;
    // prefix, local name, namespace URI and value of each attribute
    public final ArrayList<String[]> attributes = new ArrayList<String[]>();
    // prefix and URI of each namespace declaration of the current element
    public final ArrayList<String[]> declarations = new ArrayList<String[]>();
    // qualified name, prefix, local name and URI of each open element
    public final ArrayList<String[]> openElements = new ArrayList<String[]>();
    public final int[] pushedBack = new int[4];
    public int pushedCount;

    public XmlPullReader(ColumnGrid source, Tokenizer input, ReaderCreator owner, BufferPool config, NamespaceStack namespaceStack, boolean forEntityReader) {
        this.source = source;
        this.input = input;
        this.owner = owner;
        this.config = config;
        this.namespaceStack = namespaceStack;
        this.namespaceAware = config.hasOption(1);
        this.forEntityReader = forEntityReader;
    }

    public boolean hasNext() {
        return eventType != 8;
    }

    public int getEventType() {
        return eventType;
    }

    public int next() throws zz1E {
        if (eventType == 8) {
            throw new IllegalStateException("No more events after the end of the document");
        }
        if (eventType == 1 && emptyElement) {
            emptyElement = false;
            endElement();
            return eventType = 2;
        }
        if (eventType == 2) {
            namespaceStack.pop();
            if (namespaceStack.depth == 0 && openElements.isEmpty()) {
                parseState = 2;
            }
        }
        text = null;
        piTarget = null;
        while (true) {
            int ch = read();
            if (ch < 0) {
                if (parseState == 1) {
                    String[] open = openElements.get(openElements.size() - 1);
                    throw new zz1E("Unexpected EOF; was expecting a close tag for element <" + open[0] + ">");
                }
                if (parseState == 0) {
                    throw new zz1E("Unexpected EOF in prolog");
                }
                return eventType = 8;
            }
            if (ch != '<') {
                unread(ch);
                text = readText();
                if (parseState == 1) {
                    return eventType = 4;
                }
                if (text.trim().length() != 0) {
                    throw new zz1E("Illegal character content outside the root element");
                }
                return eventType = 6;
            }
            ch = read();
            if (ch == '/') {
                readEndTag();
                return eventType = 2;
            }
            if (ch == '?') {
                piTarget = readName();
                text = readUntil("?>");
                int start = 0;
                while (start < text.length() && isWhitespace(text.charAt(start))) {
                    start++;
                }
                text = text.substring(start);
                if (piTarget.equalsIgnoreCase("xml")) {
                    if (eventType == 7 && parseState == 0) {
                        // the XML declaration is read by the input source, not reported
                        continue;
                    }
                    throw new zz1E("Illegal processing instruction target \"" + piTarget + "\"");
                }
                return eventType = 3;
            }
            if (ch == '!') {
                ch = read();
                if (ch == '-') {
                    expect('-');
                    text = readUntil("--");
                    expect('>');
                    return eventType = 5;
                }
                if (ch == '[') {
                    for (char c : "CDATA[".toCharArray()) {
                        expect(c);
                    }
                    if (parseState != 1) {
                        throw new zz1E("CDATA section outside the root element");
                    }
                    text = readUntil("]]>");
                    return eventType = 12;
                }
                unread(ch);
                if (parseState != 0 || !readName().equals("DOCTYPE")) {
                    throw new zz1E("Unexpected markup <!");
                }
                text = readDoctype();
                return eventType = 11;
            }
            unread(ch);
            if (parseState == 2) {
                throw new zz1E("Illegal to have multiple roots");
            }
            readStartTag();
            return eventType = 1;
        }
    }

    public void readStartTag() throws zz1E {
        String qualifiedName = readName();
        boolean empty;
        ArrayList<String[]> raw = new ArrayList<String[]>();
        while (true) {
            skipWhitespace();
            int ch = read();
            if (ch == '>') {
                empty = false;
                break;
            }
            if (ch == '/') {
                expect('>');
                empty = true;
                break;
            }
            unread(ch);
            String name = readName();
            skipWhitespace();
            expect('=');
            skipWhitespace();
            int quote = read();
            if (quote != '"' && quote != '\'') {
                throw new zz1E("Expected a quote for the value of attribute \"" + name + "\"");
            }
            String value = readAttributeValue((char) quote);
            for (String[] seen : raw) {
                if (seen[0].equals(name)) {
                    throw new zz1E("Duplicate attribute \"" + name + "\"");
                }
            }
            raw.add(new String[] {name, value});
        }
        namespaceStack.push();
        attributes.clear();
        declarations.clear();
        if (namespaceAware) {
            for (String[] attribute : raw) {
                if (attribute[0].equals("xmlns")) {
                    declarations.add(new String[] {"", attribute[1]});
                } else if (attribute[0].startsWith("xmlns:")) {
                    declarations.add(new String[] {attribute[0].substring(6), attribute[1]});
                }
            }
            for (String[] declaration : declarations) {
                namespaceStack.declare(declaration[0], declaration[1]);
            }
            String[] name = splitName(qualifiedName, true);
            for (String[] attribute : raw) {
                if (!attribute[0].equals("xmlns") && !attribute[0].startsWith("xmlns:")) {
                    String[] attributeName = splitName(attribute[0], false);
                    attributes.add(new String[] {attributeName[0], attributeName[1], attributeName[2], attribute[1]});
                }
            }
            openElements.add(new String[] {qualifiedName, name[0], name[1], name[2]});
        } else {
            for (String[] attribute : raw) {
                attributes.add(new String[] {"", attribute[0], "", attribute[1]});
            }
            openElements.add(new String[] {qualifiedName, "", qualifiedName, ""});
        }
        String[] open = openElements.get(openElements.size() - 1);
        prefix = open[1];
        localName = open[2];
        namespaceUri = open[3];
        parseState = 1;
        emptyElement = empty;
    }

    /**
     * Prefix, local name and URI of a qualified name. Unprefixed attributes have no namespace;
     * unprefixed elements take the default one.
     */
    public String[] splitName(String qualifiedName, boolean element) throws zz1E {
        int colon = qualifiedName.indexOf(':');
        String namePrefix = colon < 0 ? "" : qualifiedName.substring(0, colon);
        String uri = colon < 0 && !element ? "" : namespaceStack.lookup(namePrefix);
        if (uri == null) {
            if (colon >= 0) {
                throw new zz1E("Undeclared namespace prefix \"" + namePrefix + "\"");
            }
            uri = "";
        }
        return new String[] {namePrefix, qualifiedName.substring(colon + 1), uri};
    }

    public void readEndTag() throws zz1E {
        String name = readName();
        skipWhitespace();
        expect('>');
        if (openElements.isEmpty()) {
            throw new zz1E("Unexpected close tag </" + name + ">");
        }
        String[] open = openElements.get(openElements.size() - 1);
        if (!open[0].equals(name)) {
            throw new zz1E("Unexpected close tag </" + name + ">; expected </" + open[0] + ">");
        }
        endElement();
    }

    public void endElement() {
        String[] open = openElements.remove(openElements.size() - 1);
        prefix = open[1];
        localName = open[2];
        namespaceUri = open[3];
    }

    public String readText() throws zz1E {
        StringBuilder builder = new StringBuilder();
        while (true) {
            int ch = read();
            if (ch < 0) {
                return builder.toString();
            }
            if (ch == '<') {
                unread(ch);
                return builder.toString();
            }
            if (ch == '&') {
                readReference(builder);
            } else {
                builder.append((char) ch);
            }
        }
    }

    public String readAttributeValue(char quote) throws zz1E {
        StringBuilder builder = new StringBuilder();
        while (true) {
            int ch = read();
            if (ch < 0) {
                throw new zz1E("Unexpected EOF in attribute value");
            }
            if (ch == quote) {
                return builder.toString();
            }
            if (ch == '<') {
                throw new zz1E("Unexpected '<' in attribute value");
            }
            if (ch == '&') {
                readReference(builder);
            } else {
                builder.append(ch == '\n' || ch == '\t' ? ' ' : (char) ch);
            }
        }
    }

    public void readReference(StringBuilder builder) throws zz1E {
        StringBuilder name = new StringBuilder();
        for (int ch = read(); ch != ';'; ch = read()) {
            if (ch < 0 || isWhitespace((char) ch) || ch == '<' || ch == '&') {
                throw new zz1E("Unterminated entity reference &" + name);
            }
            name.append((char) ch);
        }
        String entity = name.toString();
        if (entity.startsWith("#")) {
            try {
                int code = entity.startsWith("#x") ? Integer.parseInt(entity.substring(2), 16) : Integer.parseInt(entity.substring(1));
                builder.appendCodePoint(code);
            } catch (IllegalArgumentException e) {
                throw new zz1E("Invalid character reference &" + entity + ";");
            }
            return;
        }
        switch (entity) {
            case "lt": builder.append('<'); return;
            case "gt": builder.append('>'); return;
            case "amp": builder.append('&'); return;
            case "quot": builder.append('"'); return;
            case "apos": builder.append('\''); return;
        }
        Object replacement = config.resolver == null ? null : config.resolver.resolveEntity(null, entity);
        if (replacement == null) {
            throw new zz1E("Undeclared general entity \"" + entity + "\"");
        }
        builder.append(replacement);
    }

    public String readName() throws zz1E {
        StringBuilder builder = new StringBuilder();
        int ch = read();
        if (ch < 0 || !isNameStartChar((char) ch, false, config.strict)) {
            throw new zz1E(ch < 0 ? "Unexpected EOF; expected a name" : "Unexpected character " + describeChar((char) ch) + "; expected a name");
        }
        while (ch >= 0 && isNameChar((char) ch, false, config.strict)) {
            builder.append((char) ch);
            ch = read();
        }
        unread(ch);
        return builder.toString();
    }

    /**
     * The text up to the terminator, which is consumed.
     */
    public String readUntil(String terminator) throws zz1E {
        StringBuilder builder = new StringBuilder();
        while (builder.length() < terminator.length() || !builder.substring(builder.length() - terminator.length()).equals(terminator)) {
            int ch = read();
            if (ch < 0) {
                throw new zz1E("Unexpected EOF; expected \"" + terminator + "\"");
            }
            builder.append((char) ch);
        }
        return builder.substring(0, builder.length() - terminator.length());
    }

    public String readDoctype() throws zz1E {
        StringBuilder builder = new StringBuilder();
        int quote = 0;
        boolean inSubset = false;
        while (true) {
            int ch = read();
            if (ch < 0) {
                throw new zz1E("Unexpected EOF in DOCTYPE declaration");
            }
            if (quote != 0) {
                if (ch == quote) quote = 0;
            } else if (ch == '"' || ch == '\'') {
                quote = ch;
            } else if (ch == '[') {
                inSubset = true;
            } else if (ch == ']') {
                inSubset = false;
            } else if (ch == '>' && !inSubset) {
                return builder.toString().trim();
            }
            builder.append((char) ch);
        }
    }

    public void skipWhitespace() throws zz1E {
        int ch;
        do {
            ch = read();
        } while (ch >= 0 && isWhitespace((char) ch));
        unread(ch);
    }

    public void expect(char expected) throws zz1E {
        int ch = read();
        if (ch != expected) {
            throw new zz1E(ch < 0 ? "Unexpected EOF; expected '" + expected + "'" : "Unexpected character " + describeChar((char) ch) + "; expected '" + expected + "'");
        }
    }

    /**
     * The next character with line ends ("\r\n" or a lone '\r') read as '\n', or -1 at the end.
     */
    public int read() throws zz1E {
        if (pushedCount > 0 && pushedBack[pushedCount - 1] != '\r') {
            return pushedBack[--pushedCount];
        }
        int ch = pushedCount > 0 ? pushedBack[--pushedCount] : readRaw();
        if (ch == '\r') {
            int next = readRaw();
            if (next != '\n') {
                unread(next);
            }
            ch = '\n';
        }
        if (ch == '\n') {
            lineNumber++;
            column = 1;
        }
        return ch;
    }

    public void unread(int ch) {
        pushedBack[pushedCount++] = ch;
    }

    public int readRaw() throws zz1E {
        if (bufferStart >= bufferEnd) {
            try {
                if (input.readToken(this) <= 0) {
                    return -1;
                }
            } catch (IOException e) {
                throw new zzZQW(e);
            }
        }
        column++;
        return buffer[bufferStart++];
    }

    public boolean hasName() {
        return eventType == 1 || eventType == 2;
    }

    public String getLocalName() {
        return localName;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getNamespaceURI() {
        return namespaceUri;
    }

    public String getNamespaceURI(String namePrefix) {
        return namespaceStack.lookup(namePrefix);
    }

    public int getNamespaceCount() {
        return declarations.size();
    }

    public String getNamespacePrefix(int index) {
        return declarations.get(index)[0];
    }

    public String getNamespaceURI(int index) {
        return declarations.get(index)[1];
    }

    public int getAttributeCount() {
        return attributes.size();
    }

    public String getAttributePrefix(int index) {
        return attributes.get(index)[0];
    }

    public String getAttributeLocalName(int index) {
        return attributes.get(index)[1];
    }

    public String getAttributeNamespace(int index) {
        return attributes.get(index)[2];
    }

    public String getAttributeValue(int index) {
        return attributes.get(index)[3];
    }

    public String getText() {
        return text;
    }

    public String getPITarget() {
        return piTarget;
    }

    public String getPIData() {
        return text;
    }

    public static String eventTypeName(int type) {
        switch (type) {
            case 1: return "START_ELEMENT";
            case 2: return "END_ELEMENT";
            case 3: return "PROCESSING_INSTRUCTION";
            case 4: return "CHARACTERS";
            case 5: return "COMMENT";
            case 6: return "SPACE";
            case 7: return "START_DOCUMENT";
            case 8: return "END_DOCUMENT";
            case 9: return "ENTITY_REFERENCE";
            case 10: return "ATTRIBUTE";
            case 11: return "DTD";
            case 12: return "CDATA";
            case 13: return "NAMESPACE";
            case 14: return "NOTATION_DECLARATION";
            case 15: return "ENTITY_DECLARATION";
            // Code 24 also maps to SPACE. Unknown codes give text instead of an exception.
            case 24: return "SPACE";
            default: return "Unknown constant!";
        }
    }
}
