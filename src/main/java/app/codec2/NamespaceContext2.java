/*
 * Builds a chain of namespace contexts on top of the tables held by NamespaceContext3. Each
 * context links to its parent and carries a uri, a local part and a qualifier. A child is created
 * from a context and shares that context's namespaces table, while setValues and replaceParent
 * reattach an existing context to a new parent. QualifiedName is a comparable pair of namespace
 * and local name with a cached hash.
 */
package app.codec2;

import java.util.HashSet;

public final class NamespaceContext2 extends NamespaceContext3 {
    /**
     * Null marks the root; isRoot tests only this field, not the inherited parent.
     */
    public NamespaceContext2 parent8 = null;
    public String uri = null;
    /**
     * Defaults to empty rather than null, unlike uri and qualifier.
     */
    public String localPart = "";
    public String qualifier = null;
    /**
     * Reset to null whenever a child is created or the parent is replaced.
     */
    public HashSet<QualifiedName> aliases = null;

    public NamespaceContext2() {
    }

    public NamespaceContext2(NamespaceContext2 parentContext, String uri, String localPart, String qualifier, NamespaceLookup namingContext) {
        super(parentContext, namingContext);
        this.parent8 = parentContext;
        this.uri = uri;
        this.localPart = localPart;
        this.qualifier = qualifier;
    }

    /**
     * Returns the parent that was in place before the call, so the caller can hold on to it.
     */
    public final NamespaceContext2 replaceParent(NamespaceContext2 parentContext, String uri, String localPart, String qualifier) {
        this.aliases = null;
        NamespaceContext2 previous = this.parent8;
        setValues(parentContext, uri, localPart, qualifier);
        return previous;
    }

    public final boolean isRoot() {
        return this.parent8 == null;
    }

    public final void setValues(NamespaceContext2 parentContext, String uri, String localPart, String qualifier) {
        // Shares the parent's namespaces table without copying it and sets copyOnWrite whenever a
        // table is shared.
        this.namespaces = parentContext.namespaces;
        this.copyOnWrite = this.namespaces != null;
        this.defaultNamespace = parentContext.defaultNamespace;
        // The inherited parent is taken from the parent context's own parent field, not set to
        // parentContext itself.
        this.parent = parentContext.parent;
        this.parent8 = parentContext;
        this.uri = uri;
        this.localPart = localPart;
        this.qualifier = qualifier;
        this.namespaces = parentContext.namespaces;
        this.copyOnWrite = this.namespaces != null;
        this.defaultNamespace = parentContext.defaultNamespace;
        this.parent = parentContext.parent;
    }

    public final NamespaceContext2 createChild(String uri, String localPart, String qualifier) {
        this.aliases = null;
        // This context's namespaces table becomes the naming context for the child's base
        // constructor.
        return new NamespaceContext2(this, uri, localPart, qualifier, this.namespaces);
    }

    public static final class QualifiedName implements Comparable {
        public final String namespace;
        public final String localName;
        public final int hash;

        public QualifiedName(String namespace, String localName) {
            // A null namespace becomes empty, so hashing, comparison and toString never meet a
            // null namespace; a null localName makes the hash computation throw.
            if (namespace == null) {
                namespace = "";
            }
            this.namespace = namespace;
            this.localName = localName;
            this.hash = (this.namespace.hashCode() * 31) ^ this.localName.hashCode();
        }

        @Override
        public final int compareTo(Object obj) {
            QualifiedName other = (QualifiedName) obj;
            // Orders by namespace first, and by local name only when the namespaces are equal.
            int compareTo = this.namespace.compareTo(other.namespace);
            if (compareTo == 0) {
                return this.localName.compareTo(other.localName);
            }
            return compareTo;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof QualifiedName)) {
                return false;
            }
            QualifiedName other = (QualifiedName) obj;
            String otherLocalName = other.localName;
            String ownLocalName = this.localName;
            // The identity test skips the equals call when both fields hold the same string
            // instance.
            if (otherLocalName != ownLocalName && !otherLocalName.equals(ownLocalName)) {
                return false;
            }
            String otherNamespace = other.namespace;
            String ownNamespace = this.namespace;
            return otherNamespace == ownNamespace || otherNamespace.equals(ownNamespace);
        }

        @Override
        public final int hashCode() {
            return this.hash;
        }

        @Override
        public final String toString() {
            if (this.namespace.length() > 0) {
                return "{" + this.namespace + "} " + this.localName;
            }
            return this.localName;
        }
    }
}
