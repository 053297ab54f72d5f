/*
 * Pseudo-class subtype that adds nothing beyond passing its name to PseudoClass.
 */
package f.g.b.yf0.selector;

public abstract class SimplePseudoClass extends PseudoClass {

	public SimplePseudoClass(String pseudoName) {
		super(pseudoName);
	}

}
