/*
 * Evaluates threshold descriptors against a set of operand ranges for nodes that compute from
 * spreadsheet cells. combineOperands folds the operand rectangles into one reference token, and
 * evaluate resolves a CellValue3 to a number through it. Subclasses supply compute, listReferences
 * and isVolatile. Minimum and maximum results are cached back into the CellValue3, so a later call
 * with the same descriptor reuses them.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.TiledNode;
import app.layout.model.Bounds;
import java.util.ArrayList;

public abstract class FormulaNode {
	public ArrayList operands;
	public CellCalculator context;
	public Worksheet cellRef;
	public Formattable value;

	/**
	 * value stays null when no cell is given; the sheet is read from context, so context must not
	 * be null.
	 */
	public FormulaNode(CellCalculator context, CellValue2 cell, ArrayList operands) {
		this.context = context;
		this.cellRef = context.sheet;
		if (cell != null) {
			this.value = ByteUtil.createValue(cell.type, cell.value);
		}

		this.operands = operands;
	}

	/**
	 * A new calculator is built only when the owned context has no inner context. releaseIfTemp
	 * releases any calculator other than the owned one, which covers the one created here.
	 */
	public CellCalculator ensureContext() {
		if (this.context.context != null) {
			return this.context;
		} else {
			EngineSettings settings = new EngineSettings();
			settings.enabled = true;
			settings.strict = false;
			CellCalculator calculator = new CellCalculator(this.cellRef, 3, settings);
			calculator.flagCode = 6;
			return calculator;
		}
	}

	public static Formattable wrapToken(CellRect rect) {
		CellReference reference;
		if (rect.isSingleCell()) {
			reference = new CellReference(rect.firstRow, rect.firstCol);
		} else {
			reference = new CellReference.AreaReference(rect.firstRow, rect.firstCol, rect.lastRow, rect.lastCol);
		}

		return new NodeWrapper(32, reference);
	}

	/**
	 * With ranges A, B and C, C goes on the right and then B on the left. A new list takes that
	 * node on its right and A on its left, giving List(A, List(B, C)). Null or empty input gives
	 * EmptyValue.
	 */
	public static Formattable combineOperands(ArrayList rects) {
		if (rects != null && rects.size() != 0) {
			if (rects.size() == 1) {
				return wrapToken((CellRect) rects.get(0));
			} else {
				// chain the ranges into nested list nodes, built from the last one backwards
				BinaryNode node = BinaryNode.newList();
				int last = rects.size() - 1;
				node.right = wrapToken((CellRect) rects.get(last));

				for (int i = last - 1; i >= 0; --i) {
					node.left = wrapToken((CellRect) rects.get(i));
					if (i == 0) {
						return node;
					}

					BinaryNode parent = BinaryNode.newList();
					parent.right = node;
					node = parent;
				}

				return node;
			}
		} else {
			return EmptyValue.INSTANCE;
		}
	}

	/**
	 * Branches on the descriptor type. Any branch whose parse or function call resolves to null
	 * falls through to NumberValue.ZERO.
	 */
	public NumberValue evaluate(CellValue3 cellValue, CellCalculator calculator) {
		int type = cellValue.type;
		if (type == 5) {
			// The encoded value is read as a percentage and passed as a fraction, with the
			// combined operands, to FunctionTable entry 328.
			NumberValue percent = FormulaParser4.parse(calculator, cellValue.encodeValue(), 0, -1).resolve(calculator,
					0);
			if (percent != null) {
				Formattable[] arguments = { combineOperands(this.operands), new NumberValue(percent.value / 100.0D) };
				NumberValue result = new FunctionCall(64, FunctionTable.get(328), arguments).bind(calculator)
						.resolve(calculator, 0);
				if (result != null) {
					return result;
				}
			}
		} else if (type == 4) {
			double minValue = cellValue.minValue;
			RangeView range;
			// -Double.MAX_VALUE marks a minimum not yet computed. A cached minimum leaves range
			// null, so the maximum pass below builds its own range.
			if (minValue != -1.7976931348623157E308D) {
				range = null;
			} else {
				range = combineOperands(this.operands).getBorder(calculator, false);
				MinAggregator minAggregator = new MinAggregator(false, true);
				ByteUtil.walkRange(range, minAggregator, calculator, true, true);
				minValue = ((NumberValue) minAggregator.result()).value;
				cellValue.minValue = minValue;
			}

			double maxValue = cellValue.maxValue;
			if (maxValue == Double.MAX_VALUE) {
				RangeView maxRange = range == null ? combineOperands(this.operands).getBorder(calculator, false)
						: range;
				MaxAggregator maxAggregator = new MaxAggregator(false, true);
				ByteUtil.walkRange(maxRange, maxAggregator, calculator, true, true);
				maxValue = ((NumberValue) maxAggregator.result()).value;
				cellValue.maxValue = maxValue;
			}

			NumberValue percent = FormulaParser4.parse(calculator, cellValue.encodeValue(), 0, -1).resolve(calculator,
					0);
			if (percent != null) {
				// With min 10, max 20 and 25, the result is 0.25 × (20 − 10) + 10 = 12.5.
				return new NumberValue(percent.value / 100.0D * (maxValue - minValue) + minValue);
			}
		} else {
			// Types 1 and 6 return the operand minimum, and types 2 and 7 the maximum. Each is
			// computed once and cached with the same marker values.
			if (type == 1 || type == 6) {
				if (cellValue.minValue == -1.7976931348623157E308D) {
					RangeView range = combineOperands(this.operands).getBorder(calculator, false);
					MinAggregator aggregator = new MinAggregator(false, true);
					ByteUtil.walkRange(range, aggregator, calculator, true, true);
					cellValue.minValue = ((NumberValue) aggregator.result()).value;
				}

				return new NumberValue(cellValue.minValue);
			}

			if (type == 2 || type == 7) {
				if (cellValue.maxValue == Double.MAX_VALUE) {
					RangeView range = combineOperands(this.operands).getBorder(calculator, false);
					MaxAggregator aggregator = new MaxAggregator(false, true);
					ByteUtil.walkRange(range, aggregator, calculator, true, true);
					cellValue.maxValue = ((NumberValue) aggregator.result()).value;
				}

				return new NumberValue(cellValue.maxValue);
			}

			// Any other type parses its encoded value directly; a null encoding skips the parse.
			if (cellValue.encodeValue() != null) {
				NumberValue result = FormulaParser4.parse(calculator, cellValue.encodeValue(), 0, -1)
						.resolve(calculator, 0);
				if (result != null) {
					return result;
				}
			}
		}

		return NumberValue.ZERO;
	}

	public abstract boolean isVolatile() throws Exception;

	public abstract TiledNode compute(Bounds bounds, double[] values, int start, int count) throws Exception;

	/**
	 * Passes a fresh CellValue2 for the calculator's column to replaceAt on its row, then builds
	 * value from the CellValue2 it returns; a null return gives EmptyValue.
	 */
	public void loadValue(CellCalculator calculator) {
		CellValue2 stored = calculator.sheetData.cellData.rows.replaceAt(calculator.row,
				new CellValue2(calculator.col), 4);
		Formattable loaded;
		if (stored == null) {
			loaded = EmptyValue.INSTANCE;
		} else {
			loaded = ByteUtil.createValue(stored.type, stored.value);
		}

		this.value = loaded;
	}

	public void releaseIfTemp(CellCalculator calculator) {
		if (calculator != this.context) {
			calculator.release();
		}
	}

	public abstract ArrayList listReferences(Bounds bounds) throws Exception;
}
