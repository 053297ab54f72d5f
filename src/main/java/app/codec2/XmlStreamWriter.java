/*
 * Writes XML to an output sink while keeping a stack of NamespaceContext2 objects for the open
 * elements, linked through parent8. Opening an element pushes a context, reused from a pool of up
 * to 8 when possible; closing pops it back into that pool. State 1 makes the next content start
 * the root, 2 means inside the document, 3 means the root has closed. Values of 12 or more
 * characters are written from a shared char buffer. An optional KeyValueStore is notified of
 * attributes, opens and closes, and IOExceptions are rethrown as zzZQW.
 */
package app.codec2;

import app.helpers.Calculations;
import com.aspose.words.internal.zz1E;
import com.aspose.words.internal.zzZQW;

import java.io.IOException;
import java.util.HashSet;

public abstract class XmlStreamWriter extends XmlWriterBase {

    public static final String PRIMARY_NAME = WriterStrings.primary;
    public static final String SECONDARY_NAME = WriterStrings.secondary;

    /**
     * Top of the open-element stack; each context's parent8 points to the element enclosing it.
     */
    public NamespaceContext2 currentElement;
    /**
     * Head of the reuse pool, also chained through parent8; poolSize counts its entries and stays
     * at most 8 because additions stop there.
     */
    public NamespaceContext2 elementPool;
    public int poolSize;
    /**
     * Taken from argument slot 5 and cast. When present, its isReady result decides in
     * closeElement whether a content-free element is self-closed, overriding allowEmpty.
     */
    public final Readiness readiness;

    public XmlStreamWriter(XmlEmitter ec, String name, ArgList argumentList, boolean option) {
        super(ec, name, argumentList);
        currentElement = new NamespaceContext2();
        elementPool = null;
        poolSize = 0;
        readiness = (Readiness) argumentList.get(5);
    }

    @Override
    public final String getQualifiedName() {
        String name;
        NamespaceContext2 element = currentElement;
        if (element.uri != null && element.uri.length() > 0) {
            name = element.uri + ":" + element.localPart;
        } else {
            String localPart = element.localPart;
            name = localPart != null && localPart.length() > 0 ? localPart : "#error";
        }
        return name;
    }

    public final void writeDefaultNamespace(String _attrPrefix) throws zz1E {
        try {
            // A null prefix counts as length 0 and falls through to writePair.
            int length = _attrPrefix == null ? 0 : _attrPrefix.length();
            // Long values are copied into the reusable char buffer, which is allocated on first
            // use and kept in charBuffer; a value longer than the buffer falls back to the string
            // path.
            if (length >= 12) {
                char[] buffer = charBuffer;
                if (buffer == null) {
                    buffer = config.allocCharBuffer();
                    charBuffer = buffer;
                }
                if (length <= buffer.length) {
                    _attrPrefix.getChars(0, length, buffer, 0);
                    out.writeNamedChars("xmlns", buffer, length);
                    return;
                }
            }
            out.writePair("xmlns", _attrPrefix);
        } catch (IOException e) {
            throw new zzZQW(e);
        }
    }

    public final void writeAttribute(String _attrPrefix, String _string, String prefix, String value) throws zz1E {
        // Each (name, prefix) pair is recorded in the current element's aliases set, and a repeat
        // makes HashSet.add return false and raises zz1E. A null current element makes throw null
        // raise NullPointerException.
        if (checkDuplicateAttributes) {
            NamespaceContext2 element = currentElement;
            if (element != null) {
                NamespaceContext2.QualifiedName attrName = new NamespaceContext2.QualifiedName(_string, _attrPrefix);
                if (element.aliases == null) {
                    element.aliases = new HashSet<>();
                }
                if (!element.aliases.add(attrName)) {
                    throw new zz1E("Duplicate attribute write for attribute '" + ((Object) attrName) + "'");
                }
            } else {
                throw null;
            }
        }
        // The store hears about every attribute before it is written, including one whose write
        // later fails with an IOException.
        KeyValueStore keyStore = store;
        if (keyStore != null) {
            keyStore.getString(_attrPrefix, _string, prefix, value);
        }
        try {
            // value must be non-null, or value.length() throws NullPointerException; long values
            // follow the same buffer rule as writeDefaultNamespace.
            int length = value.length();
            if (length >= 12) {
                char[] buffer = charBuffer;
                if (buffer == null) {
                    buffer = config.allocCharBuffer();
                    charBuffer = buffer;
                }
                if (length <= buffer.length) {
                    value.getChars(0, length, buffer, 0);
                    // An empty or null prefix writes an unprefixed attribute; otherwise the prefix
                    // is passed alongside the name.
                    if (prefix == null || prefix.length() <= 0) {
                        out.writeNamedChars(_attrPrefix, buffer, length);
                    } else {
                        out.writeBlock(prefix, _attrPrefix, buffer, length);
                    }
                    return;
                }
            }
            if (prefix == null || prefix.length() <= 0) {
                out.writePair(_attrPrefix, value);
            } else {
                out.writeAttribute(prefix, _attrPrefix, value);
            }
        } catch (IOException e) {
            throw new zzZQW(e);
        }
    }

    public abstract void writeComment(String text) throws zz1E;

    public final void closeElement(boolean allowEmpty) throws zz1E {
        // A start tag flagged as empty is closed as self-closing before the end-element logic
        // runs.
        if (startElementOpen && emptyElement) {
            emptyElement = false;
            closeStartTag(true);
        }
        // Only state 2 may close an element; any other state raises zz1E.
        if (state == 2) {
            NamespaceContext2 element = currentElement;
            String uri = element.uri;
            String localName = element.localPart;
            String qualifier = element.qualifier;
            // The parent must be read before parent8 is reused as the pool link below, or the
            // stack would be lost.
            currentElement = element.parent8;
            // keep a few closed contexts for reuse
            int size = poolSize;
            // Once the pool holds 8 contexts, further closed ones are simply dropped.
            if (size < 8) {
                element.parent8 = elementPool;
                elementPool = element;
                poolSize = size + 1;
            }
            // If no content followed the start tag, the element may still be self-closed.
            if (startElementOpen) {
                KeyValueStore keyStore = store;
                if (keyStore != null) {
                    storeResult = keyStore.getCount();
                }
                startElementOpen = false;
                try {
                    // Readiness, when set, decides this instead of allowEmpty; a self-closed
                    // element returns early after updating state and notifying the store.
                    if (readiness != null ? readiness.isReady() : allowEmpty) {
                        out.close();
                        if (currentElement.isRoot()) {
                            state = 3;
                        }
                        if (store != null) {
                            storeResult = store.getInt(localName, qualifier, uri);
                        }
                        return;
                    }
                    // Otherwise the start tag is finished normally and execution falls through to
                    // write a separate end tag.
                    out.writeEndDocument();
                } catch (IOException e) {
                    throw new zzZQW(e);
                }
            }
            try {
                out.writeNamespace(uri, localName);
            } catch (IOException ioException) {
                throw new zzZQW(ioException);
            }
            // Returning to the root context means the root element is complete, so state becomes
            // 3.
            if (currentElement.isRoot()) {
                state = 3;
            }
            KeyValueStore keyStore = store;
            if (keyStore != null) {
                storeResult = keyStore.getInt(localName, qualifier, uri);
            }
        } else {
            throw new zz1E("No open start element, when trying to write end element");
        }
    }

    /**
     * Marks a start tag as open and writes it with or without a prefix; no context is pushed here.
     */
    public final void writeStartTag(String prefix, String localName) throws zz1E {
        startElementOpen = true;
        try {
            if (prefix != null && prefix.length() > 0) {
                out.writeDeclaration(prefix, localName);
            } else {
                out.writeProcessingInstruction(localName);
            }
        } catch (IOException e) {
            throw new zzZQW(e);
        }
    }

    public abstract void writeProcessingInstruction(String target, String _string) throws zz1E;

    public abstract void writeStartElementNs(String prefix, String _string, String uri) throws zz1E;

    /**
     * Writes an xmlns-prefixed declaration binding _attrPrefix to _string, with the same buffer
     * rule as writeDefaultNamespace; a null _string throws NullPointerException.
     */
    public final void writeNamespace(String _attrPrefix, String _string) throws zz1E {
        try {
            int length = _string.length();
            if (length >= 12) {
                char[] buffer = charBuffer;
                if (buffer == null) {
                    buffer = config.allocCharBuffer();
                    charBuffer = buffer;
                }
                if (length <= buffer.length) {
                    _string.getChars(0, length, buffer, 0);
                    out.writeBlock("xmlns", _attrPrefix, buffer, length);
                    return;
                }
            }
            out.writeAttribute("xmlns", _attrPrefix, _string);
        } catch (IOException e) {
            throw new zzZQW(e);
        }
    }

    /**
     * Runs before new content. An open start tag is finished first, self-closed when emptyElement
     * is set, and nothing else happens in that call.
     */
    public final void prepareContent(String localName, String prefix) throws zz1E {
        if (startElementOpen) {
            closeStartTag(emptyElement);
            return;
        }
        int currentState = state;
        // State 1 starts the root element. State 3 means a root has already ended: strict mode
        // raises an error, otherwise the document returns to state 2.
        if (currentState == 1) {
            startRootElement(localName, prefix);
        } else if (currentState == 3) {
            if (strictStructure) {
                // The message names prefix:localName, so p and item give p:item, or localName
                // alone when there is no prefix.
                WriterErrors.raise("Trying to output second root, <{0}>", prefix == null || prefix.length() == 0 ? localName : Calculations.concatTripleMixed(prefix, ":", localName));
                throw null;
            }
            state = 2;
        }
    }

    @Override
    public final String lookupPrefix(String uri) {
        return currentElement.lookupPrefix(uri);
    }

    @Override
    public final void writeStartElement(String prefix, String _string, String uri) throws zz1E {
        // The namespace-aware subclass method writes the tag, then emptyElement is cleared so the
        // new element is not treated as empty.
        writeStartElementNs(prefix, _string, uri);
        emptyElement = false;
    }

    @Override
    public final void writeEndElement() throws zz1E {
        // False means an element with no content gets a full end tag unless a Readiness decides
        // otherwise.
        closeElement(false);
    }

    @Override
    public final void writeEndDocument() throws zz1E {
        // The emptyElements setting decides whether a content-free element is self-closed.
        closeElement(emptyElements);
    }

    @Override
    public final void beginElement(String name) throws zz1E {
        String localPart = name;
        prepareContent(localPart, null);
        KeyValueStore stack = store;
        if (stack != null) {
            stack.setValue(localPart, "", "");
        }
        this.emptyElement = false;
        // The pool head is detached and its aliases reset, so old attribute names are not counted
        // as duplicates. It is then reinitialised with the current element as parent and that
        // element's scope.
        if (this.elementPool != null) {
            // reuse a pooled context
            NamespaceContext2 oldTop = this.currentElement;
            NamespaceContext2 poolTop = this.elementPool;
            poolTop.aliases = null;
            NamespaceContext2 stored = poolTop.parent8;
            poolTop.setValues(oldTop, null, localPart, oldTop.scope);
            this.elementPool = stored;
            this.poolSize--;
            this.currentElement = poolTop;
        } else {
            NamespaceContext2 parent = this.currentElement;
            // Without a pooled context a new one is created; the parent's aliases set is cleared
            // first.
            parent.aliases = null;
            NamespaceContext2 namespace = new NamespaceContext2(parent, null, localPart, parent.scope, parent.settings);
            this.currentElement = namespace;
        }
        // startElementOpen stays true so attributes can follow until prepareContent or a close
        // finishes the tag.
        this.startElementOpen = true;
        try {
            this.out.writeProcessingInstruction(localPart);
        } catch (IOException e) {
            throw new zzZQW(e);
        }
    }

    @Override
    public final void closeStartTag(boolean isEmpty) throws zz1E {
        int curSize;
        startElementOpen = false;
        try {
            if (isEmpty) {
                out.close();
            } else {
                out.writeEndDocument();
            }
            KeyValueStore stack = store;
            if (stack != null) {
                storeResult = stack.getCount();
            }
            if (isEmpty) {
                NamespaceContext2 nsContext = currentElement;
                currentElement = nsContext.parent8;
                if (currentElement.isRoot()) {
                    state = 3;
                }
                stack = store;
                if (stack != null) {
                    storeResult = stack.getInt(nsContext.localPart, nsContext.qualifier, nsContext.uri);
                }
                curSize = poolSize;
                if (curSize < 8) {
                    // parent8 is relinked into the pool only after the parent was read into
                    // currentElement above.
                    nsContext.parent8 = elementPool;
                    elementPool = nsContext;
                    poolSize = curSize + 1;
                }
            }
        } catch (IOException iOEx) {
            throw new zzZQW(iOEx);
        }
    }

    @Override
    public final void zzb(String localName, String value) throws zz1E {
        if (startElementOpen || !strictStructure) {
            writeAttribute(localName, null, null, value);
            return;
        }
        throw new zz1E("Trying to write an attribute when there is no open start element.");
    }
}
