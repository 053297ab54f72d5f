/*
 * Reads a subtree from an XmlReader into flat arrays of item, attribute and namespace-declaration
 * entries that refer to each other by integer index, with names and text interned into two string
 * tables. The constructor does all the work: it seeds sentinel slots, then walks the reader with
 * an explicit stack of open elements, merges adjacent text nodes, and chains namespace
 * declarations so that each item can reach those in scope. The add methods write at the current
 * count index and grow their array fourfold, so the walk increments a count before each call. When
 * the walk ends, the arrays are trimmed and the reader is released.
 */
package xml.namespace.writer;

import app.collections.ObjectHashtable;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;

public class XmlNamespaceReader {
    public XmlReader reader;

    /**
     * Runs made only of insignificant whitespace are kept as items only when this equals 2.
     */
    public int mode;

    /**
     * Set when the text-merge loop has already advanced the reader, so the main loop must not call
     * moveNext again on this pass.
     */
    public boolean textPending = false;
    /**
     * Indices of the open element items, with stack[0] being the root item 1.
     */
    public int[] stack = new int[10];

    public int depth = 0;

    public RootInfo rootInfo;

    /**
     * The reader as an ExtraStyle when it is one; used only to decide whether attribute values
     * enter lookupCache.
     */
    public ExtraStyle treeReader;

    /**
     * The reader as a PositionReader when it is one; it supplies line and position, and 0 is used
     * when it is null.
     */
    public PositionReader nodeReader;

    public int elementCapacity;
    public int attributeCapacity;
    public int namespaceCapacity;


    /**
     * Index of the last attribute slot written; slot 0 is a sentinel, so real attributes start at
     * 1.
     */
    public int attributeCount;

    /**
     * Index of the last namespace declaration written; slot 0 is a sentinel and slot 1 binds the
     * xml prefix.
     */
    public int nsDeclCount;

    /**
     * Index of the last item written; each new item is placed at elementCount after it is
     * incremented.
     */
    public int elementCount;
    /**
     * Next free slots in prefixes and uris; the four seeded entries make both start at 4.
     */
    public int prefixCount;
    public int uriCount;

    /**
     * Head of the chain of namespace declarations in scope at the reader's position; following
     * next walks to older declarations and ends at 0.
     */
    public int pendingNamespace;
    /**
     * Snapshot of attributeCount taken when an element starts, compared afterwards to see whether
     * the element got attributes.
     */
    public int savedElementCount;

    /**
     * Snapshot of nsDeclCount taken at element start, compared afterwards to detect xmlns
     * declarations.
     */
    public int savedNsCount;
    /**
     * True once the current element has one declaration, so each later one links to the previous
     * declaration instead of to the inherited chain.
     */
    public boolean xmlnsSeen;
    public boolean hasAttributes;
    public DocumentWriter[] namespaceScopes;

    public AttributeEntry[] attributes;
    public ElementEntry[] elements;
    /**
     * Maps an attribute value to the index of the element carrying it; filled only when the
     * reader's content is a DrawingContainer of type 1.
     */
    public ObjectHashtable lookupCache;
    /**
     * Intern tables: items and attributes store indices into these instead of strings.
     */
    public String[] prefixes;
    public String[] uris;

    public XmlNamespaceReader(XmlReader reader, int mode) {
        this.reader = reader;
        if (reader instanceof ExtraStyle) {
            this.treeReader = (ExtraStyle) reader;
        }
        if (reader instanceof PositionReader) {
            this.nodeReader = (PositionReader) reader;
        }
        this.mode = mode;

        {
            rootInfo = reader.createRootInfo();

            elementCapacity = 200;
            attributeCapacity = 200;
            namespaceCapacity = 10;

            lookupCache = new ObjectHashtable();
            elements = (ElementEntry[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(ElementEntry.class), this.elementCapacity));
            attributes = (AttributeEntry[]) SystemArray.getUnderlying(SystemArray.createArray(TypeCache.forClass(AttributeEntry.class), this.attributeCapacity));
            namespaceScopes = (DocumentWriter[]) SystemArray.getUnderlying(SystemArray.createArray(TypeCache.forClass(DocumentWriter.class), this.namespaceCapacity));
            prefixes = new String[20];
            uris = new String[20];

            // Indices 0 and 1 are fixed for the empty string and null, which internPrefix and
            // internUri return without searching; indices 2 and 3 hold the xml and xmlns namespace
            // URIs.
            uris[0] = prefixes[0] = "";
            uris[1] = prefixes[1] = null;
            uris[2] = prefixes[2] = "http://www.w3.org/XML/1998/namespace";
            uris[3] = prefixes[3] = "http://www.w3.org/2000/xmlns/";

            uriCount = prefixCount = 4;
            // Sentinel item at index 0 with kind 9, so that 0 can mean "none" in child and sibling
            // links.
            addElement(0, 0, 0, 9, 0, false, 0, 0, 0, 0, 0, 0, 0, 0);
            ++elementCount;

            // Sentinel attribute and declaration at index 0, so a next value of 0 ends a chain.
            addAttribute(0, 0, 0, 0, 0, 0, 0);
            addNamespaceDecl(0, 0, 0, 0);
            ++nsDeclCount;

            // Declaration 1 binds the prefix "xml" to its fixed URI, is owned by root item 1, and
            // ends its chain at 0; "xml" is not among the seeded strings, so it is appended at
            // slot 4.
            addNamespaceDecl(1, internPrefix("xml"), internPrefix("http://www.w3.org/XML/1998/namespace"), 0);

            // The root item is written at index 1, because elementCount is still 1, and is named
            // after the reader's current node; its namespace argument of 1 puts the xml
            // declaration in scope.
            addElement(0, 0, 0, 0, internPrefix(reader.getName()), false, 0, 0, 0, 0, 0, 1, 0, 0);

            elementCount = 1;
            pendingNamespace = 1;

            stack[0] = 1;

            // Navigate to expected reader start position
            if (reader.getState() == 0) reader.moveNext();
            // Only nodes at this depth or deeper are read; the walk stops at the first node
            // shallower than the one where the reader started.
            int targetDepth = reader.getDepth();

            do {
                textPending = false;

                // Both values are captured before this pass adds anything; previousSibling starts
                // as the last item written and is narrowed below.
                int parentItem = stack[depth];
                int previousSibling = elementCount;

                int readerType = reader.getNodeType();

                switch (readerType) {
                    // Popping advances the head past declarations owned by the closing element,
                    // and the depth drop makes the next item attach to that element's parent.
                    case 15: // EndElement
                        // Pop namespace scopes belonging to this element
                        while (namespaceScopes[pendingNamespace].owner == stack[depth]) {
                            pendingNamespace = namespaceScopes[pendingNamespace].next;
                        }
                        depth--;
                        break;

                    case 1: // Element
                    case 3: // Text
                    case 4: // CDATA
                    case 8: // Comment
                    case 7: // ProcessingInstruction
                    case 14: // SignificantWhitespace
                    case 13: { // Whitespace
                        int checkedType = reader.getNodeType();
                        if (checkedType != 0 && checkedType != 1 && checkedType != 3 && checkedType != 4
                            && checkedType != 7 && checkedType != 8 && checkedType != 13 && checkedType != 14) {
                            break;
                        }

                        // Determine what kind of node we have
                        int nodeType = 7;
                        // Null for elements; comments and processing instructions take the
                        // reader's text; text runs build it in the merge loop.
                        String textValue;
                        if (reader.getNodeType() == 1) {
                            textValue = null;
                            nodeType = 1;
                        } else if (reader.getNodeType() == 8) {
                            textValue = reader.getText();
                            nodeType = 8;
                        } else if (reader.getNodeType() == 7) {
                            // A processing instruction keeps the initial nodeType of 7.
                            textValue = reader.getText();
                        } else if (reader.getNodeType() == 14 || reader.getNodeType() == 13
                            || reader.getNodeType() == 4 || reader.getNodeType() == 3) {

                            // Merge adjacent text, CDATA and whitespace nodes
                            textPending = true;
                            textValue = null;
                            // The run ends as 4 once any text or CDATA appears, as 5 for
                            // significant whitespace without text, and as 6 for insignificant
                            // whitespace only; for example, whitespace followed by text gives 4.
                            int mergedType = 0;
                            // Records that CDATA appeared; after that, insignificant whitespace is
                            // no longer appended.
                            boolean hadStart = false;

                            do {
                                int nt = reader.getNodeType();
                                if (nt == 4 || nt == 3) {
                                    if (reader.getNodeType() == 4) {
                                        // The first CDATA discards what was gathered unless text
                                        // came before it: whitespace "  " then CDATA "x" yields
                                        // "x", while text "a" then CDATA "x" yields "ax".
                                        if (mergedType != 4) textValue = StringUtils.EMPTY;
                                        hadStart = true;
                                    }
                                    textValue = StringUtils.concatNonNull(textValue, reader.getText());
                                    mergedType = 4;
                                } else if (nt == 13) {
                                    if (mergedType == 0) mergedType = 6;
                                    // Whitespace after a CDATA is dropped; whitespace before one
                                    // is appended, but the CDATA reset then discards it.
                                    if (!hadStart) textValue = StringUtils.concatNonNull(textValue, reader.getText());
                                } else if (nt == 14) {
                                    // Significant whitespace upgrades an all-whitespace run to 5
                                    // but never lowers a run that already holds text.
                                    if (mergedType == 0 || mergedType == 6) mergedType = 5;
                                    textValue = StringUtils.concatNonNull(textValue, reader.getText());
                                } else {
                                    // Any other node ends the run with the reader left on it;
                                    // because textPending is set, the next pass handles that node
                                    // without another moveNext.
                                    break;
                                }
                            } while (reader.moveNext());

                            nodeType = mergedType;
                        } else {
                            textValue = null;
                            nodeType = 0;
                        }

                        // Whitespace is kept only in mode 2
                        if (nodeType != 0 && (nodeType != 6 || mode == 2)) {

                            // When items were added after the parent, the walk goes up from the
                            // last item through the nextSibling field, which addElement fills from
                            // its first argument (the parent index), until it reaches the item
                            // whose parent is parentItem: that item is the previous sibling. If
                            // the parent is the last item written, there is no sibling yet.
                            if (parentItem != elementCount) {
                                while (elements[previousSibling].nextSibling != parentItem) {
                                    previousSibling = elements[previousSibling].nextSibling;
                                }
                            } else {
                                previousSibling = 0;
                            }

                            // The new item takes index elementCount after this increment, and
                            // every add below writes to that index.
                            elementCount++;

                            int newElem = elementCount;
                            if (previousSibling != 0) {
                                // The previous sibling's lastChild field links forward to the new
                                // item, chaining siblings in document order.
                                elements[previousSibling].lastChild = newElem;
                            }
                            // When the parent is the item written just before this one, the new
                            // item is its first child.
                            if (stack[depth] == elementCount - 1) {
                                elements[parentItem].firstChild = elementCount;
                            }

                            if (nodeType == 1) {
                                // Read element info from reader
                                hasAttributes = false;
                                xmlnsSeen = false;
                                savedElementCount = attributeCount;
                                savedNsCount = nsDeclCount;

                                // Pop namespace scopes for sibling
                                while (namespaceScopes[pendingNamespace].owner == previousSibling) {
                                    pendingNamespace = namespaceScopes[pendingNamespace].next;
                                }

                                // Arguments: the parent index first, the previous sibling third,
                                // kind 1, and pendingNamespace as the namespace value, which the
                                // xmlns branch reads back as elements[elementCount].nsEnd.
                                addElement(
                                    parentItem, 0, previousSibling, 1,
                                    internPrefix(reader.getName()),
                                    reader.isEmptyElement(),
                                    internPrefix(reader.getLocalName()),
                                    internPrefix(reader.getNamespaceUri()),
                                    internPrefix(reader.getPrefix()),
                                    0,
                                    internPrefix(reader.getBaseUri()),
                                    pendingNamespace,
                                    nodeReader != null ? nodeReader.getLine() : 0,
                                    nodeReader != null ? nodeReader.getPosition() : 0
                                );

                                if (reader.hasAttributes()) {
                                    while (reader.moveNextAttribute()) {
                                        String attrPrefix = reader.getPrefix();
                                        String attrNsUri = reader.getNamespaceUri();

                                        if ("http://www.w3.org/2000/xmlns/".equals(attrNsUri)) {
                                            // Namespace declaration attribute
                                            String declPrefix = (attrPrefix == null || StringUtils.equalsNullSafe(attrPrefix, StringUtils.EMPTY))
                                                ? ""
                                                : reader.getLocalName();

                                            String nsUri = reader.getText();
                                            // Example: with head 1 and nsDeclCount 1, xmlns:a and
                                            // xmlns:b become declarations 2 and 3, where 2 points
                                            // to 1 and 3 points to 2.
                                            int scopeEnd = xmlnsSeen ? nsDeclCount : elements[elementCount].nsEnd;
                                            ++nsDeclCount;

                                            addNamespaceDecl(elementCount, internPrefix(declPrefix), internPrefix(nsUri), scopeEnd);
                                            xmlnsSeen = true;
                                        } else {
                                            // Regular attribute
                                            String attrLocalName = reader.getLocalName();
                                            String attrValue = reader.getText();

                                            // The slot is incremented first so the attribute lands
                                            // at attributeCount, leaving slot 0 as the sentinel.
                                            ++attributeCount;

                                            addAttribute(
                                                elementCount,
                                                internPrefix(attrLocalName),
                                                internPrefix(attrNsUri),
                                                attrPrefix != null ? internPrefix(attrPrefix) : 0,
                                                internUri(attrValue),
                                                nodeReader != null ? nodeReader.getLine() : 0,
                                                nodeReader != null ? nodeReader.getPosition() : 0
                                            );

                                            // Links the previous attribute to this one, so an
                                            // element's attributes form a chain through next.
                                            if (hasAttributes) {
                                                attributes[attributeCount - 1].next = attributeCount;
                                            } else {
                                                hasAttributes = true;
                                            }

                                            // Register the attribute value in the lookup cache when the content type is 1
                                            if (treeReader != null) {
                                                Object contentVal = treeReader.contentSource.getContent();
                                                DrawingContainer dc = contentVal instanceof DrawingContainer
                                                    ? (DrawingContainer) contentVal
                                                    : (contentVal instanceof CircleShape ? ((CircleShape) contentVal).drawingContainer : null);

                                                if (dc != null && dc.getType() == 1) {
                                                    lookupCache.setItem(attrValue, elementCount);
                                                }
                                            }
                                        }
                                    }

                                    // Moves the reader from the last attribute back to the
                                    // element, so isEmptyElement and the later moveNext act on the
                                    // element.
                                    reader.moveToElement();
                                }

                                // Set attribute range
                                if (savedElementCount != attributeCount) {
                                    // Records the first attribute's index only when at least one
                                    // attribute was added; otherwise the value 0 written by
                                    // addElement stays.
                                    elements[elementCount].nsStart = savedElementCount + 1;
                                }

                                // Set namespace range
                                if (savedNsCount != nsDeclCount) {
                                    elements[elementCount].nsEnd = nsDeclCount;
                                    // Declarations are always recorded in nsEnd, but they become
                                    // the in-scope head only for elements that have content.
                                    if (!reader.isEmptyElement()) {
                                        pendingNamespace = nsDeclCount;
                                    }
                                }

                                // Only elements with content are pushed; for example, when depth
                                // reaches a stack length of 10, the stack is copied into a new
                                // array of 20.
                                if (!elements[elementCount].isEmpty) {
                                    depth++;
                                    if (stack.length == depth) {
                                        int[] newStack = new int[depth * 2];
                                        SystemArray.copyRange(SystemArray.wrap(stack), 0, SystemArray.wrap(newStack), 0, depth);
                                        stack = newStack;
                                    }
                                    stack[depth] = elementCount;
                                }
                            } else {
                                // Non-element node (text, comment, PI)
                                addElement(
                                    parentItem, 0, previousSibling, nodeType,
                                    internPrefix(reader.getName()),
                                    reader.isEmptyElement(),
                                    textPending ? 0 : internPrefix(reader.getLocalName()),
                                    textPending ? 0 : internPrefix(reader.getNamespaceUri()),
                                    internPrefix(reader.getPrefix()),
                                    textValue == null ? 0 : internUri(textValue),
                                    internPrefix(reader.getBaseUri()),
                                    nsDeclCount,
                                    nodeReader != null ? nodeReader.getLine() : 0,
                                    nodeReader != null ? nodeReader.getPosition() : 0
                                );
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }

                // Advance unless merging text already moved the reader
                if (!textPending) {
                    // The walk ends when the reader runs out or rises above the starting depth.
                    if (!reader.moveNext() || reader.getDepth() < targetDepth) {
                        break;
                    }
                }
            } while (true);

            // Each array is resized to exactly count+1 slots, keeping indices 0 through the last
            // written.
            growElements(elementCount + 1);
            growAttributes(attributeCount + 1);
            growNamespaces(nsDeclCount + 1);

            {
                // The string tables are trimmed to the slots actually used.
                String[] trimmedPrefixes = new String[prefixCount];
                SystemArray.copyRange(SystemArray.wrap(prefixes), 0, SystemArray.wrap(trimmedPrefixes), 0, prefixCount);
                prefixes = trimmedPrefixes;
                String[] trimmedUris = new String[uriCount];
                SystemArray.copyRange(SystemArray.wrap(uris), 0, SystemArray.wrap(trimmedUris), 0, uriCount);
                uris = trimmedUris;
                // Drops the reference to the reader; none of the other methods use it.
                this.reader = null;
            }
        }
    }

    /**
     * The empty string and null map to 0 and 1 without a search; other strings are compared from
     * slot 2 with ValueConverter.referenceEquals, and a miss is appended at prefixCount, doubling
     * the array when it is full (20 to 40).
     */
    public final int internPrefix(String s) {
        if ("".equals(s)) return 0;
        if (s == null) return 1;
        for (int i = 2; i < prefixCount; i++) {
            if (ValueConverter.referenceEquals(s, prefixes[i])) return i;
        }
        if (prefixCount == prefixes.length) {
            String[] newArr = new String[prefixCount * 2];
            SystemArray.copyRange(SystemArray.wrap(prefixes), 0, SystemArray.wrap(newArr), 0, prefixCount);
            prefixes = newArr;
        }
        prefixes[prefixCount] = s;
        return prefixCount++;
    }

    /**
     * Writes at index nsDeclCount, so callers increment it first; line and position are set only
     * when the reader reports a position.
     */
    public void addNamespaceDecl(int owner, int prefix, int uri, int next) {
        if (namespaceScopes.length < nsDeclCount + 1) {
            // Capacity grows fourfold, for example from 10 to 40.
            namespaceCapacity *= 4;
            growNamespaces(namespaceCapacity);
        }
        namespaceScopes[nsDeclCount].owner = owner;
        namespaceScopes[nsDeclCount].prefix = prefix;

        namespaceScopes[nsDeclCount].uri = uri;
        namespaceScopes[nsDeclCount].next = next;

        if (nodeReader != null && nodeReader.hasPosition()) {
            namespaceScopes[nsDeclCount].line = nodeReader.getLine();
            namespaceScopes[nsDeclCount].position = nodeReader.getPosition();
        }
    }

    /**
     * Stores the seven values in slot attributeCount, first growing the array fourfold (200 to
     * 800) when it is full.
     */
    public void addAttribute(int owner, int prefix, int local, int uri, int value, int line, int position) {
        if (attributes.length < attributeCount + 1) {
            attributeCapacity *= 4;
            growAttributes(attributeCapacity);
        }
        attributes[attributeCount].owner = owner;
        attributes[attributeCount].prefix = prefix;
        attributes[attributeCount].local = local;
        attributes[attributeCount].uri = uri;
        attributes[attributeCount].value = value;
        attributes[attributeCount].line = line;
        attributes[attributeCount].position = position;
    }

    /**
     * Stores one item at index elementCount; firstChild and lastChild always start at 0 and are
     * set later by following items.
     */
    public void addElement(int nextSibling, int nsStart, int parent, int kind,
                    int nameIndex, boolean isEmpty, int prefixIndex,
                    int uriIndex, int localIndex, int attrStart,
                    int attrCount, int nsEnd, int lineNumber, int linePosition) {
        if (elements.length < elementCount + 1) {
            elementCapacity *= 4;
            growElements(elementCapacity);
        }
        elements[elementCount].firstChild = 0;
        elements[elementCount].nextSibling = nextSibling;
        elements[elementCount].nsStart = nsStart;

        elements[elementCount].parent = parent;
        elements[elementCount].lastChild = 0;
        elements[elementCount].kind = kind;
        elements[elementCount].nameIndex = nameIndex;
        elements[elementCount].isEmpty = isEmpty;

        elements[elementCount].prefixIndex = prefixIndex;
        elements[elementCount].uriIndex = uriIndex;
        elements[elementCount].localIndex = localIndex;
        elements[elementCount].attrStart = attrStart;
        elements[elementCount].attrCount = attrCount;
        elements[elementCount].nsEnd = nsEnd;
        elements[elementCount].lineNumber = lineNumber;
        elements[elementCount].linePosition = linePosition;
    }

    /**
     * Copies min(size, old length) entries, so the same method both grows the array and trims it
     * at the end.
     */
    public final void growElements(int size) {
        ElementEntry[] newArr = (ElementEntry[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(ElementEntry.class), size));
        SystemArray.copyRange(SystemArray.wrap(elements), 0, SystemArray.wrap(newArr), 0, Math.min(size, elements.length));
        elements = newArr;
    }

    /**
     * Unlike internPrefix, this compares by content, but it searches only slots 2 through 99: once
     * uriCount reaches 150, a value equal to uris[120] is appended again at slot 150.
     */
    public final int internUri(String s) {
        if ("".equals(s)) return 0;
        if (s == null) return 1;
        int limit = uriCount >= 100 ? 100 : uriCount;
        for (int i = 2; i < limit; i++) {
            if (StringUtils.equalsNullSafe(s, uris[i])) return i;
        }
        if (uriCount == uris.length) {
            String[] newUris = new String[uriCount * 2];
            SystemArray.copyRange(SystemArray.wrap(uris), 0, SystemArray.wrap(newUris), 0, uriCount);
            uris = newUris;
        }
        uris[uriCount] = s;
        return uriCount++;
    }

    /**
     * Resizes the attribute array the same way growElements resizes items, copying the shorter
     * length.
     */
    public final void growAttributes(int size) {
        AttributeEntry[] newArr = (AttributeEntry[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(AttributeEntry.class), size));
        SystemArray.copyRange(SystemArray.wrap(attributes), 0, SystemArray.wrap(newArr), 0, Math.min(size, attributes.length));
        attributes = newArr;
    }

    /**
     * Resizes the declaration array, copying min(size, old length) entries.
     */
    public final void growNamespaces(int size) {
        DocumentWriter[] newArr = (DocumentWriter[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(DocumentWriter.class), size));
        SystemArray.copyRange(SystemArray.wrap(namespaceScopes), 0, SystemArray.wrap(newArr), 0, Math.min(size, namespaceScopes.length));
        namespaceScopes = newArr;
    }
}
