/*
 * Implements binary operator nodes of a formula tree, each holding a left and a right operand. The
 * abstract base forwards most queries to both operands and merges their answers, and it rebuilds
 * through newOfSameKind when a transform changes an operand. Evaluation goes through withStyle,
 * which keeps the resolved value in the optional GraphicsState cache and calls the subclass's
 * resolve only when nothing is stored. NumericBase turns both operands into numbers and hands them
 * to apply, ConcatOp joins text, RangeBase combines two cell references, and ListOp flattens
 * nested comma lists into arrays. The resolve methods save calc.running, clear it while the
 * operands are evaluated, and restore it before every return.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public abstract class BinaryNode extends LazyValue {
	/**
	 * Methods in this base class dereference this operand without a null check, while ListOp's
	 * collect and its italic and underline queries accept null.
	 */
	public Formattable left;
	public Formattable right;
	/**
	 * Optional evaluation state: its current field holds the resolved value that withStyle and
	 * getBorder reuse, and isInRange sets it to null when an operand reports a hit.
	 */
	public GraphicsState cache;

	/**
	 * Each rebuild (withIndices, withOptions, withMask, copy and getBorder) calls this, so the
	 * node keeps its operator kind while its operands are swapped.
	 */
	public abstract BinaryNode newOfSameKind();

	/**
	 * withStyle calls this only when there is no cache or the cache holds no current value.
	 */
	public abstract Formattable resolve(CellCalculator calc);

	public static BinaryNode newList() {
		return new ListOp();
	}

	@Override
	public GraphicsState getHeader() {
		return cache;
	}

	@Override
	public boolean isTerminal() {
		return false;
	}

	@Override
	public boolean isWrapped() {
		return true;
	}

	@Override
	public Formattable withStyle(CellCalculator calc) {
		GraphicsState state;
		if ((state = cache) != null) {
			if (state.current == null)
				state.current = resolve(calc);
			return cache.current;
		} else {
			return resolve(calc);
		}
	}

	@Override
	public Formattable merge(Formattable cell) {
		// Returns this node when it equals the argument. Otherwise it searches the left subtree
		// first and returns the first non-null match, else whatever the right subtree returns,
		// which may be null.
		if (equalsValue(cell)) {
			return this;
		}
		Formattable merged = left.merge(cell);
		if (merged != null) {
			return merged;
		}
		return right.merge(cell);
	}

	@Override
	public boolean isBoldAt(CellCalculator calc) {
		// The node is bold when either operand is bold, and the right operand is asked only when
		// the left one answers false.
		return left.isBoldAt(calc) ? true : right.isBoldAt(calc);
	}

	@Override
	public void setCompact(boolean b) {
		// Any call creates the cache, even with false, so that later evaluations have somewhere to
		// store a result. Only a true value is passed down to both operands.
		if (cache == null) {
			cache = new GraphicsState();
		}
		if (b) {
			left.setCompact(true);
			right.setCompact(true);
		}
	}

	@Override
	public void setHidden(boolean b) {
		GraphicsState state;
		if ((state = cache) != null) {
			// Resetting the cache drops stored evaluation state whichever value is passed. Only
			// true is propagated to the operands.
			state.reset();
		}
		if (b) {
			left.setHidden(true);
			right.setHidden(true);
		}
	}

	@Override
	public boolean equalsValue(Formattable cell) {
		// Two nodes are equal only when the other cell reports count 13, carries the same tag (the
		// same operator kind), and both operand pairs compare equal recursively. The casts take
		// count 13 to mean the other cell is a BinaryNode.
		return cell.getCount() == 13 && ((LazyValue) cell).getTag() == this.getTag()
				&& this.left.equalsValue(((BinaryNode) cell).left) && this.right.equalsValue(((BinaryNode) cell).right);
	}

	@Override
	public Formattable withIndices(int[] a, CellCalculator calc) {
		// a[0] is an in/out value shared with the operands. Each operand starts from the caller's
		// value, and the larger of the two results is written back. Example: the caller passes 0,
		// the left leaves 1 and the right leaves 0, so a[0] ends as 1.
		int j = a[0];
		final Formattable left = this.left.withIndices(a, calc);
		int k = a[0];
		// Put the caller's value back so that the right operand sees the same input the left one
		// did.
		a[0] = j;
		final Formattable right = this.right.withIndices(a, calc);
		if (k > a[0])
			a[0] = k;
		// When the left operand reported exactly 1, this node is returned unchanged and the
		// rebuilt operands are discarded. Otherwise a new node of the same kind wraps them.
		if (k == 1)
			return this;
		final BinaryNode cell = this.newOfSameKind();
		cell.left = left;
		cell.right = right;
		return cell;
	}

	@Override
	public Formattable withOptions(int[] a, CellCalculator calc, boolean b) {
		// Same scheme as withIndices, but with two slots that are saved, restored before the right
		// operand and merged by taking the maximum of each slot separately.
		int m = a[0];
		int n = a[1];
		final Formattable left = this.left.withOptions(a, calc, b);
		int j = a[0];
		int k = a[1];
		a[0] = m;
		a[1] = n;
		final Formattable right = this.right.withOptions(a, calc, b);
		if (j > a[0])
			a[0] = j;
		if (k > a[1])
			a[1] = k;
		// This node is kept only when the left operand left both slots at 1.
		if (j == 1 && k == 1)
			return this;
		final BinaryNode cell = this.newOfSameKind();
		cell.left = left;
		cell.right = right;
		return cell;
	}

	@Override
	public void appendTo(StringBuilder sb, FormulaRenderer renderer) {
		// Renders infix form with no parentheses added here: left operand, operator symbol from
		// appendTo2, right operand. An AddOp whose operands render as 1 and 2 gives "1+2".
		this.left.appendTo(sb, renderer);
		this.appendTo2(sb, renderer);
		this.right.appendTo(sb, renderer);
	}

	@Override
	public int getAlignment(CellCalculator calc) {
		// A left value of 96 wins outright. Otherwise the right value wins unless it is 64, in
		// which case the left value is used. Example: left 32 and right 64 give 32, while left 32
		// and right 96 give 96.
		int i = this.left.getAlignment(calc);
		if (i == 96) {
			return i;
		} else {
			int j = this.right.getAlignment(calc);
			if (j != 64) {
				return j;
			}
			return i;
		}
	}

	@Override
	public void setHeader(GraphicsState header) {
		this.cache = header;
	}

	@Override
	public boolean hasFlag(CellCalculator calc, boolean b) {
		// True when either operand has the flag, and the right operand is asked only after the
		// left one answers false.
		return this.left.hasFlag(calc, b) ? true : this.right.hasFlag(calc, b);
	}

	@Override
	public Formattable withSize(CellCalculator calc, int i) {
		// Changes this node in place and returns it, unlike withIndices, which builds a new node.
		this.left = this.left.withSize(calc, i);
		this.right = this.right.withSize(calc, i);
		return this;
	}

	@Override
	public boolean isItalicAt(CellCalculator calc) {
		// Both operands must be italic. Bold, by contrast, needs only one.
		return this.left.isItalicAt(calc) && this.right.isItalicAt(calc);
	}

	@Override
	public boolean isUnderlinedAt(CellCalculator calc) {
		return this.left.isUnderlinedAt(calc) && this.right.isUnderlinedAt(calc);
	}

	@Override
	public int getSize() {
		// Uses the same selection rule as getAlignment, so a left size of 96 dominates and a right
		// size of 64 falls back to the left.
		int i = this.left.getSize();
		if (i == 96) {
			return i;
		} else {
			int j = this.right.getSize();
			if (j != 64) {
				return j;
			}
			return i;
		}
	}

	@Override
	public boolean isStrikeAt(CellCalculator calc) {
		return this.left.isStrikeAt(calc) && this.right.isStrikeAt(calc);
	}

	@Override
	public void reset() {
		this.left.reset();
		this.right.reset();
	}

	@Override
	public int getColor(CellCalculator calc, boolean b) {
		// Bitwise AND, so a bit survives only when both operands set it. For example, 3 & 1 gives
		// 1.
		return this.left.getColor(calc, b) & this.right.getColor(calc, b);
	}

	@Override
	public Formattable withMask(int[] a, CellCalculator calc) {
		// Same in/out scheme on a[0] as withIndices, including keeping this node when the left
		// operand leaves exactly 1.
		int j = a[0];
		final Formattable left = this.left.withMask(a, calc);
		int k = a[0];
		a[0] = j;
		final Formattable right = this.right.withMask(a, calc);
		if (k > a[0])
			a[0] = k;
		if (k == 1)
			return this;
		final BinaryNode cell = this.newOfSameKind();
		cell.left = left;
		cell.right = right;
		return cell;
	}

	@Override
	public int getLevel(CellCalculator calc, int i) {
		// A left level of 4 or more is returned without asking the right operand. Otherwise the
		// two levels are OR-ed, so 1 and 2 give 3.
		int level = this.left.getLevel(calc, i);
		if (level >= 4)
			return level;
		else
			return this.right.getLevel(calc, i) | level;
	}

	@Override
	public Formattable copy() {
		// Deep copy: both operands are copied recursively, and the cache is copied only if one
		// exists.
		final BinaryNode cell = this.newOfSameKind();
		cell.left = this.left.copy();
		cell.right = this.right.copy();
		final GraphicsState state;
		if ((state = cache) != null)
			cell.cache = state.copy();
		return cell;
	}

	@Override
	public void clearAll() {
		final GraphicsState state;
		if ((state = cache) != null)
			state.finish();
	}

	@Override
	public boolean isInRange(CellCalculator calc, int r, int c, boolean b) {
		// Both operands are always asked with b set to false, and both are asked even after the
		// left one reports a hit. A hit clears the cached value and calls renderTo with the
		// calculator.
		boolean b0 = this.left.isInRange(calc, r, c, false);
		boolean b1 = this.right.isInRange(calc, r, c, false) | b0;
		final GraphicsState state;
		if (b1 && (state = cache) != null) {
			state.current = null;
			state.renderTo(calc);
		}
		return b1;
	}

	@Override
	public RangeView getBorder(CellCalculator calc, boolean typeFilter) {
		// Saved so that restoreKind can put the calculator's kind back once applyMode has run.
		int i = calc.kind;
		GraphicsState state;
		// When resolving, reuse a cached value or a bound range before evaluating the operands
		if (calc.resolved) {
			state = cache;
			if (state != null) {
				if (state.current != null) {
					return state.current.getBorder(calc, typeFilter);
				}
				if (state.primaryState != null) {
					// A non-empty primary state that yields a binding short-circuits evaluation: a
					// non-contiguous binding is resolved first, and prepare runs before it is
					// returned. An empty primary state drops the local state, so the tail skips
					// applyMode.
					if (state.primaryState.size() != 0) {
						RangeView bound = state.primaryState.getBinding(calc);
						if (bound != null) {
							if (!bound.isContiguous()) {
								bound = bound.resolveRef(calc);
							}
							bound.prepare(calc);
							return bound;
						}
					} else {
						state = null;
					}
				} else {
					// A cache with no primary state keeps the local state, so the result goes
					// through applyMode at the end.
					calc.updateKind();
				}
			} else if (this.isWrapped()) {
				// A wrapped node gets its cache on the first resolving call. ListOp and RangeBase
				// override getBorder, so only NumericBase and ConcatOp nodes reach this branch.
				cache = state = new GraphicsState();
				calc.updateKind();
			}
		} else {
			state = null;
		}
		RangeView rect = evalOperand(this.left, calc);
		RangeView operand2 = evalOperand(this.right, calc);
		// Branches on which operand ranges report isActive. Both active gives a constant node.
		// Only one active wraps the other range with a cursor that carries the active side's first
		// cell. Neither active passes both ranges to ByteUtil.combineRanges with a NodeIterator
		// over this node.
		if (rect.isActive()) {

			if (operand2.isActive()) {

				// When both first cells are the very operand objects (compared by identity), this
				// node is reused instead of a copy. setCompact(false) still makes sure its cache
				// exists.
				if (rect.getCellOrNull(0, 0) == left && operand2.getCellOrNull(0, 0) == right) {
					setCompact(false);
					return new ConstantRef(this);
				}
				BinaryNode cell = newOfSameKind();
				cell.left = rect.getCellOrNull(0, 0);
				cell.right = operand2.getCellOrNull(0, 0);
				cell.setCompact(false);
				return new ConstantRef(cell);
			}
			rect = new StyledRange(operand2,
					new SelectionWrapper(calc, this, calc.row, calc.col, rect.getCellOrNull(0, 0)), calc);

		} else if (operand2.isActive()) {
			rect = new StyledRange(rect,
					new LazyCursor(calc, this, calc.row, calc.col, operand2.getCellOrNull(0, 0)), calc);

		} else {
			rect = ByteUtil.combineRanges(rect, operand2, calc, new NodeIterator(calc, this, calc.row, calc.col));
		}
		// restoreKind puts back the kind saved at entry, undoing any updateKind made above.
		if (calc.resolved && state != null) {
			rect = state.applyMode(rect, calc);
			calc.restoreKind(i);
		}
		return rect;
	}

	public final RangeView evalOperand(Formattable operand, CellCalculator calc) {
		// Outside array mode, an operand whose getSize is not 96 is wrapped as a constant range
		// without being evaluated. Otherwise the operand's own getBorder is used with the filter
		// off.
		return !calc.isArray && operand.getSize() != 96 ? new ConstantRef(operand)
				: operand.getBorder(calc, false);
	}

	@SuppressWarnings("javadoc")
	public static class AddOp extends NumericBase {

		@Override
		public String getLabel() {
			return "+";
		}

		@Override
		public BinaryNode newOfSameKind() {
			return new AddOp();
		}

		@Override
		public Formattable apply(double a, double b, Initializable init, boolean z) {
			// z is the caller's running flag, which NumericBase passes through after restoring it.
			return new NumberValue(SpreadsheetFunctions.safeAdd(a, b, z));
		}

		@Override
		public byte getTag() {
			return 3;
		}

		@Override
		public void appendTo2(StringBuilder sb, FormulaRenderer renderer) {
			sb.append("+");
		}

		/**
		 * Constructor
		 */
		public AddOp() {
			super();
		}
	}

	public static class SubtractOp extends NumericBase {

		@Override
		public String getLabel() {
			return "-";
		}

		@Override
		public BinaryNode newOfSameKind() {
			return new SubtractOp();
		}

		@Override
		public byte getTag() {
			return 4;
		}

		@Override
		public Formattable apply(double a, double b, Initializable init, boolean z) {

			// Subtraction is done as adding the negated right operand, so it shares safeAdd's
			// handling.
			return new NumberValue(SpreadsheetFunctions.safeAdd(a, -b, z));

		}

		@Override
		public void appendTo2(StringBuilder sb, FormulaRenderer renderer) {
			sb.append("-");
		}

		/**
		 * Constructor
		 */
		public SubtractOp() {
			super();
		}

	}

	public static class MultiplyOp extends NumericBase {

		@Override
		public String getLabel() {
			return "*";
		}

		@Override
		public BinaryNode newOfSameKind() {
			return new MultiplyOp();
		}

		@Override
		public byte getTag() {
			return 5;
		}

		@Override
		public Formattable apply(double a, double b, Initializable init, boolean z) {
			// Plain double product with no error check.
			return new NumberValue(a * b);
		}

		@Override
		public void appendTo2(StringBuilder sb, FormulaRenderer renderer) {
			sb.append("*");
		}

		/**
		 * Constructor
		 */
		public MultiplyOp() {
			super();
		}

	}

	public static class DivideOp extends NumericBase {

		@Override
		public String getLabel() {
			return "/";
		}

		@Override
		public BinaryNode newOfSameKind() {
			return new DivideOp();
		}

		@Override
		public Formattable apply(double a, double b, Initializable init, boolean z) {

			// Only an exact zero divisor gives DIV_ZERO. A tiny non-zero divisor divides normally,
			// and the quotient can overflow to infinity.
			if (b == 0)
				return ErrorToken.DIV_ZERO;
			else
				return new NumberValue(a / b);
		}

		@Override
		public byte getTag() {
			return 6;
		}

		@Override
		public void appendTo2(StringBuilder sb, FormulaRenderer renderer) {
			sb.append("/");
		}

		/**
		 * Constructor
		 */
		public DivideOp() {
			super();
		}

	}

	public static class PowerOp extends NumericBase {
		@Override
		public String getLabel() {
			return "^";
		}

		@Override
		public BinaryNode newOfSameKind() {
			return new PowerOp();
		}

		@Override
		public Formattable apply(double a, double b, Initializable init, boolean z) {
			// A base whose magnitude is below Double.MIN_NORMAL counts as zero, subnormals
			// included. Then a negative exponent gives DIV_ZERO, a near-zero exponent gives NUM,
			// and anything else goes to Math.pow. Examples: 0^-1 gives DIV_ZERO, 0^0 gives NUM and
			// 0^2 gives 0.
			if (a < Double.MIN_NORMAL && a > -Double.MIN_NORMAL) {
				if (b < 0)
					return ErrorToken.DIV_ZERO;
				if (b < Double.MIN_NORMAL && b > -Double.MIN_NORMAL)
					return ErrorToken.NUM;
			}
			return new NumberValue(Math.pow(a, b));
		}

		@Override
		public byte getTag() {
			return 7;
		}

		@Override
		public void appendTo2(StringBuilder sb, FormulaRenderer renderer) {
			sb.append("^");
		}

		/**
		 * Constructor
		 */
		public PowerOp() {
			super();
		}

	}

	public static class ListOp extends BinaryNode {

		/**
		 * Flattens nested list nodes depth-first, left before right, using tag 16 to recognise
		 * them. Only ListOp returns 16 here, so the cast holds. A null operand adds a null slot,
		 * and any other operand adds its getValue. Example: (1,(2,3)) collects 1, 2, 3.
		 */
		public final void collect(Formattable operand, CellCalculator calc, ArrayList list) {

			if (operand == null) {
				list.add(null);
			} else if (operand.getTag() != 16) {
				list.add(operand.getValue(calc));
			} else {
				ListOp node = (ListOp) operand;
				collect(node.left, calc, list);
				collect(node.right, calc, list);
			}
		}

		@Override
		public String getLabel() {
			return ",";
		}

		@Override
		public BinaryNode newOfSameKind() {
			return new ListOp();
		}

		@Override
		public Formattable resolve(CellCalculator calc) {
			return this;
		}

		@Override
		public boolean isWrapped() {
			return false;
		}

		@Override
		public Formattable withFormat(CellCalculator calc) {
			// A list has no single formatted value, so it always yields VALUE.
			return ErrorToken.VALUE;
		}

		@Override
		public Formattable withStyle(CellCalculator calc) {
			return this;
		}

		@Override
		public byte getTag() {
			return 16;
		}

		/**
		 * Unlike the base version, this never creates a cache and only passes true down to the
		 * operands.
		 */
		@Override
		public void setCompact(boolean b) {
			if (b) {
				left.setCompact(true);
				right.setCompact(true);
			}
		}

		@Override
		public RangeView getBorder(CellCalculator calc, boolean b) {

			return new SequenceNode(this, calc, b);

		}

		@Override
		public Formattable withOptions(int[] a, CellCalculator calc, boolean b) {

			// The array is reused for input and output. On entry its two slots select the cell
			// passed to getCellOrNull, and on exit they hold getColumnCount and getHeight.
			SequenceNode arr = new SequenceNode(this, calc, b);
			Formattable cell = arr.getCellOrNull(a[0], a[1]);
			a[0] = arr.getColumnCount();
			a[1] = arr.getHeight();
			return cell;
		}

		@Override
		public Object getValue(CellCalculator calc) {

			// The capacity of 4 is only a starting size, and the returned array has exactly as
			// many entries as were collected.
			ArrayList list = new ArrayList(4);
			collect(left, calc, list);
			collect(right, calc, list);
			int susize = list.size();
			Object[] combined = new Object[susize];
			for (int i = 0; i < susize; ++i) {
				combined[i] = list.get(i);

			}

			return combined;
		}

		@Override
		public boolean isItalicAt(CellCalculator calc) {
			return (left == null || left.isItalicAt(calc)) && (right == null || right.isItalicAt(calc));
		}

		@Override
		public boolean isUnderlinedAt(CellCalculator calc) {
			return (left == null || left.isUnderlinedAt(calc)) && (right == null || right.isUnderlinedAt(calc));
		}

		@Override
		public boolean isStrikeAt(CellCalculator calc) {

			return false;
		}

		@Override
		public void appendTo2(StringBuilder sb, FormulaRenderer renderer) {
			sb.append(',');
		}

		/**
		 * Constructor
		 */
		public ListOp() {
			super();
		}

	}

	public static class ConcatOp extends BinaryNode {

		@Override
		public Formattable resolve(CellCalculator calc) {
			// Each present operand is formatted. A locked result is returned as it stands, a
			// result without text gives VALUE, and a null operand or null formatted result adds
			// nothing. The left side is checked first, so its error wins.
			Formattable operand1;
			String leftText = null;
			boolean savedRunning = calc.running;
			calc.running = false;
			if ((operand1 = left) != null) {

				operand1 = operand1.withFormat(calc);

				if (operand1 != null) {
					if (operand1.isLocked()) {
						calc.running = savedRunning;
						return operand1;

					}
					TextValue text = operand1.getFont(calc);

					if (text == null) {
						calc.running = savedRunning;
						return ErrorToken.VALUE;
					}
					leftText = text.text;
				}
			}

			String rightText = null;

			if ((operand1 = right) != null) {
				operand1 = operand1.withFormat(calc);

				if (operand1 != null) {
					if (operand1.isLocked()) {
						calc.running = savedRunning;
						return operand1;
					}
					TextValue text = operand1.getFont(calc);

					if (text == null) {
						calc.running = savedRunning;
						return ErrorToken.VALUE;
					}
					rightText = text.text;

				}

			}
			calc.running = savedRunning;
			// Both sides missing gives the shared empty text, and one side present gives that text
			// alone. Example: left "ab" with no right operand gives "ab".
			if (leftText == null) {
				if (rightText == null) {
					return TextValue.EMPTY;
				}
				return new TextValue(rightText);

			}
			if (rightText == null) {
				return new TextValue(leftText);
			}
			return new TextValue(Calculations.concatSimple(leftText, rightText));

		}

		@Override
		public String getLabel() {
			return "&";
		}

		@Override
		public BinaryNode newOfSameKind() {
			return new ConcatOp();
		}

		@Override
		public byte getTag() {
			return 8;
		}

		@Override
		public void appendTo2(StringBuilder sb, FormulaRenderer renderer) {
			sb.append("&");
		}

		/**
		 * Constructor
		 */
		public ConcatOp() {
			super();
		}

	}

	public abstract static class NumericBase extends BinaryNode {

		/**
		 * A null operand counts as 0, so with a missing right side AddOp returns the left value
		 * unchanged. A locked result is returned at once, the left before the right.
		 * getIndent(calc, 7) returning null means no number could be obtained and gives VALUE.
		 */
		@Override
		public Formattable resolve(CellCalculator calc) {

			Formattable result;
			final Formattable op1 = left;
			final Formattable op2 = right;
			boolean res = calc.running;
			calc.running = false;
			double n1 = 0;
			if (op1 != null) {
				result = op1.withFormat(calc);

				if (result.isLocked()) {
					calc.running = res;
					return result;
				}
				NumberValue num;
				if ((num = result.getIndent(calc, 7)) == null) {
					calc.running = res;
					return ErrorToken.VALUE;
				}
				n1 = num.value;

			}
			double n2 = 0;

			if (op2 != null) {
				result = op2.withFormat(calc);
				if (result.isLocked()) {
					calc.running = res;
					return result;
				}

				NumberValue num;
				if ((num = result.getIndent(calc, 7)) == null) {
					calc.running = res;
					return ErrorToken.VALUE;
				}

				n2 = num.value;

			}
			calc.running = res;
			// apply receives the restored running flag as z, together with the initializer from
			// the context settings.
			result = apply(n1, n2, calc.context.settings.initializer, res);

			return result;

		}

		public abstract Formattable apply(double a, double b, Initializable init, boolean z);

	}

	public static class IntersectOp extends RangeBase {

		@Override
		public BinaryNode newOfSameKind() {
			return new IntersectOp();
		}

		@Override
		public Formattable combine(CellReference leftRef, CellReference rightRef, CellKey e, CellCalculator calc) {
			// A key that spans more than one sheet gives VALUE. Columns are compared on their low
			// 14 bits only.
			if (e != null && e.firstSheet != e.lastSheet)
				return ErrorToken.VALUE;
			int i;
			// The overlap starts at the larger start row and is bounded above by the smaller
			// getFirstRow. An empty overlap gives NULL. Example: start rows 1 and 3 with
			// getFirstRow 5 and 8 give rows 3 to 5.
			if ((i = Math.max(leftRef.row, rightRef.row)) <= Math.min(leftRef.getFirstRow(), rightRef.getFirstRow())) {
				int j;
				// When the overlap is one row by one column, a single cell reference is returned.
				// A non-empty column span gives an area, and an empty one gives NULL. The
				// reference is extern only when a sheet key is present.
				if (((j = Math.max(leftRef.col & 0x3fff, rightRef.col & 0x3fff)) == Math.min(leftRef.getFirstCol(), rightRef.getFirstCol())) && i == Math.min(leftRef.getFirstRow(), rightRef.getFirstRow())) {

					if (e == null)
						return new NodeWrapper(32, new CellReference(i, j));
					else
						return new NodeWrapper(32, new CellReference.ExternSheetCell(e, i, j));

				} else if (j <= Math.min(leftRef.getFirstCol(), rightRef.getFirstCol())) {
					if (e == null)
						return new NodeWrapper(32, new CellReference.AreaReference(i, j, Math.min(leftRef.getFirstRow(), rightRef.getFirstRow()), Math.min(leftRef.getFirstCol(), rightRef.getFirstCol())));
					else
						return new NodeWrapper(32, CellReference.newExternSheetArea(e, i, j, Math.min(leftRef.getFirstRow(), rightRef.getFirstRow()), Math.min(leftRef.getFirstCol(), rightRef.getFirstCol())));

				} else {
					return ErrorToken.NULL;
				}

			} else {
				return ErrorToken.NULL;
			}

		}

		@Override
		public byte getTag() {
			return 15;
		}

		@Override
		public String getLabel() {
			return " ";
		}

		@Override
		public void appendTo2(StringBuilder sb, FormulaRenderer renderer) {

			sb.append(" ");
		}

		public IntersectOp() {
			super();
		}

	}

	public static class RangeOp extends RangeBase {

		@Override
		public BinaryNode newOfSameKind() {
			return new RangeOp();
		}

		@Override
		public Formattable combine(CellReference leftRef, CellReference rightRef, CellKey e, CellCalculator calc) {
			CellReference cell3;
			// Builds the bounding box: the smaller start row and column, and the larger
			// getFirstRow and getFirstCol. Unlike intersection, this never fails. Example: start
			// rows 2 and 5 with getFirstRow 2 and 5 give an area spanning rows 2 to 5.
			int i = Math.min(leftRef.row, rightRef.row);
			int j = Math.min(leftRef.col & 0x3fff, rightRef.col & 0x3fff);
			// The box collapses to a plain cell reference when it covers exactly one cell.
			if (i == Math.max(leftRef.getFirstRow(), rightRef.getFirstRow()) && j == Math.max(leftRef.getFirstCol(), rightRef.getFirstCol())) {
				if (e == null) {
					cell3 = new CellReference(i, j);
				} else {
					cell3 = new CellReference.ExternSheetCell(e, i, j);

				}
			} else {
				if (e == null) {
					cell3 = new CellReference.AreaReference(i, j, Math.max(leftRef.getFirstRow(), rightRef.getFirstRow()), Math.max(leftRef.getFirstCol(), rightRef.getFirstCol()));
				} else {
					cell3 = CellReference.newExternSheetArea(e, i, j, Math.max(leftRef.getFirstRow(), rightRef.getFirstRow()), Math.max(leftRef.getFirstCol(), rightRef.getFirstCol()));
				}
			}
			NodeWrapper cell5 = new NodeWrapper(32, cell3);
			return cell5;

		}

		@Override
		public byte getTag() {
			return 17;
		}

		@Override
		public String getLabel() {
			return ":";
		}

		@Override
		public void appendTo2(StringBuilder sb, FormulaRenderer renderer) {

			sb.append(":");
		}

		public RangeOp() {
			super();
		}

	}

	public static abstract class RangeBase extends BinaryNode {
		public abstract Formattable combine(CellReference leftRef, CellReference rightRef, CellKey e, CellCalculator calc);

		@Override
		public Formattable resolve(CellCalculator calc) {
			// Operands are evaluated through withStyle, so their cached values are reused. A
			// locked result from either side is returned first.
			boolean res = calc.running;
			calc.running = false;

			Formattable result1 = left.withStyle(calc);
			if (result1.isLocked()) {
				calc.running = res;
				return result1;
			}

			Formattable result2 = right.withStyle(calc);
			calc.running = res;
			if (result2.isLocked()) {
				return result2;
			}

			// An empty side yields the other side's result when that result is empty or read-only.
			// Otherwise it gives REF.
			if (result1 == EmptyValue.INSTANCE) {
				if (result2 == EmptyValue.INSTANCE || result2.isReadOnly()) {

					return result2;
				} else {
					return ErrorToken.REF;
				}
			} else if (result2 == EmptyValue.INSTANCE) {
				if (result1.isReadOnly())
					return result1;
				else
					return ErrorToken.REF;
			}

			// The NodeWrapper casts are guarded by both counts being 11.
			if (result1.getCount() == 11 && result2.getCount() == 11) {

				CellReference leftRef = ((NodeWrapper) result1).spec;
				CellReference rightRef = ((NodeWrapper) result2).spec;
				CellKey e;
				// When exactly one side is extern, it must name this calculator's book and sheet
				// (compared as unsigned 16-bit values). In the right-only case e is then set to
				// null, so combine builds plain references, while in the left-only case e is kept.
				// Two extern sides must match in book and first sheet.
				if ((e = leftRef.getExternSheet()) == null) {
					if ((e = rightRef.getExternSheet()) != null) {
						if ((e.bookIndex & 0xFFFF) != calc.context.bookIndex || (e.firstSheet & 0xFFFF) != calc.index)
							return ErrorToken.VALUE;
						else
							e = null;
					}
				} else if (rightRef.getExternSheet() == null) {
					if ((e.bookIndex & 0xFFFF) != calc.context.bookIndex || (e.firstSheet & 0xFFFF) != calc.index)
						return ErrorToken.VALUE;

				} else if (e.bookIndex != rightRef.getExternSheet().bookIndex || e.firstSheet != rightRef.getExternSheet().firstSheet) {
					return ErrorToken.VALUE;
				}

				return combine(leftRef, rightRef, e, calc);
			}
			return ErrorToken.REF;
		}

		@Override
		public boolean isInRange(CellCalculator calc, int r, int c, boolean b) {
			// Unlike the base version, this passes b through to the operands. Any hit clears the
			// cached value, calls renderTo and returns true, and with b set a miss returns false.
			boolean b0 = this.left.isInRange(calc, r, c, b);
			boolean b1 = this.right.isInRange(calc, r, c, b);
			if (b0 | b1) {
				final GraphicsState state;
				if ((state = cache) != null) {
					state.current = null;
					state.renderTo(calc);
				}
				return true;
			}
			if (b) {
				return false;
			}
			final GraphicsState state;
			final Formattable cell;
			// The cached value's color bits decide the result. Row and column both differ: true
			// unless the color is 3. Only the row differs: true when bit 1 is clear. Only the
			// column differs: true when bit 2 is clear. Same cell: false. Example: color 1 with
			// only the row differing gives false.
			if ((state = cache) != null && (cell = state.current) != null) {
				if (calc.row != r) {
					int col = calc.col;
					int color = cell.getColor(calc, b);
					if (col != c) {
						return color != 3;
					}
					return (color & 1) == 0;
				} else if (calc.col != c) {
					return (cell.getColor(calc, b) & 2) == 0;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}

		@Override
		public RangeView getBorder(CellCalculator calc, boolean b) {

			// Goes through the cached withStyle result instead of the base getBorder, which
			// evaluates each operand as a range.
			return withStyle(calc).getBorder(calc, b);
		}

		@Override
		public int getAlignment(CellCalculator calc) {
			return 32;
		}

		@Override
		public boolean hasFlag(CellCalculator calc, boolean b) {
			return true;
		}

		@Override
		public int getSize() {
			// The constant 32 is never 96, so outside array mode evalOperand wraps a range node as
			// a constant without evaluating it.
			return 32;
		}

		@Override
		public int getColor(CellCalculator calc, boolean b) {
			// The operand colors are AND-ed. Unless b is set, the result is also AND-ed with the
			// cached value's color when one is stored.
			int i = left.getColor(calc, b) & right.getColor(calc, b);
			if (b)
				return i;
			final GraphicsState state;
			final Formattable cell;
			if ((state = cache) != null && (cell = state.current) != null) {
				return i & cell.getColor(calc, b);
			}
			return i;
		}

	}

}
