package app.chart2;

import app.collections2.ResizableArray;
import app.text.StringUtils;

/**
 * Parses the formula of a chart-data cell into Resolver nodes, from the tokens of TextTokenizer
 * (kinds as FormulaPatterns tags them). Precedence, lowest first: comparison (= <> < <= > >=),
 * addition and subtraction, multiplication and division, power, a leading sign, a trailing
 * percent, then operands: numbers, quoted text, TRUE/FALSE, parentheses, function calls, cell,
 * row and column references and ranges joined with a colon. References are taken at the cell the
 * formula is parsed for: A1 coordinates as written, R1C1 offsets in brackets relative to it.
 * Every reference met is collected in references. When the text does not parse, parse returns
 * null and errorText tells why.
 */
public final class CellFormulaParser {
	public final TextTokenizer lexer;
	public final int row;
	public final int column;
	/** 0 for A1 references, any other value for R1C1. */
	public final int notation;
	public String errorText;
	public final ResizableArray<ValueResolver> references = new ResizableArray<ValueResolver>();

	public CellFormulaParser(TextTokenizer lexer, int row, int column, int notation) {
		this.lexer = lexer;
		this.row = row;
		this.column = column;
		this.notation = notation;
	}

	/** The expression tree, or null with errorText set. */
	public final Resolver parse() {
		try {
			this.lexer.nextToken();
			// A leading equals sign is the formula marker, not a comparison.
			if (this.lexer.tokenType == 13) {
				this.lexer.nextToken();
			}
			Resolver root = parseComparison();
			if (this.lexer.tokenType != 0) {
				return fail(StringUtils.format("Unexpected token '{0}' at position {1}.", this.lexer.token, this.lexer.tokenStart));
			}
			return root;
		} catch (IllegalStateException e) {
			this.errorText = e.getMessage();
			return null;
		} catch (NumberFormatException e) {
			this.errorText = StringUtils.format("Invalid reference: {0}", e.getMessage());
			return null;
		}
	}

	private static Resolver fail(String message) {
		throw new IllegalStateException(message);
	}

	private Resolver parseComparison() {
		Resolver left = parseAdditive();
		while (true) {
			int operator;
			switch (this.lexer.tokenType) {
				case 13: operator = 0; break;
				case 14: operator = 1; break;
				case 15: operator = 2; break;
				case 16: operator = 3; break;
				case 17: operator = 4; break;
				case 18: operator = 5; break;
				default: return left;
			}
			this.lexer.nextToken();
			left = new ComparisonCondition(operator, left, parseAdditive());
		}
	}

	private Resolver parseAdditive() {
		Resolver left = parseTerm();
		while (this.lexer.tokenType == 6 || this.lexer.tokenType == 7) {
			int operator = this.lexer.tokenType == 6 ? 0 : 1;
			this.lexer.nextToken();
			left = new ArithmeticExpression(operator, left, parseTerm());
		}
		return left;
	}

	private Resolver parseTerm() {
		Resolver left = parsePower();
		while (this.lexer.tokenType == 8 || this.lexer.tokenType == 9) {
			int operator = this.lexer.tokenType == 8 ? 2 : 3;
			this.lexer.nextToken();
			left = new ArithmeticExpression(operator, left, parsePower());
		}
		return left;
	}

	private Resolver parsePower() {
		Resolver left = parseUnary();
		while (this.lexer.tokenType == 10) {
			this.lexer.nextToken();
			left = new ArithmeticExpression(4, left, parseUnary());
		}
		return left;
	}

	private Resolver parseUnary() {
		if (this.lexer.tokenType == 7) {
			this.lexer.nextToken();
			return new UnaryExpression(1, parseUnary());
		}
		if (this.lexer.tokenType == 6) {
			this.lexer.nextToken();
			return parseUnary();
		}
		Resolver operand = parseOperand();
		while (this.lexer.tokenType == 11) {
			this.lexer.nextToken();
			operand = new UnaryExpression(5, operand);
		}
		return operand;
	}

	private Resolver parseOperand() {
		String token = this.lexer.token;
		switch (this.lexer.tokenType) {
			case 0:
				return fail("Unexpected end of the formula.");
			case 2:
				this.lexer.nextToken();
				return new BooleanConstant("TRUE".equalsIgnoreCase(token));
			case 3:
				this.lexer.nextToken();
				try {
					return new NumericConstant(Double.parseDouble(token));
				} catch (NumberFormatException e) {
					return fail(StringUtils.format("Invalid number '{0}'.", token));
				}
			case 4:
				this.lexer.nextToken();
				// The quotes are dropped and a doubled quote stands for one.
				return new QuotedText(token.substring(1, token.length() - 1).replace("\"\"", "\""));
			case 19: {
				this.lexer.nextToken();
				Resolver inner = parseComparison();
				expect(20, ")");
				return new ParenthesizedWrapper(inner);
			}
			case 21:
				return parseFunction(token);
			case 23:
			case 24:
			case 25:
				return parseReference();
			default:
				return fail(StringUtils.format("Unexpected token '{0}' at position {1}.", token, this.lexer.tokenStart));
		}
	}

	private void expect(int tokenType, String text) {
		if (this.lexer.tokenType != tokenType) {
			fail(StringUtils.format("'{0}' expected at position {1}.", text, this.lexer.tokenStart));
		}
		this.lexer.nextToken();
	}

	/** NAME( arguments separated by commas ), an empty argument standing for an empty value. */
	private Resolver parseFunction(String token) {
		String name = token.substring(0, token.length() - 1).trim();
		if (name.startsWith("_xlfn.")) {
			name = name.substring(6);
		}
		this.lexer.nextToken();
		ResizableArray<Resolver> arguments = new ResizableArray<Resolver>();
		if (this.lexer.tokenType == 20) {
			this.lexer.nextToken();
			return new FunctionCall(name, arguments);
		}
		while (true) {
			if (this.lexer.tokenType == 22 || this.lexer.tokenType == 20) {
				arguments.appendItem(new EmptyTextProvider());
			} else {
				arguments.appendItem(parseComparison());
			}
			if (this.lexer.tokenType == 22) {
				this.lexer.nextToken();
				continue;
			}
			expect(20, ")");
			return new FunctionCall(name, arguments);
		}
	}

	/** A cell, row or column reference, or a range of two joined by a colon. */
	private Resolver parseReference() {
		ValueResolver first = readReference();
		ValueResolver result = first;
		if (this.lexer.tokenType == 12) {
			this.lexer.nextToken();
			if (this.lexer.tokenType != 23 && this.lexer.tokenType != 24 && this.lexer.tokenType != 25) {
				return fail(StringUtils.format("A reference expected at position {0}.", this.lexer.tokenStart));
			}
			ValueResolver second = readReference();
			result = join(first, second);
		}
		this.references.appendItem(result);
		return new ItemWrapper(result);
	}

	private static ValueResolver join(ValueResolver first, ValueResolver second) {
		ValueResolver start = first instanceof CellRange ? ((CellRange) first).start : first;
		ValueResolver end = second instanceof CellRange ? ((CellRange) second).end : second;
		if (start.getClass() != end.getClass()) {
			fail("The ends of a range must be references of one kind.");
		}
		return new CellRange(start, end);
	}

	private ValueResolver readReference() {
		int kind = this.lexer.tokenType;
		String token = this.lexer.token.replace(" ", "").replace("\t", "");
		this.lexer.nextToken();
		if (this.notation == 0) {
			switch (kind) {
				case 23: {
					String plain = token.replace("$", "");
					int split = 0;
					while (split < plain.length() && Character.isLetter(plain.charAt(split))) {
						split++;
					}
					return new CellReference2(columnOf(plain.substring(0, split)), Integer.parseInt(plain.substring(split)));
				}
				case 24: {
					String[] rows = token.replace("$", "").split(":");
					return new CellRange(new CellRef2(Integer.parseInt(rows[0]), true), new CellRef2(Integer.parseInt(rows[1]), true));
				}
				default: {
					String[] columns = token.replace("$", "").split(":");
					return new CellRange(new CellReference(columnOf(columns[0]), true), new CellReference(columnOf(columns[1]), true));
				}
			}
		}
		String upper = token.toUpperCase();
		switch (kind) {
			case 23: {
				int c = upper.indexOf('C', 1);
				int r = offsetOf(upper.substring(1, c), this.row);
				int col = offsetOf(upper.substring(c + 1), this.column);
				return new CellReference2(col, r);
			}
			case 24: {
				int r = offsetOf(upper.substring(1), this.row);
				return new CellRange(new CellRef2(r, true), new CellRef2(r, true));
			}
			default: {
				int col = offsetOf(upper.substring(1), this.column);
				return new CellRange(new CellReference(col, true), new CellReference(col, true));
			}
		}
	}

	/** An R1C1 coordinate: a plain number is absolute, [n] is n from the base, nothing is the base. */
	private static int offsetOf(String text, int base) {
		if (text.length() == 0 || "[]".equals(text)) {
			return base;
		}
		if (text.charAt(0) == '[') {
			String inner = text.substring(1, text.length() - 1);
			return base + ("-".equals(inner) ? 0 : Integer.parseInt(inner));
		}
		return Integer.parseInt(text);
	}

	/** Column letters as a 1-based number: A is 1, Z 26, AA 27. */
	private static int columnOf(String letters) {
		int result = 0;
		for (int i = 0; i < letters.length(); i++) {
			result = result * 26 + (Character.toUpperCase(letters.charAt(i)) - 'A' + 1);
		}
		return result;
	}
}
