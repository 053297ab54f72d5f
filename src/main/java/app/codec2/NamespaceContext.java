package app.codec2;

/**
 * The prefix-to-URI bindings declared at one element, chained to the context of the element
 * around it, so that markup read out on its own declares every prefix it uses once. A prefix bound
 * again in the same context takes the new URI.
 */
public final class NamespaceContext {
    public final NamespaceContext parent;
    public final SortedParallelMap<String, String> prefixes = new SortedParallelMap<String, String>();

    /** A context inside parent; null starts a root context. */
    public NamespaceContext(NamespaceContext parent) {
        this.parent = parent;
    }

    /** Whether the prefix is bound here or in an enclosing context. */
    public boolean hasPrefix(String prefix) {
        for (NamespaceContext context = this; context != null; context = context.parent) {
            if (context.prefixes.indexOfKey(prefix) >= 0) {
                return true;
            }
        }
        return false;
    }

    public void add(String prefix, String uri) {
        prefixes.put(prefix, uri);
    }
}
