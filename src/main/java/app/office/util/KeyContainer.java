/*
 * Stores one key pair's settings and key text as a small XML document in a per-user key store
 * directory. getContainerName derives and caches a container name, and getFilePath combines it
 * with the provider type and key number into a cached path, creating the store directory when
 * needed. The store path and its readiness flag are static, shared by every instance and guarded
 * by storeLock. save writes buildKeyPairXml output to that path; loadIfExists reads it back
 * through parseXml, which sets keyValue.
 */
package app.office.util;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.CryptographicException;

import app.chart2.ArrayUtil;
import app.collections.ObjectList;
import app.crypto.md5.ChartType;
import app.crypto.md5.KeyParameters;
import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.io2.BufferedEncodingWriter;
import app.io2.ByteStream;
import app.io2.CharsetReader;
import app.io2.FileStream;
import app.io2.Path2;
import app.io2.StringReader;
import app.text.PlatformPaths;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.xml.XmlElement;
import app.xml.parser.ElementTreeParser;
import app.xml.parser.MiniParser;
import globalization.CultureInfo;

import java.util.Iterator;
import java.util.TreeMap;

public class KeyContainer {
    /**
     * True once getFilePath has found or created the store directory; like userStorePath, it is
     * touched only under storeLock.
     */
    public static boolean storeReady;
    public static String userStorePath;
    /**
     * containerName and filePath are computed once and never reset, so later changes to info do
     * not alter them.
     */
    public String containerName;
    public String filePath;
    public KeyParameters info;
    /**
     * Key text written into the KeyValue element; null until parseXml finds a stored value or a
     * caller sets it.
     */
    public String keyValue;
    public static TreeMap<String, String> keyCache = new TreeMap<>();
    public static final Object storeLock = new Object();

    /**
     * Builds a new KeyParameters from the caller's values, so this container holds its own
     * parameter object.
     */
    public KeyContainer(KeyParameters info) {
        KeyParameters key = new KeyParameters(info.providerType, info.providerName, info.containerName);
        key.keyNumber = info.keyNumber;
        key.flags = info.flags;
        this.info = key;
        this.keyValue = null;
        // Clearing the shared path makes the next getFilePath call on any instance rebuild the
        // path and check the directory again.
        synchronized (storeLock) {
            userStorePath = null;
        }
    }

    public final String getContainerName() {
        if (this.containerName == null) {
            // Bit 2 of flags selects the fixed name: flags 3 gives 3 & 2 = 2 and yields "default",
            // while flags 1 falls through.
            if ((this.info.flags & 2) == 2) {
                this.containerName = "default";
            } else if (this.info.containerName != null && this.info.containerName.length() != 0) {
                // A non-empty name is not used directly: its UTF-8 bytes are hashed and the hash
                // bytes form a StyleGuid whose string is the container name.
                byte[] bytes = CodePageEncoding.getUtf8().getBytes(this.info.containerName);
                byte[] hashValue = ChartType.create().hashBytes(bytes);
                this.containerName = (new StyleGuid(hashValue)).toString();
            } else {
                this.containerName = StyleGuid.newGuid().toString();
            }
        }

        return this.containerName;
    }

    public String getFilePath() {
        if (this.filePath == null) {
            // For providerType 1, container "default" and key number 2, the file name is
            // "[1][default][2].xml", formatted with the invariant culture.
            String fileName = StringUtils.formatWithProvider(CultureInfo.invariantCulture, "[{0}][{1}][{2}].xml",
                    new Object[]{this.info.providerType, this.getContainerName(), this.info.keyNumber});
            String storePath;
            synchronized (storeLock) {
                // Entered when the path is unknown or the directory is unconfirmed; the path is
                // rebuilt only when null, but the directory check runs in both cases.
                if (userStorePath == null || !storeReady) {
                    if (userStorePath == null) {
                        userStorePath = Path2.getUserFolder();
                        userStorePath = Path2.combine(userStorePath, "keypairs");
                    }

                    // The assignment records whether the directory exists; a RuntimeException
                    // while creating it becomes a CryptographicException naming the path, leaving
                    // storeReady false.
                    if (!(storeReady = ArrayUtil.directoryExists(userStorePath))) {
                        try {
                            ArrayUtil.createDirectory(userStorePath);
                            storeReady = true;
                        } catch (RuntimeException ex) {
                            throw new CryptographicException(StringUtils
                                    .format("Could not create user key store \'{0}\'.", new Object[]{userStorePath}),
                                    ex);
                        }
                    }
                }
                // The path is copied while the lock is held, so the combine below uses one value
                // even if another thread clears userStorePath.
                storePath = userStorePath;
            }

            this.filePath = Path2.combine(storePath, fileName);
        }

        return this.filePath;
    }

    /**
     * Lays out a KeyPair root holding Properties (Provider, Container) and a KeyValue element,
     * with tabs for indentation and PlatformPaths.platformName after each line.
     */
    public final String buildKeyPairXml() {
        TextBuilder buffer = new TextBuilder(null);
        TextBuilder.appendFormat(buffer, "<KeyPair>{0}\t<Properties>{0}\t\t<Provider ", new Object[]{PlatformPaths.platformName});
        // The Name attribute is left out when providerName is null or empty; likewise Id below
        // when keyNumber is -1.
        if (this.info.providerName != null && this.info.providerName.length() != 0) {
            TextBuilder.appendFormat(buffer, "Name=\"{0}\" ", this.info.providerName);
        }

        TextBuilder.appendFormat(buffer, "Type=\"{0}\" />{1}\t\t<Container ", this.info.providerType, PlatformPaths.platformName);
        TextBuilder.appendFormat(buffer, "Name=\"{0}\" />{1}\t</Properties>{1}\t<KeyValue", this.getContainerName(),
                PlatformPaths.platformName);
        if (this.info.keyNumber != -1) {
            TextBuilder.appendFormat(buffer, " Id=\"{0}\" ", this.info.keyNumber);
        }

        TextBuilder.appendFormat(buffer, ">{1}\t\t{0}{1}\t</KeyValue>{1}</KeyPair>{1}", this.keyValue,
                PlatformPaths.platformName);
        return buffer.toString();
    }

    /**
     * Returns whether the key file exists; a missing file leaves keyValue untouched.
     */
    public boolean loadIfExists() {
        boolean exists = ArrayUtil.fileExists(this.getFilePath());
        if (exists) {
            String key = this.getFilePath();
            CharsetReader reader = new CharsetReader(key);

            try {
                this.parseXml(reader.readToEnd());
            } finally {
                reader.dispose(true);
            }
        }

        return exists;
    }

    // Builds an element tree from the stored document and keeps the text of its KeyValue element.
    public final void parseXml(String xml) {
        // The parser starts with an empty tree and stack and acts as its own handler, so the tag
        // branches below build the tree in its root, current and stack fields.
        ElementTreeParser parser = new ElementTreeParser();
        XmlElement keyValueElement = null;
        parser.root = null;
        parser.stack.clear();
        parser.reader = new StringReader(xml);
        parser.handler = parser;

        mainLoop:
        while (parser.peek() >= 0) {
            if (parser.isWhitespace(parser.peek())) {
                // whitespaceOnly is set when the whitespace starts an empty buffer and cleared if
                // ordinary text, not markup or end of input, follows.
                if (parser.buffer.length() == 0) {
                    parser.whitespaceOnly = true;
                }

                while (parser.isWhitespace(parser.peek())) {
                    parser.buffer.append((char) parser.read());
                }

                if (parser.peek() != 60 && parser.peek() >= 0) {
                    parser.whitespaceOnly = false;
                }
            }

            // The markup start is consumed; the next character picks the branch: 33 declarations,
            // 47 end tags, 63 the form read up to '?', anything else a start tag.
            if (parser.peek() == 60) {
                parser.read();
                switch (parser.peek()) {
                    case 33:
                        parser.read();
                        if (parser.peek() == 91) {
                            parser.read();
                            if (!"CDATA".equals(parser.readName())) {
                                throw parser.error("Invalid declaration markup");
                            }

                            parser.expect(91);
                            cdataLoop:
                            while (true) {
                                // nCBCount counts the run of ']' just read. For input a]]> only a
                                // is kept; for a]]]> one ']' is kept. Brackets followed by
                                // anything but '>', or a single one before '>', are written back
                                // as content and the count restarts.
                                int nCBCount = 0;
                                while (parser.peek() >= 0) {
                                    char c = (char) parser.read();
                                    if (c == ']') {
                                        ++nCBCount;
                                        continue;
                                    }
                                    if (c == '>' && nCBCount > 1) {
                                        // "]]>" closes the section; brackets beyond two are content
                                        for (int k = 2; k < nCBCount; ++k) {
                                            parser.buffer.append(']');
                                        }
                                        // Jumping to mainLoop skips the final expect(62), since
                                        // the terminator is already read; the comment branch does
                                        // the same.
                                        continue mainLoop;
                                    }
                                    for (int k = 0; k < nCBCount; ++k) {
                                        parser.buffer.append(']');
                                    }

                                    parser.buffer.append(c);
                                    continue cdataLoop;
                                }

                                throw parser.unexpectedEnd();
                            }
                        } else if (parser.peek() == 45) {
                            parser.expect(45);
                            parser.expect(45);

                            int commentChar;
                            // Characters are skipped until two 45s occur in a row, and the next
                            // must be 62; a lone 45 is allowed, and end of input throws
                            // unexpectedEnd.
                            do {
                                do {
                                    commentChar = parser.read();
                                    if (commentChar < 0) {
                                        throw parser.unexpectedEnd();
                                    }
                                } while (commentChar != 45);
                            } while (parser.read() != 45);

                            if (parser.read() != 62) {
                                throw parser.error("\'--\' is not allowed inside comment markup.");
                            }
                            continue mainLoop;
                        } else {
                            if (!"DOCTYPE".equals(parser.readName())) {
                                throw parser.error("Invalid declaration markup.");
                            }

                            // DOCTYPE is recognised only to be rejected; any other name is invalid
                            // markup.
                            throw parser.error("This parser does not support document type.");
                        }
                    case 47:
                        // An end tag with no open element counts as unexpected end of input.
                        parser.flushText();
                        if (parser.elementNames.size() == 0) {
                            throw parser.unexpectedEnd();
                        }

                        parser.read();
                        String endName = parser.readName();
                        parser.skipWhitespace(false);
                        // The name and xml:space stacks pop together, xmlSpace reverts to the
                        // enclosing value or null, and a name other than the popped one fails with
                        // both names.
                        String expectedName = (String) parser.elementNames.pop();
                        parser.xmlSpaces.pop();
                        if (parser.xmlSpaces.size() <= 0) {
                            parser.xmlSpace = null;
                        } else {
                            parser.xmlSpace = (String) parser.xmlSpaces.peek();
                        }

                        if (!StringUtils.equalsNullSafe(endName, expectedName)) {
                            throw parser.error(StringUtils
                                    .format("End tag mismatch: expected {0} but found {1}", expectedName, endName));
                        }

                        ElementTreeParser endHandler = (ElementTreeParser) parser.handler;
                        // current becomes the element just closed, taken off the element stack.
                        endHandler.current = (XmlElement) endHandler.stack.pop();
                        break;
                    case 63:
                        parser.flushText();
                        parser.read();
                        parser.readName();
                        parser.skipWhitespace(false);
                        // The gathered text is never stored, so this form adds nothing to the
                        // tree; a '?' not followed by 62 is kept and reading goes on.
                        if (parser.peek() != 63) {
                            String str = "";

                            while (true) {
                                String text = StringUtils.concatNonNull(str, parser.readUntil('?', false));
                                if (parser.peek() == 62) {
                                    break;
                                }
                                str = StringUtils.concatNonNull(text, "?");
                            }
                        }

                        if (parser.handler == null) {
                            throw null;
                        }
                        break;
                    default:
                        parser.flushText();
                        // Attributes run until 62 or 47; each needs a value quoted with 34 or 39
                        // up to the same delimiter, and xml:space also sets xmlSpace.
                        String tagName = parser.readName();

                        while (parser.peek() != 62 && parser.peek() != 47) {
                            MiniParser.AttributeList attrs = parser.attributes;
                            parser.skipWhitespace(true);
                            if (parser.peek() == 47 || parser.peek() == 62) {
                                break;
                            }

                            String attName = parser.readName();
                            parser.skipWhitespace(false);
                            parser.expect(61);
                            parser.skipWhitespace(false);
                            char delim = (char) parser.read();
                            if (delim != 34 && delim != 39) {
                                throw parser.error("Invalid attribute value markup.");
                            }

                            String value2 = parser.readUntil(delim, true);
                            if ("xml:space".equals(attName)) {
                                parser.xmlSpace = value2;
                            }

                            attrs.names.add(attName);
                            attrs.values.add(value2);
                        }

                        ElementTreeParser startHandler = (ElementTreeParser) parser.handler;
                        MiniParser.AttributeList tagAttrs = parser.attributes;
                        if (startHandler == null) {
                            throw null;
                        }

                        XmlElement element = new XmlElement(tagName);
                        // The first start tag becomes the root; each later one is added as a child
                        // of the element on top of the stack.
                        if (startHandler.root == null) {
                            startHandler.root = element;
                            startHandler.current = element;
                        } else {
                            XmlElement parent = (XmlElement) startHandler.stack.peek();
                            if (parent == null) {
                                throw null;
                            }
                            if (parent.children == null) {
                                parent.children = new ObjectList();
                            }
                            parent.children.add(element);
                        }

                        startHandler.stack.push(element);
                        startHandler.current = element;
                        int attrCount = tagAttrs.names.count;
                        for (int i = 0; i < attrCount; i++) {
                            XmlElement target = startHandler.current;
                            String name = tagAttrs.names.get(i);
                            // Values are decoded by XmlElement.decodeValue before storing; a null
                            // name or value throws ArgumentNullException.
                            String value = XmlElement.decodeValue(tagAttrs.values.get(i));
                            if (target == null) {
                                throw null;
                            }
                            if (name == null) {
                                throw new ArgumentNullException("name");
                            }
                            if (value == null) {
                                throw new ArgumentNullException("value");
                            }

                            // an element may carry each attribute name only once
                            XmlElement.Attribute existing = null;
                            Iterable targetAttributes = target.attributes;
                            if (targetAttributes != null) {
                                Iterator iterator = targetAttributes.iterator();
                                while (iterator.hasNext()) {
                                    XmlElement.Attribute candidate = (XmlElement.Attribute) iterator.next();
                                    if (StringUtils.equalsNullSafe(candidate.name, name)) {
                                        existing = candidate;
                                        break;
                                    }
                                }
                            }

                            // For example, a tag carrying Id twice fails here on the second one.
                            if (existing != null) {
                                throw new ArgumentException(StringUtils.concatObjects("Duplicate attribute : ", name));
                            }
                            if (target.attributes == null) {
                                target.attributes = new ObjectList();
                            }
                            target.attributes.add(new XmlElement.Attribute(name, value));
                        }

                        MiniParser.AttributeList usedAttrs = parser.attributes;
                        // The shared lists are emptied so the next start tag does not inherit
                        // these attributes.
                        usedAttrs.names.clear();
                        usedAttrs.values.clear();
                        parser.skipWhitespace(false);
                        // A 47 marks an empty element: it is popped at once and its name is not
                        // pushed, so no end tag is expected.
                        if (parser.peek() == 47) {
                            parser.read();
                            ElementTreeParser closeHandler = (ElementTreeParser) parser.handler;
                            closeHandler.current = (XmlElement) closeHandler.stack.pop();
                        } else {
                            parser.elementNames.push(tagName);
                            parser.xmlSpaces.push(parser.xmlSpace);
                        }
                }

                parser.expect(62);
            } else {
                // Text run: characters go to the buffer until 60 or end of input, and after a 38
                // the rest is handed to readReference.
                parser.whitespaceOnly = false;

                while (true) {
                    int c = parser.peek();
                    if (c == -1) {
                        break;
                    }

                    if (c == 38) {
                        parser.read();
                        parser.readReference();
                    } else {
                        if (c == 60) {
                            break;
                        }

                        parser.buffer.append((char) parser.read());
                    }
                }
            }
        }

        parser.flushText();
        // Remaining text is flushed, and any element still open is an error naming the innermost
        // one.
        if (parser.elementNames.size() > 0) {
            throw parser.error(StringUtils.format("Insufficient close tag: {0}", parser.elementNames.peek()));
        }

        parser.line = 1;
        parser.column = 0;
        parser.handler = null;
        parser.reader = null;
        parser.elementNames.clear();
        parser.xmlSpaces.clear();
        MiniParser.AttributeList attrs = parser.attributes;
        attrs.names.clear();
        attrs.values.clear();
        parser.buffer.setLength(0);
        parser.xmlSpace = null;
        parser.whitespaceOnly = false;

        XmlElement root = parser.root;
        // Only a KeyPair root is searched; the first child of its first KeyValue child, via
        // toString, becomes keyValue, and any other shape leaves keyValue unchanged.
        if (root != null && "KeyPair".equals(root.tagName)) {
            if (root.children != null) {
                for (int i = 0; i < root.children.size(); ++i) {
                    XmlElement child = (XmlElement) root.children.get(i);
                    if (StringUtils.equalsNullSafe(child.tagName, "KeyValue")) {
                        keyValueElement = child;
                        break;
                    }
                }
            }

            if (keyValueElement != null && keyValueElement.children != null && keyValueElement.children.size() > 0) {
                this.keyValue = keyValueElement.children.get(0).toString();
            }
        }
    }

    /**
     * Writes buildKeyPairXml output as UTF-8 to getFilePath; the stream is closed in finally even
     * if writing throws.
     */
    public void save() {
        String target = this.getFilePath();
        ByteStream output = new FileStream(-2, target, 2, 3);

        try {
            BufferedEncodingWriter writer = new BufferedEncodingWriter(output, CodePageEncoding.getUtf8(), 1024);
            writer.write(this.buildKeyPairXml());
            writer.dispose(true);
        } finally {
            output.close();
        }

    }
}
