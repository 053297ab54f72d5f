/*
 * Parses a condition expression into a tree of Condition nodes by recursive descent over tokens
 * read one at a time from lexer. advance() turns the next characters into an IndexedLabel kept in
 * currentToken, and every parse method reads that shared token and advances past what it uses.
 * parseOr calls parseAnd, which calls parseUnary, so '&' binds tighter than '|', and '!' and
 * parentheses bind tightest. A syntax error makes the chain return null rather than throw. One
 * advance() call must set currentToken before parsing starts.
 */
package app.layout;

import app.codec2.ReferenceSpec;

import app.codec2.NameMatcher;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.RegexMatcher;
import app.codec2.StringTextReader;
import app.codec2.StringUtil;
import app.helpers.Calculations;
import com.aspose.slides.exceptions.OverflowException;

public final class FieldCodeParser2 {
	public StringTextReader lexer;
	/**
	 * Kinds: 0 end of input, 1 unrecognised character, 2 run of isWordChar characters, 3 '(', 4
	 * ')', 5 '!', 6 '&', 7 '|', 8 lower-cased name, 9 literal starting with a digit.
	 */
	public IndexedLabel currentToken;
	public static final NameTable comparisonOps;

	static {
		// The ids lookupId returns from this table are mapped to comparison types in
		// parseComparison.
		comparisonOps = new NameTable("gt", "gte", "lt", "lte");
	}

	/**
	 * Reads exactly one token; single-character tokens are matched by their ASCII codes, e.g. 38
	 * is '&'. An unrecognised character is consumed and gives kind 1 with an empty label, which
	 * the parse methods reject.
	 */
	public final void advance() throws Exception {
		IndexedLabel token;
		int nextChar = this.lexer.read();
		switch (nextChar) {
		case -1:
			token = new IndexedLabel(0, "");
			break;
		case 33:
			token = new IndexedLabel(5, "!");
			break;
		case 40:
			token = new IndexedLabel(3, "(");
			break;
		case 41:
			token = new IndexedLabel(4, ")");
			break;
		case 38:
			token = new IndexedLabel(6, "&");
			break;
		case 124:
			token = new IndexedLabel(7, "|");
			break;
		default:
			// isWordChar is tested before isLetter, so a character passing both starts a kind 2
			// token.
			if (StringUtil.isWordChar(nextChar)) {
				StringBuilder nameBuilder = Calculations.newBuilderFromChar((char)nextChar);
				while (true) {
					// Peek first so the character that ends the run stays unread for the next
					// call.
					int nextNameChar = this.lexer.peek();
					if (!StringUtil.isWordChar(nextNameChar)) {
						break;
					}
					nameBuilder.append((char)nextNameChar);
					this.lexer.read();
				}
				String name = nameBuilder.toString();
				token = new IndexedLabel(2, name);
			} else if (StringUtil.isLetter(nextChar)) {
				// Names are lower-cased while being read.
				StringBuilder keywordBuilder = new StringBuilder();
				char startChar = (char)nextChar;
				// Only ASCII 'A' to 'Z' is shifted by 32; other characters are kept as they are.
				if (startChar >= 65 && startChar <= 90) {
					startChar += 32;
				}
				keywordBuilder.append(startChar);
				while (true) {
					int nextNameChar2 = this.lexer.peek();
					if (!StringUtil.isNameChar((char) nextNameChar2)) {
						break;
					}
					char lowerChar = (char)nextNameChar2;
					if (lowerChar >= 65 && lowerChar <= 90) {
						lowerChar += 32;
					}
					keywordBuilder.append(lowerChar);
					this.lexer.read();
				}
				String keyword = keywordBuilder.toString();
				token = new IndexedLabel(8, keyword);
			} else {
				if (StringUtil.isDigit(nextChar)) {
					StringBuilder literalBuilder = Calculations.newBuilderFromChar((char)nextChar);
					while (true) {
						int peekChar = this.lexer.peek();
						// A digit starts a literal that also takes name characters and '.', so
						// "1.5" is a single kind 9 token; its case is kept.
						if (!StringUtil.isNameChar((char) peekChar) && peekChar != 46) {
							break;
						}
						literalBuilder.append((char)peekChar);
						this.lexer.read();
					}
					String literal = literalBuilder.toString();
					token = new IndexedLabel(9, literal);
				} else {
					token = new IndexedLabel(1, "");
				}
			}
			break;
		}
		this.currentToken = token;
	}

	/**
	 * Kind 2 tokens act as separators; each call drops at most one of them.
	 */
	public final void advanceIfWord() throws Exception {
		if (this.currentToken.index == 2) {
			this.advance();
		}
	}

	public final Condition parseComparison() throws Exception {
		Condition node;
		// The label is checked whatever its kind, so "true" and "false" become constants, not
		// names.
		if ("true".equals(this.currentToken.label) || "false".equals(this.currentToken.label)) {
			boolean bv = "true".equals(this.currentToken.label);
			this.advance();
			this.advanceIfWord();
			node = (Condition)(new BooleanLiteral(bv));
		} else {
			int opId = FieldCodeParser2.comparisonOps.lookupId(this.currentToken.label);
			// Example: lookupId 0 gives type 1, 1 gives 2, 2 keeps the initial 3, 3 gives 4; any
			// other id gives 0, meaning no operator, so the current token must already be the
			// name.
			byte opType = 3;
			if (opId != 0) {
				if (opId != 1) {
					if (opId != 2) {
						if (opId != 3) {
							opType = 0;
						} else {
							opType = 4;
						}
					}
				} else {
					opType = 2;
				}
			} else {
				opType = 1;
			}
			if (opType != 0) {
				this.advance();
				this.advanceIfWord();
			}
			AbstractDocumentNode valueNode = null;
			// After the optional operator a kind 8 name is required; otherwise the comparison is
			// null.
			if (this.currentToken.index != 8) {
				node = null;
			} else {
				String varName = this.currentToken.label;
				this.advance();
				this.advanceIfWord();
				if (this.currentToken.index == 9) {
					String literal = this.currentToken.label;
					// Leading zeros of both parts are dropped: "007" gives IndexedRef(7) and
					// "12.3" gives IndexedRef(12, 3).
					RegexMatcher dm = NameMatcher.match(literal, "^[0]*([0-9]+)(?:\\.[0]*([0-9]+))?$");
					if (dm.matched) {
						dm.getToken().groupCount();
						String wholeRaw = dm.getToken().group(1).text;
						int wholePart = -1;
						try {
							// A parse failure or negative result leaves -1, and the literal then
							// falls back to a TextLeaf.
							wholePart = NumberFormats.parseIntTrimmed(wholeRaw);
							if (wholePart < 0) {
								wholePart = -1;
							}
						} catch (NumberFormatException e) {
						} catch (OverflowException e) {
						}
						if (wholePart >= 0) {
							int fracPart = -1;
							String fracRaw = dm.getToken().group(2).text;
							// Without a digit-only fractional group only the whole part is used.
							if (StringUtil.isDigits(fracRaw)) {
								try {
									fracPart = NumberFormats.parseIntTrimmed(fracRaw);
									if (fracPart < 0) {
										fracPart = -1;
									}
								} catch (NumberFormatException e) {
								} catch (OverflowException e) {
								}
								if (fracPart >= 0) {
									valueNode = new IndexedRef(wholePart, fracPart);
								}
							} else {
								valueNode = new IndexedRef(wholePart);
							}
						}
					}
					if (valueNode == null) {
						valueNode = new TextLeaf(literal);
					}
					this.advance();
				} else if (opType != 0) {
					return null;
				}
				this.advanceIfWord();
				node = new ComparisonCriterion(opType, varName, valueNode);
			}
		}
		return node;
	}

	/**
	 * Expects currentToken to be '('; skips it, parses a full or-expression and requires a closing
	 * ')', which it consumes along with one following separator.
	 */
	public final Condition parseParenthesized() throws Exception {
		this.advance();
		Condition node;
		if ((node = this.parseOr()) == null) {
			return null;
		}
		if (this.currentToken.index != 4) {
			return null;
		}
		this.advance();
		this.advanceIfWord();
		return node;
	}

	public final Condition parseUnary() throws Exception {
		Condition node;
		this.advanceIfWord();
		// The first token must be a name, '(' or '!'; any other token yields null.
		switch (this.currentToken.index) {
		case 8:
			node = this.parseComparison();
			break;
		case 3:
			node = this.parseParenthesized();
			break;
		case 5:
			this.advance();
			this.advanceIfWord();
			Condition operand = null;
			// '!' takes only a comparison or a parenthesized group, so "!!a" yields null.
			if (this.currentToken.index != 8) {
				if (this.currentToken.index == 3) {
					operand = this.parseParenthesized();
				}
			} else {
				operand = this.parseComparison();
			}
			node = (operand != null) ? (Condition)new NegatedFilter(operand) : null;
			break;
		default:
			node = null;
		}
		return node;
	}

	/**
	 * Builds left-nested AndSelector nodes: "a & b & c" becomes And(And(a, b), c).
	 */
	public final Condition parseAnd() throws Exception {
		Condition left;
		if ((left = this.parseUnary()) == null) {
			return null;
		}
		while (true) {
			if (this.currentToken.index != 6) {
				// End, ')' and '|' finish the and-chain and stay in currentToken for the caller;
				// any other token is an error.
				if (this.currentToken.index == 0 || this.currentToken.index == 4 || this.currentToken.index == 7) {
					return left;
				}
				return null;
			}
			this.advance();
			Condition right = this.parseUnary();
			if (right == null) {
				return null;
			}
			left = new AndSelector(left, right);
		}
	}

	/**
	 * Or-chains nest to the left like and-chains; stopping at ')' lets parseParenthesized check
	 * for the closing bracket.
	 */
	public final Condition parseOr() throws Exception {
		Condition left;
		if ((left = this.parseAnd()) == null) {
			return null;
		}
		while (true) {
			if (this.currentToken.index != 7) {
				if (this.currentToken.index == 0 || this.currentToken.index == 4) {
					return left;
				}
				return null;
			}
			this.advance();
			Condition right = this.parseAnd();
			if (right == null) {
				return null;
			}
			left = new OrCondition(left, right);
		}
	}

}
