package app.codec2;

import java.util.ArrayList;

/**
 * The open elements' namespace scopes: each push opens a scope one level deeper, declare binds a
 * prefix in the innermost scope, pop drops the scope's bindings. Bindings made at depth 0 hold
 * for the whole document.
 */
public final class NamespaceStack {
    public static final String XML_URI = "http://www.w3.org/XML/1998/namespace";
    public static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

    public final BufferPool config;
    public final boolean namespaceAware;
    public int depth;
    public final ArrayList<String> bindings = new ArrayList<String>();
    public final ArrayList<Integer> marks = new ArrayList<Integer>();

    public NamespaceStack(BufferPool config, boolean namespaceAware) {
        this.config = config;
        this.namespaceAware = namespaceAware;
    }

    public void push() {
        marks.add(bindings.size());
        depth++;
    }

    public void pop() {
        int mark = marks.remove(marks.size() - 1);
        while (bindings.size() > mark) {
            bindings.remove(bindings.size() - 1);
        }
        depth--;
    }

    public void declare(String prefix, String uri) {
        bindings.add(prefix);
        bindings.add(uri);
    }

    /**
     * The URI bound to the prefix in the innermost scope that binds it, or null.
     */
    public String lookup(String prefix) {
        if ("xml".equals(prefix)) return XML_URI;
        if ("xmlns".equals(prefix)) return XMLNS_URI;
        for (int i = bindings.size() - 2; i >= 0; i -= 2) {
            if (bindings.get(i).equals(prefix)) {
                return bindings.get(i + 1);
            }
        }
        return null;
    }
}
