/*
 * Represents the two boolean formula literals as the shared instances TRUE and FALSE, each acting
 * as its own token, operand and evaluated value. The parse-related calls (resolve, parseNode,
 * getFill) return the node itself. emit writes a two-byte record, tag 29 followed by 0 or 1, and
 * advance steps over those same two bytes. appendTo with a renderer lets the renderer supply the
 * word, while toString and toText always give "TRUE" or "FALSE". The methods at the end only
 * forward to the overridden ones under other names.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public abstract class BooleanNode extends AbstractValue implements Token {
	/**
	 * equalsValue compares by reference, so a separately constructed FalseNode or TrueNode would
	 * not equal these instances.
	 */
	public static BooleanNode FALSE = new FalseNode();
	public static BooleanNode TRUE = new TrueNode();

	@Override
	public boolean isContainer() {
		return false;
	}

	@Override
	public byte getTag() {
		// 29 is also the first byte that both emit implementations write.
		return 29;
	}

	public byte getTypeCode() {
		return getTag();
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public boolean isLeaf() {
		return true;
	}

	@Override
	public boolean attachChild(Token child, FormulaParser3 parser) {
		// A literal takes no operands, so any child is reported to the parser as an error and the
		// false result tells the caller it was rejected.
		parser.reportError("Simple bool should not have child.");
		return false;
	}

	@Override
	public boolean equalsValue(Formattable other) {
		return other == this;
	}

	@Override
	public Token resolve(char[] chars, FormulaParser3 parser) {
		return this;
	}

	@Override
	public BooleanNode getFill(CellCalculator calculator) {
		return this;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public Formattable parseNode(char[] chars, FormulaParser3 parser) {
		return this;
	}

	@Override
	public void appendTo(StringBuilder builder) {
		builder.append(this);
	}

	@Override
	public void appendTo(StringBuilder builder, FormulaRenderer renderer) {
		// With no renderer the fixed words are used; otherwise renderer.boolText chooses the text
		// for this value.
		String text = renderer == null ? this.booleanValue() ? "TRUE" : "FALSE" : renderer.boolText(this.booleanValue());
		builder.append(text);
	}

	@Override
	public Token advance(char[] chars, FormulaParser3 parser, ByteBufferWriter writer) {
		// Steps over the two bytes that emit writes, tag and value, without reading or checking
		// them.
		writer.pos += 2;
		return this;
	}

	@Override
	public void writeTo(char[] chars, FormulaParser3 parser, StringBuilder builder) {
		builder.append(this);
	}

	@Override
	public String toText(FormulaRenderer renderer) {
		// The renderer argument is not consulted here, unlike appendTo.
		return this.booleanValue() ? "TRUE" : "FALSE";
	}

	public abstract boolean booleanValue();

	public static class FalseNode extends BooleanNode {
		public FalseNode() {
		}

		@Override
		public boolean booleanValue() {
			return false;
		}

		@Override
		public Object copyValue() {
			return WorkbookConstants.falseValue;
		}

		public Object getValue() {
			return copyValue();
		}

		@Override
		public Token emit(char[] chars, FormulaParser3 parser, ByteBufferWriter writer) {
			byte[] buffer = writer.buffer;
			// The buffer needs two free bytes from pos; the record here is 29 then 0.
			buffer[writer.pos++] = 29;
			buffer[writer.pos++] = 0;
			return this;
		}

		@Override
		public NumberValue getIndent(CellCalculator calculator, int mode) {
			// Yields null unless ByteUtil.checkFlag(mode) holds or the calculator's settings are
			// active, and then numeric zero.
			return !ByteUtil.checkFlag(mode) && !calculator.settings.isActive() ? null : NumberValue.ZERO;
		}

		@Override
		public TextValue getFont(CellCalculator calculator) {
			return TextValue.FALSE_VALUE;
		}

		@Override
		public String toString() {
			return "FALSE";
		}
	}

	public static class TrueNode extends BooleanNode {
		public TrueNode() {
		}

		@Override
		public boolean booleanValue() {
			return true;
		}

		@Override
		public Object copyValue() {
			return WorkbookConstants.trueValue;
		}

		public Object getValue() {
			return copyValue();
		}

		@Override
		public Token emit(char[] chars, FormulaParser3 parser, ByteBufferWriter writer) {
			byte[] buffer = writer.buffer;
			buffer[writer.pos++] = 29;
			// Same layout as FalseNode, but the value byte is 1.
			buffer[writer.pos++] = 1;
			return this;
		}

		@Override
		public NumberValue getIndent(CellCalculator calculator, int mode) {
			return !ByteUtil.checkFlag(mode) && !calculator.settings.isActive() ? null : NumberValue.ONE;
		}

		@Override
		public TextValue getFont(CellCalculator calculator) {
			return TextValue.TRUE_VALUE;
		}

		@Override
		public String toString() {
			return "TRUE";
		}
	}

    /**
     * These wrappers forward unchanged, so isComplete is always true (isLeaf) and isOperator
     * always false (isContainer).
     */
    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return resolve(formula, parser);
    }

    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return parseNode(formula, parser);
    }

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        writeTo(formula, parser, builder);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return advance(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return emit(formula, parser, buffer);
    }

    public boolean addChild(Token child, FormulaParser3 parser) {
        return attachChild(child, parser);
    }

    public boolean isComplete() {
        return isLeaf();
    }

    public boolean isOperator() {
        return isContainer();
    }
}
