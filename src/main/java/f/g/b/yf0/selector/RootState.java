/*
 * Pseudo-class rendered as :root by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class RootState extends PseudoClass {

	public RootState() {
		super("root");
	}

}
