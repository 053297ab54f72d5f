package xml.namespace.writer;

import java.util.ArrayList;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * Prefix/namespace bindings in nested scopes. The "xml" and "xmlns" prefixes and the empty default
 * namespace are always bound; a later binding of a prefix hides an earlier one until its scope is popped.
 */
public class XmlNamespaceManager {
    public static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";
    public static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

    public final NamespaceContext nameTable;
    private final ArrayList<String[]> bindings = new ArrayList<>();
    private final ArrayList<Integer> scopeStarts = new ArrayList<>();

    public XmlNamespaceManager(NamespaceContext nameTable) {
        this.nameTable = nameTable;
        bindings.add(new String[] {nameTable.add("xml"), nameTable.add(XML_NAMESPACE)});
        bindings.add(new String[] {nameTable.add("xmlns"), nameTable.add(XMLNS_NAMESPACE)});
        bindings.add(new String[] {nameTable.add(""), nameTable.add("")});
    }

    public void pushScope() {
        scopeStarts.add(bindings.size());
    }

    /** Drops the bindings of the innermost scope; false when only the base scope is left. */
    public boolean popScope() {
        if (scopeStarts.isEmpty()) {
            return false;
        }
        int start = scopeStarts.remove(scopeStarts.size() - 1);
        while (bindings.size() > start) {
            bindings.remove(bindings.size() - 1);
        }
        return true;
    }

    public void addNamespace(String prefix, String uri) {
        if (prefix == null) {
            throw new ArgumentNullException("prefix");
        }
        if (uri == null) {
            throw new ArgumentNullException("uri");
        }
        if ("xml".equals(prefix) && !XML_NAMESPACE.equals(uri) || "xmlns".equals(prefix)
                || XML_NAMESPACE.equals(uri) && !"xml".equals(prefix) || XMLNS_NAMESPACE.equals(uri)) {
            throw new ArgumentException("Prefix \"" + prefix + "\" cannot be bound to namespace \"" + uri + "\".");
        }
        int start = scopeStarts.isEmpty() ? 0 : scopeStarts.get(scopeStarts.size() - 1);
        for (int i = bindings.size() - 1; i >= start; i--) {
            if (bindings.get(i)[0].equals(prefix)) {
                bindings.get(i)[1] = nameTable.add(uri);
                return;
            }
        }
        bindings.add(new String[] {nameTable.add(prefix), nameTable.add(uri)});
    }

    /** The namespace bound to the prefix in the nearest scope, or null. */
    public String lookupNamespace(String prefix) {
        String key = prefix == null ? "" : prefix;
        for (int i = bindings.size() - 1; i >= 0; i--) {
            if (bindings.get(i)[0].equals(key)) {
                return bindings.get(i)[1];
            }
        }
        return null;
    }

    /** The nearest prefix bound to the namespace and not hidden by a later binding, or null. */
    public String lookupPrefix(String uri) {
        if (uri == null) {
            return null;
        }
        for (int i = bindings.size() - 1; i >= 0; i--) {
            String[] binding = bindings.get(i);
            if (binding[1].equals(uri) && uri.equals(lookupNamespace(binding[0]))) {
                return binding[0];
            }
        }
        return null;
    }
}
