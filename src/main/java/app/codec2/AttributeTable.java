/*
 * Keeps the attributes of the element being parsed in two stores: attributeBuffer, filled by
 * addAttribute with values appended to namespaceTable, and attributes, filled by
 * addNamespaceAttribute with values appended to namespaceNode. Each entry records the offset in
 * its value buffer where its value starts, and the next entry's offset, or the buffer size for the
 * last entry, marks where it ends. Slots are reused by overwriting their fields, so bufferCount
 * and attributeCount, not the array lengths, give the number of live entries. Both counts together
 * are held under attributeLimit.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;

public final class AttributeTable {
    
    public static final StringInterner DEFAULT_MODE = StringInterner.instance;
    
    public boolean compact = false;

    public int[] indexes = null;
    /**
     * -2 turns id tracking off, -1 means tracking is on and no id has been seen, and any other
     * value is the index in attributes of the id entry.
     */
    public int idIndex;

    public int attributeCount;
    public AttributeEntry[] attributes;
    public ValueBuffer namespaceNode = null;
    public final ValueBuffer namespaceTable = new ValueBuffer(6);

    public int bufferCount;
    public AttributeEntry[] attributeBuffer;
    public int attributeLimit;

    public int savedCount;
    public int savedBufferCount;

    public final String xmlnsPrefix;
    public final String idName;

    public AttributeTable(ParserConfig context, boolean useXmlNamespace) {
        idIndex = context.isEnabled(2097152) ? -1 : -2;
        // With useXmlNamespace, the id is matched as prefix "xml" plus name "id"; otherwise it is
        // matched as a null prefix plus the full name "xml:id".
        if (useXmlNamespace) {
            xmlnsPrefix = "xml";
            idName = "id";
        } else {
            xmlnsPrefix = null;
            idName = "xml:id";
        }
        attributeLimit = context.maxAttributeCount;
    }

    /**
     * Returns namespaceTable so the caller can append the value, or null when the name is already
     * buffered. The duplicate test uses ==, so names must be the same instances to be caught, and
     * a duplicate does not increase bufferCount.
     */
    public final ValueBuffer addAttribute(String name) throws zz1E {
        int len = bufferCount;
        if (len == 0) {
            if (attributeBuffer == null) {
                attributeBuffer = new AttributeEntry[6];
            }
            // The first entry gets offset 0 without reading namespaceTable.size.
            attributeBuffer[0] = new AttributeEntry(null, name, 0);
        } else {
            if (name != null) {
                for (int i = 0; i < len; i++) {
                    if (name == attributeBuffer[i].localName) {
                        return null;
                    }
                }
            }
            // The limit is checked only when the array is full, counting both stores; with a limit
            // of 8, 2 attributes and 6 buffered entries reach 8 and throw.
            if (len >= attributeBuffer.length) {
                if ((attributeCount + bufferCount) >= attributeLimit) {
                    throw new zz1E("Attribute limit (" + attributeLimit + ") exceeded");
                }
                attributeBuffer = (AttributeEntry[]) ArrayUtils.growArray(attributeBuffer);
            }
            // The new value starts where the buffer currently ends, which is just after the value
            // the caller appended last.
            final int computedOffset = namespaceTable.size;
            AttributeEntry a = attributeBuffer[len];
            if (a == null) {
                attributeBuffer[len] = new AttributeEntry(null, name, computedOffset);
            } else {
                // Reused slots have namespaceUri and cachedValue cleared so the previous entry's
                // data does not carry over.
                a.localName = name;
                a.prefix = null;
                a.valueOffset = computedOffset;
                a.namespaceUri = null;
                a.cachedValue = null;
            }
        }
        ++bufferCount;
        return namespaceTable;
    }

    public final void ensureCapacity() {
        if (attributes == null) {
            attributes = new AttributeEntry[8];
        }
        if (namespaceNode == null) {
            namespaceNode = new ValueBuffer(12);
        }
    }

    /**
     * The prefix and the second argument are stored as the entry's prefix and localName, and
     * namespaceNode is returned for the value.
     */
    public final ValueBuffer addNamespaceAttribute(String prefix, String namespaceURI) throws zz1E {
        int len = attributeCount;
        if (len == 0) {
            if (attributes == null) {
                // ensureCapacity also creates namespaceNode, which the else branch below reads on
                // later calls.
                ensureCapacity();
            }
            attributes[0] = new AttributeEntry(prefix, namespaceURI, 0);
        } else {
            final int computedOffset = namespaceNode.size;
            if (len >= attributes.length) {
                if ((len + bufferCount) >= attributeLimit) {
                    throw new zz1E("Attribute limit (" + attributeLimit + ") exceeded");
                }
                attributes = (AttributeEntry[]) ArrayUtils.growArray(attributes);
            }
            AttributeEntry a = attributes[attributeCount];
            if (a == null) {
                attributes[attributeCount] = new AttributeEntry(prefix, namespaceURI, computedOffset);
            } else {
                a.localName = namespaceURI;
                a.prefix = prefix;
                a.valueOffset = computedOffset;
                a.namespaceUri = null;
                a.cachedValue = null;
            }
        }
        ++attributeCount;
        // Compares by reference with the strings set in the constructor and records the newest
        // match; for example, a match on the third attribute sets idIndex to 2.
        if ((namespaceURI == idName) && (prefix == xmlnsPrefix) && (idIndex != -2)) {
            idIndex = (attributeCount - 1);
        }
        return namespaceNode;
    }

    /**
     * names holds (slot, entry index) pairs from start up to attrCount. Returns null when the
     * entry at offset, or a listed entry with the same slot, has localName == prefix and an equal
     * namespaceUri. Otherwise it writes slot at names[attrCount] and returns the array, which may
     * be a new, grown one.
     */
    public final int[] findAttributeIndex(String namespaceURI, String prefix, int[] names,
            int offset, int attrCount, int slot, int start) {
        AttributeEntry a = attributes[offset];
        if ((a.localName == prefix) && ((a.namespaceUri == namespaceURI) ||
                ((a.namespaceUri != null) && (a.namespaceUri.equals(namespaceURI))))) {
            return null;
        }
        // Makes sure names[attrCount] and names[attrCount + 1] both exist, adding 8 slots when
        // needed.
        if ((attrCount + 1) >= names.length) {
            names = ArrayUtils.growIntArray(names);
        }
        for (int similarIndex = start; similarIndex < attrCount; similarIndex += 2) {
            if (names[similarIndex] == slot) {
                int otherOffset = names[similarIndex + 1];
                AttributeEntry other = attributes[otherOffset];
                if ((other.localName == prefix)
                        && ((other.namespaceUri == namespaceURI)
                        || ((other.namespaceUri != null) && (other.namespaceUri.equals(namespaceURI))))) {
                    return null;
                }
            }
        }
        names[attrCount] = slot;
        return names;
    }

    public final void throwInvalidIndex(int index) {
        throw new IllegalArgumentException("Invalid index " + index + "; current element has only " + attributeCount + " attributes");
    }

    /**
     * With 2 attributes, index 2 gives namespaceNode.size, the end of the last value, so offset(i
     * + 1) minus offset(i) is the length of value i.
     */
    public final int getAttributeOffset(int index) {
        return (index < attributeCount)
                ? attributes[index].valueOffset
                : namespaceNode.size;
    }
}
