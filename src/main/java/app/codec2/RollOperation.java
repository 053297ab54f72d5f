package app.codec2;

/**
 * roll: pops J (the top) and N, then rolls the top N operands by J places; a positive J moves
 * them towards the top, so "1 2 3 3 1 roll" leaves "3 1 2".
 */
public final class RollOperation extends Operation {
	@Override
	public final void apply(ParseState state) {
		int shift = state.popOperand();
		int n = state.popOperand();
		IntStack operands = state.operands;
		if (n <= 0 || n > operands.count) {
			return;
		}
		int start = operands.count - n;
		int[] rolled = new int[n];
		shift = ((shift % n) + n) % n;
		for (int i = 0; i < n; i++) {
			rolled[(i + shift) % n] = operands.items[start + i];
		}
		System.arraycopy(rolled, 0, operands.items, start, n);
	}
}
