package app.layout;

/**
 * Walks sibling spans between first and last. The position is a span plus an index inside it, held
 * in spanStack.
 */
public final class SpanCursor {

	public Span first;
	public Span last;
	public ChunkCursor spanStack;
	public ChunkCursor auxStack;
	/** Set once moveNext has been asked to step past the last position of the range. */
	public boolean pastEnd;

	public SpanCursor(Span span, Span end) throws Exception {
		spanStack = new ChunkCursor();
		first = span;
		last = end;
		auxStack = new ChunkCursor();
		// auxStack is chained to spanStack as its parent.
		auxStack.parent = spanStack;
	}

	public static Span advanceFromStart(Span span) throws Exception {
		return walk(span, null, false, false);
	}

	public static Span retreatFromEnd(Span span) throws Exception {
		return walk(span, null, true, false);
	}

	public static Span advanceUntil(Span span, Span end) throws Exception {
		return walk(span, end, false, false);
	}

	public static Span retreatUntil(Span span, Span start) throws Exception {
		return walk(span, start, true, false);
	}

	/**
	 * Returns the first span from span onward that needs position calculation. Returns null when
	 * the boundary or the end of the siblings comes first. With updateTrim set, spans with nonzero
	 * extra spacing are prepared before the test.
	 */
	public static Span walk(Span span, Span boundary, boolean backward, boolean updateTrim) throws Exception {
		Span current = span;
		while (current != null) {
			if (updateTrim) {
				if (current.getExtraSpacing() != 0) {
					current.prepare();
				}
			}
			// Tested before the boundary check, so a boundary span that needs calculation is still
			// returned.
			if (current.needsPositionCalc())
				break;
			if (current == boundary)
				return null;
			if (backward) {
				current = (Span)current.prevSibling;
				continue;
			}
			current = (Span)current.nextSibling;
		}
		return current;
	}

	public final boolean hasSpanEnd() throws Exception {
		return spanStack.isAtEnd();
	}

	public final boolean isSpanUnset() {
		return spanStack.isNull();
	}

	public final boolean startAt(Span span) throws Exception {
		// startAt and endAt both walk backward toward last. They differ only in advanceTo versus
		// resetTo.
		Span newTop = walk(span, last, true, true);
		spanStack.advanceTo(newTop);
		return true;
	}

	public final boolean endAt(Span span) throws Exception {
		Span newTop = walk(span, last, true, true);
		spanStack.resetTo(newTop);
		return true;
	}

	public final boolean seekToStart() throws Exception {
		Span newTop = walk(first, last, true, true);
		spanStack.resetTo(newTop);
		pastEnd = false;
		return true;
	}

	public final boolean restoreState(ChunkCursor saved) throws Exception {
		return restoreRange(saved.getElement(), saved.getIndex());
	}

	/**
	 * Resets to base, then calls moveNext count times. Returns false if any step fails. A count of
	 * zero or less takes no steps.
	 */
	public final boolean restoreRange(Span base, int count) throws Exception {
		Span start = walk(base, last, true, true);
		spanStack.resetTo(start);
		pastEnd = false;
		boolean ok = true;
		int c = 0;
		while (ok) {
			if (c < count) {
				ok = moveNext();
				++c;
				continue;
			}
			break;
		}
		return ok;
	}

	public final boolean isAtStart() throws Exception {
		return FormulaLayout.isBefore(last != null ? last : first.getLayoutState().lastInline, current());
	}

	public final void checkSpanSet() {
		if (spanStack.isNull())
			throw new IllegalStateException("Current span is not set.");
	}

	public final char currentChar() throws Exception {
		checkSpanSet();
		return spanStack.currentChar();
	}

	public final int currentDepth() {
		return spanStack.getIndex();
	}

	public final Span current() throws Exception {
		spanStack.getElement().getTypeCode();
		spanStack.getElement().isFitTextFitted();
		return spanStack.getElement();
	}

	/**
	 * True only at the end of the current span when no earlier qualifying sibling exists: none at
	 * all, the current span is last, or walk finds none. moveNext uses this as its stop test.
	 */
	public final boolean canMovePrevious() throws Exception {
		checkSpanSet();
		boolean moved = false;
		if (spanStack.isAtEnd()) {
			if ((Span)current().prevSibling == null) {
				moved = true;
			} else {
				if (last == current()) {
					moved = true;
				} else {
					moved = walk((Span)current().prevSibling, last, true, true) == null;
				}
			}
		}
		return moved;
	}

	public final boolean canMoveNext() throws Exception {
		checkSpanSet();
		boolean moved = false;
		if (spanStack.getIndex() == 0) {
			if ((Span)current().nextSibling == null) {
				moved = true;
			} else {
				if (first == current()) {
					moved = true;
				} else {
					moved = walk((Span)current().nextSibling, first, false, true) == null;
				}
			}
		}
		return moved;
	}

	/**
	 * Moves through previousSibling. An unset cursor is placed by seekToStart, and that counts as
	 * a move.
	 */
	public final boolean moveNext() throws Exception {
		if (spanStack.isNull()) {
			seekToStart();
			return true;
		}
		if (canMovePrevious()) {
			pastEnd = true;
			return false;
		}
		if (spanStack.isAtEnd()) {
			Span next = walk((Span)current().prevSibling, last, true, true);
			spanStack.resetTo(next);
		} else {
			// Inside a span, only the index moves.
			Span span = spanStack.getElement();
			int index = spanStack.getIndex() + 1;
			spanStack.setElement(span);
			spanStack.setIndex(index);
		}
		return true;
	}

	public final boolean movePrevious() throws Exception {
		if (spanStack.isNull()) {
			if (last == null && first.getOwner() != null) {
				first.getOwner();
			}
			// When last is null, the start is the layout root. The walk then goes forward toward
			// first.
			Span end = last != null ? last : first.getLayoutState().lastInline;
			Span walked = walk(end, first, false, true);
			spanStack.advanceTo(walked);
			return true;
		}
		if (canMoveNext()) {
			return false;
		}
		// Index 0 is the start of the span, so the cursor steps to the next qualifying sibling.
		if (spanStack.getIndex() == 0) {
			Span walked = walk((Span)current().nextSibling, first, false, true);
			spanStack.advanceTo(walked);
			current();
		} else {
			Span span = spanStack.getElement();
			int index = spanStack.getIndex() - 1;
			spanStack.setElement(span);
			spanStack.setIndex(index);
		}
		return true;
	}

	public final int countRemaining() throws Exception {
		int width;
		// A span with one chunk or fewer reports its whole count. Otherwise the width at the
		// current index is reported.
		int chunkCount = ChunkCursor.countChunks(spanStack.getElement());
		if (chunkCount <= 1) {
			width = spanStack.getElement().getCount();
		} else {
			int index = spanStack.getIndex();
			width = spanStack.getElement().getWidthAt(index);
		}
		return width;
	}

	/**
	 * True once the last position of the range has been read: moveNext was asked to step past it.
	 * LineBox's width measuring loops until this holds.
	 */
	public final boolean isDone() throws Exception {
		return pastEnd;
	}

	/**
	 * The end test the word loop of LineBox.computeWidths runs before each word: true when no word
	 * is left. The cursor does not move here; the loop body moves it with moveNext.
	 */
	public final boolean step() throws Exception {
		return pastEnd;
	}

	/**
	 * Whether a word ends after the character at the cursor: at a white-space character, at a zero
	 * width space, and at the end of the current span (a measured word never crosses spans, since
	 * LineBox slices it from one span). The end of the range therefore always ends a word.
	 */
	public final boolean isBreakAfter() throws Exception {
		checkSpanSet();
		if (spanStack.isAtEnd())
			return true;
		char c = currentChar();
		return Character.isWhitespace(c) || c == '\u200B';
	}

	/** The index inside the current span, as line measuring names it; the same as currentDepth. */
	public final int getOffset() {
		return currentDepth();
	}

	/** The width at the cursor, under the names line measuring and tab alignment use. */
	public final int getCharWidth() throws Exception {
		return countRemaining();
	}

	public final int charWidth() throws Exception {
		return countRemaining();
	}

	public final boolean moveToParent() throws Exception {
		boolean moved = false;
		if (!spanStack.isNull()) {
			moved = current() != last;
			if (moved) {
				endAt((Span)current().prevSibling);
			} else {
				spanStack.setElement(null);
				// At last, the cursor is cleared: element null, index Integer.MIN_VALUE.
				spanStack.setIndex(-2147483648);
			}
		}
		return moved;
	}

	/**
	 * Copies the bounds and the position into new stacks, so moving the copy leaves the source
	 * unchanged. auxStack is not copied.
	 */
	public SpanCursor(SpanCursor src) throws Exception {
		this(src.first, src.last);
		Span element = src.current();
		int index = src.spanStack.getIndex();
		spanStack.setElement(element);
		spanStack.setIndex(index);
	}
}
