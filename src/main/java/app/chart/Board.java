package app.chart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

/**
 * Evaluation state shared by every CellCalculator of one calculation: the workbook and its sheets,
 * the settings, the stack of cells being evaluated (with depth, startDepth, frame and markers),
 * the circular-reference state, the per-run caches and the parser bound to it.
 */
public class Board {
    public FormulaRenderer renderer;
    public RingBuffer chunks;
	public Workbook workbook;
	public WorksheetCollection worksheets;
	public EngineSettings settings;
	public int mode;
	public FormulaParser3 parser;
	public HashMap<Long, Object> cache;
	public HashMap cursorCache;
	public long[] stack;
	public int depth;
	public int startDepth;
	public int frame;
	public int maxFrame;
	public int maxPasses;
	public int markCount;
	public int[] markDepths;
	public boolean cycleFlagged;
	public boolean iterative;
	public boolean lightweight;
	public boolean rendererMode;
	public boolean date1904;
	public DateValue zeroValue;
	public double maxValue;
	public int currentSheet;
	public int sheetIndex;
	public int bookIndex;
	public int externIndex;
	public int id;
	public SavedState[][] savedStates;
	public int changeStamp;
	public int stackTop;
	public int stackLimit;
	public boolean refsActive;
	public byte[] protectionBits;
	public boolean forceRecalc;
	public boolean isLazy;
	public boolean hasPrecomputed;
	public boolean sheetRefEnabled;
	public boolean doubleByte;
	/** The double-byte text codec the text functions encode with; null for single-byte text. */
	public TextCodec codec;
	public boolean autoSplit;
	public boolean partialSplit;
	/** Range chunks are kept for reuse (ChunkMerger.acquire makes the ring on first use and reads it always). */
	public boolean cacheEnabled = true;
	/** How many range chunks the run keeps for reuse (the chunks ring) while cacheEnabled is set. */
	public int chunkCapacity = 16;
	public boolean tracked;
	public boolean changeTracking;
	/** The pivot filter whose calculated field is being evaluated (RowFilter.evaluate sets and clears it); null otherwise. */
	public Object currentFilter;
	public boolean enabled;
	public double dateBase;
	public CacheState state = new CacheState();
	public Random randomSource;
	/** While set (mode 1 passes), references record the cells each formula reads in dependencies. */
	public boolean trackDependencies;
	/** While set, references keep no cached values. */
	public boolean suspended;
	/** Areas read by each calculating position: its PackedCellKey to {sheet, c1, r1, c2, r2} entries. */
	public HashMap<Long, ArrayList<int[]>> dependencies;
	/** Values given for cells before the calculation, by PackedCellKey (hasPrecomputed tells there are some). */
	public PrecomputedCells precomputed;

	/** The defined names being evaluated, innermost last. */
	public ArrayList<CellRecordHolder> nameStack = new ArrayList<CellRecordHolder>();

	public void pushName(final CellRecordHolder name) {
		this.nameStack.add(name);
	}

	public void popName() {
		this.nameStack.remove(this.nameStack.size() - 1);
	}

	/**
	 * Publishes value for the cell at key (a PackedCellKey): until it is replaced, formulas read it
	 * instead of the stored cell, and areas holding it are not cached.
	 */
	public void putValue(final long key, final Formattable value) {
		if (this.precomputed == null) {
			this.precomputed = new PrecomputedCells();
		}
		this.precomputed.cells.put(key, value);
		this.hasPrecomputed = true;
	}

	public void setSlot(final long key, final Formattable value) {
		this.putValue(key, value);
	}

	public void addDependency(final CellCalculator calc, final int sheet, final int column, final int row) {
		this.addDependencyRange(calc, sheet, column, row, column, row);
	}

	public void addDependencyRange(final CellCalculator calc, final int sheet, final int firstColumn, final int firstRow, final int lastColumn, final int lastRow) {
		if (this.dependencies == null) {
			this.dependencies = new HashMap<Long, ArrayList<int[]>>();
		}
		final long key = PackedCellKey.pack(calc.index, calc.row, calc.col);
		ArrayList<int[]> areas = this.dependencies.get(key);
		if (areas == null) {
			this.dependencies.put(key, areas = new ArrayList<int[]>());
		}
		areas.add(new int[] { sheet, firstColumn, firstRow, lastColumn, lastRow });
	}

	public Board(final Workbook workbook, final int mode, final EngineSettings settings) {
		this.workbook = workbook;
		this.worksheets = workbook.sheets;
		this.mode = mode;
		this.settings = settings;
	}

	/** The stack entries from start up to the current depth. */
	public long[] stackFrom(final int start) {
		return Arrays.copyOfRange(this.stack, start, this.depth);
	}

	public int currentMarkLevel() {
		return this.markCount - 1;
	}

	public void setFrame(final int frame) {
		this.frame = frame;
	}

	public void clearCycle() {
		this.cycleFlagged = false;
	}

	/** Something kept active while the frames above its depth (markDepths) are on the stack. */
	public interface Marker {
		void setActive(boolean active);
	}

	/** The active markers, parallel to markDepths; markCount of them are in use. */
	public Marker[] markers;

	/** Puts the cell at key (a PackedCellKey of sheet and formula index) on the stack of cells being calculated. */
	public void pushFrame(final long key) {
		if (this.stack == null) {
			this.stack = new long[32];
		} else if (this.depth == this.stack.length) {
			this.stack = Arrays.copyOf(this.stack, this.depth << 1);
		}
		this.stack[this.depth++] = key;
	}

	/** Takes the cell pushed last off the stack once its calculation has ended. */
	public void popFrame() {
		if (this.depth > 0) {
			this.depth--;
		}
	}

	/** Gives up the cycle being resolved: the flag is cleared so the frames are calculated afresh. */
	public void abortCycle() {
		this.cycleFlagged = false;
	}

	/**
	 * Ends the resolution of a cycle: the cells on the stack from lowest up are left calculated
	 * (state 2), and the frames from start up, the cycle's own, are taken off the stack.
	 */
	public void markCircular(final int lowest, final int start) {
		for (int i = lowest; i < this.depth; i++) {
			final long key = this.stack[i];
			this.worksheets.getSheet(PackedCellKey.sheetOf(key)).cells.rowTable.items[PackedCellKey.rowOf(key)].setState((byte) 2);
		}
		if (start < this.depth) {
			this.depth = start;
		}
		this.cycleFlagged = false;
	}

	/** With changeTracking, non-zero to record the formula cells whose value a calculation changed. */
	public int trackMode;

	/** The formula cells recorded by recordChange, as PackedCellKey keys of sheet and formula index. */
	public ArrayList<Long> changedCells;

	/** Records that the value of the formula cell of the sheet at sheetIndex was changed. */
	public void recordChange(final int sheetIndex, final ByteValue cell) {
		if (this.changedCells == null) {
			this.changedCells = new ArrayList<Long>();
		}
		this.changedCells.add(PackedCellKey.pack(sheetIndex, cell.index));
	}

	/** One generator per calculation, made on first use. */
	public Random random() {
		if (this.randomSource == null) {
			this.randomSource = new Random();
		}
		return this.randomSource;
	}

	/** The context for the external book that the defined name at domainId links to. */
	public Board getExternalContext(final int domainId) {
		return new Board(this.worksheets.groupList.getStyle(domainId).workbook, this.mode, this.settings);
	}

	public void dispose() {
		this.parser = null;
		this.cache = null;
		this.cursorCache = null;
		this.savedStates = null;
		this.workbook = null;
		this.worksheets = null;
	}
}
