/*
 * Presents a pull parser as a node cursor: advance steps to the next parse event, and a movable
 * attribute index lets the same name and value getters report either the current node or one of
 * its attributes. The constructor takes a ByteStream2 or a String, builds the parser from one
 * configuration, and can pre-declare namespace prefixes from the options map. In namespace-aware
 * mode only real attributes are walked; otherwise namespace declarations come first as
 * pseudo-attributes, then the attributes, and every getter maps the index across both ranges.
 * Caught parser exceptions surface as IllegalStateException through wrapException.
 */
package app.codec2;

import app.helpers.Calculations;
import com.aspose.words.internal.zz1E;

import java.io.StringReader;
import java.util.Map;

public final class XmlTextReader extends BaseXmlReader {

    public XmlPullReader xmlReader;

    /**
     * Last event taken from the parser, with white-space-only text recorded as 24; getEventType
     * hides it while an attribute is selected.
     */
    public int eventType;
    public boolean namespaceAware;
    public String inputText;
    public ByteStream2 inputStream;
    public int namespaceCount;

    /**
     * Position of the selected attribute, or -1 when the getters report the node itself; in
     * non-namespace-aware mode indices below namespaceCount select namespace declarations.
     */
    public int attributeIndex;
    public int attributeCount;

    /**
     * Always throws, wrapping the parser exception with its message prefixed; callers still need a
     * return after it for the compiler.
     */
    public static void wrapException(zz1E e) {
        throw new IllegalStateException("XMLStreamException: " + e.getMessage(), e);
    }

    /**
     * Accepts only a ByteStream2 or a String, rejecting null with NullPointerException and any
     * other type with IllegalStateException before any parsing starts.
     */
    public XmlTextReader(Object sourceOfXml, Map options, boolean namespaceAware) {
        if (sourceOfXml == null) {
            throw new NullPointerException("input");
        }
        if (sourceOfXml instanceof ByteStream2) {
            this.inputStream = (ByteStream2)sourceOfXml;
        } else if (sourceOfXml instanceof String) {
            this.inputText = (String)sourceOfXml;
        } else {
            throw new IllegalStateException("Can only create an XML reader for a stream or a string.");
        }

        this.namespaceAware = namespaceAware;

        try {
            // The same configuration serves both inputs: streams go through load, strings through
            // parse with a copy of its settings.
            DocumentLoader documentLoader = XmlFactories.createParserConfig(namespaceAware, true);

            if (this.inputStream != null) {
                this.xmlReader = (XmlPullReader)documentLoader.load(new InputStreamWrapper(this.inputStream));

            } else {
                StringReader reader = new StringReader(this.inputText);
                this.xmlReader = (XmlPullReader)documentLoader.parse(documentLoader.copySettings(),
                        XmlSourceFactory.createSource(null, null, reader));
            }

            if (options != null) {
                // Each entry is declared on the reader's namespace stack with its key interned;
                // the cast is unchecked, so a non-String entry fails only when read in the loop,
                // and nothing is declared when the reader has no namespace stack.
                Map<String, String> map = (Map<String, String>)options;

                NamespaceStack namespaceContainer = this.xmlReader.namespaceStack;
                if (namespaceContainer != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        namespaceContainer.declare(key.intern(), value);
                    }
                }
            }

            resetAttributeState();

        } catch (zz1E e) {
            wrapException(e);
        }
    }

    /**
     * Deselects any attribute and zeroes both counts; advance calls it first so an attribute
     * position never outlives the node it belongs to.
     */
    public final void resetAttributeState() {
        namespaceCount = 0;
        attributeIndex = -1;
        attributeCount = 0;
    }

    @Override
    public final int getDepth() {
        return xmlReader.namespaceStack.depth;
    }

    @Override
    public final int getEventType() {
        // While an attribute is selected the cursor reports event 10 rather than the node's own
        // event.
        if (attributeIndex >= 0) {
            return 10;
        } else {
            return eventType;
        }
    }

    public final boolean read() {
        return advance();
    }

    @Override
    public final boolean advance() {
        resetAttributeState();

        try {
            // At the end of input this returns false without touching eventType, so it keeps the
            // last node read.
            if (!xmlReader.hasNext()) return false;
            eventType = xmlReader.next();
            // getValue runs after the reset, so it sees the node text. A text event of white space
            // only is reported as 24.
            if (eventType == 4 && getValue().matches("[ \\t\\r\\n]*")) {
                eventType = 24;
            }
            return true;

        } catch (zz1E e) {
            // Only an error whose message starts with "Undeclared namespace prefix", and whose
            // current prefix the reader still cannot resolve, makes the reader drain the rest of
            // the input first; every other error is rethrown at once.
            String message = e.getMessage();
            if (!message.startsWith("Unexpected EOF") && message.startsWith("Undeclared namespace prefix")) {
                String prefix = getPrefix();
                if (xmlReader.getNamespaceURI(prefix) == null) {
                    // skip the rest of the document before reporting the error
                    while (true) {
                        // Stops at underlying event 8, or when a nested advance fails with an
                        // Unexpected EOF message; other nested failures are swallowed and the loop
                        // tries again.
                        int token = xmlReader.getEventType();
                        if (token == 8) break;
                        try {
                            advance();
                        } catch (Exception e2) {
                            if (e2.getMessage().contains("Unexpected EOF")) {
                                break;
                            }
                        }
                    }
                }
            }

            // The original error, not any nested one from draining, is what gets rethrown.
            wrapException(e);
            return false;
        }
    }

    @Override
    public final boolean isEmptyElement() {
        // emptyElement is consulted only while parseState is 1; in any other state the node is
        // reported as not empty.
        return xmlReader.parseState == 1 ? xmlReader.emptyElement : false;
    }

    /**
     * On an attribute, this deselects it so the getters report the owning node again and returns
     * true; with no attribute selected it does nothing and returns false.
     */
    @Override
    public final boolean moveToFirstAttribute() {
        if (attributeIndex >= 0) {
            resetAttributeState();
            return true;
        }
        return false;
    }

    public final boolean moveToNextAttribute() {
        // The first call on a node loads the counts and selects index 0 if there is anything to
        // walk.
        if (attributeIndex < 0) {
            return readAttributeCounts();
        }

        // Example, non-namespace-aware with one declaration and two attributes: indices 0, 1 and 2
        // are valid, and at index 2 the check 3 >= 3 ends the walk with false.
        if (namespaceAware) {
            if (attributeIndex + 1 >= attributeCount) {
                return false;
            }
        } else if (attributeIndex + 1 >= (namespaceCount + attributeCount)) {
            return false;
        }

        attributeIndex++;
        return true;
    }

    public final boolean readAttributeCounts() {
        // Only event 1 has attributes to load; for any other event the counts stay zero and false
        // is returned.
        if (eventType != 1) return false;

        // Declarations are not counted here, so namespaceCount stays 0 and only attributes are
        // walked.
        if (namespaceAware) {
            attributeCount = xmlReader.getAttributeCount();
            if (attributeCount > 0) {
                attributeIndex = 0;
                return true;
            }

        } else {
            namespaceCount = xmlReader.getNamespaceCount();
            attributeCount = xmlReader.getAttributeCount();
            if (namespaceCount + attributeCount > 0) {
                attributeIndex = 0;
                return true;
            }
        }

        return false;
    }

    public final String getLocalName() {
        // Event 3 returns getPITarget and event 9 the reader's local name, before any attribute
        // position is checked.
        if (eventType == 3) {
            return xmlReader.getPITarget();
        }

        if (eventType == 9) {
            return xmlReader.getLocalName();
        }

        // The name from the reader is cut after its first colon: "a:b" gives "b", while "b" stays
        // "b".
        if (namespaceAware) {
            if (attributeIndex >= 0) {
                String name = xmlReader.getAttributeLocalName(attributeIndex);
                int colon = name.indexOf(':');
                if (colon >= 0) {
                    name = name.substring(colon + 1);
                }
                return name;
            } else if (xmlReader.hasName()) {
                String name = xmlReader.getLocalName();
                int colon = name.indexOf(':');
                if (colon >= 0) {
                    name = name.substring(colon + 1);
                }
                return name;
            } else {
                return "";
            }

        } else {
            // Below namespaceCount a declaration is reported by its declared prefix; from
            // namespaceCount up the attribute is read at attributeIndex - namespaceCount, so index
            // 3 with two declarations reads attribute 1.
            if (attributeIndex >= 0 && attributeIndex < namespaceCount) {
                return xmlReader.getNamespacePrefix(attributeIndex);
            } else if (attributeIndex >= namespaceCount && attributeIndex < namespaceCount + attributeCount) {
                int index = attributeIndex - namespaceCount;
                return xmlReader.getAttributeLocalName(index);
            } else {
                // An index of -1, or any index outside both ranges, falls back to the node's own
                // name, or "" for nodes without one.
                if (xmlReader.hasName()) {
                    return xmlReader.getLocalName();
                } else {
                    return "";
                }
            }
        }
    }

    public final String getQualifiedName() {
        if (namespaceAware) {
            // Namespace-aware mode returns the reader's name whole, the same string getLocalName
            // and getPrefix split at the first colon.
            if (attributeIndex >= 0) {
                return xmlReader.getAttributeLocalName(attributeIndex);
            } else if (xmlReader.hasName()) {
                return xmlReader.getLocalName();
            } else {
                return "";
            }

        } else {
            if (attributeIndex >= 0 && attributeIndex < namespaceCount) {
                String namespacePrefix = xmlReader.getNamespacePrefix(attributeIndex);
                // A declaration with a null or empty prefix declares the default namespace and is
                // named just "xmlns"; otherwise "xmlns:" is joined with the prefix, as in
                // "xmlns:w".
                if (namespacePrefix == null || namespacePrefix.isEmpty()) {
                    return "xmlns";
                } else {
                    return Calculations.concatPair("xmlns:", namespacePrefix);
                }

            } else if (attributeIndex >= namespaceCount && attributeIndex < namespaceCount + attributeCount) {
                int index = attributeIndex - namespaceCount;
                // The prefix and colon are added only when TextUtils2.isNotEmpty accepts the
                // prefix, so an unprefixed attribute keeps its bare local name.
                if (TextUtils2.isNotEmpty(xmlReader.getAttributePrefix(index))) {
                    return xmlReader.getAttributePrefix(index) + ":" + xmlReader.getAttributeLocalName(index);
                } else {
                    return xmlReader.getAttributeLocalName(index);
                }

            } else {
                if (xmlReader.hasName()) {
                    if (TextUtils2.isNotEmpty(xmlReader.getPrefix())) {
                        return xmlReader.getPrefix() + ":" + xmlReader.getLocalName();
                    } else {
                        return xmlReader.getLocalName();
                    }
                } else {
                    return "";
                }
            }
        }
    }

    public final String getNamespaceURI() {
        if (namespaceAware) {
            if (attributeIndex >= 0) {
                return xmlReader.getAttributeNamespace(attributeIndex);
            } else if (xmlReader.hasName()) {
                return xmlReader.getNamespaceURI();
            } else {
                return "";
            }
        } else {
            if (attributeIndex >= 0 && attributeIndex < namespaceCount) {
                // A declaration's namespace is the URI the reader resolves for the prefix "xmlns",
                // while getValue returns the URI the declaration itself gives.
                return xmlReader.getNamespaceURI("xmlns");
            } else if (attributeIndex >= namespaceCount && attributeIndex < namespaceCount + attributeCount) {
                int index = attributeIndex - namespaceCount;
                return xmlReader.getAttributeNamespace(index);
            } else {
                if (xmlReader.hasName()) {
                    return xmlReader.getNamespaceURI();
                } else {
                    return "";
                }
            }
        }
    }

    public final String getPrefix() {
        if (namespaceAware) {
            if (attributeIndex >= 0) {
                String name = xmlReader.getAttributeLocalName(attributeIndex);
                // The prefix is the text before the first colon: "x:y" gives "x", and a name
                // without a colon gives "".
                int colon = name.indexOf(':');
                if (colon >= 0) {
                    return name.substring(0, colon);
                } else {
                    return "";
                }
            } else if (xmlReader.hasName()) {
                String name = xmlReader.getLocalName();
                int colon = name.indexOf(':');
                if (colon >= 0) {
                    return name.substring(0, colon);
                } else {
                    return "";
                }
            } else {
                return "";
            }

        } else {
            if (attributeIndex >= 0 && attributeIndex < namespaceCount) {
                return "xmlns";
            } else if (attributeIndex >= namespaceCount && attributeIndex < namespaceCount + attributeCount) {
                int index = attributeIndex - namespaceCount;
                return xmlReader.getAttributePrefix(index);
            } else {
                if (xmlReader.hasName()) {
                    return xmlReader.getPrefix();
                } else {
                    return "";
                }
            }
        }
    }

    public final String getValue() {
        if (namespaceAware) {
            if (attributeIndex >= 0) {
                return xmlReader.getAttributeValue(attributeIndex);
            }

        } else {
            if (attributeIndex >= 0 && attributeIndex < namespaceCount) {
                // A declaration's value is the namespace URI it declares, read by its index.
                return xmlReader.getNamespaceURI(attributeIndex);
            } else if (attributeIndex >= namespaceCount && attributeIndex < namespaceCount + attributeCount) {
                int index = attributeIndex - namespaceCount;
                return xmlReader.getAttributeValue(index);
            }
        }

        // Non-attribute positions land here, including an out-of-range index; events 1, 2 and 8
        // carry no value and give "".
        if (eventType != 1 && eventType != 2 && eventType != 8) {
            if (eventType == 3) {
                return xmlReader.getPIData();
            }

            if (eventType == 9) {
                // The value of an entity reference is the replacement text of the entity it
                // names; "" when the reader has no current entity.
                EntityNode currentToken = xmlReader.currentEntity;
                if (currentToken != null) {
                    return currentToken.getReplacementText();
                }

                return "";
            }

            // Every other event returns the reader's text; advance relies on this for event 4 to
            // spot white-space-only text.
            return xmlReader.getText();

        } else {
            return "";
        }
    }

    public final String getElementText() {
        StringBuilder result = new StringBuilder(StringUtils2.EMPTY);

        // On event 1 this consumes the element's leading text: it advances past the start, appends
        // the text of each consecutive text event and stops at the first other event, which
        // becomes the current node; "<a>one</a>" returns "one" with the cursor on the end of a.
        if (eventType == 1) {
            // An empty element returns "" without advancing, so the cursor stays on it.
            if (xmlReader.parseState == 1 ? xmlReader.emptyElement : false) {
                return StringUtils2.EMPTY;
            }

            // If the input ends right after the start, "" is returned and eventType is not
            // resynced.
            if (!advance()) {
                return StringUtils2.EMPTY;
            }

            do {
                int token = xmlReader.getEventType();
                // bit mask of the text-bearing event types
                boolean interesting = ((1 << token) & 6768) != 0;

                if (interesting) {
                    result.append(xmlReader.getText());
                } else {
                    break;
                }

            } while (advance());

        } else if (eventType == 2) {
            result.append(StringUtils2.EMPTY);

        } else if (((1 << eventType) & 6768) != 0) {
            result.append(xmlReader.getText());

        } else {
            result.append(StringUtils2.EMPTY);
        }

        // Resyncing with the parser drops any 24 remapping and records where the loop stopped.
        eventType = xmlReader.getEventType();

        return result.toString();
    }

    @Override
    public String toString() {
        // Calls getLocalName, so the text follows the attribute position as well as the event.
        StringBuilder builder = new StringBuilder("XmlTextReader{");
        builder.append("mCurrentEvent=");
        builder.append(XmlPullReader.eventTypeName(eventType));
        builder.append(", localName=");
        builder.append(getLocalName());
        builder.append("}");
        return builder.toString();
    }
}
