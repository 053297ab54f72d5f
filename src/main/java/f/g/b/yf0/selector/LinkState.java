/*
 * Pseudo selector with no namespace, rendered as :link by PseudoSelector.toCss.
 */
package f.g.b.yf0.selector;

public class LinkState extends PseudoSelector {
	
	public LinkState() {
		super(null, "link");
	}

}
