/*
 * Lets nodes be shallow-copied through Object.clone via a typed copy method that subclasses cannot
 * override.
 */
package f.g.b.yf0.color;

public class CloneableNode implements Cloneable {
	public final CloneableNode copy() throws CloneNotSupportedException {
		return (CloneableNode) super.clone();
	}
}
