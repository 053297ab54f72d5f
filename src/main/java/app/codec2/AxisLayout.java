/*
 * Writes namespace-aware XML start elements and attributes on top of XmlStreamWriter. For each one
 * it decides whether an existing prefix binding can be reused or a new declaration must be
 * emitted. writeStartElementNs pushes a namespace context for the new element, taken from
 * elementPool when one is pooled. writeNamespace2, writeDefaultNamespace2 and writeAttribute2 then
 * add declarations to that context, so they must follow it while inStartTag holds. An attribute
 * prefix that cannot be resolved comes from the caller's prefix, from the prefixToUri map filled
 * by writeProcessingInstruction, or from a name generated from defaultPrefix and the shared
 * prefixCounter.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AxisLayout extends XmlStreamWriter {
    /**
     * One-element counter handed to generatePrefix. It is created with value 1 when the first
     * prefix is generated and kept on the writer, so every later call reuses it.
     */
    public int[] prefixCounter = null;
    /**
     * Holds the value last given to writeComment; an empty string is stored as null.
     */
    public String defaultNamespace = null;
    /**
     * Prefix-to-URI pairs stored by writeProcessingInstruction; it stays null until the first
     * non-empty prefix arrives.
     */
    public HashMap<String, String> prefixToUri = null;
    public final String defaultPrefix;

    public AxisLayout(XmlEmitter emitter, String uri, ArgList args)
    {
        super(emitter, uri, args, true);
        String prefix = (String)args.get(0);
        // Falls back to "wstxns" when the first argument is null; generated attribute prefixes are
        // built from this value.
        this.defaultPrefix = prefix != null ? prefix : "wstxns";
    }

    @Override
    public final void writeComment(String defaultNamespace) throws zz1E {
        // Null and an empty string are stored alike, as null.
        if (defaultNamespace == null || defaultNamespace.length() == 0)
            defaultNamespace = null;
        this.defaultNamespace = defaultNamespace;
    }

    @Override
    public final void writeProcessingInstruction(String value, String prefix) throws zz1E {
        // An empty prefix removes every mapping whose URI equals value, using the iterator's
        // remove so the map can change during the walk; any other prefix adds or replaces its own
        // mapping.
        if (prefix.length() == 0)
        {
            if (prefixToUri != null)
            {
                for (Iterator<Map.Entry<String, String>> en = prefixToUri.entrySet().iterator(); en.hasNext();)
                {
                    Map.Entry<String, String> set = en.next();
                    if (set.getValue().equals(value))
                    {
                        en.remove();
                    }
                }
            }
        }
        else
        {
            if (prefixToUri == null)
                prefixToUri = new HashMap<String, String>(16);
            prefixToUri.put(prefix, value);
        }
    }

    @Override
    public final void writeStartElementNs(String prefix, String localName, String namespace)
        throws zz1E
    {
        prepareContent(localName, prefix);

        NamespaceContext3 ctxt = currentElement;
        String inUseURI;
        // Prefix that is already bound to the namespace, if any
        String boundPrefix = null;
        String newPrefix = "";

        // An element with no namespace reuses the empty prefix only if the enclosing context has
        // no default namespace. Otherwise it falls through to the declaring path. For example,
        // namespace "" under a default of "urn:a" reaches writeDefaultNamespace with that empty
        // namespace.
        if (namespace == null || namespace.length() == 0)
        {
            inUseURI = ctxt.defaultNamespace;
            if (inUseURI == null || inUseURI.length() == 0)
                boundPrefix = "";
        }
        else
        {
            // Only status 1 lets the element reuse prefix without a new declaration; any other
            // status falls through to the declaring path.
            int status = ctxt.checkNamespace(prefix, namespace, true);
            if (status == 1) {
                boundPrefix = prefix;
            }
        }

        if (boundPrefix != null)
        {
            // When present, keyStore records the prefix chosen for this element name.
            if (keyStore != null)
                keyStore.setValue(localName, namespace, boundPrefix);

            if (elementPool != null)
            {
                // Reuses the head of elementPool for the new element. The result of replaceParent
                // becomes the new pool head, poolSize drops by one, and the old head becomes
                // currentElement, so tmp2 must be read before elementPool is reassigned.
                NamespaceContext2 tmp2 = elementPool;
                elementPool = elementPool.replaceParent(
                    currentElement, boundPrefix, localName, namespace);
                --poolSize;
                currentElement = tmp2;

            }
            else
            {
                currentElement = currentElement.createChild(
                    boundPrefix, localName, namespace);
            }
            writeStartTag(boundPrefix, localName);
            // Returning here skips the declarations below, because the binding is already in
            // scope.
            return;
        }

        // A null prefix becomes empty. Without a namespace, newPrefix stays empty whatever prefix
        // was passed.
        if (prefix == null)
            prefix = "";
        if (namespace != null && namespace.length() != 0)
            newPrefix = prefix;

        if (keyStore != null)
            keyStore.setValue(localName, namespace, newPrefix);

        if (elementPool != null)
        {
            NamespaceContext2 tmp2 = elementPool;
            elementPool = elementPool.replaceParent(
                currentElement, newPrefix, localName, namespace);
            --poolSize;
            currentElement = tmp2;
        }
        else
        {
            currentElement = currentElement.createChild(
                newPrefix, localName, namespace);
        }

        // Stores the element's prefix in uri; writeDefaultNamespace2 later reads it to decide
        // whether to write anything.
        currentElement.uri = newPrefix;
        writeStartTag(newPrefix, localName);

        // The declaration is written after writeStartTag so it lands inside the open start tag. An
        // empty prefix sets the context's default namespace; any other prefix is first bound in
        // the new context.
        if (newPrefix.length() == 0)
        {
            currentElement.defaultNamespace = namespace;
            writeDefaultNamespace(namespace);
        }
        else
        {
            currentElement.putNamespace(newPrefix, namespace);
            writeNamespace(newPrefix, namespace);
        }
    }

    @Override
    public final void writeNamespace2(String prefix, String namespaceURI)
        throws zz1E
    {
        // A null or empty prefix is handled as a default namespace declaration.
        if (prefix == null || prefix.length() == 0)
        {
            writeDefaultNamespace2(namespaceURI);
            return;
        }

        if (!inStartTag)
            throw new zz1E("Trying to write a namespace declaration when there is no open start element.");

        // The binding is recorded and written only when checkNamespace returns 0; for any other
        // status nothing is written.
        if (currentElement.checkNamespace(prefix, namespaceURI, true) == 0)
        {
            currentElement.putNamespace(prefix, namespaceURI);
            writeNamespace(prefix, namespaceURI);
        }
    }

    @Override
    public final void writeDefaultNamespace2(String namespaceURI)
        throws zz1E
    {
        if (!inStartTag)
            throw new zz1E("Trying to write a namespace declaration when there is no open start element.");

        // Only an element whose stored prefix is non-empty gets the default declaration; for an
        // unprefixed element this call writes nothing.
        if (currentElement.uri != null && currentElement.uri.length() > 0)
        {
            currentElement.defaultNamespace = namespaceURI;
            writeDefaultNamespace(namespaceURI);
        }
    }

    @Override
    public final void writeAttribute2(String prefix, String namespaceURI, String localName, String value) throws zz1E {
        if (!inStartTag) {
            throw new zz1E("Trying to write an attribute when there is no open start element.");
        }
        NamespaceContext3 ctxt = this.currentElement;
        String prefix2;
        // An attribute without a namespace is written with a null prefix and never triggers a
        // declaration.
        if (namespaceURI == null || namespaceURI.length() == 0) {
            prefix2 = null;
        } else {
            if (prefix != null) {
                // With a caller prefix, status 1 writes the attribute as is, and status 0 first
                // declares the prefix on this element. Other statuses fall through to the search
                // for another prefix.
                int status = ctxt.checkNamespace(prefix, namespaceURI, false);
                if (status == 1) {
                    writeAttribute(localName, namespaceURI, prefix, value);
                    return;
                }
                if (status == 0) {
                    ctxt.putNamespace(prefix, namespaceURI);
                    writeNamespace(prefix, namespaceURI);
                    writeAttribute(localName, namespaceURI, prefix, value);
                    return;
                }
            }
            // Looks for a prefix already bound to the URI, first in this element's namespaces and
            // then through the parent. An empty result from the parent counts as none, because an
            // attribute cannot take the default namespace.
            NamespaceLookup uri = ctxt.namespaces;
            if (uri == null || (prefix2 = uri.findPrefix(namespaceURI)) == null) {
                NamespaceMapping revLookup = ctxt.parent;
                if (revLookup != null) {
                    prefix2 = revLookup.toDisplay(namespaceURI);
                    if (prefix2 == null || prefix2.length() <= 0) {
                        prefix2 = null;
                    }
                } else {
                    prefix2 = null;
                }
            }
            if (prefix2 == null) {
                String prefixSuggestion = prefix;
                // When the caller gave no prefix, prefixToUri is consulted with the namespace URI
                // as the key.
                if (prefixSuggestion == null) {
                    HashMap<String, String> prefixOpt = this.prefixToUri;
                    if (prefixOpt != null) {
                        prefixSuggestion = prefixOpt.get(namespaceURI);
                    }
                }
                // An empty or already bound prefix cannot be used for the attribute
                if (prefixSuggestion != null && (prefixSuggestion.length() == 0 || ctxt.toCanonical(prefixSuggestion) != null)) {
                    prefixSuggestion = null;
                }
                if (prefixSuggestion == null) {
                    // Creates the shared counter on first use; generatePrefix receives it along
                    // with defaultPrefix and the URI.
                    if (this.prefixCounter == null) {
                        int[] counter = new int[1];
                        this.prefixCounter = counter;
                        counter[0] = 1;
                    }
                    prefixSuggestion = this.currentElement.generatePrefix(this.defaultPrefix, namespaceURI, this.prefixCounter);
                }
                String prefixStr = prefixSuggestion;
                // The new prefix is bound in the context and declared on the open start tag before
                // the attribute that uses it is written.
                ctxt.putNamespace(prefixStr, namespaceURI);
                writeNamespace(prefixStr, namespaceURI);
                prefix2 = prefixStr;
            }
        }
        writeAttribute(localName, namespaceURI, prefix2, value);
    }
}
