package xml.namespace.writer;

import java.util.HashMap;

/**
 * Name table of an XML context: hands back one shared String instance for each distinct name.
 */
public class NamespaceContext {
    private final HashMap<String, String> names = new HashMap<>();

    public String add(String name) {
        String atom = names.get(name);
        if (atom == null) {
            names.put(name, name);
            atom = name;
        }
        return atom;
    }

    public String get(String name) {
        return names.get(name);
    }
}
