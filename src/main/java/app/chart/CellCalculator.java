/*
 * Drives formula evaluation for the cells of a workbook. It keeps the current sheet, its cell
 * data, its index and a cached key for it, while the shared run state (evaluation stack, frames,
 * markers, caches, settings) lives on the Board context. calcNode evaluates one cell, and tryCalc
 * evaluates one inside a pushed frame and reports through a ShapeVisitor. resolveCircular
 * re-evaluates a cycle found on the stack, and popStack unwinds the stack back to startDepth,
 * re-evaluating each popped cell. The copy constructor shares the same Board, so stack and frame
 * changes made through a copy are seen by the original.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.diagnostics.format.ErrorFormatter;
import app.chart.diagnostics.log.ErrorLog;
import app.helpers.Calculations;
import com.aspose.cells.CellsException;
import com.aspose.cells.zgz;
import com.aspose.cells.zhc;
import com.aspose.cells.zhd;
import java.util.HashMap;

public class CellCalculator extends MathNode {
    public boolean hasPosition;

	public WorksheetCells sheetData;
	public boolean running;
	public boolean isArray, pending, resolved;
	public boolean dirty;
	public CellRect range;
	/**
	 * Shape of the range as set by updateKind: 1 for a row range, 2 for a column range, 3
	 * otherwise, and 0 when cleared or in lightweight mode.
	 */
	public int kind;
	public Board context;
	/**
	 * Position of the sheet in the workbook; -1 until a sheet is bound.
	 */
	public int index = -1;
	/**
	 * Key for the current book covering only this sheet, with first and last sheet both equal to
	 * index.
	 */
	public CellKey cellRef;
	/** The evaluation mode: 1 records dependencies, 6 reads no other book. */
	public int mode;
	/** The progress of the run (the page renderer reports each sheet calculated). */
	public final CalculationTracker tracker = new CalculationTracker();
	/** How values convert for arithmetic (text as 0, booleans as numbers); both off by default. */
	public final CalcModeSettings settings = new CalcModeSettings();

	public CellCalculator(final Worksheet worksheet, final Board context) {
		this.running = true;
		this.range = CellRect.EMPTY;
		this.kind = 0;
		this.context = context;
		this.bindSheet(worksheet);
	}

	public CellKey getCellRefAt(final int n) {
		return this.getCellKey(this.context.currentSheet, n, n);
	}

	/**
	 * Keeps index, cellRef and sheetData in step with the sheet. resolveCircular and popStack call
	 * it before evaluating a cell that sits on another sheet.
	 */
	public void bindSheet(final Worksheet sheet) {
		this.sheet = sheet;
		this.cellRef = this.getCellKey(this.context.currentSheet, this.index = sheet.index, this.index);
		this.sheetData = sheet.cells;
	}

	@Override
	public WorksheetCollection getWorkbook() {
		return this.context.worksheets;
	}

	public void logException(final Exception ex) {
		if (this.context.settings.context.enabled) {
			final StringBuilder sb = Calculations.newBuilderFrom("Error in calculating: ").append(ErrorFormatter.describe(ex));
			ByteUtil.writeLog(sb);
			ErrorLog.flush();
		}
	}

	/**
	 * Drops the sheet references, disposes the shared context and then clears it, so no method
	 * that reads the context can be used afterwards.
	 */
	public void release() {
		this.sheet = null;
		this.sheetData = null;
		this.value = null;
		this.cellRef = null;
		this.context.dispose();
		this.context = null;
	}

	/**
	 * Gives the same result as bindSheet, but the sheet is looked up by index in the workbook.
	 */
	public void moveTo(final int index) {
		this.index = index;
		this.sheet = this.context.worksheets.getSheet(index);
		this.cellRef = this.getCellKey(this.context.currentSheet, this.index, this.index);
		this.sheetData = this.sheet.cells;
	}

	/**
	 * A serial that is near zero maps to the context's zeroValue instead of a converted date.
	 * Other serials convert using the workbook's 1904 date setting.
	 */
	public DateValue toValue(final double n) {
		if (NumberFormatter.isNearZero(n)) {
			return this.context.zeroValue;
		}
		return ErrorUtil.serialToDate(n, this.context.date1904);
	}

	public NumberValue convertValue(final DateValue dateValue) {
		return new NumberValue(ErrorUtil.dateToSerial(dateValue, this.context.date1904));
	}

	/**
	 * Half-open range: 0 is accepted, but maxValue itself is not.
	 */
	public boolean isInRange(final double n) {
		return n >= 0.0 && n < this.context.maxValue;
	}

	public double convertToDouble(final DateValue dateValue) {
		return ErrorUtil.dateToSerial(dateValue, this.context.date1904);
	}

	/**
	 * Keeps the current kind when the incoming one contains all of its bits; otherwise a current 3
	 * takes the incoming kind and anything else becomes 0. For example, current 1 with incoming 3
	 * stays 1, current 3 with incoming 2 becomes 2, and current 1 with incoming 2 becomes 0. A
	 * current 0 never changes.
	 */
	public void mergeKind(final int kind) {
		if ((kind & this.kind) == this.kind) {
			return;
		}
		this.kind = ((this.kind == 3) ? kind : 0);
	}

	@Override
	public int getLength() {
		return 3;
	}

	public FormulaTokenReader newHelper() {
		if (this.context.rendererMode) {
			return new FormulaTokenReader2();
		}
		return new CellRefReader();
	}

	@Override
	public Workbook getContext() {
		return this.context.workbook;
	}

	/**
	 * Returns an array-flagged calculator whose range spans at least from (row, col) to (row + 2,
	 * col + 2). An array calculator with a wider range is returned itself, and every other case
	 * returns a copy. updateKind runs on the copy only when resolved is set: in the array case
	 * only after the range was replaced, in the other case only when the existing range was kept.
	 */
	public CellCalculator adjustRange() {
		if (this.isArray) {
			if (this.range.isEmpty() || this.range.isSingleCell()) {
				final CellCalculator copy = new CellCalculator(this);
				copy.range = CellRect.of(this.row, this.col, this.row + 2, this.col + 2);
				if (this.resolved) {
					copy.updateKind();
				}
				return copy;
			}
			return this;
		} else {
			final CellCalculator copy = new CellCalculator(this);
			copy.isArray = true;
			if (this.range.isEmpty() || this.range.isSingleCell()) {
				copy.range = CellRect.of(this.row, this.col, this.row + 2, this.col + 2);
			} else if (this.resolved) {
				copy.updateKind();
			}
			return copy;
		}
	}

	/** Puts back a kind saved before an evaluation changed it. */
	public void restoreKind(final int kind) {
		this.kind = kind;
	}

	/**
	 * Lightweight mode clears the kind. Otherwise a column range gives 2, a row range 1 and
	 * anything else 3, checked in that order.
	 */
	public void updateKind() {
		if (this.context.lightweight) {
			this.kind = 0;
			return;
		}
		this.kind = (this.range.isColumnRange() ? 2 : (this.range.isRowRange() ? 1 : 3));
	}

	@Override
	public boolean isArrayValue() {
		return this.context.rendererMode;
	}

	/**
	 * Shares the context, cellRef and range with other. kind starts at 0 and running at true
	 * instead of being copied, and tracker and settings are new objects.
	 */
	public CellCalculator(final CellCalculator other) {
		this.running = true;
		this.range = CellRect.EMPTY;
		this.kind = 0;
		super.copyFrom(other);
		this.sheetData = other.sheetData;
		this.isArray = other.isArray;
		this.pending = other.pending;
		this.resolved = other.resolved;
		this.range = other.range;
		this.index = other.index;
		this.cellRef = other.cellRef;
		this.context = other.context;
	}

	/**
	 * Without a sheet, cellRef comes from findDefaultKey and may be null. sheet and sheetData stay
	 * unset until bindSheet or moveTo runs.
	 */
	public CellCalculator(final Board context) {
		this.running = true;
		this.range = CellRect.EMPTY;
		this.kind = 0;
		this.context = context;
		this.cellRef = this.findDefaultKey();
	}

	@Override
	public void reset() {
		super.reset();
		this.isArray = false;
		this.pending = false;
		this.resolved = false;
		this.range = CellRect.EMPTY;
		this.kind = 0;
	}

	/**
	 * Uses the first group entry whose kind is 5. It returns that entry's formula table key when
	 * one is found, otherwise a new key for that position with 65534 as both sheet values. Returns
	 * null when no entry has kind 5.
	 */
	public final CellKey findDefaultKey() {
		final StyleTable3 groupList = this.context.worksheets.groupList;
		for (int i = 0, count = groupList.getCount(); i < count; ++i) {
			if (groupList.getStyle(i).kind == 5) {
				final int entry = this.context.worksheets.formulaTable.findOrAdd(i, 65534, 65534, false);
				if (entry > -1) {
					return this.context.worksheets.formulaTable.getEntry(entry);
				}
				return new CellKey(i & 0xFFFF, 65534, 65534);
			}
		}
		return null;
	}

	/**
	 * Builds its own Board, so this calculator shares no state with existing ones; no sheet is
	 * bound.
	 */
	public CellCalculator(final Workbook workbook, final int n, final EngineSettings engineSettings) {
		this.running = true;
		this.range = CellRect.EMPTY;
		this.kind = 0;
		this.context = new Board(workbook, n, engineSettings);
		this.cellRef = this.findDefaultKey();
	}

	public CellCalculator(final Worksheet worksheet, final int n, final EngineSettings engineSettings) {
		this.running = true;
		this.range = CellRect.EMPTY;
		this.kind = 0;
		this.context = new Board(worksheet.workbook.workbook, n, engineSettings);
		this.bindSheet(worksheet);
	}

	/**
	 * Takes the position and array flag from the value itself after the base reset.
	 */
	@Override
	public void setNumberValue(final ByteValue value) {
		this.resetAsNumber();
		this.value = value;
		this.row = value.row;
		this.col = value.col;
		this.isArray = value.isArrayCell();
	}

	/**
	 * One parser lives on the shared context and is created on first use. Each call rebinds it to
	 * this calculator and clears its cacheValid and resolving flags, so a parser obtained earlier
	 * through another calculator now points here.
	 */
	public FormulaParser3 getCache() {
		if (this.context.parser == null) {
			this.context.parser = new FormulaParser3(this.context.workbook, 3, false);
		}
		this.context.parser.bind(this);
		this.context.parser.cacheValid = false;
		this.context.parser.resolving = false;
		return this.context.parser;
	}

	/**
	 * Same lazy creation and rebinding as getCache, applied to the renderer.
	 */
	public FormulaRenderer getSheetCache() {
		if (this.context.renderer == null) {
			this.context.renderer = new FormulaRenderer(this.context.workbook, 3);
		}
		this.context.renderer.bind(this);
		this.context.renderer.cacheValid = false;
		return this.context.renderer;
	}

	/**
	 * The message followed by this cell's location. With the trace on it is also written to the
	 * log.
	 */
	public String logMessage(final String message) {
		final String text = this.toWrappedString(message);
		if (this.context.settings.context.enabled) {
			ByteUtil.writeLog(new StringBuilder(text));
		}
		return text;
	}

	/**
	 * Written and flushed whatever the trace setting, as "[index]name!address: message
	 * (location)".
	 */
	public void logNullValue(final Worksheet worksheet, final ByteValue byteValue) {
		final StringBuilder sb = new StringBuilder(128);
		sb.append('[');
		sb.append(worksheet.index);
		sb.append(']');
		sb.append(worksheet.name);
		sb.append('!');
		CellAddressFormatter.appendAddress(sb, byteValue.row, byteValue.col);
		sb.append(": Null value was used without recursive calculation, take it as 0");
		this.appendWrapped(sb);
		ByteUtil.writeLog(sb);
		ErrorLog.flush();
	}

	/**
	 * With tracing on, code-5 exceptions are not written, and other codes are written with this
	 * cell's location. The log is flushed in both cases.
	 */
	public void logCellsException(final CellsException ex) {
		if (this.context.settings.context.enabled) {
			if (ex.getCode() == 5) {
				ex.getMessage();
			} else {
				final StringBuilder sb = new StringBuilder();
				ErrorFormatter.append(ex, sb);
				this.appendWrapped(sb);
				ByteUtil.writeLog(sb);
			}
			ErrorLog.flush();
		}
	}

	/**
	 * Looks first in the formula table. Keys the table lacks are built once and then reused from a
	 * map on the context.
	 */
	public CellKey getCellKey(final int bookIndex, final int firstSheet, final int lastSheet) {
		final EntryTable formulaTable = this.context.worksheets.formulaTable;
		final int entry = formulaTable.findOrAdd(bookIndex, firstSheet, lastSheet, false);
		if (entry > -1) {
			return formulaTable.getEntry(entry);
		}
		// Keys missing from the formula table are cached on the context
		final long k = (long) bookIndex << 32 | lastSheet << 16 | firstSheet;
		if (this.context.cache != null) {
			final Object value = this.context.cache.get(k);
			if (value != null) {
				return (CellKey) value;
			}
		} else {
			// Creating the map also seeds it with the default key, stored with 65534 as both sheet
			// values (low half 0xFFFEFFFE).
			this.context.cache = new HashMap<Long, Object>();
			final CellKey defaultKey = this.findDefaultKey();
			if (defaultKey != null) {
				this.context.cache.put((long) (defaultKey.bookIndex & 0xFFFF) << 32 | 0xFFFEFFFEL, defaultKey);
			}
		}
		final CellKey key = new CellKey(bookIndex & 0xFFFF, firstSheet & 0xFFFF, lastSheet & 0xFFFF);
		this.context.cache.put(k, key);
		return key;
	}

	/**
	 * For type-1 values with more than one frame on the stack, the top frame is added to the
	 * location. It appears as "<-Sheet!address" when it belongs to another sheet, or "<-address"
	 * when it is another formula on this sheet. A top frame that is this cell adds nothing.
	 */
	@Override
	public void appendWrapped(final StringBuilder sb) {
		sb.append('(');
		this.appendDescription(sb);
		if (this.type == 1) {
			final Board context = this.context;
			if (context.depth > 1) {
				final long key = context.stack[this.context.depth - 1];
				final int sheetOf = PackedCellKey.sheetOf(key);
				if (sheetOf != this.index) {
					final Worksheet sheet = this.context.worksheets.getSheet(sheetOf);
					sb.append("<-");
					sb.append(sheet.name);
					sb.append('!');
					final ByteValue byteValue = sheet.cells.rowTable.items[PackedCellKey.rowOf(key)];
					CellAddressFormatter.appendAddress(sb, byteValue.row, byteValue.col);
				} else if (PackedCellKey.rowOf(key) != ((ByteValue) this.value).index) {
					sb.append("<-");
					final ByteValue byteValue2 = this.sheetData.rowTable.items[PackedCellKey.rowOf(key)];
					CellAddressFormatter.appendAddress(sb, byteValue2.row, byteValue2.col);
				}
			}
		}
		sb.append(')');
	}

	/**
	 * Joined values are returned without evaluation. On an interruption, startDepth is raised to
	 * one above the entry depth, so popStack unwinds only frames pushed during this call; it is
	 * then restored and evaluation retried once. On a circular reference the retry runs with
	 * strict mode off, restored in the finally block. An exception from either retry propagates.
	 */
	public Formattable evaluate(final Formattable formattable) {
		if (formattable.isJoined()) {
			return formattable;
		}
		final int depth = this.context.depth;
		try {
			return formattable.withFormat(this);
		} catch (zhd abort) {
			final Board board = this.context;
			final int startDepth = board.startDepth;
			board.startDepth = depth + 1;
			this.popStack();
			this.context.startDepth = startDepth;
			return formattable.withFormat(this);
		} catch (zgz circular) {
			final boolean strict = this.context.settings.strict;
			this.context.settings.strict = false;
			try {
				return formattable.withFormat(this);
			} finally {
				this.context.settings.strict = strict;
			}
		}
	}

	public void calcNode(final ByteValue byteValue) {
		// Only a cell in state 0 is evaluated. State 1 means it is already being calculated, which
		// raises a circular-reference error, and other states do nothing.
		if (byteValue.getState() == 0) {
			if (this.context.lightweight) {
				this.sheetData.rowTable.listener.notifyCalc(byteValue);
			}
			// With settings.enabled, failures are logged and swallowed. Without it they surface as
			// code-5 exceptions carrying the cell location. Code-17 exceptions are always
			// rethrown.
			CellsException exception = null;
			boolean interrupted = false;
			try {
				this.running = true;
				byteValue.evaluate(this);
			} catch (zhd abort) {
				interrupted = true;
			} catch (zgz circular) {
				if (!this.context.settings.enabled) {
					exception = new CellsException(5, this.logMessage("Circular references"));
				} else {
					this.logException(circular);
				}
			} catch (CellsException ex) {
				if (this.context.settings.enabled && ex.getCode() != 17) {
					this.logCellsException(ex);
				} else {
					exception = ex;
				}
			} catch (Exception ex2) {
				if (!this.context.settings.enabled) {
					exception = new CellsException(5, this.logMessage(ErrorFormatter.describe(ex2)));
				} else {
					this.logException(ex2);
				}
			}
			if (exception != null) {
				throw exception;
			}
			// Unwinding happens only after exception handling is done, re-evaluating the frames
			// the interrupted evaluation left on the stack.
			if (interrupted) {
				this.popStack();
			}
		} else if (byteValue.getState() == 1) {
			this.raiseErrorText("Circular references");
		}
	}

	/**
	 * Evaluates a cell inside a frame keyed by the packed sheet and formula index and returns true
	 * on normal completion; visitSkip runs in every case. Interruptions, and failures the enabled
	 * settings don't absorb, are rethrown. A cycle that starts at this cell ends here. In
	 * iterative mode with no cycle flagged yet, it is handed to resolveCircular; otherwise it is
	 * logged and false is returned.
	 */
	public final boolean tryCalc(final ShapeVisitor shapeVisitor, final ByteValue byteValue) {
		RuntimeException ex;
		try {
			this.context.pushFrame(PackedCellKey.pack(this.index, byteValue.index));
			this.running = true;
			shapeVisitor.visitStart(this, byteValue);
			this.context.popFrame();
			return true;
		} catch (zhd abort) {
			ex = abort;
		} catch (zgz circular) {
			zgz pending = circular;
			// The frame is not popped on this path, so resolveCircular can find this cell on the
			// stack.
			if (this.context.iterative) {
				if (!this.context.cycleFlagged && pending.b == byteValue) {
					pending = null;
				}
			} else {
				shapeVisitor.visitItem(this, byteValue);
				this.context.popFrame();
				if (pending.b == byteValue) {
					if (this.context.settings.context.enabled) {
						this.logMessage("Circular references");
						ErrorLog.flush();
					}
					return false;
				}
			}
			ex = pending;
		} catch (zhc failure) {
			ex = failure;
			shapeVisitor.visitError(this, byteValue);
			this.context.popFrame();
		} catch (CellsException ex2) {
			if (this.context.settings.enabled && ex2.getCode() != 17) {
				this.logCellsException(ex2);
				shapeVisitor.visitItem(this, byteValue);
				this.context.popFrame();
				return false;
			}
			ex = ex2;
		} catch (Exception ex3) {
			if (this.context.settings.enabled) {
				this.logException(ex3);
				shapeVisitor.visitItem(this, byteValue);
				this.context.popFrame();
				return false;
			}
			ex = new CellsException(5, this.logMessage(ErrorFormatter.describe(ex3)));
		} finally {
			shapeVisitor.visitSkip(this, byteValue);
		}
		if (ex != null) {
			throw ex;
		}
		this.resolveCircular(byteValue);
		return false;
	}

	/**
	 * Treats every frame from this cell's first stack position upward as the cycle. startDepth is
	 * raised so nested unwinding stays above the current depth. Each pass marks the members as
	 * state 1, re-evaluates every member not in state 2 and compares its old and new result with
	 * the workbook tolerance. Passes stop once nothing changes or after maxPasses. The affected
	 * range is then marked circular, and startDepth and the frame limit are restored.
	 */
	public final void resolveCircular(final ByteValue byteValue) {
		final long makeKey = PackedCellKey.pack(this.index, byteValue.index);
		int start;
		for (start = 0; start < this.context.depth && this.context.stack[start] != makeKey; ++start) {
		}
		final Board context = this.context;
		final int depth = context.depth;
		if (start == depth) {
			if (context.settings.context.enabled) {
				this.logMessage("CalcFlag denotes circular but cannot be found in stack");
				ErrorLog.flush();
			}
			return;
		}
		context.cycleFlagged = true;
		final int savedStartDepth = context.startDepth;
		context.startDepth = depth + 1;
		long[] array = context.stackFrom(start);
		// Frame budget for re-evaluation: the frames above the cycle start, capped at maxFrame.
		int frameLimit = Math.min(this.context.maxFrame, this.context.frame - start);
		final CellCalculator calc = new CellCalculator(this);
		final ComparatorBase comparator = new ThresholdComparator(this.context.workbook.workbookState.tolerance);
		int lowest = start;
		// Re-evaluate the cycle until the values stop changing or the passes run out
		for (int pass = this.context.maxPasses; pass > 0; --pass) {
			for (int k = 0; k < array.length; ++k) {
				final long cellKey = array[k];
				this.context.worksheets.getSheet(PackedCellKey.sheetOf(cellKey)).cells.rowTable.items[PackedCellKey.rowOf(cellKey)].setState((byte) 1);
			}
			boolean converged = true;
			for (int l = 0; l < array.length; ++l) {
				final long cellKey = array[l];
				final Worksheet sheet = this.context.worksheets.getSheet(PackedCellKey.sheetOf(cellKey));
				final ByteValue cell = sheet.cells.rowTable.items[PackedCellKey.rowOf(cellKey)];
				if (cell.getState() != 2) {
					if (sheet != calc.sheet) {
						calc.bindSheet(sheet);
					}
					final int code = cell.kind;
					final Object payload = cell.payload;
					while (true) {
						RuntimeException exception = null;
						boolean retry = false;
						try {
							this.context.setFrame(frameLimit);
							calc.running = true;
							cell.evaluate(calc);
						} catch (zhd abort) {
							retry = true;
						} catch (zgz circular) {
							// A nested cycle is searched for from the top of the stack down; if it
							// is not found, the current lowest start is used. When it reaches
							// below the lowest start, the cycle widens to include those frames.
							// The pass then starts over from the first member, since l = -1
							// becomes 0 after the increment.
							final long circularKey = PackedCellKey.pack(circular.a, ((ByteValue) circular.b).index);
							int found;
							for (found = this.context.depth - 1; found > -1 && this.context.stack[found] != circularKey; --found) {
							}
							if (found < 0) {
								if (this.context.settings.context.enabled) {
									this.logMessage("CalcFlag denotes circular but cannot be found in stack");
									ErrorLog.flush();
								}
								found = lowest;
							}
							final EngineSettings settings = this.context.settings;
							this.context.abortCycle();
							if (found < lowest) {
								lowest = found;
							}
							array = this.context.stackFrom(lowest);
							l = -1;
							break;
						} catch (zhc failure) {
							exception = failure;
						} catch (CellsException ex2) {
							if (!this.context.settings.enabled || ex2.getCode() == 17) {
								exception = ex2;
							} else {
								this.logCellsException(ex2);
							}
						} catch (Exception ex3) {
							if (!this.context.settings.enabled) {
								exception = new CellsException(5, this.logMessage("Error in calculating circular references"));
							} else {
								this.logException(ex3);
							}
						}
						if (exception != null) {
							throw exception;
						}
						if (!retry) {
							break;
						}
						// After an interruption the stack is unwound and the same cell is
						// evaluated again with a fresh frame limit.
						this.popStack();
						frameLimit = Math.min(this.context.maxFrame, this.context.frame);
					}
					// A pass counts as converged only while no member's kind and payload differ
					// beyond the tolerance.
					if (converged && comparator.compare(code, payload, cell.kind, cell.payload)) {
						converged = false;
					}
				}
			}
			if (converged) {
				break;
			}
		}
		this.context.markCircular(lowest, start);
		this.context.startDepth = savedStartDepth;
		this.context.setFrame(frameLimit);
	}

	/**
	 * Unwinds the shared stack one frame at a time down to startDepth, always popping at least one
	 * frame. Each popped cell not in state 2 is reset to state 0 and evaluated again. Markers
	 * registered at or above the depth being left are deactivated, and with buffering on one
	 * character per frame is trimmed from the trace buffer. Afterwards the cycle flag is cleared,
	 * the frame is reset to maxFrame and markCount is set from the saved mark level.
	 */
	public final void popStack() {
		final CellCalculator calc = new CellCalculator(this);
		int markLevel = this.context.currentMarkLevel();
		Board board;
		do {
			final Board context = this.context;
			// Example: with marker depths 1, 3 and 5, a count of 3 and depth 4, the marker at 5 is
			// deactivated, the loop stops at 3, and markCount ends at 2.
			if (context.markCount > 0 && context.markDepths[context.markCount - 1] >= context.depth) {
				context.markers[context.markCount - 1].setActive(false);
				context.markCount -= 2;
				while (context.markCount > -1 && context.markDepths[context.markCount] >= context.depth) {
					context.markers[context.markCount].setActive(false);
					--context.markCount;
				}
				++context.markCount;
			}
			context.depth--;
			if (context.settings.context.isBuffering() && context.settings.context.buffer.length() > 0) {
				final StringBuilder buffer = context.settings.context.buffer;
				buffer.setLength(buffer.length() - 1);
			}
			final long key = context.stack[context.depth];
			final Worksheet sheet = this.context.worksheets.getSheet(PackedCellKey.sheetOf(key));
			final ByteValue byteValue = sheet.cells.rowTable.items[PackedCellKey.rowOf(key)];
			if (byteValue.getState() != 2) {
				byteValue.setState((byte) 0);
				if (sheet != calc.sheet) {
					calc.bindSheet(sheet);
				}
				ByteValue ref = null;
				// -2 means evaluation was interrupted, -1 that it completed, and 0 or more is the
				// sheet of a circular reference.
				int sheetIndex = -2;
				try {
					calc.running = true;
					byteValue.evaluate(calc);
					sheetIndex = -1;
				} catch (zhd abort) {
					// interrupted again; the mark level is refreshed below
				} catch (zgz circular) {
					sheetIndex = circular.a;
					ref = (ByteValue) circular.b;
				}
				if (sheetIndex == -2) {
					markLevel = this.context.currentMarkLevel();
				} else if (sheetIndex > -1) {
					final Board current = this.context;
					// A cycle already being resolved is aborted, and the method returns at once,
					// skipping the final resets below.
					if (current.cycleFlagged) {
						current.abortCycle();
						return;
					}
					if (current.iterative) {
						calc.resolveCircular(ref);
					} else {
						// Outside iterative mode the cell is fixed in state 2, and a cell with no
						// result (kind 0) gets kind 6 with payload 2. Later evaluation then skips
						// it.
						byteValue.setState((byte) 2);
						if (byteValue.kind == 0) {
							byteValue.kind = 6;
							byteValue.payload = 2;
						}
						if (this.context.settings.context.enabled) {
							final StringBuilder sb = Calculations.newBuilderFrom("Circular reference to ");
							sb.append(this.context.worksheets.getSheet(sheetIndex).name);
							sb.append('!');
							CellAddressFormatter.appendAddress(sb, ref.row, ref.col);
							this.appendWrapped(sb);
							ByteUtil.writeLog(sb);
							ErrorLog.flush();
						}
					}
				}
			}
			board = this.context;
			board.frame--;
		} while (board.depth >= board.startDepth);
		if (board.cycleFlagged) {
			board.clearCycle();
		}
		final Board context = this.context;
		context.frame = context.maxFrame;
		context.markCount = markLevel + 1;
	}

	/**
	 * The calculation chain of the workbook: every formula of every sheet, sheet by sheet in the
	 * order the formula stores hold them.
	 */
	public java.util.ArrayList<ByteValue> createChain() {
		final java.util.ArrayList<ByteValue> chain = new java.util.ArrayList<ByteValue>();
		for (int i = 0, count = this.context.worksheets.getCount(); i < count; ++i) {
			final IndexedItemPool formulas = this.context.worksheets.getSheet(i).cells.rowTable;
			// Slots up to highWater are scanned, and empty ones are skipped.
			for (int j = 0; j < formulas.highWater; ++j) {
				if (formulas.items[j] != null) {
					chain.add(formulas.items[j]);
				}
			}
		}
		return chain;
	}
}
