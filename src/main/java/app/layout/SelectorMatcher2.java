/*
 * Matches a chain of selector steps against nodes as they are entered. It keeps stacks of progress
 * so that each accepts call is undone by a later run call. steps holds the head followed by the
 * composite's values, and skipTable links definite steps forward. accepts reports a match only
 * when the last step has matched.
 */
package app.layout;

import app.codec2.IntStack;

public final class SelectorMatcher2 extends Task {

	public PropertyValue2[] steps;
	public int[] skipTable;

	public IntStack cursorIndex = new IntStack();
	public IntStack cursorPosition = new IntStack();

	public SelectorMatcher2(CompositeText compositeString, int priority) {
		super(compositeString, priority);

		this.steps = new PropertyValue2[compositeString.values.size() + 1];
		steps[0] = new PrefixedValue(compositeString.head);
		for (int i = 0; i < compositeString.values.size(); i++)
			steps[i + 1] = compositeString.values.get(i);

		skipTable = new int[steps.length];
		// Built backwards: an index just before a PrefixedValue points to the next definite index,
		// and the others get -1. For example, steps P, A, P give skipTable [-1, 2, 2] and a
		// starting index of 1.
		skipTable[skipTable.length - 1] = skipTable.length - 1;
		int nextDefiniteIndex = skipTable.length - 1;
		for (int i = skipTable.length - 1; i > 0; i--) {
			if (steps[i] instanceof PrefixedValue) {
				skipTable[i - 1] = nextDefiniteIndex;
				nextDefiniteIndex = i - 1;
			} else
				skipTable[i - 1] = -1;
		}

		cursorIndex.push(nextDefiniteIndex);
		cursorPosition.push(0);
	}

	@Override
	public final boolean accepts(Descriptor c) {
		int i = cursorIndex.peek();
		int j = cursorPosition.peek();

		int size = cursorIndex.count;
		boolean accepted = !c.isLeaf() && matchFrom(c, i, size, j);
		// A match advances to skipTable[i]. The recorded position is the stack size after the
		// push, which bounds how far a ChainedLabel step may descend later.
		int nextIndex = accepted ? skipTable[i] : i;
		cursorIndex.push(nextIndex);
		// the position is the stack size after the push
		cursorPosition.push(nextIndex != i ? cursorIndex.count : j);

		return accepted && i == steps.length - 1;
	}

	@Override
	public final void run() {
		// Must pair with each accepts call, popping the two entries it pushed so the parent's
		// progress is restored.
		cursorIndex.pop();
		cursorPosition.pop();
	}

	public final boolean matchFrom(Descriptor c, int i, int size, int j) {
		while (c != null) {
			if (!steps[i].owner.matches(c, priority))
				return false;
			if (steps[i] instanceof PrefixedValue)
				return true;
			// A TildeOperator tries every ancestor against the previous step, an
			// ExpressionDescriptor moves to the direct parent, and a ChainedLabel moves to the
			// child while size exceeds j.
			if (steps[i] instanceof TildeOperator) {
				while ((c = c.getParent()) != null) {
					if (matchFrom(c, i - 1, size, j))
						return true;
				}
				return false;
			} else if (steps[i] instanceof ExpressionDescriptor) {
				c = c.getParent();
				i--;
			} else if (steps[i] instanceof ChainedLabel) {
				return size > j && matchFrom(c.getChild(), i - 1, size - 1, j);
			} else {
				throw new IllegalStateException("Unknown combinator type.");
			}
		}
		return false;
	}

}
