package app.css.token;

import css.tree.ParseNode;
import css.tree.ValueNode;
import pdf.core.TokenBase;
import pdf.core.TokenStream;

/**
 * Token and node types of style sheet text, and the parser that builds the tree of a style sheet (parse,
 * tokenize) or of a declaration list (tokenizeValue) from the tokens of a TokenStream.
 * <p>
 * Tree shapes (types in capitals): STYLESHEET holds the rules. RULESET: SELECTOR, then (combinator,
 * SELECTOR)* and further SELECTORs after commas, then DECLARATIONS. A SELECTOR holds simple selectors:
 * IDENT, CLASS, HASH, TYPE_SELECTOR [NAMESPACE_PREFIX? (STAR | IDENT)], ATTRIBUTE [NAMESPACE_PREFIX? IDENT
 * (operator value)?], PSEUDO (text ':' or '::') [IDENT | FUNCTION arguments...]. DECLARATIONS: DECLARATION
 * [(IMPORTANT [IDENT])? IDENT EXPRESSION]. EXPRESSION: terms; a FUNCTION term holds one EXPRESSION.
 * MEDIA [MEDIA_QUERY* RULESET*], MEDIA_QUERY [IDENT | AND | MEDIA_FEATURE [IDENT value*]]*, IMPORT
 * [(STRING | URI) MEDIA_QUERY*], NAMESPACE [IDENT? (STRING | URI)], FONT_FACE [DECLARATIONS],
 * PAGE [IDENT? PSEUDO? DECLARATIONS], COUNTER_STYLE [IDENT DECLARATIONS]; CHARSET and AT_RULE (any other
 * at-rule) are leaves holding their whole text. A rule or declaration that can't be read is skipped; a
 * skipped rule leaves an INVALID node holding its text.
 */
public class TokenTypes {
	public static final int EOF = -1, INVALID = 0, COLON = 4, SEMICOLON = 5, LBRACE = 6, RBRACE = 7, LPAREN = 8,
			RPAREN = 9, RULESET = 10, SELECTOR = 11, TYPE_SELECTOR = 12, PSEUDO = 13, ADJACENT = 14, SIBLING = 15,
			DESCENDANT = 16, CHILD = 17, ATTRIBUTE = 18, DECLARATIONS = 19, DECLARATION = 20, EXPRESSION = 21,
			IMPORTANT = 22, LBRACKET = 23, RBRACKET = 26, MEDIA_QUERY = 27, MEDIA_FEATURE = 28, PIPE = 29,
			COUNTER_STYLE = 30, NAMESPACE_PREFIX = 31, NAMESPACE = 32, GREATER = 34, TILDE = 35, EXCLAMATION = 37,
			AT_KEYWORD = 38, CHARSET = 39, DELIM = 40, FONT_FACE = 43, IDENT = 44, MEDIA = 45, AT_RULE = 46, WS = 48,
			PAGE = 49, COMMA = 51, IMPORT = 52, STRING = 53, URI = 54, AND = 55, SLASH = 61, MINUS = 64,
			FUNCTION = 65, CLASS = 66, NUMBER = 67, PERCENTAGE = 68, DIMENSION = 69, HASH = 70, INCLUDES = 72,
			SIDE = 76, EQUALS = 78, PLUS = 79, STAR = 80, DASHMATCH = 81, PREFIXMATCH = 85, SUFFIXMATCH = 86,
			SUBSTRINGMATCH = 87, STYLESHEET = 89, ERROR = 90;

	public static final String[] NAMES = new String[91];

	static {
		String[] names = {"INVALID", "<EOR>", "<DOWN>", "<UP>", "COLON", "SEMICOLON", "LBRACE", "RBRACE", "LPAREN",
				"RPAREN", "RULESET", "SELECTOR", "TYPE_SELECTOR", "PSEUDO", "ADJACENT", "SIBLING", "DESCENDANT",
				"CHILD", "ATTRIBUTE", "DECLARATIONS", "DECLARATION", "EXPRESSION", "IMPORTANT", "LBRACKET", "CDO",
				"CDC", "RBRACKET", "MEDIA_QUERY", "MEDIA_FEATURE", "PIPE", "COUNTER_STYLE", "NAMESPACE_PREFIX",
				"NAMESPACE", "", "GREATER", "TILDE", "", "EXCLAMATION", "AT_KEYWORD", "CHARSET", "DELIM", "", "",
				"FONT_FACE", "IDENT", "MEDIA", "AT_RULE", "", "WS", "PAGE", "", "COMMA", "IMPORT", "STRING", "URI",
				"AND", "", "", "", "", "", "SLASH", "", "", "MINUS", "FUNCTION", "CLASS", "NUMBER", "PERCENTAGE",
				"DIMENSION", "HASH", "", "INCLUDES", "", "", "", "SIDE", "", "EQUALS", "PLUS", "STAR", "DASHMATCH",
				"", "", "", "PREFIXMATCH", "SUFFIXMATCH", "SUBSTRINGMATCH", "", "STYLESHEET", "ERROR"};
		for (int i = 0; i < NAMES.length; i++)
			NAMES[i] = names[i].length() != 0 ? names[i] : "<" + i + ">";
	}

	/** Thrown where the tokens don't fit the rule being read; the rule or declaration is then skipped. */
	private static final class SyntaxError extends RuntimeException {
		SyntaxError() {
			super(null, null, false, false);
		}
	}

	public final TokenStream input;
	public int position;

	public TokenTypes(TokenStream input) {
		this.input = input;
	}

	public final ParseNode parse() {
		ValueNode root = imaginary(STYLESHEET);
		while (true) {
			skipWhitespace();
			int type = type();
			if (type == EOF)
				break;
			if (type == AT_KEYWORD) {
				ParseNode rule = atRule();
				if (rule != null)
					root.addChild(rule);
			} else if (type == RBRACE || type == SEMICOLON) {
				position++;
			} else {
				root.addChild(ruleset());
			}
		}
		return root;
	}

	public final ParseNode tokenize() {
		return parse();
	}

	/** The declarations of a style attribute (no braces) as a STYLESHEET holding one DECLARATIONS. */
	public final ParseNode tokenizeValue() {
		ValueNode root = imaginary(STYLESHEET);
		root.addChild(declarations(imaginary(DECLARATIONS), false));
		return root;
	}

	private TokenBase token() {
		return input.get(position);
	}

	private int type() {
		return token().type;
	}

	private int typeAt(int offset) {
		return input.get(position + offset).type;
	}

	private boolean skipWhitespace() {
		boolean skipped = false;
		while (type() == WS) {
			position++;
			skipped = true;
		}
		return skipped;
	}

	private void expect(int type) {
		if (type() != type)
			throw new SyntaxError();
		position++;
	}

	private ValueNode leaf() {
		return new ValueNode(input.get(position++));
	}

	/** A node of the given type whose text is the type's name, placed at the current token. */
	private ValueNode imaginary(int type) {
		return new ValueNode(newToken(type, token(), token(), NAMES[type]));
	}

	private ValueNode retyped(int type) {
		TokenBase token = token();
		position++;
		return new ValueNode(newToken(type, token, token, token.getText()));
	}

	private TokenBase newToken(int type, TokenBase first, TokenBase last, String text) {
		CssIdentifier token = new CssIdentifier(type, input.source.source, first.startOffset, last.endOffset);
		token.setName(text);
		token.setLevel(first.line);
		token.setOffset(first.column);
		token.setLength(last.endOffset - first.startOffset);
		return token;
	}

	/** Sets the source text of node to the tokens from start to the one before the current. */
	private <T extends ValueNode> T finish(T node, int start) {
		node.source = input.rangeText(start, position - 1);
		return node;
	}

	private ValueNode textNode(int type, int start) {
		ValueNode node = new ValueNode(newToken(type, input.get(start), input.get(Math.max(start, position - 1)), input.rangeText(start, position - 1)));
		return node;
	}

	/**
	 * Skips to the end of the current statement: past a ';' at depth 0 (semicolonEnds), past a {} block at
	 * depth 0 (blockEnds), or up to a '}' closing an outer block.
	 */
	private void skipStatement(boolean semicolonEnds, boolean blockEnds) {
		int depth = 0;
		while (true) {
			int type = type();
			if (type == EOF)
				return;
			if (type == LBRACE || type == LPAREN || type == LBRACKET || type == FUNCTION) {
				depth++;
			} else if (type == RBRACE || type == RPAREN || type == RBRACKET) {
				if (depth == 0 && type == RBRACE)
					return;
				depth = Math.max(0, depth - 1);
				if (depth == 0 && type == RBRACE && blockEnds) {
					position++;
					return;
				}
			} else if (type == SEMICOLON && depth == 0 && semicolonEnds) {
				position++;
				return;
			}
			position++;
		}
	}

	private ParseNode ruleset() {
		int start = position;
		ValueNode rule = imaginary(RULESET);
		try {
			rule.addChild(compoundSelector());
			while (true) {
				boolean whitespace = skipWhitespace();
				int type = type();
				if (type == LBRACE)
					break;
				if (type == COMMA) {
					position++;
					skipWhitespace();
				} else if (type == GREATER || type == PLUS || type == TILDE) {
					rule.addChild(retyped(type == GREATER ? CHILD : type == PLUS ? ADJACENT : SIBLING));
					skipWhitespace();
				} else if (whitespace && startsSimpleSelector()) {
					rule.addChild(imaginary(DESCENDANT));
				} else {
					throw new SyntaxError();
				}
				rule.addChild(compoundSelector());
			}
			rule.addChild(declarations(imaginary(DECLARATIONS), true));
			return finish(rule, start);
		} catch (SyntaxError e) {
			skipStatement(false, true);
			return textNode(INVALID, start);
		}
	}

	private boolean startsSimpleSelector() {
		switch (type()) {
			case IDENT: case STAR: case PIPE: case HASH: case CLASS: case LBRACKET: case COLON:
				return true;
			default:
				return false;
		}
	}

	private ValueNode compoundSelector() {
		int start = position;
		ValueNode selector = imaginary(SELECTOR);
		if (!startsSimpleSelector())
			throw new SyntaxError();
		while (startsSimpleSelector())
			selector.addChild(simpleSelector());
		return finish(selector, start);
	}

	private ParseNode simpleSelector() {
		int start = position;
		switch (type()) {
			case HASH:
			case CLASS:
				return leaf();
			case LBRACKET:
				return attribute();
			case COLON:
				return pseudo();
			case IDENT:
				if (typeAt(1) != PIPE)
					return leaf();
			default:
				ValueNode node = imaginary(TYPE_SELECTOR);
				if (type() == PIPE || typeAt(1) == PIPE)
					node.addChild(namespacePrefix());
				if (type() != IDENT && type() != STAR)
					throw new SyntaxError();
				node.addChild(leaf());
				return finish(node, start);
		}
	}

	/** "ns|", "*|" or "|" as a NAMESPACE_PREFIX holding the prefix, if any. */
	private ValueNode namespacePrefix() {
		ValueNode prefix = imaginary(NAMESPACE_PREFIX);
		if (type() != PIPE)
			prefix.addChild(leaf());
		expect(PIPE);
		return prefix;
	}

	private ParseNode attribute() {
		int start = position;
		ValueNode node = imaginary(ATTRIBUTE);
		position++;
		skipWhitespace();
		if (type() == PIPE || (type() == IDENT || type() == STAR) && typeAt(1) == PIPE)
			node.addChild(namespacePrefix());
		if (type() != IDENT)
			throw new SyntaxError();
		node.addChild(leaf());
		skipWhitespace();
		switch (type()) {
			case EQUALS: case INCLUDES: case DASHMATCH: case PREFIXMATCH: case SUFFIXMATCH: case SUBSTRINGMATCH:
				node.addChild(leaf());
				skipWhitespace();
				if (type() != IDENT && type() != STRING)
					throw new SyntaxError();
				node.addChild(leaf());
				skipWhitespace();
				if (type() == IDENT) {
					position++;
					skipWhitespace();
				}
		}
		expect(RBRACKET);
		return finish(node, start);
	}

	private ParseNode pseudo() {
		int start = position;
		TokenBase first = token(), last = first;
		position++;
		if (type() == COLON)
			last = input.get(position++);
		ValueNode node = new ValueNode(newToken(PSEUDO, first, last, last == first ? ":" : "::"));
		if (type() == IDENT) {
			node.addChild(leaf());
		} else if (type() == FUNCTION) {
			boolean selectors = token().getText().equalsIgnoreCase("not(");
			node.addChild(leaf());
			while (true) {
				skipWhitespace();
				int type = type();
				if (type == RPAREN)
					break;
				if (type == EOF || type == LBRACE || type == RBRACE || type == SEMICOLON)
					throw new SyntaxError();
				node.addChild(selectors ? simpleSelector() : leaf());
			}
			position++;
		} else {
			throw new SyntaxError();
		}
		return finish(node, start);
	}

	/** The declarations up to the closing brace (braced) or the end of input, into block. */
	private ValueNode declarations(ValueNode block, boolean braced) {
		int start = position;
		if (braced)
			expect(LBRACE);
		while (true) {
			skipWhitespace();
			int type = type();
			if (type == EOF)
				break;
			if (type == RBRACE) {
				if (braced) {
					position++;
					break;
				}
				position++;
				continue;
			}
			if (type == SEMICOLON) {
				position++;
				continue;
			}
			int declarationStart = position;
			try {
				block.addChild(declaration());
			} catch (SyntaxError e) {
				position = declarationStart;
				skipStatement(true, false);
			}
		}
		return finish(block, start);
	}

	private ParseNode declaration() {
		int start = position;
		ValueNode declaration = imaginary(DECLARATION);
		if (type() != IDENT)
			throw new SyntaxError();
		ValueNode name = leaf();
		skipWhitespace();
		expect(COLON);
		ValueNode value = expression(false);
		if (value.getChildCount() == 0)
			throw new SyntaxError();
		if (type() == EXCLAMATION) {
			ValueNode important = imaginary(IMPORTANT);
			position++;
			skipWhitespace();
			if (type() != IDENT)
				throw new SyntaxError();
			important.addChild(leaf());
			skipWhitespace();
			declaration.addChild(important);
		}
		if (type() != SEMICOLON && type() != RBRACE && type() != EOF)
			throw new SyntaxError();
		declaration.addChild(name);
		declaration.addChild(value);
		return finish(declaration, start);
	}

	/** Terms up to ';', '}', '!' or the end of input, or up to ')' inside a function. */
	private ValueNode expression(boolean inFunction) {
		int start = position;
		skipWhitespace();
		ValueNode expression = imaginary(EXPRESSION);
		while (true) {
			skipWhitespace();
			int type = type();
			if (type == SEMICOLON || type == RBRACE || type == EXCLAMATION || type == EOF || type == RPAREN && inFunction)
				break;
			switch (type) {
				case IDENT:
					expression.addChild(inFunction && token().getText().equalsIgnoreCase("to") ? sideOrIdentifier() : leaf());
					break;
				case STRING: case NUMBER: case PERCENTAGE: case DIMENSION: case HASH: case URI: case COMMA: case SLASH:
				case PLUS: case MINUS:
					expression.addChild(leaf());
					break;
				case FUNCTION:
					int functionStart = position;
					ValueNode function = leaf();
					function.addChild(expression(true));
					expect(RPAREN);
					expression.addChild(finish(function, functionStart));
					break;
				default:
					throw new SyntaxError();
			}
		}
		return finish(expression, start);
	}

	/** "to" and the side keywords after it ("to left top") as one SIDE node, else "to" alone. */
	private ValueNode sideOrIdentifier() {
		int start = position, end = position;
		StringBuilder text = new StringBuilder(token().getText());
		position++;
		for (int sides = 0; sides < 2; sides++) {
			int next = position;
			while (input.get(next).type == WS)
				next++;
			TokenBase side = input.get(next);
			if (side.type != IDENT || !"|left|right|top|bottom|".contains("|" + side.getText().toLowerCase() + "|"))
				break;
			text.append(' ').append(side.getText());
			position = next + 1;
			end = next;
		}
		if (end == start)
			return new ValueNode(input.get(start));
		return new ValueNode(newToken(SIDE, input.get(start), input.get(end), text.toString()));
	}

	/** Comma-separated media queries up to '{', ';' or the end of input, added to parent. */
	private void mediaQueries(ValueNode parent) {
		while (true) {
			skipWhitespace();
			int type = type();
			if (type == LBRACE || type == SEMICOLON || type == EOF)
				return;
			int start = position;
			ValueNode query = imaginary(MEDIA_QUERY);
			while (true) {
				skipWhitespace();
				type = type();
				if (type == LBRACE || type == SEMICOLON || type == EOF)
					break;
				if (type == COMMA) {
					position++;
					break;
				}
				if (type == IDENT) {
					query.addChild(token().getText().equalsIgnoreCase("and") ? retyped(AND) : leaf());
				} else if (type == LPAREN) {
					query.addChild(mediaFeature());
				} else {
					throw new SyntaxError();
				}
			}
			parent.addChild(finish(query, start));
		}
	}

	private ValueNode mediaFeature() {
		int start = position;
		position++;
		skipWhitespace();
		ValueNode feature = imaginary(MEDIA_FEATURE);
		if (type() != IDENT)
			throw new SyntaxError();
		feature.addChild(leaf());
		skipWhitespace();
		if (type() == COLON) {
			position++;
			while (true) {
				skipWhitespace();
				int type = type();
				if (type == RPAREN)
					break;
				if (type != NUMBER && type != DIMENSION && type != PERCENTAGE && type != IDENT && type != STRING && type != SLASH)
					throw new SyntaxError();
				feature.addChild(leaf());
			}
		}
		expect(RPAREN);
		return finish(feature, start);
	}

	private ParseNode atRule() {
		int start = position;
		String name = token().getText().substring(1).toLowerCase();
		try {
			ValueNode node;
			switch (name) {
				case "charset":
					skipStatement(true, true);
					String text = input.rangeText(start, position - 1);
					return text.matches("@charset \"[^\"]*\";") ? textNode(CHARSET, start) : textNode(INVALID, start);
				case "import":
					node = imaginary(IMPORT);
					position++;
					skipWhitespace();
					if (type() != STRING && type() != URI)
						throw new SyntaxError();
					node.addChild(leaf());
					mediaQueries(node);
					expect(SEMICOLON);
					return finish(node, start);
				case "namespace":
					node = imaginary(NAMESPACE);
					position++;
					skipWhitespace();
					if (type() == IDENT) {
						node.addChild(leaf());
						skipWhitespace();
					}
					if (type() != STRING && type() != URI)
						throw new SyntaxError();
					node.addChild(leaf());
					skipWhitespace();
					expect(SEMICOLON);
					return finish(node, start);
				case "media":
					node = imaginary(MEDIA);
					position++;
					mediaQueries(node);
					expect(LBRACE);
					while (true) {
						skipWhitespace();
						int type = type();
						if (type == EOF)
							break;
						if (type == RBRACE) {
							position++;
							break;
						}
						if (type == AT_KEYWORD)
							atRule();
						else if (type == SEMICOLON)
							position++;
						else
							node.addChild(ruleset());
					}
					return finish(node, start);
				case "font-face":
					node = imaginary(FONT_FACE);
					position++;
					skipWhitespace();
					node.addChild(declarations(imaginary(DECLARATIONS), true));
					return finish(node, start);
				case "page":
					node = imaginary(PAGE);
					position++;
					skipWhitespace();
					if (type() == IDENT)
						node.addChild(leaf());
					if (type() == COLON)
						node.addChild(pseudo());
					skipWhitespace();
					node.addChild(declarations(imaginary(DECLARATIONS), true));
					return finish(node, start);
				case "counter-style":
					node = imaginary(COUNTER_STYLE);
					position++;
					skipWhitespace();
					if (type() != IDENT)
						throw new SyntaxError();
					node.addChild(leaf());
					skipWhitespace();
					node.addChild(declarations(imaginary(DECLARATIONS), true));
					return finish(node, start);
				default:
					position++;
					skipStatement(true, true);
					return textNode(AT_RULE, start);
			}
		} catch (SyntaxError e) {
			skipStatement(true, true);
			return textNode(INVALID, start);
		}
	}
}
