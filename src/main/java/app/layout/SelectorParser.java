/*
 * Parses CSS selectors from a token list by recursive descent, with parseComplexSelector as the
 * entry point. Every method reads and moves one shared cursor, index, through tokens, and
 * namespaces resolves prefixes. Past the end, the peek methods report type 37, so lookahead never
 * fails. A chain of simple selectors is folded into right-nested PairedSelector objects. Most
 * failures return null, often after some tokens were already consumed.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;

public final class SelectorParser {

	/**
	 * The cursor stops at the token count, so index never passes the end.
	 */
	public final void advance() {
		if (this.index < this.tokens.getCount())
			this.index += 1;
	}

	/**
	 * Two-token lookahead, used by resolveNamespace to see whether a name is followed by a type-25
	 * separator.
	 */
	public final int peekNextType() {
		if (this.index + 1 < this.tokens.getCount())
			return this.tokens.get(this.index + 1).type;
		return 37;
	}

	/**
	 * Skips at most one type-18 token.
	 */
	public final void skipCombinator() {
		if (peekType() == 18)
			advance();
	}

	public final AbstractTextProperty parseElementSelector() {

		// The default namespace is namespaces.root when set, else WildcardPrefixer.
		NameFilter2 ns = resolveNamespace(this.namespaces.root != null ? this.namespaces.root : WildcardPrefixer.INSTANCE);

		if (ns == null)
			return null;

		// A type-0 token gives TextRun4 with the lowercased name, and type 20 gives AnySelector.
		// Any other type returns null, even though the prefix tokens may already be consumed.
		switch (peekType()) {
			case 0: {

				Token tok = peekToken();
				advance();
				String tag = StringUtils2.toLowerInvariant(tok.getText());

				return new TextRun4(ns, tag);
			}
			case 20:
				advance();

				return new AnySelector(ns);
		}

		return null;
	}

	public final AbstractTextProperty parseClassSelector() {

		// Nothing is consumed when the next token is not type 7.
		Token dot = consumeIf(7);
		if (dot == null) {
			return null;
		}

		return new IdSelector(dot.getText());
	}

	public final ClassSelector parseHashSelector() {

		Token hash = consumeIf(6);
		if (hash == null) {
			return null;
		}

		return new ClassSelector(hash.getText());
	}

	/**
	 * Expects type 12, then an optional namespace prefix (default PipePrefixer) and a type-0 name,
	 * then either a type-13 close for a bare ReferenceExpression or an operator of type 30 to 35
	 * with a value. For example, 12, 0 "HREF", 34, 14 "x", 13 gives AttributeEqualsSelector with
	 * name "href" and value "x".
	 */
	public final AbstractTextProperty parsePseudoFunction() {

		if (consumeIf(12) == null)
			return null;

		skipCombinator();

		NameFilter2 attrNs = resolveNamespace(PipePrefixer.INSTANCE);

		if (attrNs == null)
			return null;

		Token nameTok = consumeIf(0);
		if (nameTok == null)
			return null;

		skipCombinator();

		String attrName = StringUtils2.toLowerInvariant(nameTok.getText());

		AbstractTextProperty result = null;

		switch (peekType()) {
			case 13:

				result = new ReferenceExpression(attrNs, attrName);

				break;
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
				int opType = peekType();
				advance();
				skipCombinator();

				String val = null;
				Token valTok = peekToken();

				// Only type 0 or 14 can be a value; anything else leaves result null.
				if (valTok.type == 0 || valTok.type == 14) {
					advance();
					val = valTok.getText();
				}

				if (val == null)
					break;

				skipCombinator();

				switch (opType) {
					case 34:
						result = new AttributeEqualsSelector(attrNs, attrName, val);
						break;
					case 30:
						result = new AttributeSelector(attrNs, attrName, val);
						break;
					case 32:
						result = new AttributeSuffixSelector(attrNs, attrName, val);
						break;
					case 31:
						result = new AttributeSuffixSelector2(attrNs, attrName, val);
						break;
					case 33:
						result = new AttributeSubstringSelector(attrNs, attrName, val);
						break;
					case 35:
						result = new AttributeEqualsSelector2(attrNs, attrName, val);
						break;
				}
		}

		// the closing token is consumed even when no selector was built
		if (consumeIf(13) == null) {
			return null;
		}

		return result;
	}

	public final AbstractTextProperty parsePseudoClass() {

		Token nameTok = consumeIf(0);
		if (nameTok == null)
			return null;

		String name = StringUtils2.toLowerInvariant(nameTok.getText());

		int type = 0;

		// The first four PSEUDO_NAMES map to type codes 1, 2, 4 and 3 in that order; any other
		// name returns null.
		switch (PSEUDO_NAMES.indexOf(name)) {
			case 0:
				type = 1;
				break;
			case 1:
				type = 2;
				break;
			case 2:
				type = 4;
				break;
			case 3:
				type = 3;
				break;
			default:
				return null;
		}

		return new ClassSelector2(type, name);
	}

	public final AbstractTextProperty parseCompoundSelector() {

		if (consumeIf(15) == null)
			return null;

		AbstractTextProperty result = null;

		// A second type-15 token leads to parsePseudoClass; type 23 opens a functional form; type
		// 0 is a plain name.
		switch (peekType()) {
			case 15:
				advance();
				result = parsePseudoClass();
				break;
			case 23: {

				Token name = consumeIf(23);
				if (name == null) {
					return null;
				}

				skipCombinator();

				// The argument tokens are gathered here and parsed after the closing type-9 token.
				ElementList10 tokens = new ElementList10();

				// collect the argument tokens; a whitespace token is only kept right after another token
				while (true) {

					boolean foundToken = false;

					while (true) {

						// Reaching the end (37) makes consumeIf(9) fail, so an unclosed argument
						// list returns the still-null result.
						if (peekType() == 9 || peekType() == 37) {

							if (consumeIf(9) == null)
								return result;

							String funcName = StringUtils2.toLowerInvariant(name.getText());

							switch (PSEUDO_NAMES.indexOf(funcName)) {
								// lang takes its identifier only when the cursor's checks report 0
								// at the start and 37 after the identifier; otherwise funcName
								// stays null and no selector is built.
								case 4:

									funcName = null;

									RecordCursor r = new RecordCursor(tokens);
									r.position = 0;

									if (r.reader != null && r.reader.getCount() > 0) {

										r.advance();
										if (r.findIndex() == 0) {

											String identifier = (r.position < r.reader.getCount() ? r.reader.get(r.position) : new Token("", 37)).getText();

											if (identifier.length() != 0) {

												if (r.position < r.reader.getCount())
													r.position++;
												r.advance();
												if (r.findIndex() == 37) {
													funcName = identifier;
												}
											}
										}
									}

									if (funcName != null)
										result = new LanguageSelector(funcName);
									break;
								case 5:

									// For cases 5 to 8, a null formula leaves result null while
									// the argument tokens stay consumed.
									NthFormula f = new NthExpressionParser(tokens).parse();
									if (f != null)
										result = new NthChildSelector(f);
									break;
								case 6:

									NthFormula f2 = new NthExpressionParser(tokens).parse();
									if (f2 != null)
										result = new NthLastChildSelector(f2);
									break;
								case 7:

									NthFormula f3 = new NthExpressionParser(tokens).parse();
									if (f3 != null)
										result = new NthOfTypeSelector(f3);
									break;
								case 8:

									NthFormula f4 = new NthExpressionParser(tokens).parse();
									if (f4 != null)
										result = new NthLastOfTypePseudo(f4);
									break;
							}

							return result;
						}

						// foundToken is reset on every outer pass, so a type-18 token that
						// directly follows another type-18 token ends the parse.
						if (peekType() == 18) {

							if (!foundToken)
								return result;

							Token token = peekToken();
							ByteUtil.addItem(tokens.items, token);
							advance();
							break;
						}

						Token token = peekToken();
						ByteUtil.addItem(tokens.items, token);
						advance();
						foundToken = true;
					}
				}
			}
			// The type-23 branch only ever leaves through return, so it never falls into this
			// case.
			case 0:

				// The four names at indexes 0 to 3 are also accepted after a single type-15 token.
				switch (PSEUDO_NAMES.indexOf(StringUtils2.toLowerInvariant(peekToken().getText()))) {
					case 0:
					case 1:
					case 2:
					case 3:
						result = parsePseudoClass();
						break;

					default:
						// The name is consumed even when it matches none of indexes 9 to 17; the
						// result is then null.
						Token nameTok = consumeIf(0);
						if (nameTok == null)
							return null;
						String name = StringUtils2.toLowerInvariant(nameTok.getText());

						switch (PSEUDO_NAMES.indexOf(name)) {
							case 9:
								result = new RootPseudoClass();
								break;
							case 10:
								result = new EmptySelector();
								break;

							case 11:
								// first-child, last-child, first-of-type and last-of-type all
								// reuse the nth selectors with NthFormula(0, 1).
								result = new NthChildSelector(new NthFormula(0, 1));
								break;
							case 12:
								result = new NthLastChildSelector(new NthFormula(0, 1));
								break;
							case 13:
								result = new NthOfTypeSelector(new NthFormula(0, 1));
								break;
							case 14:
								result = new NthLastOfTypePseudo(new NthFormula(0, 1));
								break;
							case 15:
								result = new OnlyChildSelector();
								break;
							case 16:
								result = new OnlyOfTypeSelector();
								break;
							case 17:
								result = new LinkPseudoClass();
								break;
						}
				}

				break;
			default:
				return null;
		}

		return result;
	}

	public final AbstractTextProperty parseSimpleSelectorPart() {
		AbstractTextProperty result = null;

		switch (peekType()) {
			case 6:
				result = parseHashSelector();
				break;
			case 7:
				result = parseClassSelector();
				break;
			case 12:
				result = parsePseudoFunction();
				break;
			case 15:
				result = parseCompoundSelector();
				break;
			// Negation: type 24, the inner selector, then a type-9 close, with type-18 tokens
			// allowed around the inner part. A failed inner selector or a ClassSelector2 returns
			// null.
			case 24:

				if (consumeIf(24) == null)
					return null;

				skipCombinator();

				AbstractTextProperty negatedSelector = null;

				switch (peekType()) {
					case 0:
					case 20:
					case 25:
						negatedSelector = parseElementSelector();
						break;
					case 6:
						negatedSelector = parseHashSelector();
						break;
					case 7:
						negatedSelector = parseClassSelector();
						break;
					case 12:
						negatedSelector = parsePseudoFunction();
						break;
					case 15:
						negatedSelector = parseCompoundSelector();
				}

				if (negatedSelector == null || negatedSelector instanceof ClassSelector2)
					return null;

				skipCombinator();

				if (consumeIf(9) == null)
					return null;

				result = new NotSelector(negatedSelector);
		}

		return result;
	}

	public final AbstractTableFilter parseComplexSelector() {
		AbstractTextProperty first = null;

		switch (peekType()) {
			case 0:
			case 20:
			case 25:
				first = parseElementSelector();
				break;
			default:
				first = parseSimpleSelectorPart();
		}

		if (first == null) {
			return null;
		}

		ArrayList<AbstractTextProperty> steps = new ArrayList<>();

		// The chain stops, without consuming, at type 28, 26, 27, 18 or end, leaving the token to
		// the caller. Any other type outside the simple-part set fails.
		while (peekType() != 28 && peekType() != 26 && peekType() != 27 && peekType() != 18 && peekType() != 37) {

			switch (peekType()) {
				case 6:
				case 7:
				case 12:
				case 15:
				case 24:
					AbstractTextProperty step = parseSimpleSelectorPart();
					if (step == null)
						return null;
					steps.add(step);
					break;
				default:
					return null;
			}
		}

		if (steps.size() == 0)
			return (AbstractTableFilter) first;
		steps.add(0, first);

		AbstractTableFilter result = null;

		int i = steps.size() - 1;
		result = (AbstractTableFilter) steps.get(i);

		// This folds right to left. For steps a, b, c the result is PairedSelector(a,
		// PairedSelector(b, c)), so a ClassSelector2 is accepted only in the last position.
		for (int j = steps.size() - 2; j >= 0; j--) {

			AbstractTextProperty left = steps.get(j);

			if ((left instanceof ClassSelector2)) {
				return null;
			}

			result = new PairedSelector(left, result);
		}

		return result;
	}

	public final Token peekToken() {
		if (this.index < this.tokens.getCount())
			return this.tokens.get(this.index);
		// Past the end this returns a fresh empty token of type 37 rather than null, so callers
		// can read its type and text directly.
		return new Token("", 37);
	}

	public final int peekType() {
		if (this.index < this.tokens.getCount())
			return this.tokens.get(this.index).type;
		return 37;
	}

	public final Token consumeIf(int tokenType) {

		Token tok = peekToken();

		// On a mismatch the cursor does not move.
		if (tok.type != tokenType)
			return null;

		advance();

		return tok;
	}

	// Reads an optional namespace prefix in front of a name; falls back to defaultNs when there is none.
	public final NameFilter2 resolveNamespace(NameFilter2 defaultNs) {

		NameFilter2 ns = null;

		int t = peekType();
		// Only types 0, 20 and 25 yield a namespace. Any other type returns null rather than
		// defaultNs, which makes the callers fail.
		switch (t) {
			case 0:
			case 20:
				if (peekNextType() == 25) {

					// A named prefix must be present in namespaces.entries; an unknown one returns
					// null before either token is consumed.
					if (peekType() == 0) {
						String prefix = peekToken().getText();
						StringUtil.checkNotNull(prefix);
						ns = FieldOps2.getFromMap(this.namespaces.entries, prefix);
						if (ns == null)
							return null;
					} else {
						ns = WildcardPrefixer.INSTANCE;
					}
					// This consumes both the prefix token and the type-25 separator.
					advance();
					advance();
				} else {
					ns = defaultNs;
				}
				break;
			case 25:
				ns = PipePrefixer.INSTANCE;
				advance();
		}

		return ns;
	}

	/**
	 * The switch cases rely on these positions, so inserting or reordering names shifts their
	 * meaning.
	 */
	public static final NameTable PSEUDO_NAMES = new NameTable(new String[] { "before", "after", "first-line", "first-letter",
		"lang", "nth-child", "nth-last-child", "nth-of-type", "nth-last-of-type", "root", "empty", "first-child",
		"last-child", "first-of-type", "last-of-type", "only-child", "only-of-type", "link" });
	/**
	 * tokens and namespaces must be set before any parse call; index is the shared cursor.
	 */
	public ElementList10 tokens;
	public int index;
	public StyleDictionary namespaces;
}
