/*
 * Pseudo-class rendered as :read-write by the inherited toCss.
 */
package f.g.b.yf0.selector;

public class ReadWriteState extends SimplePseudoClass {

	public ReadWriteState() {
		super("read-write");
	}


}
