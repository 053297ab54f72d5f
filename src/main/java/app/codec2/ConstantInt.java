/*
 * Leaf constant node: returns one value for every index, has no children and writes nothing to a
 * sink.
 */
package app.codec2;

public class ConstantInt extends ConstNode {
	public int value;

	public ConstantInt(int value) {
		this.value = value;
	}

	@Override
	public final int valueAt(int index) {
		return this.value;
	}

	@Override
	public final int childCount() {
		return 0;
	}

	@Override
	public final void accept(ByteSink sink) {
	}
}
