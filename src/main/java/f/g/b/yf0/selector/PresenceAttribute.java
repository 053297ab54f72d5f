/*
 * Passes a null value, so the inherited toCss renders just [name].
 */
package f.g.b.yf0.selector;

public class PresenceAttribute extends AttributeSelector {
	
	public PresenceAttribute(String namespace, String name) {
		super(namespace, name, null);
	}
	

}
