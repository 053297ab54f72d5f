package app.codec2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

/**
 * The prefix-to-URI bindings in scope at an element, gathered when the element is read out as
 * markup so that the markup can be read again on its own. A prefix bound again keeps its place
 * and takes the new URI.
 */
public final class NamespaceContext {
    public final ArrayList<Map.Entry<String, String>> namespaces = new ArrayList<Map.Entry<String, String>>();

    /** Starts with the given bindings; null starts empty. */
    public NamespaceContext(Map<String, String> bindings) {
        if (bindings != null) {
            for (Map.Entry<String, String> entry : bindings.entrySet()) {
                add(entry.getKey(), entry.getValue());
            }
        }
    }

    public void add(String prefix, String uri) {
        for (int i = 0; i < namespaces.size(); i++) {
            if (namespaces.get(i).getKey().equals(prefix)) {
                namespaces.set(i, new AbstractMap.SimpleEntry<String, String>(prefix, uri));
                return;
            }
        }
        namespaces.add(new AbstractMap.SimpleEntry<String, String>(prefix, uri));
    }
}
