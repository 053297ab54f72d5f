/*
 * Holds one scope of XML namespace bindings: prefixes mapped to namespace URIs, a default
 * namespace, and a parent mapper consulted when a prefix or URI is not bound locally. Lookups go
 * to the local store first, then to the parent; writes touch only the local store. Bindings live
 * in NamespaceLookup.entries as flat prefix, namespace pairs, and a lookup handed in by the
 * constructor is replaced before the first write.
 */
package app.codec2;

import app.helpers.Calculations;
import com.aspose.words.internal.zz1E;

public abstract class NamespaceContext3 implements NameMapper {
    public NamespaceLookup namespaces;
    /**
     * True while namespaces is the lookup given to the constructor. putNamespace and
     * generatePrefix then swap in a new NamespaceLookup built from its count and entries, and
     * clear the flag, before writing.
     */
    public boolean copyOnWrite;
    public String defaultNamespace;
    public NameMapper parent;

    public NamespaceContext3() {
        this.namespaces = null;
        this.copyOnWrite = false;
        this.defaultNamespace = "";
        this.parent = null;
    }

    /**
     * Takes the given context's default namespace, and its parent rather than the context itself
     * as the new parent.
     */
    public NamespaceContext3(NamespaceContext3 context, NamespaceLookup namespace) {
        this.namespaces = namespace;
        this.copyOnWrite = namespace != null;
        this.defaultNamespace = context.defaultNamespace;
        this.parent = context.parent;
    }

    /**
     * Returns 0 when the prefix is unbound, 1 when it is bound to the given namespace, and 2 when
     * it is bound elsewhere. Example: a local binding of a to u1, checked against u2, gives 2.
     */
    public final int checkNamespace(String name, String namespace, boolean allowDefault) throws zz1E {
        String value;
        // A null namespace is treated as the empty string in every comparison.
        if (namespace == null) {
            namespace = "";
        }
        if (name != null && name.length() != 0) {
            if (name.equals("xml")) {
                if (!namespace.equals("http://www.w3.org/XML/1998/namespace")) {
                    String message = Calculations.concatTripleMixedBuilder("Namespace prefix 'xml' can not be bound to non-default namespace ('", namespace, "'); has to be the default 'http://www.w3.org/XML/1998/namespace'");
                    throw new zz1E(message);
                }
                return 1;
            }
            NamespaceLookup currentNamespaces = this.namespaces;
            value = currentNamespaces != null ? currentNamespaces.getNamespace(name) : null;
            if (value == null && this.parent != null) {
                value = this.parent.toCanonical(name);
            }
            if (value == null) {
                return 0;
            }
            return value != namespace && !value.equals(namespace) ? 2 : 1;
        }
        // An empty prefix matches the default namespace when allowDefault is set; otherwise only
        // the empty namespace matches.
        if (allowDefault) {
            return namespace != this.defaultNamespace && !namespace.equals(this.defaultNamespace) ? 2 : 1;
        }
        return namespace.length() == 0 ? 1 : 2;
    }

    @Override
    public final String toCanonical(String prefix) {
        String result;
        // The empty prefix always resolves to defaultNamespace without consulting any store.
        if (prefix.length() == 0) {
            return this.defaultNamespace;
        }
        NamespaceLookup currentNamespaces = this.namespaces;
        if (currentNamespaces != null) {
            result = currentNamespaces.getNamespace(prefix);
            if (result != null) {
                return result;
            }
        }
        if (this.parent != null) {
            result = this.parent.toCanonical(prefix);
            return result;
        }
        return null;
    }

    @Override
    public final String toDisplay(String namespace) {
        String result;
        if (this.defaultNamespace.equals(namespace)) {
            return "";
        }
        NamespaceLookup currentNamespaces = this.namespaces;
        if (currentNamespaces != null) {
            result = currentNamespaces.getPrefix(namespace);
            if (result != null) {
                return result;
            }
        }
        if (this.parent != null) {
            result = this.parent.toDisplay(namespace);
            return result;
        }
        return null;
    }

    public final void putNamespace(String prefix, String namespace) {
        if (this.namespaces == null) {
            this.namespaces = NamespaceLookup.create();
        } else if (this.copyOnWrite) {
            this.namespaces = new NamespaceLookup(this.namespaces.count, this.namespaces.entries);
            this.copyOnWrite = false;
        }
        NamespaceLookup namespaceStore = this.namespaces;
        String[] keys = namespaceStore.entries;
        int hash = prefix.hashCode();
        int index = namespaceStore.start;
        int end = namespaceStore.count;

        // entries hold prefix/namespace pairs
        while (index < end) {
            String existingKey = keys[index];
            // Steps through the pairs by 2; the same reference, or an equal hash and equal text,
            // counts as the same prefix.
            if (existingKey != prefix && (existingKey.hashCode() != hash || !existingKey.equals(prefix))) {
                index += 2;
                continue;
            }

            // An existing prefix is rebound in place rather than appended again.
            String existingValue = keys[index + 1];
            keys[index + 1] = namespace;
            return;
        }
        // Grows the array when full, then appends the prefix and namespace as the next pair,
        // advancing count by 2.
        if (namespaceStore.count >= keys.length) {
            namespaceStore.entries = ArrayUtils.growStringArray(namespaceStore.entries, namespaceStore.entries.length);
            keys = namespaceStore.entries;
        }
        int idx = namespaceStore.count;
        namespaceStore.count++;
        keys[idx] = prefix;
        idx = namespaceStore.count;
        namespaceStore.count++;
        keys[idx] = namespace;
    }

    /**
     * Creates and binds a prefix made of basePrefix and a counter, skipping numbers already bound
     * locally or resolvable through the parent. Example: with base ns, counter 0 and ns0 bound
     * locally, it tries ns1; if ns1 is unbound everywhere, it is bound to namespace and returned,
     * and counter[0] becomes 2.
     */
    public final String generatePrefix(String basePrefix, String namespace, int[] counter) {
        String candidate;
        if (this.namespaces == null) {
            this.namespaces = NamespaceLookup.create();
        } else if (this.copyOnWrite) {
            this.namespaces = new NamespaceLookup(this.namespaces.count, this.namespaces.entries);
            this.copyOnWrite = false;
        }

        NamespaceLookup store = this.namespaces;
        NameMapper parentContext = this.parent;
        String[] keys = store.entries;
        int index = counter[0];

        while (true) {
            // Interning lets the == check below succeed for keys that are the same interned
            // string.
            candidate = (basePrefix + index).intern();
            ++index;
            int hash = candidate.hashCode();
            int end = store.count;

            boolean exists = false;
            while (true) {
                // Walks the stored pairs backwards two at a time, checking only the prefix slots.
                end -= 2;
                if (end < 0) {
                    break;
                }

                String key = keys[end];
                if (key == candidate || key.hashCode() == hash && key.equals(candidate)) {
                    exists = true;
                    break;
                }
            }

            if (exists) {
                continue;
            }

            if (parentContext == null) {
                break;
            }

            String parentCandidate = parentContext.toCanonical(candidate);
            if (parentCandidate == null) {
                break;
            }
        }

        counter[0] = index;
        if (store.count >= keys.length) {
            store.entries = ArrayUtils.growStringArray(store.entries, store.entries.length);
            keys = store.entries;
        }

        int pos = store.count;
        ++store.count;
        keys[pos] = candidate;

        pos = store.count;
        ++store.count;
        keys[pos] = namespace;

        return candidate;
    }
}
