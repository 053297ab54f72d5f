/*
 * Holds an integer low/high pair, where high defaults to zero, and reports block-like kind 2.
 */
package app.layout;

public final class SizedRange extends AbstractValueNode {
	public int low;
	public int high;

	public SizedRange(int i, int b) {
		this.low = i;
		this.high = b;
	}

	public SizedRange(int i) {
		this.low = i;
		this.high = 0;
	}

	@Override
	public final int isBlockLike() {
		return 2;
	}
}
