package app.codec2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reads an XML part element by element over an XmlTextReader: a child loop
 * (moveToNextChild(parent, mask)) enters the parent on its first call and returns each child until
 * the parent's end tag; an attribute loop (moveToNextAttribute) walks the current element's
 * attributes. Built from markup text, it reads that markup as it would a part. The mask adds node kinds a child loop stops on besides elements:
 * 1 text, 2 white space, 4 comments, 8 processing instructions, 16 anything else.
 */
public class AttributeReader {
    public XmlTextReader current;
    /** Open elements before the current node; the current node's own depth. */
    public int level;
    /** Depths of the parents whose child loops are running, innermost last, and their names. */
    public ArrayList<Integer> parents = new ArrayList<>();
    public ArrayList<String> parentNames = new ArrayList<>();
    public String fixedName;
    public ArrayList<Map.Entry<String, String>> fixedAttributes;
    public int fixedIndex = -1;

    public AttributeReader(ByteStream2 stream) throws Exception {
        current = new XmlTextReader(stream, null, false);
        moveToContent();
    }

    /** Reads the markup given as text; prefixes (prefix to URI, may be null) are bound before its root. */
    public AttributeReader(String markup, Map<String, String> prefixes) {
        current = new XmlTextReader(markup, prefixes, false);
        moveToContent();
    }

    public static boolean parseBoolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value) || "on".equals(value) || "t".equals(value);
    }

    public final int eventType() {
        return current == null ? 1 : current.getEventType();
    }

    public final boolean isStartElement() {
        return eventType() == 1;
    }

    public final boolean isEmptyElement() {
        return current == null || current.isEmptyElement();
    }

    /** Steps to the next node, keeping level in step with the open elements. */
    public boolean advance() {
        if (current == null) {
            return false;
        }
        moveToElement();
        // An empty element is followed by its own end tag, so every start opens a level.
        if (current.getEventType() == 1) {
            level++;
        }
        if (!current.advance()) {
            return false;
        }
        if (current.getEventType() == 2) {
            level--;
        }
        return current.getEventType() != 8;
    }

    public final void moveToContent() {
        moveToElement();
        while (current != null && current.getEventType() != 1 && advance()) {
        }
    }

    public final void moveToElement() {
        if (current == null) {
            fixedIndex = -1;
        } else if (current.attributeIndex >= 0) {
            current.resetAttributeState();
        }
    }

    public boolean moveToNextAttribute() {
        if (current == null) {
            if (++fixedIndex < fixedAttributes.size()) {
                return true;
            }
            fixedIndex = -1;
            return false;
        }
        // Namespace declarations are passed over; only real attributes are walked.
        while (current.moveToNextAttribute()) {
            if (!isDeclaration()) {
                return true;
            }
        }
        current.resetAttributeState();
        return false;
    }

    public final boolean moveToNextAttribute(boolean skipDeclarations) {
        if (skipDeclarations || current == null) {
            return moveToNextAttribute();
        }
        if (current.moveToNextAttribute()) {
            return true;
        }
        current.resetAttributeState();
        return false;
    }

    public final boolean isDeclaration() {
        return current != null && current.attributeIndex >= 0 && current.attributeIndex < current.namespaceCount;
    }

    public String getName() {
        if (current == null) {
            return fixedIndex >= 0 ? fixedAttributes.get(fixedIndex).getKey() : fixedName;
        }
        int type = current.getEventType();
        return type == 1 || type == 2 || type == 10 || type == 3 ? current.getLocalName() : "";
    }

    public String getValue() {
        if (current == null) {
            return fixedIndex >= 0 ? fixedAttributes.get(fixedIndex).getValue() : "";
        }
        return current.getValue();
    }

    /** The value of the named attribute of the current element; the attribute cursor is kept. */
    public String getAttribute(String name, String defaultValue) {
        if (current == null) {
            for (Map.Entry<String, String> entry : fixedAttributes) {
                if (name.equals(entry.getKey())) {
                    return entry.getValue();
                }
            }
            return defaultValue;
        }
        if (current.eventType != 1) {
            return defaultValue;
        }
        int index = current.attributeIndex;
        String value = defaultValue;
        current.resetAttributeState();
        while (current.moveToNextAttribute()) {
            if (!isDeclaration() && name.equals(current.getLocalName())) {
                value = current.getValue();
                break;
            }
        }
        current.resetAttributeState();
        while (index >= 0 && current.attributeIndex < index && current.moveToNextAttribute()) {
        }
        return value;
    }

    /** The value of the current attribute or text; on an element, its "val" attribute (null when absent). */
    public final String valueOrVal() {
        if (current != null ? current.attributeIndex >= 0 || !isStartElement() : fixedIndex >= 0) {
            return getValue();
        }
        return getAttribute("val", null);
    }

    /** Skips the current element with all it holds, ending on its end tag. */
    public void skip() {
        moveToElement();
        if (current == null || !isStartElement()) {
            return;
        }
        int depth = level;
        while (advance() && !(current.getEventType() == 2 && level == depth)) {
        }
    }

    public void reportUnsupported() {
        skip();
    }

    /** The text the current element holds, ending on its end tag; on a text node, that text; on an attribute, its value. */
    public String readText() {
        if (current != null && current.attributeIndex >= 0) {
            return getValue();
        }
        moveToElement();
        if (current == null) {
            return "";
        }
        if (!isStartElement()) {
            return current.getEventType() == 2 ? "" : current.getValue();
        }
        StringBuilder text = new StringBuilder();
        int depth = level;
        while (advance() && !(current.getEventType() == 2 && level == depth)) {
            int type = current.getEventType();
            if (type == 4 || type == 24 || type == 6 || type == 12) {
                text.append(current.getValue());
            }
        }
        return text.toString();
    }

    /**
     * Enters the element named parent on the first call and returns true on each of its children
     * (elements, and the node kinds of mask); false at its end tag, which stays current.
     */
    public boolean moveToNextChild(String parent, int mask) {
        moveToElement();
        if (current == null) {
            return false;
        }
        int top = parents.isEmpty() ? -1 : parents.get(parents.size() - 1);
        if (isStartElement() && level > top && (parent == null || parent.equals(current.getLocalName()))) {
            parents.add(level);
            parentNames.add(parent);
            top = level;
        } else if (top < 0) {
            return false;
        } else if (parent != null && parentNames.lastIndexOf(parent) >= 0 && parentNames.lastIndexOf(parent) < parents.size() - 1) {
            // The loops inside parent's were left by a return from their middle (a reader that hands back the
            // child it read): they are dropped, and parent's loop goes on from here.
            while (parents.size() - 1 > parentNames.lastIndexOf(parent)) {
                parents.remove(parents.size() - 1);
                parentNames.remove(parentNames.size() - 1);
            }
            return moveToNextChild(parent, mask);
        } else if (current.getEventType() == 2 && level == top) {
            parents.remove(parents.size() - 1);
            parentNames.remove(parentNames.size() - 1);
            return false;
        } else {
            skip();
        }
        while (advance()) {
            int type = current.getEventType();
            if (type == 2 && level == top) {
                break;
            }
            if (level == top + 1 && (type == 1 || (mask & kindBit(type)) != 0)) {
                return true;
            }
            skip();
        }
        parents.remove(parents.size() - 1);
        parentNames.remove(parentNames.size() - 1);
        return false;
    }

    public static int kindBit(int type) {
        switch (type) {
            case 4:
            case 12:
                return 1;
            case 6:
            case 24:
                return 2;
            case 5:
                return 4;
            case 3:
                return 8;
            default:
                return 16;
        }
    }

    public boolean readBoolean() {
        String value = valueOrVal();
        return value == null || parseBoolean(value);
    }

    public final int readInt() {
        String value = valueOrVal();
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
    }

    public final double readDouble() {
        String value = valueOrVal();
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value.trim());
    }

    public final int getIntAttribute(String name, int defaultValue) {
        String value = getAttribute(name, null);
        return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value.trim());
    }

    public final double getDoubleAttribute(String name, double defaultValue) {
        String value = getAttribute(name, null);
        return value == null || value.isEmpty() ? defaultValue : Double.parseDouble(value.trim());
    }

    public final boolean getBooleanAttribute(String name, boolean defaultValue) {
        String value = getAttribute(name, null);
        return value == null || value.isEmpty() ? defaultValue : parseBoolean(value);
    }

    public final boolean isEndOf(String name) {
        return current != null && current.getEventType() == 2 && name.equals(current.getLocalName());
    }

    public final String getPrefix() {
        return current == null ? "" : current.getPrefix();
    }

    public final String getNamespaceUri() {
        return current == null ? "" : current.getNamespaceURI();
    }

    public final String getQualifiedName() {
        return current == null ? getName() : current.getQualifiedName();
    }

    // Other forms callers use for the members above.
    public final String getLocalName() { return getName(); }
    public final String currentName() { return getName(); }
    public final String nextName() { return getName(); }
    public final String peekName() { return getName(); }
    public final String currentTagName() { return getName(); }
    public final String currentTag() { return getName(); }
    public final String getTag() { return getName(); }
    public final String getTagName() { return getName(); }
    public final String localName() { return getName(); }
    public final String attributeName() { return getName(); }
    public final String getCurrentName() { return getName(); }
    public final String readName() { return getName(); }
    public final String readTag() { return getName(); }
    public final String readValue() { return getValue(); }
    public final String readString() { return getValue(); }
    public final String currentValue() { return getValue(); }
    public final String getAttributeValue() { return getValue(); }
    public final String value() { return getValue(); }
    public final String attributeValue() { return getValue(); }
    public final String getRawValue() { return getValue(); }
    public final String nextValue() { return getValue(); }
    public final String readTextAttr() { return getValue(); }
    public final String readElementString() { return readText(); }
    public final String getTextContent() { return readText(); }
    public final String readCharacters() { return readText(); }
    public final String readContent() { return readText(); }
    public final String readFieldText() { return readText(); }
    public final String getText() { return readText(); }
    public final String getAttr(String name, String defaultValue) { return getAttribute(name, defaultValue); }
    public final String getString(String name, String defaultValue) { return getAttribute(name, defaultValue); }
    public final String readStringAttr(String name, String defaultValue) { return getAttribute(name, defaultValue); }
    public final String readAttribute(String name, String defaultValue) { return getAttribute(name, defaultValue); }
    public final String readString(String name, String defaultValue) { return getAttribute(name, defaultValue); }
    public final String attrOr(String name, String defaultValue) { return getAttribute(name, defaultValue); }
    public final String getAttributeOr(String name, String defaultValue) { return getAttribute(name, defaultValue); }
    public final String readAttr(String name, String defaultValue) { return getAttribute(name, defaultValue); }
    public final String getOrDefault(String name, String defaultValue) { return getAttribute(name, defaultValue); }
    public final String getAttributeOrDefault(String name, String defaultValue) { return getAttribute(name, defaultValue); }
    public final String getAttributeValue(String name) { return getAttribute(name, null); }
    public final int readIntAttr(String name, int defaultValue) { return getIntAttribute(name, defaultValue); }
    public final int getIntAttr(String name, int defaultValue) { return getIntAttribute(name, defaultValue); }
    public final int getInt(String name, int defaultValue) { return getIntAttribute(name, defaultValue); }
    public final int readInt(String name, int defaultValue) { return getIntAttribute(name, defaultValue); }
    public final int intAttr(String name, int defaultValue) { return getIntAttribute(name, defaultValue); }
    public final double readDoubleAttr(String name, double defaultValue) { return getDoubleAttribute(name, defaultValue); }
    public final double getDouble(String name, double defaultValue) { return getDoubleAttribute(name, defaultValue); }
    public final double getDoubleAttr(String name, double defaultValue) { return getDoubleAttribute(name, defaultValue); }
    public final double doubleAttr(String name, double defaultValue) { return getDoubleAttribute(name, defaultValue); }
    public final boolean readBoolAttr(String name, boolean defaultValue) { return getBooleanAttribute(name, defaultValue); }
    public final boolean getBoolean(String name, boolean defaultValue) { return getBooleanAttribute(name, defaultValue); }
    public final boolean getBoolAttr(String name, boolean defaultValue) { return getBooleanAttribute(name, defaultValue); }
    public final boolean readBool(String name, boolean defaultValue) { return getBooleanAttribute(name, defaultValue); }
    public final int readIntValue() { return readInt(); }
    public final int getIntValue() { return readInt(); }
    public final int getValueAsInt() { return readInt(); }
    public final int readIntVal() { return readInt(); }
    public final int getInt() { return readInt(); }
    public final int readInteger() { return readInt(); }
    public final int getAttributeInt() { return readInt(); }
    public final int readIntElement() { return readInt(); }
    public final int readElementInt() { return readInt(); }
    public final long readLong() { String value = valueOrVal(); return value == null || value.isEmpty() ? 0 : Long.parseLong(value.trim()); }
    public final double readNumber() { return readDouble(); }
    public final boolean readOnOffFlag() { return readBoolean(); }
    public final boolean readOnOff() { return readBoolean(); }
    public final boolean readBool() { return readBoolean(); }
    /** On an attribute its value; on a toggle element (w:notTrueType) its val attribute, on when absent. */
    public final boolean getBooleanValue() { return isStartElement() && fixedIndex < 0 ? readFlagElement() : readBoolean(); }
    public final boolean readBooleanVal() { return readBoolean(); }
    public final boolean readBoolValue() { return readBoolean(); }
    public final boolean getBoolValue() { return readBoolean(); }
    public final boolean getValueAsBool() { return readBoolean(); }
    public final boolean readBoolVal() { return readFlagElement(); }
    public final boolean readBooleanValue() { return readBoolean(); }
    /** A toggle element (w:qFormat, w:allowPNG): its val attribute, on when absent. readBoolean reads an attribute's value in the word reader. */
    public final boolean readFlagElement() { String value = getAttribute("val", null); return value == null || parseBoolean(value); }
    public final boolean nextAttribute() { return moveToNextAttribute(); }
    public final boolean hasNext() { return moveToNextAttribute(); }
    public final boolean hasMoreAttributes() { return moveToNextAttribute(); }
    public final boolean hasNextAttribute() { return moveToNextAttribute(); }
    public final boolean readNextAttribute() { return moveToNextAttribute(); }
    public final boolean hasAttribute() { return moveToNextAttribute(); }
    public final boolean hasMoreProperties() { return moveToNextAttribute(); }
    public final boolean hasNextChild() { return moveToNextAttribute(); }
    public final boolean hasMoreNodes() { return moveToNextAttribute(); }
    public final boolean hasMoreTags() { return moveToNextAttribute(); }
    public final boolean hasNextElement() { return moveToNextAttribute(); }
    public final boolean hasMore() { return moveToNextAttribute(); }
    public final void resetAttributes() { moveToElement(); }
    public final void reset() { moveToElement(); }
    public final void skipAttributes() { moveToElement(); }
    public final boolean moveNext() { return moveToNextAttribute(); }
    public final String nextAttributeValue() { return getValue(); }
    public final boolean isText() { int type = eventType(); return type == 4 || type == 24 || type == 6 || type == 12; }
    public final void endAttributes() { moveToElement(); }
    public final void finishAttributes() { moveToElement(); }
    public final void prepare() { moveToElement(); }
    public final void startChildren() { moveToElement(); }
    public final void endChildren() { moveToElement(); }
    public final void beginElement() { moveToElement(); }
    public final void consumeEnd() { moveToElement(); }
    public final void advanceToContent() { moveToElement(); }
    public final void skipToContent() { moveToContent(); }
    public final void begin(String name) { moveToElement(); }
    public final void skipElement() { skip(); }
    public final void skipUnknown() { skip(); }
    public final void skipCurrent() { skip(); }
    public final void skipContent() { skip(); }
    public final void skipToEnd() { skip(); }
    public final boolean isEndElement(String name) { return isEndOf(name); }
    public final boolean isEnd(String name) { return !moveToNextChild(name, 0); }
    public final String getNamespaceURI() { return getNamespaceUri(); }
    public final String currentNamespace() { return getNamespaceUri(); }
    public final boolean enterChild() { return moveToNextChild(null, 0); }
    public final void nextElement() { moveToElement(); }
    public final boolean nextTag() { return moveToNextChild(null, 0); }
    public final boolean nextChild(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean atElement(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean atTag(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean readNextChild(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean nextElement(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean readChild(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean isNextElement(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean moveToNextElement(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean isStart(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean hasNamedChild(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean hasChildNamed(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean isElement(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean isAtElement(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean isAt(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean isElementAt(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean advanceTo(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean readToElement(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean readNextElement(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean readElement(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean moveToElement(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean matchesTag(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean matchesElement(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean hasChild(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean readChildOf(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean hasElement(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean enterElement(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean peekTag(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean nextNestedChild(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean nextIfMatches(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean nextElementIs(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean nextChildElement(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean isNextChild(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean isAtDepth(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean readToNextChild(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean next(String parent, int mask) { return moveToNextChild(parent, mask); }
    public final boolean moveToNextChild(String parent) { return moveToNextChild(parent, 0); }
    public final boolean nextChild(String parent) { return moveToNextChild(parent, 0); }
    public final boolean nextElement(String parent) { return moveToNextChild(parent, 0); }
    public final boolean atName(String parent) { return moveToNextChild(parent, 0); }
    public final boolean readToNextChild(String parent) { return moveToNextChild(parent, 0); }
    public final boolean isChildOf(String parent) { return moveToNextChild(parent, 0); }
    public final boolean isCurrent(String parent) { return moveToNextChild(parent, 0); }
    public final boolean nextTag(String parent) { return moveToNextChild(parent, 0); }
    public final boolean advance(String parent) { return moveToNextChild(parent, 0); }
    public final boolean nextChildOf(String parent) { return moveToNextChild(parent, 0); }
    public final boolean hasMore(String parent) { return moveToNextChild(parent, 0); }
    public final boolean isInside(String parent) { return moveToNextChild(parent, 0); }
    public final boolean hasMoreChildren(String parent) { return moveToNextChild(parent, 0); }
    public final boolean isSibling(String parent) { return moveToNextChild(parent, 0); }
    public final boolean isWithin(String parent) { return moveToNextChild(parent, 0); }
    public final boolean hasNextSibling(String parent) { return moveToNextChild(parent, 0); }
    public final boolean moveToChildOf(String parent) { return moveToNextChild(parent, 0); }
    public final boolean atSibling(String parent) { return moveToNextChild(parent, 0); }
    public final boolean readNextElement(String parent) { return moveToNextChild(parent, 0); }
    public final boolean readChild(String parent) { return moveToNextChild(parent, 0); }
    public final boolean isAtElement(String parent) { return moveToNextChild(parent, 0); }
    public final boolean hasNextTag(String parent) { return moveToNextChild(parent, 0); }
    public final boolean readNext(String parent) { return moveToNextChild(parent, 0); }
    public final boolean hasTag(String parent) { return moveToNextChild(parent, 0); }
    public final boolean isAt(String parent) { return moveToNextChild(parent, 0); }
    public final boolean moveToNextChildOf(String parent) { return moveToNextChild(parent, 0); }
    public final boolean readNextChild(String parent) { return moveToNextChild(parent, 0); }

    /** The child loop of moveToNextChild under its other name. */
    public final boolean isNextAt(String parent, int mask) {
        return moveToNextChild(parent, mask);
    }

    /** Goes back from the attributes to their element. */
    public final void rewind() {
        moveToElement();
    }

    /**
     * The current element with all it holds as markup, ending on its end tag; null off a start
     * tag. Namespace declarations are written where they stand; comments and instructions are left
     * out.
     */
    public final String readOuterXml() {
        moveToElement();
        if (current == null || !isStartElement()) {
            return null;
        }
        XmlPullReader xml = current.xmlReader;
        StringBuilder markup = new StringBuilder();
        int depth = level;
        do {
            int type = current.getEventType();
            String tag = StringUtil.hasText(xml.getPrefix()) ? xml.getPrefix() + ":" + xml.getLocalName() : xml.getLocalName();
            if (type == 1) {
                markup.append('<').append(tag);
                for (int i = 0; i < xml.getNamespaceCount(); i++) {
                    String prefix = xml.getNamespacePrefix(i);
                    markup.append(" xmlns").append(StringUtil.hasText(prefix) ? ":" + prefix : "").append("=\"").append(StringUtil.escapeXml(xml.getNamespaceURI(i))).append('"');
                }
                for (int i = 0; i < xml.getAttributeCount(); i++) {
                    String prefix = xml.getAttributePrefix(i);
                    markup.append(' ').append(StringUtil.hasText(prefix) ? prefix + ":" : "").append(xml.getAttributeLocalName(i));
                    markup.append("=\"").append(StringUtil.escapeXml(xml.getAttributeValue(i))).append('"');
                }
                // An empty element is followed by its own end tag, which closes it below.
                markup.append('>');
            } else if (type == 2) {
                markup.append("</").append(tag).append('>');
            } else if (type == 4 || type == 24 || type == 6 || type == 12) {
                markup.append(StringUtil.escapeXml(current.getValue()));
            }
        } while (!(current.getEventType() == 2 && level == depth) && advance());
        return markup.toString();
    }
}
