package app.layout;

import app.codec2.ReverseStack;
import app.codec2.StringKeyMap;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * XML namespace prefix context. Collects the {@code xmlns:*} declarations of a
 * markup node chain and always binds the {@code xml} prefix.
 */
public final class NamespaceContext {

	public ReverseStack<StringKeyMap<String>> scopeStack = new ReverseStack<StringKeyMap<String>>();

	public StringKeyMap<String> currentScope;

	public NamespaceContext(MarkupNode root) {
		currentScope = new StringKeyMap<String>(false);
		Element2 child = root.owner;
		// Walks the element chain up from root.owner. Existing prefixes are not overwritten, so the
		// innermost element that declares a prefix wins.
		while (child != null) {
            collectXmlnsDeclarations(currentScope, child.attributes, false);
            child = child.owner;
		}

		// The xml prefix is added only when no element declared it.
		boolean hasXml = currentScope.findKey("xml") >= 0;
		if (!hasXml) {
            currentScope.addEntry("xml", "http://www.w3.org/XML/1998/namespace");
		}
    }

    public static void collectXmlnsDeclarations(
			StringKeyMap<String> result, AttributeMap attrs,
            boolean overwrite) {
        for (KeyValuePair3 entry : attrs) {
            // Only keys starting with "xmlns:" count, so a bare "xmlns" default declaration is
            // never collected. A key of "xmlns:" with an empty prefix is dropped.
            if (entry.key.startsWith("xmlns:")) {
                String prefix = entry.key.substring(6);
                if (!StringUtils2.equalsNullSafe(prefix, "")
						&& (overwrite || !result.containsKey(prefix))) {
                    result.put(prefix, entry.value);
                }
            }
        }
    }

    public final boolean isDeclaredPrefix(String prefixedName) {
        scopeStack.size();
        int prefixColon = prefixedName.indexOf(":");
        if (prefixColon != -1) {
            String prefix = prefixedName.substring(0, prefixColon);
            // Names without a colon and the xmlns prefix always pass. Other prefixes are checked
            // against the top of scopeStack, not currentScope.
            if (!StringUtil.isSame(prefix, "xmlns") && !scopeStack.peek().containsKey(prefix)) {
                return false;
            }
        }
        return true;
    }
}
