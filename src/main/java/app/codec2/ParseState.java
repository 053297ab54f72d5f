/*
 * Interpreter state for byte programs, made of a stack of ByteCursor frames starting with the main
 * data, an operand stack of 48 ints, and global and local subroutine tables. finish marks the run
 * both finished and aborted.
 */
package app.codec2;

public final class ParseState {
	public int depthLimit;
	public ReverseStack<ByteCursor> frames;
	public boolean flagged;
	public IntStack operands;
	public OffsetTable globalSubrs;
	
	public boolean finished;
	public int hintCount;
	public boolean aborted;
	public int subrIndex;
	public int[] scratch;
	public OffsetTable localSubrs;
	public boolean hasHints;
	
	public ByteCursor currentFrame() {
		return frames.peek();
	}
	
	public int popOperand() {
		// An empty operand stack stops the run and yields 0 rather than throwing.
		if (operands.count == 0) {
			finish();
			return 0;
		}
		return operands.pop();
	}
	
	public void finish() {
		finished = true;
		aborted = true;
	}
	
	public void callSubroutine(OffsetTable subrs, int operand) {
		// Once 18 or more frames are active, the run is stopped instead of nesting deeper.
		if (frames.size() > 17) {
			finish();
			return;
		}
		// subroutine numbers are biased according to the table size
		int i;
		if (subrs.count < 1240) {
			// Example: with 500 entries, operand -107 selects entry 0, and an index outside the
			// table pushes nothing.
			i = operand + 107;
		} else if (subrs.count < 33900) {
			i = operand + 1131;
		} else {
			i = operand + 32768;
		}
		if (i >= 0
			&& i < subrs.count) {
			frames.push(new ByteCursor(subrs.entry(i)));
		}
	}
	
	public ParseState(byte[] data, OffsetTable global, OffsetTable local) {
		frames = new ReverseStack<>();
		operands = new IntStack(48);
		scratch = new int[32];
		globalSubrs = global;
		localSubrs = local;
		frames.push(new ByteCursor(data));
	}
}
