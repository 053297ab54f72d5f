/*
 * Rewrites markup text and then works out the edits that strip markup-compatibility constructs
 * from it, in two passes over a ByteStream. normalizeComments turns each "<!-" comment and each
 * bracketed "<![" section not starting "<![C" into a comment with a Base64 body, and copies "<![C"
 * sections unchanged. parseMarkup then scans the bytes once, keeping a NamespaceStack with one
 * scope per open element. It changes nothing in the stream and instead records delete and insert
 * ranges in a RunTable: ignorable elements and attributes, Choice or Fallback branches that were
 * not selected, repeated attributes, the root namespace attribute and one namespace URI that is
 * replaced. parseMarkup calls skipIgnorableElement to undo the ignoring of an AlternateContent or
 * Choice once a "p:sp" or "a:tbl" element is found inside it.
 */
package app.media.chunks;

import app.text.StringUtils;
import app.text.ValueConverter;
import app.registry.AttributeNames;
import app.io2.BufferedEncodingWriter;
import app.io2.ByteStream;
import app.io2.CharsetReader;
import app.io2.MemoryStream;
import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.helpers.BasicCalculations;
import com.aspose.slides.exceptions.Exception;
import com.aspose.slides.exceptions.IndexOutOfRangeException;

/**
 * Holds only static methods and one constant, so no state carries over between calls; each call
 * builds its own reader, stack and table.
 */
public final class MarkupCompatibility {
    /**
     * Lookup of the two element names whose indexOf result picks the Choice branch (0) or the
     * Fallback branch (1) when parseMarkup meets an element of the markup-compatibility namespace.
     */
    public static final AttributeNames choiceFallbackNames = new AttributeNames("Choice", "Fallback");

    // Rewrites comments and bracketed sections as comments holding their Base64-encoded text;
    // CDATA sections are copied unchanged.
    public static ByteStream normalizeComments(ByteStream stream) {
        // The reader detects the encoding and the writer reuses it, so every byte outside the
        // rewritten comments keeps the input's encoding.
        CharsetReader reader = new CharsetReader(stream);
        CodePageEncoding encoding = reader.getEncoding();
        MemoryStream ms = new MemoryStream(0);
        BufferedEncodingWriter writer = new BufferedEncodingWriter(ms, encoding, 1024);
        // The label lets the inner CDATA and comment loops go straight back to scanning plain
        // text. Each character in plain text is written as soon as it is read, but the characters
        // after "<!" are written only where a branch below writes them.
        readLoop:
        while (true) {
            // read() returns a negative value at end of input, which ends the copy between any two
            // pieces of markup.
            int c = reader.read();
            if (c < 0) {
                break;
            }
            writer.write((char) c);
            // Only "<!" sequences are rewritten; for a '<' followed by anything else both
            // characters are copied and scanning goes on.
            if (c != '<') {
                continue;
            }
            c = reader.read();
            writer.write((char) c);
            if (c != '!') {
                continue;
            }
            c = reader.read();
            if (c < 0) {
                break;
            }
            String value;
            // Bracketed form after "<!". Example: "<![endif]-->" collects "[endif]--", and the
            // output becomes "<!-- " plus its Base64 plus " -->", with the final '>' copied by the
            // main loop.
            if (c == '[') {
                c = reader.read();
                if (c < 0) {
                    writer.write('[');
                    break;
                }
                if (c == 'C') {
                    writer.write('[');
                    writer.write((char) c);
                    // copy the section as it is up to the closing brackets
                    boolean afterBracket = true;
                    while (true) {
                        c = reader.read();
                        if (c < 0) {
                            continue readLoop;
                        }
                        writer.write((char) c);
                        if (c == ']') {
                            if (afterBracket) {
                                continue readLoop;
                            }
                            afterBracket = true;
                        } else {
                            afterBracket = false;
                        }
                    }
                }
                // Text other than CDATA is collected up to and including the first ']'.
                TextBuilder builder = new TextBuilder(null);
                builder.append('[');
                builder.append((char) c);
                char ch = ' ';
                while (ch != ']') {
                    c = reader.read();
                    if (c < 0) {
                        break;
                    }
                    ch = (char) c;
                    builder.append(ch);
                }
                // peek consumes nothing, so the first character that is neither spacing nor '-',
                // usually '>', is left for the main loop to copy, while the dashes of a "]-->"
                // ending go into the encoded text.
                while ((c = reader.peek()) >= 0 && (((char) c) <= ' ' || ((char) c) == '-')) {
                    reader.read();
                    builder.append((char) c);
                }
                // The payload is encoded as UTF-8 before Base64, whatever the stream's encoding.
                // It is framed by "-- " here and " --" after the branch, which together with "<!"
                // and the '>' that follows forms a comment.
                writer.writeString("-- ");
                value = ValueConverter.toBase64String(CodePageEncoding.getUtf8().encodeString(builder.toString()));
            } else if (c == '-') {
                TextBuilder builder = new TextBuilder(null);
                builder.append((char) c);
                c = reader.read();
                if (c < 0) {
                    break;
                }
                builder.append((char) c);
                // Whitespace after "<!--" is kept in the text, and the loop stops after appending
                // the first other character, so c shows whether a '[' follows, as in a conditional
                // comment.
                do {
                    c = reader.read();
                    if (c < 0) {
                        break;
                    }
                    builder.append((char) c);
                } while (c <= ' ');
                if (c != '[') {
                    // the comment ends at "-->"
                    int dashCount = 0;
                    while (true) {
                        c = reader.read();
                        if (c >= 0 && (c != '>' || dashCount < 2)) {
                            builder.append((char) c);
                            dashCount = c == '-' ? dashCount + 1 : 0;
                            continue;
                        }
                        writer.writeString("-- ");
                        writer.writeString(ValueConverter.toBase64String(CodePageEncoding.getUtf8().encodeString(builder.toString())));
                        writer.writeString(" --");
                        // At end of input the comment is closed without a '>'; otherwise the '>'
                        // that ended it is written after the encoded body.
                        if (c >= 0) {
                            writer.write((char) c);
                        }
                        continue readLoop;
                    }
                }
                // Conditional comment start such as "<!--[if x]>": text is read up to the first
                // ']' or '-', so that example encodes "--[if x]" and leaves '>' for the main loop.
                char ch = ' ';
                while (ch != ']' && ch != '-') {
                    c = reader.read();
                    if (c < 0) {
                        break;
                    }
                    ch = (char) c;
                    builder.append(ch);
                }
                while ((c = reader.peek()) >= 0 && (((char) c) <= ' ' || ((char) c) == '-')) {
                    reader.read();
                    builder.append((char) c);
                }
                writer.writeString("-- ");
                value = ValueConverter.toBase64String(CodePageEncoding.getUtf8().encodeString(builder.toString()));
            } else {
                // Other "<!" forms are not encoded, and scanning goes back to the main loop.
                continue;
            }
            // Shared ending of both bracket branches; the '>' that follows in the input is copied
            // by the main loop.
            writer.writeString(value);
            writer.writeString(" --");
        }
        // Flushing moves the buffered characters into ms, and seeking to 0 lets the caller read
        // the result from its start.
        writer.flush();
        ms.seek(0L, 0);
        return ms;
    }

    // Records in the run table the edits that remove ignorable markup-compatibility content.
    public static RunTable parseMarkup(ByteStream stream, boolean preserveUnusedAlways) {
        // Offsets in the table come from reader.bytesRead, the count read so far, so bytesRead - 1
        // is the offset of the character just read.
        SegmentedReader reader = new SegmentedReader(stream);
        RunTable table = new RunTable();
        // One NamespaceScope per open element. It is pushed on a start tag and popped after its
        // close tag or at once for a self-closing tag, and it holds the bindings, Ignorable URIs,
        // ProcessContent entries and Choice/Fallback state used below.
        NamespaceStack namespaces = new NamespaceStack();
        // Attributes of the current start tag only; rawAttrCount restarts at zero for each tag,
        // and the array is reused and grown when full.
        RawAttribute[] rawAttributes = new RawAttribute[8];
        RawAttribute rawAttribute;
        while (true) {
            int c = reader.read();
            if (c < 0) {
                break;
            }
            // Only '<' starts markup; other characters are passed over, including the Base64
            // bodies written by normalizeComments, since Base64 text holds no '<'.
            if (c == '<') {
                // Offset of the '<', the start of this element's ranges.
                int startOfElement = reader.bytesRead - 1;
                String text = StringUtils.EMPTY;
                text.length();
                text.toCharArray();

                c = reader.read();
                // Bracketed sections and "<!" forms are passed over with no edit and leave the
                // namespace stack unchanged.
                if (c == '!') {
                    c = reader.read();
                    // Reads up to the next '[', as in "<![CDATA[", and then up to a ']'; reaching
                    // end of input inside the section throws.
                    if (c == '[') {
                        do {
                            c = reader.read();
                        } while (c != '[' && c > 0);

                        char prevChar = ' ';
                        char currentChar = '[';
                        while (currentChar != ']' && prevChar != ']') {
                            prevChar = currentChar;
                            c = reader.read();
                            if (c < 0) {
                                throw new Exception("EOF in comment.");
                            }
                            currentChar = (char) c;
                        }
                    } else if (c == '!') {
                        c = reader.read();
                        if (c != '-' || reader.read() != '-') {
                            throw new Exception("Error in comment.");
                        }
                        char prevChar = ' ';
                        char currentChar = '!';
                        while (currentChar != '-' && prevChar != '-') {
                            prevChar = currentChar;
                            c = reader.read();
                            if (c < 0) {
                                throw new Exception("EOF in comment.");
                            }
                            currentChar = (char) c;
                        }
                        c = reader.read();
                        if (c != '>') {
                            throw new Exception("Error in comment.");
                        }
                    }
                    continue;
                } else if (c == '/') {
                    NamespaceScope current = namespaces.scopeStack[namespaces.depth - 1];

                    if (current.prefix != null) {
                        for (int i = 0; i < current.prefix.length(); i++) {
                            c = reader.read();
                            if (c != current.prefix.charAt(i)) {
                                throw new Exception(StringUtils.format("Non matching element close tag: expected </{0}:{1}>", current.prefix, current.localName));
                            }
                        }
                        c = reader.read();
                        if (c != ':') {
                            throw new Exception(StringUtils.format("Non matching element close tag: expected </{0}:{1}>", current.prefix, current.localName));
                        }
                    }
                    for (int i = 0; i < current.localName.length(); i++) {
                        c = reader.read();
                        if (c != current.localName.charAt(i)) {
                            throw new Exception(StringUtils.format("Non matching element close tag: expected </{0}>", current.localName));
                        }
                    }
                    do {
                        c = reader.read();
                    } while (((char) c) <= ' ');
                    if (((char) c) != '>') {
                        throw new Exception(StringUtils.format("Non matching element close tag: expected </{0}>", current.localName));
                    }

                    // Offset just past the close tag's '>', the end of every whole-element range
                    // below.
                    int endOfSlashElement = reader.bytesRead;

                    // A Choice or Fallback whose index stayed 0 was not selected. Unless
                    // skipIgnorableElement set its flag, the whole element, from its '<' at
                    // minDepth to the end of this close tag, is deleted.
                    if (current.prefix != null && "http://schemas.openxmlformats.org/markup-compatibility/2006".equals(namespaces.lookupUri(current.prefix)) && ("Choice".equals(current.localName) || "Fallback".equals(current.localName)) && current.index == 0 && !current.flag) {
                        table.deleteRange(current.minDepth, endOfSlashElement - current.minDepth);
                    }

                    // declared marks an element in an ignorable namespace whose start tag was
                    // already deleted. If a ProcessContent entry in any open scope names its
                    // namespace with this local name or with "*", or the element is itself an
                    // AlternateContent, Choice or Fallback, only its tags are removed and its
                    // content stays; otherwise the whole element goes.
                    if (current.declared) {
                        String prefix = current.prefix;
                        String localName = current.localName;
                        String uri = namespaces.lookupUri(prefix);
                        boolean delete = false;

                        for (int i = namespaces.depth - 1; i >= 0 && !delete; i--) {
                            // backupBindings entries hold the ProcessContent URI in their prefix
                            // field and the local name, or null for any name, in their uri field;
                            // a scope's entries are only checked when that scope has Ignorable
                            // URIs (uriCount > 0).
                            for (int j = 0; j < namespaces.scopeStack[i].uriCount && !delete; j++) {
                                NamespaceScope scope = namespaces.scopeStack[i];
                                for (int k = 0; k < scope.extraCount; k++) {
                                    if (StringUtils.equalsNullSafe(uri, scope.backupBindings[k].prefix) && (scope.backupBindings[k].uri == null || StringUtils.equalsNullSafe(scope.backupBindings[k].uri, localName))) {
                                        delete = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (!delete) {
                            delete = "http://schemas.openxmlformats.org/markup-compatibility/2006".equals(uri) && ("AlternateContent".equals(localName) || "Choice".equals(localName) || "Fallback".equals(localName));
                        }
                        if (!delete) {
                            table.deleteRange(current.minDepth, endOfSlashElement - current.minDepth);
                        } else {
                            table.deleteRange(current.minDepth, current.maxDepth - current.minDepth);
                            // startOfElement here is the offset of the close tag's '<', so this
                            // range covers just the close tag.
                            table.deleteRange(startOfElement, endOfSlashElement - startOfElement);
                        }
                    }
                } else if (c == '?') {
                    // Processing instruction: passed over up to the first "?>" with no edit; end
                    // of input before it throws.
                    char prevChar = ' ';
                    char currentChar = (char) c;
                    while (currentChar != '>' || prevChar != '?') {
                        prevChar = currentChar;
                        c = reader.read();
                        if (c < 0) {
                            throw new Exception("EOF in processing directive.");
                        }
                        currentChar = (char) c;
                    }
                    continue;
                } else {
                    // Start tag: the name is read up to whitespace, '/', '>' or ':', and a colon
                    // splits it into prefix and local name.
                    String prefix = null;
                    String localName = null;
                    TextBuilder builder = new TextBuilder(null);
                    while (((char) c) > ' ' && ((char) c) != '/' && ((char) c) != '>' && ((char) c) != ':') {
                        builder.append((char) c);
                        c = reader.read();
                        if (c < 0) {
                            throw new Exception("Error in element name.");
                        }
                    }
                    localName = builder.toString();
                    if (((char) c) == ':') {
                        prefix = localName;
                        builder = new TextBuilder(null);
                        c = reader.read();
                        while (((char) c) > ' ' && ((char) c) != '/' && ((char) c) != '>') {
                            builder.append((char) c);
                            c = reader.read();
                            if (c < 0) {
                                throw new Exception("Error in element name.");
                            }
                        }
                        localName = builder.toString();
                    }
                    // With preserveUnusedAlways, the bytes of Namespaces.xmlNamespaceAttr are
                    // inserted into the root start tag right after its name. bytesRead - 1 is the
                    // offset of the character that ended the name.
                    if (preserveUnusedAlways && namespaces.depth == 0) {
                        table.insertRange(Namespaces.xmlNamespaceAttr, 0, Namespaces.xmlNamespaceAttr.length, reader.bytesRead - 1);
                    }
                    // Whitespace after the name; for a self-closing or bare tag c is already '/'
                    // or '>'.
                    while (((char) c) <= ' ') {
                        c = reader.read();
                    }
                    NamespaceScope current = new NamespaceScope(prefix, localName);
                    int rawAttrCount = 0;
                    // Each attribute must be a name with an optional prefix, '=', and a value in
                    // single or double quotes; any other form throws.
                    while (((char) c) != '/' && ((char) c) != '>') {
                        builder = new TextBuilder(null);
                        String attPrefix = null;
                        String attLocalName = null;
                        String attValue = null;
                        int nameStart = reader.bytesRead - 1;
                        while (((char) c) > ' ' && ((char) c) != '=' && ((char) c) != ':') {
                            builder.append((char) c);
                            c = reader.read();
                            if (c < 0) {
                                throw new Exception("Error in attribute name.");
                            }
                        }
                        attLocalName = builder.toString();
                        if (((char) c) == ':') {
                            builder = new TextBuilder(null);
                            c = reader.read();
                            while (((char) c) > ' ' && ((char) c) != '=') {
                                builder.append((char) c);
                                c = reader.read();
                                if (c < 0) {
                                    throw new Exception("Error in attribute name.");
                                }
                            }
                            attPrefix = attLocalName;
                            attLocalName = builder.toString();
                        }
                        // Whitespace is allowed on both sides of '='.
                        while (((char) c) <= ' ') {
                            c = reader.read();
                        }
                        if (((char) c) != '=') {
                            throw new Exception("Error in attribute syntax.");
                        }
                        while (true) {
                            c = reader.read();
                            if (((char) c) > ' ') break;
                        }
                        if (((char) c) != '\'' && ((char) c) != '"') {
                            throw new Exception("Error in attribute syntax.");
                        }
                        char quoteChar = (char) c;
                        // valStart is just after the opening quote and valEnd is the offset of the
                        // closing quote, so [valStart, valEnd) is exactly the value.
                        int valStart = reader.bytesRead;
                        builder = new TextBuilder(null);
                        while (true) {
                            c = reader.read();

                            if (c < 0 || c == quoteChar) {
                                break;
                            }
                            builder.append((char) c);
                        }
                        if (c != quoteChar) {
                            throw new Exception("Unexpected EOF in attribute value.");
                        }
                        int valEnd = reader.bytesRead - 1;
                        attValue = builder.toString();
                        do {
                            c = reader.read();
                        } while (((char) c) <= ' ');
                        // Whitespace after the value has been skipped, so nameEnd is the offset of
                        // the next character that is not spacing, and a range from nameStart to
                        // nameEnd also removes the spacing after the attribute.
                        int nameEnd = reader.bytesRead - 1;
                        boolean addAtt = true;
                        // Only prefixed declarations such as xmlns:p come here and are bound in
                        // the current scope, with attLocalName as the declared prefix; a bare
                        // xmlns attribute is handled like any other attribute.
                        if ("xmlns".equals(attPrefix)) {
                            // The value bytes of a declaration of this one URI are replaced by
                            // Namespaces.ppt2010Namespace in the output, while the binding keeps
                            // the URI as it is written in the input.
                            if ("http://schemas.microsoft.com/office/powerpoint/2007/7/12/main".equals(attValue)) {
                                table.deleteRange(valStart, valEnd - valStart);
                                table.insertRange(Namespaces.ppt2010Namespace, 0, Namespaces.ppt2010Namespace.length, valStart);
                            }
                            // Arrays here grow the same way: a larger array sized by divideAndSum,
                            // then an element-by-element copy.
                            if (current.bindingCount >= current.bindings.length) {
                                NamespaceScope.NamespaceBinding[] newBindings = new NamespaceScope.NamespaceBinding[BasicCalculations.divideAndSum(current.bindings.length, 2, current.bindings.length, 8)];
                                for (int i = 0; i < current.bindings.length; i++) {
                                    newBindings[i] = current.bindings[i];
                                }
                                current.bindings = newBindings;
                            }
                            current.bindings[current.bindingCount++] = new NamespaceScope.NamespaceBinding(attLocalName, attValue);
                        } else {
                            // An attribute with the same prefix and local name as an earlier one
                            // in this tag is deleted together with its trailing spacing, and only
                            // the first is kept for the checks below.
                            for (int i = 0; i < rawAttrCount; i++) {
                                rawAttribute = rawAttributes[i];
                                if (StringUtils.equalsNullSafe(attPrefix, rawAttribute.prefix) && StringUtils.equalsNullSafe(attLocalName, rawAttribute.localName)) {
                                    addAtt = false;
                                    table.deleteRange(nameStart, nameEnd - nameStart);
                                    break;
                                }
                            }
                            if (addAtt) {
                                if (rawAttrCount + 1 > rawAttributes.length) {
                                    RawAttribute[] newAttributes = new RawAttribute[BasicCalculations.divideAndSum(rawAttributes.length, 2, rawAttributes.length, 8)];
                                    for (int i = 0; i < rawAttributes.length; i++) {
                                        newAttributes[i] = rawAttributes[i];
                                    }
                                    rawAttributes = newAttributes;
                                }

                                rawAttributes[rawAttrCount++] = new RawAttribute(attPrefix, attLocalName, attValue, nameStart, nameEnd);
                            }
                        }
                    }
                    // '/' must be followed directly by '>'; selfClose makes the scope pop as soon
                    // as this tag has been handled.
                    boolean selfClose = false;
                    if (((char) c) == '/') {
                        if (reader.read() != '>') {
                            throw new Exception("Error in element.");
                        }
                        selfClose = true;
                    }
                    int endOfStartElement = reader.bytesRead;
                    // minDepth and maxDepth are the offsets of the start tag's '<' and of the
                    // point just past its '>'.
                    current.minDepth = startOfElement;
                    current.maxDepth = endOfStartElement;

                    if (namespaces.depth >= namespaces.scopeStack.length) {
                        NamespaceScope[] newStack = new NamespaceScope[BasicCalculations.divideAndSum(namespaces.scopeStack.length, 2, namespaces.scopeStack.length, 8)];
                        for (int i = 0; i < namespaces.scopeStack.length; i++) {
                            newStack[i] = namespaces.scopeStack[i];
                        }
                        namespaces.scopeStack = newStack;
                    }
                    // The scope is pushed before the checks below, so the lookups and getScope
                    // calls there run with this element already on the stack, and getScope(1) is
                    // used as its parent.
                    namespaces.scopeStack[namespaces.depth++] = current;

                    if (current.prefix != null) {
                        String elementPrefix = current.prefix;
                        String uri = namespaces.lookupUri(elementPrefix);
                        if ("http://schemas.openxmlformats.org/markup-compatibility/2006".equals(uri)) {
                            // index 0 means Choice and 1 means Fallback; any other result leaves
                            // the scope unchanged.
                            int index = choiceFallbackNames.indexOf(current.localName);
                            if (index != 0) {
                                // A Fallback is kept (index 1) when no Choice of its
                                // AlternateContent was selected (parent.index 0) or the
                                // AlternateContent was flagged by skipIgnorableElement. It then
                                // sets parent.index, so a second Fallback is not kept; otherwise
                                // index 0 lets the close-tag check delete it.
                                if (index == 1) {
                                    NamespaceScope parent = namespaces.getScope(1);
                                    if (!"AlternateContent".equals(parent.localName)) {
                                        throw new Exception("Fallback element found not within AlternativeContent");
                                    }
                                    if (parent.index == 0 || parent.flag) {
                                        current.index = 1;
                                        parent.index = 1;
                                    } else {
                                        current.index = 0;
                                    }
                                }
                            } else {
                                NamespaceScope parent = namespaces.getScope(1);
                                if (!"AlternateContent".equals(parent.localName)) {
                                    throw new Exception("Choice element found not within AlternativeContent");
                                }
                                // Only the first Choice whose requirements are met can be
                                // selected: once parent.index is nonzero, any later Choice gets
                                // index 0 and is deleted at its close tag.
                                if (parent.index == 0) {
                                    for (int i = 0; i < rawAttrCount; i++) {
                                        if (i < 0 || i >= rawAttrCount) {
                                            throw new IndexOutOfRangeException("");
                                        }

                                        rawAttribute = rawAttributes[i];

                                        // Only an unprefixed Requires attribute takes part in the
                                        // selection.
                                        if (rawAttribute.prefix != null || !"Requires".equals(rawAttribute.localName)) {
                                            continue;
                                        }
                                        current.index = 1;
                                        String idx = null;
                                        // every required prefix must map to a known namespace
                                        int j = 0;
                                        // Requires holds prefixes separated by characters at or
                                        // below space. Each prefix must resolve to a URI named in
                                        // Namespaces.registry. idx is left holding the last
                                        // prefix.
                                        while (j < rawAttribute.value.length()) {
                                            int start = j;
                                            while (start < rawAttribute.value.length() && rawAttribute.value.charAt(start) <= ' ') {
                                                start++;
                                            }
                                            int end = start;
                                            while (end < rawAttribute.value.length() && rawAttribute.value.charAt(end) > ' ') {
                                                end++;
                                            }
                                            if (end > start) {
                                                idx = StringUtils.substring(rawAttribute.value, start, end - start);
                                                uri = namespaces.lookupUri(idx);
                                                boolean found = false;
                                                for (int k = 0; k < Namespaces.registry.names.count; k++) {
                                                    if (StringUtils.equalsNullSafe(uri, Namespaces.registry.getEntry(k).name)) {
                                                        found = true;
                                                        break;
                                                    }
                                                }
                                                if (!found) {
                                                    current.index = 0;
                                                    break;
                                                }
                                            }
                                            j = end;
                                        }
                                        // The selection is stored as Integer.MAX_VALUE minus the
                                        // position findPrefix reports for the last Requires
                                        // prefix. If the binding is on the AlternateContent,
                                        // parent.index stays 1; if it is on the Choice,
                                        // parent.index becomes Integer.MAX_VALUE. Example:
                                        // position 2 in the parent's bindings gives MAX_VALUE - 2,
                                        // which later selects parent.bindings[2].
                                        if (current.index != 0) {
                                            parent.index = 1;
                                            int selected = 0;
                                            int[] arr = new int[]{0};
                                            boolean inParent = parent.findPrefix(idx, arr);
                                            int position = arr[0];
                                            if (inParent) {
                                                selected = Integer.MAX_VALUE - position;
                                            } else {
                                                arr[0] = position;
                                                if (current.findPrefix(idx, arr)) {
                                                    parent.index = Integer.MAX_VALUE;
                                                    selected = Integer.MAX_VALUE - arr[0];
                                                }
                                            }
                                            current.index = selected;
                                        }
                                    }
                                } else {
                                    current.index = 0;
                                }
                            }
                        } else if (namespaces.depth > 2) {
                            NamespaceScope parent = namespaces.getScope(2);
                            if ("AlternateContent".equals(parent.localName)) {
                                NamespaceScope child = namespaces.getScope(1);
                                if ("Choice".equals(child.localName)) {
                                    if (parent.index != 0 && child.index != 0) {
                                        // parent.index equal to Integer.MAX_VALUE means the
                                        // binding lies on the Choice, any other value means it
                                        // lies on the AlternateContent; MAX_VALUE - child.index
                                        // gives back the position.
                                        String namespaceUri = (parent.index == Integer.MAX_VALUE ? child.bindings[Integer.MAX_VALUE - child.index] : parent.bindings[Integer.MAX_VALUE - child.index]).uri;
                                        for (int i = 0; i < Namespaces.registry.names.count; i++) {
                                            if (StringUtils.equalsNullSafe(namespaceUri, Namespaces.registry.getEntry(i).name) && Namespaces.registry.getEntry(i).values != NameValueEntry.emptyList && !Namespaces.registry.getEntry(i).values.contains(current.localName)) {
                                                parent.index = 0;
                                                child.index = 0;
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }

                    // For an element whose scope prints as "p:sp" or "a:tbl", the first
                    // AlternateContent found scanning getScope(2), getScope(3) and so on, and the
                    // scope one index below it if that is a Choice, go to skipIgnorableElement
                    // when their start tag had been deleted (declared with an owner).
                    boolean shapeOrTable = StringUtils.equalsNullSafe(current.toString(), "p:sp") || StringUtils.equalsNullSafe(current.toString(), "a:tbl");

                    if (shapeOrTable) {
                        int finalScope = 2;

                        while (finalScope < namespaces.depth && !"AlternateContent".equals(namespaces.getScope(finalScope).localName)) {
                            finalScope++;
                        }
                        if (finalScope < namespaces.depth) {
                            NamespaceScope alternateScope = namespaces.getScope(finalScope);
                            if (alternateScope.declared && alternateScope.owner != null) {
                                skipIgnorableElement(table, alternateScope);
                            }
                            finalScope--;
                            alternateScope = namespaces.getScope(finalScope);
                            if ("Choice".equals(alternateScope.localName) && alternateScope.declared && alternateScope.owner != null) {
                                skipIgnorableElement(table, alternateScope);
                            }
                        }
                    }
                    // An element in an ignorable namespace has its start tag deleted at once and
                    // is marked declared, and owner keeps the start tag's offsets for
                    // skipIgnorableElement; the close-tag branch then decides what else to delete.
                    // This is skipped for a direct child of an AlternateContent flagged by
                    // skipIgnorableElement.
                    if (prefix != null && namespaces.isIgnorableNamespace(prefix)) {
                        boolean inProcessContent = false;
                        if (namespaces.depth > 2) {
                            NamespaceScope parent = namespaces.getScope(1);
                            if ("AlternateContent".equals(parent.localName) && parent.flag) {
                                inProcessContent = true;
                            }
                        }
                        if (!inProcessContent) {
                            current.declared = true;
                            current.owner = new IndexedEntry(current.minDepth, new CharBuffer2(current.minDepth, current.maxDepth, null));
                            table.deleteRange(current.minDepth, current.maxDepth - current.minDepth);
                        }
                    }
                    // Attribute pass after the element checks: prefixed attributes in an ignorable
                    // namespace are deleted together with their trailing spacing, and the
                    // Ignorable and ProcessContent values of the markup-compatibility namespace
                    // are stored in this scope.
                    for (int i = 0; i < rawAttrCount; i++) {
                        if (i < 0 || i >= rawAttrCount) {
                            throw new IndexOutOfRangeException("");
                        }
                        rawAttribute = rawAttributes[i];

                        if (rawAttribute.prefix != null) {
                            if (namespaces.isIgnorableNamespace(rawAttribute.prefix)) {
                                table.deleteRange(rawAttribute.start, rawAttribute.end - rawAttribute.start);
                            }
                            String attributeUri = namespaces.lookupUri(rawAttribute.prefix);
                            if ("http://schemas.openxmlformats.org/markup-compatibility/2006".equals(attributeUri)) {
                                // Ignorable is a list of prefixes separated by spacing, each
                                // resolved through lookupUri and its URI appended to current.uris.
                                // Example: "p14 v" appends two URIs.
                                if ("Ignorable".equals(rawAttribute.localName)) {
                                    int end;
                                    for (int start = 0; start < rawAttribute.value.length(); start = end) {
                                        while (start < rawAttribute.value.length() && rawAttribute.value.charAt(start) <= ' ') {
                                            start++;
                                        }
                                        end = start;
                                        while (end < rawAttribute.value.length() && rawAttribute.value.charAt(end) > ' ') {
                                            end++;
                                        }
                                        if (end > start) {
                                            String ignorableUri = namespaces.lookupUri(StringUtils.substring(rawAttribute.value, start, end - start));
                                            if (current.uriCount >= current.uris.length) {
                                                String[] newUris = new String[BasicCalculations.divideAndSum(current.uris.length, 2, current.uris.length, 8)];
                                                for (int k = 0; k < current.uris.length; k++) {
                                                    newUris[k] = current.uris[k];
                                                }
                                                current.uris = newUris;
                                            }
                                            current.uris[current.uriCount++] = ignorableUri;
                                        }
                                    }
                                } else if ("ProcessContent".equals(rawAttribute.localName)) {
                                    // entries have the form prefix:name, where name may be "*"
                                    int next;
                                    // Each entry is split at its first ':', and the name runs from
                                    // just after it to the next spacing, with length next - end -
                                    // 1. Example: "w:foo" gives start 0, end 1, nameStart 2, next
                                    // 5 and name "foo". Entries with no prefix or no name are
                                    // skipped.
                                    for (int start = 0; start < rawAttribute.value.length(); start = next) {
                                        while (start < rawAttribute.value.length() && rawAttribute.value.charAt(start) <= ' ') {
                                            start++;
                                        }
                                        int end = start;
                                        while (end < rawAttribute.value.length() && rawAttribute.value.charAt(end) > ' ' && rawAttribute.value.charAt(end) != ':') {
                                            end++;
                                        }
                                        int nameStart = end + 1;
                                        next = nameStart;
                                        while (next < rawAttribute.value.length() && rawAttribute.value.charAt(next) > ' ') {
                                            next++;
                                        }
                                        if (next > nameStart && end > start) {
                                            String processedName = StringUtils.substring(rawAttribute.value, nameStart, next - end - 1);
                                            String processedUri = namespaces.lookupUri(StringUtils.substring(rawAttribute.value, start, end - start));
                                            if ("*".equals(processedName)) {
                                                processedName = null;
                                            }
                                            if (current.extraCount >= current.backupBindings.length) {
                                                NamespaceScope.NamespaceBinding[] newBindings = new NamespaceScope.NamespaceBinding[BasicCalculations.divideAndSum(current.backupBindings.length, 2, current.backupBindings.length, 8)];
                                                for (int k = 0; k < current.backupBindings.length; k++) {
                                                    newBindings[k] = current.backupBindings[k];
                                                }
                                                current.backupBindings = newBindings;
                                            }
                                            if ("*".equals(processedName)) {
                                                processedName = null;
                                            }
                                            current.backupBindings[current.extraCount++] = new NamespaceScope.NamespaceBinding(processedUri, processedName);
                                        }
                                    }

                                }
                            }
                        }
                    }
                    // A tag that does not close itself stays on the stack until its close tag; a
                    // self-closing one falls through and is popped at once.
                    if (!selfClose) {
                        continue;
                    }
                }
                // Reached only after a close tag or a self-closing start tag, because the comment
                // and processing-instruction branches continue before this point.
                namespaces.depth--;
            }
        }

        return table;
    }

    /**
     * Undoes the ignoring of an element whose start tag was deleted. Clearing declared stops its
     * close tag from being handled as ignorable, and setting flag keeps a Choice or Fallback from
     * being deleted as unselected, keeps a Fallback inside a flagged AlternateContent and stops
     * its direct children from being ignored. The insertion has a null source and is made at
     * owner.kind, the start tag's offset, with owner.value.end passed as the third argument.
     */
    public static void skipIgnorableElement(RunTable table, NamespaceScope scope) {
        scope.declared = false;
        scope.flag = true;

        int start = scope.owner.kind;
        table.insertRange(null, start, scope.owner.value.end, start);
    }

}
