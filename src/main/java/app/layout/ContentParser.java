/*
 * Splits the items of a ChartDisplayOptions cursor into tokens. scanNext walks the source with
 * moveNext, collecting characters in mainBuffer and a backslash-led word in tempBuffer, until a
 * separator, a mode marker or a word known to the NameLookup ends the token. Callers call scanNext
 * repeatedly and read each token through text() or activeBuffer(). When both buffers are filled,
 * the tempBuffer word is handed out on the next call, flagged by inSecondary. Source modes 5 and 6
 * switch inPreserve, and a whitespace character that isSpaceChar rejects opens or closes a
 * recorded span, tracked by recording and pending, in which characters are copied instead of
 * splitting the token.
 */
package app.layout;

import app.codec2.Releasable;
import app.codec2.StringUtil;

public final class ContentParser implements Releasable {

	public ChartDisplayOptions source;
	/**
	 * When set, its hasBreak flag follows recording as spans open and close.
	 */
	public LayoutNode12 owner;
	public NameLookup lookup;
	public TextAccumulator mainBuffer;
	public boolean finished;
	public boolean explicitFlag;

	/**
	 * Cursor of the marker that opened the current recorded span; while it is set, a marker under
	 * a different root is ignored.
	 */
	public NodeCursor2 pending;
	/**
	 * These, with escaped and state, are captured once from the source at the first text
	 * character; they hold -1 until then, or 1024 after the DeferredFormulaValue constructor.
	 */
	public int savedPosition;
	public int savedLimit;
	public int savedLength;
	public boolean escaped;
	public Run3 state;
	public boolean hasState;
	/**
	 * Set by source mode 5 and cleared by mode 6; while set, isRecording is true.
	 */
	public boolean inPreserve;
	/**
	 * Set by every appendCurrent and when a backslash starts a word; cleared at the start of each
	 * scan, so it means characters are pending in this token.
	 */
	public boolean pendingEscape;
	public boolean inSecondary;
	public TextAccumulator tempBuffer;
	public boolean recording;

	/**
	 * An array formula starts with inPreserve and pendingEscape set, so its content is recorded
	 * from the first item.
	 */
	public ContentParser(DeferredFormulaValue fieldCode) {
		this(new CursorWalker(fieldCode), null, null);
		savedPosition = 1024;
		savedLimit = savedPosition;
		savedLength = savedLimit;
		if (fieldCode.isArrayFormula()) {
			inPreserve = true;
			pendingEscape = inPreserve;
		}
	}

	/**
	 * Any exception from the source's release is rethrown wrapped in a RuntimeException.
	 */
	@Override
	public final void release() {
		try {
			Releasable r = source instanceof Releasable ? (Releasable) source : null;
			if (r != null) {
				r.release();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public ContentParser(ChartDisplayOptions source, LayoutNode12 owner, NameLookup lookup) {
		this.mainBuffer = new TextAccumulator();
		this.tempBuffer = new TextAccumulator();
		this.savedPosition = -1;
		this.savedLength = -1;
		this.savedLimit = -1;
		this.source = source;
		this.owner = owner;
		this.lookup = lookup;
	}

	/**
	 * Reads the next token from the source; returns whether a token was produced.
	 */
	public final boolean scanNext(boolean markRecording, boolean explicit ) {
		// Kept for the whole call; when set, a backslash that follows a character is appended to
		// the token instead of starting a word in tempBuffer.
		explicitFlag = explicit;
		if (finished) {
			return false;
		}
		// A previous call left a word in tempBuffer next to mainBuffer: report it now without
		// reading further, so the caller reads it through activeBuffer.
		if (!inSecondary && tempBuffer.hasContent()) {
			inSecondary = true;
			return true;
		}
		// The buffers are emptied only here, so a token's text stays readable until the next scan.
		mainBuffer.reset();
		tempBuffer.reset();
		pendingEscape = false;
		inSecondary = false;
		// Inside a recorded span the current source item is carried into the new token.
		if (recording) {
			appendCurrent();
		}
		boolean result;
		// Word mode: leading spaces are dropped, later spaces wait in buf until a visible
		// character follows, and the loop ends at the end of the source or when closeWord matches
		// a short word.
		if (markRecording) {
			boolean needSep = true;
			boolean seenContent = false;
			TextAccumulator buf = new TextAccumulator();
			boolean found = false;
			// The loop exits only through isAtEnd() or a word matched by closeWord();
			// moveNext() is the one call made on every pass.
			while (true) {
				if (source.isAtEnd()) {
					commitToken();
					break;
				}
				if (!(isSeparator())) {
					if (source.getMode() == 0 && StringUtil.isSpaceChar(source.currentChar())) {
						// spaces are kept only once a token has started
						if (seenContent) {
							buf.appendChar(source);
						}
					} else {
						// A backslash as the first visible character starts a word in tempBuffer.
						if (needSep && source.getMode() == 0 && source.currentChar() == '\\') {
							tempBuffer.reset();
							tempBuffer.appendChar(source);
							pendingEscape = true;
						} else {
							if (buf.hasContent()) {
								mainBuffer.append2(buf);
							}
							if (closeWord()) {
								found = true;
								break;
							}
						}
						needSep = false;
						seenContent = true;
					}
				}
				source.moveNext();
			}
			if (found) {
				return true;
			}
			// No word matched, so the source is exhausted: finished stops later calls, and a token
			// is reported only if characters were collected.
			finished = true;
			return mainBuffer.hasContent();
		} else {
			// Stream mode: needSep records that the previous character was a lone backslash, so a
			// second backslash right after it is appended literally.
			boolean needSep = false;
			while (!source.isAtEnd()) {
				if (!(isSeparator())) {
					boolean stop = false;
					switch (source.getMode()) {
						case 0:
							break;
						case 1:
							appendCurrent();
							break;
						case 2:
							// Mode 2 adds '\r', carrying the text properties of the current node's
							// parent Paragraph when there is one.
							if (!source.isAtBoundary()) {
								ChartDefaults2 rp = null;
								Node2 fill = source.current();
								if (fill != null) {
									Paragraph pf = fill.getParentNode() instanceof Paragraph ?
											(Paragraph) fill.getParentNode() : null;
									if (pf != null) {
										rp = pf.textProps;
									}
								}
								stop = appendChar('\r', rp);
							}
							break;
						case 3:
							if (!source.isAtBoundary()) {
								stop = appendChar('\f', null);
							}
							break;
						case 4:
							// Mode 4 ends the token once characters are pending, except inside a
							// recorded span.
							stop = pendingEscape && !recording;
							break;
						case 5:
							inPreserve = true;
							break;
						case 6:
							// Mode 6 ends preserving and also ends the token unless a recorded
							// span is open.
							inPreserve = false;
							stop = !recording;
							break;
						default:
							throw new IllegalArgumentException();
					}
					if (stop) {
						// Merge the word into mainBuffer, record end positions and step past the
						// marker before returning.
						mergeBuffers();
						commitToken();
						source.moveNext();
						result = true;
						return result;
					} else if (source.getMode() == 0) {
						// hasState is never cleared in this class, so only the first text
						// character of the parser's life fills these fields.
						if (!hasState) {
							savedPosition = source.getMinWidth();
							savedLimit = source.getHeightLimit();
							savedLength = source.getWidthLimit();
							escaped = source.hasFailed();
							Node2 fill = source.current();
							state = fill instanceof Run3 ? (Run3) fill : null;
							hasState = true;
						}
						char c = source.currentChar();
						boolean handled = false;
						if (StringUtil.isSpaceChar(c)) {
							if (isRecording()) {
								appendCurrent();
							} else if (pendingEscape) {
								mergeBuffers();
								commitToken();
								handled = true;
							}
						} else if (!StringUtil.isWhitespace(c)) {
							if (c == '\\') {
								mergeBuffers();
								if (!needSep) {
									if (isRecording() || explicitFlag) {
										appendCurrent();
									} else {
										// Text before the backslash gets its end positions
										// recorded, and the backslash then starts the word in
										// tempBuffer.
										if (mainBuffer.hasContent()) {
											commitToken();
										}
										tempBuffer.reset();
										tempBuffer.appendChar(source);
										pendingEscape = true;
									}
								} else {
									appendCurrent();
								}
							} else {
								handled = closeWord();
							}
						} else {
							NodeCursor2 cur = pending;
							// a marker from another root does not close the pending one
							if (cur == null
									|| NodeUtil.rootKey(cur.node) == NodeUtil.rootKey(source.getCursor().node)) {
								// With nothing pending, the marker opens a recorded span; after
								// collected text, outside preserve and not right after a
								// backslash, it closes the open span or ends the token; otherwise
								// it is just copied.
								mergeBuffers();
								if (!pendingEscape) {
									appendCurrent();
									recording = true;
									if (owner != null) {
										owner.hasBreak = true;
									}
									pending = source.getCursor();
								} else if (!needSep && !inPreserve) {
									if (recording) {
										appendCurrent();
										recording = false;
										if (owner != null) {
											owner.hasBreak = false;
										}
										pending = null;
										source.moveNext();
										commitToken();
									} else {
										commitToken();
									}
									handled = true;
								} else {
									appendCurrent();
								}
							}
						}
						if (handled) {
							result = true;
							return result;
						} else if (!inPreserve && !needSep && source.currentChar() == '\\') {
							needSep = true;
						} else {
							needSep = false;
						}
					} else {
						// Non-text modes that reach here did not end the token: mode 4 sets
						// charSpec to its start cursor while fontSpec is still null, and modes 5
						// and 6 are copied into the token.
						mergeBuffers();
						switch (source.getMode()) {
							case 1:
								break;
							case 2:
								break;
							case 3:
								break;
							case 4: {
								TextAccumulator target = !tempBuffer.hasContent() ? mainBuffer : tempBuffer;
								if (target.fontSpec.isNull()) {
									target.charSpec = NodeCursor2.createAtStart(source.current());
								}
							}
							break;
							case 5:
								appendCurrent();
								break;
							case 6:
								appendCurrent();
								break;
						}
					}
				}
				source.moveNext();
			}
			// Source exhausted: record end positions, mark finished and report whether any text
			// remains.
			commitToken();
			finished = true;
			mergeBuffers();
			result = mainBuffer.hasContent();
		}
		return result;
	}

	/**
	 * While recording, the character joins mainBuffer's text and node list, with new
	 * ChartDefaults2 when none are given, and the token goes on (false); otherwise it ends the
	 * token only if characters are pending.
	 */
	public final boolean appendChar(char ch, ChartDefaults2 props) {
		if (isRecording()) {
			TextAccumulator target = mainBuffer;
			target.getBuilder().append(ch);
			if (props == null) {
				props = new ChartDefaults2();
			}
			target.getNodes().addChar(ch, props);
			return false;
		} else {
			return pendingEscape;
		}
	}

	public final String text() {
		return activeBuffer().getText();
	}

	public final TextAccumulator activeBuffer() {
		return !inSecondary ? mainBuffer : tempBuffer;
	}

	public final boolean isRecording() {
		return recording || inPreserve;
	}

	public final boolean isSeparator() {
		return source.getMode() == 0 && source.isAtBoundary();
	}

	public final void mergeBuffers() {
		mainBuffer.append2(tempBuffer);
	}

	/**
	 * Works on tempBuffer when it holds a word, else mainBuffer: paraSpec takes the current cursor
	 * once fontSpec is set, and sectSpec the current node's end when charSpec is set and the
	 * source is on a mode 6 item.
	 */
	public final void commitToken() {
		TextAccumulator target = !tempBuffer.hasContent() ? mainBuffer : tempBuffer;
		if (!target.fontSpec.isNull()) {
			target.paraSpec = source.getCursor();
		}
		if (!target.charSpec.isNull() && source.getMode() == 6) {
			target.sectSpec = NodeCursor2.createAtEnd(source.current());
		}
	}

	/**
	 * The character goes to tempBuffer while that holds a word, else to mainBuffer.
	 */
	public final void appendCurrent() {
		(!tempBuffer.hasContent() ? mainBuffer : tempBuffer).appendChar(source);
		pendingEscape = true;
	}

	/**
	 * Ends the token when the short pending word is known to the lookup.
	 */
	public final boolean closeWord() {
		appendCurrent();
		if (!tempBuffer.hasContent()) {
			return false;
		}
		// Only words of up to three characters, counting the leading backslash, are looked up: a
		// backslash and two letters is checked, while a backslash and three letters, length 4,
		// folds back into mainBuffer.
		if ((tempBuffer.text != null ? tempBuffer.text.length() : 0) > 3) {
			mergeBuffers();
			return false;
		}
		// A null lookup or an id of 0 means the word is unknown, and the scan goes on.
		int wid = lookup != null ? lookup.lookupId(tempBuffer.getText().toLowerCase()) : 0;
		if (wid == 0) {
			return false;
		}
		// With no text before the word, inSecondary is set so this result is the word itself;
		// otherwise this result is mainBuffer and the next scanNext hands out the word.
		inSecondary = !mainBuffer.hasContent();
		source.moveNext();
		commitToken();
		return true;
	}

    public boolean isInSecondary() {
        return inSecondary;
    }

    public boolean isEscaped() {
        return escaped;
    }
}
