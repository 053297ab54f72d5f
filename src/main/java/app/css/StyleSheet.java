/*
 * The top-level parsed sheet. It holds a rule list, which also serves as its string form, a
 * namespace context with a namespace manager built over it, and a parsing context that callers
 * assign.
 */
package app.css;

import xml.namespace.writer.NamespaceContext;
import xml.namespace.writer.XmlNamespaceManager;

public class StyleSheet {
    public StyleSheetContext context;
    public RuleList rules = new RuleList(this);
    public NamespaceContext namespaces = new NamespaceContext();
    public XmlNamespaceManager nsManager;

    @Override
    public String toString() {
        return this.rules.toString();
    }

    public StyleSheet() {
        // The manager wraps the namespaces field, which field initialisers have already set before
        // this constructor body runs.
        this.nsManager = new XmlNamespaceManager(this.namespaces);
    }
}
