/*
 * Base for selectors identified by an optional namespace and a local name.
 */
package f.g.b.yf0.selector;

public abstract class NamedSelector extends SimpleSelector {
	public String namespace;
	public String localName;
	
	public NamedSelector(String namespace, String localName) {
		this.namespace = namespace;
		this.localName = localName;
	}
}
