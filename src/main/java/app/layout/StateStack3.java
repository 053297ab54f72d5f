package app.layout;

import app.codec2.ReverseStack;

public final class StateStack3 {
	public ReverseStack<OverflowChecker> stateStack;

	/**
	 * The stack always starts with one state for the range. popUntilHandled never pops that bottom
	 * state.
	 */
	public StateStack3(ElementRange range) {
		stateStack = new ReverseStack<OverflowChecker>();
		stateStack.push(new OverflowChecker(range));
	}

	/**
	 * Tries to place the current state, discarding states until one succeeds or
	 * only the bottom one is left.
	 */
	public final boolean popUntilHandled(final boolean endToStartMode) {
		boolean handled = currentState().tryPlace(endToStartMode);

		while (!handled && stateStack.size() > 1) {
			stateStack.pop();
			handled = currentState().tryPlace(endToStartMode);
		}

		return handled;
	}

	public final OverflowChecker currentState() {
		return stateStack.peek();
	}

	public final NodeCursor2 currentNode() {
		return currentState().cursor;
	}
}
