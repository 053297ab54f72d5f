/*
 * Parses a token list into style-sheet statements by recursive descent. All methods share one
 * cursor, index and currentToken, which only nextToken moves, so each parse method leaves
 * currentToken on the first token it did not consume. parseStatement is the entry point: type 1
 * tokens found in atRuleKeywords get import, media, page or namespace handling, everything else
 * goes to parseRuleSet, and a malformed statement is skipped with skipBlock. tokens must be
 * assigned before parsing, since the constructor stores only the tokenizer.
 */
package app.layout;

import app.codec2.StringUtils2;
import app.chart2.ByteUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class TokenParser {
	/**
	 * Index order is the contract with parseStatement's inner switch: indexes 0 to 3 select its
	 * four branches and any other index skips the statement.
	 */
	public static final app.codec2.NameTable atRuleKeywords = new app.codec2.NameTable("import", "media", "page", "namespace");

	public Tokenizer context;
	public Token currentToken;
	public int index;
	public ArrayList<Token> tokens;

	public TokenParser(Tokenizer tokenizer) {
		this.context = tokenizer;
	}

	/**
	 * Only one type 18 token is checked here; nextToken(true) then skips any further ones.
	 */
	public final void skipWhitespace() {
		if (this.currentToken.type == 18) {
			this.nextToken(true);
		}
	}

	/**
	 * Collects tokens, type 18 included, up to but not consuming a type 10 or 17 token; reaching
	 * type 37 first returns null, and trailing breaks are trimmed from the result.
	 */
	public final NoOpNode parseBlock() {
		NoOpNode result = new NoOpNode();
		boolean done = false;
		boolean hasError = false;

		this.skipWhitespace();
		while (!done && !hasError) {
			int tokenType = this.currentToken.type;
			if (tokenType == 10 || tokenType == 17) {
				done = true;
			} else if (tokenType == 37) {
				hasError = true;
			} else {
				ByteUtil.addToList(result.items, this.currentToken);
				this.nextToken(false);
			}
		}

		result.trimTrailingBreaks();
		return hasError ? null : result;
	}

	/**
	 * Expects a type 0 name then type 15, and gathers the value until type 16 at nesting depth
	 * zero, an unmatched type 11 or type 37, none of which is consumed. Type 22 tokens only set
	 * isCss3. For types 0,15,a,10,b,11,16 the depth goes 1 then 0 and the value is a,10,b,11.
	 */
	public final LineItem parseSelector() {
		boolean skipRemaining = true;
		boolean done = false;
		boolean isCss3 = false;
		int nestDepth = 0;
		ElementList10 tokensList = new ElementList10();

		this.skipWhitespace();
		Token nameToken = this.currentToken;
		int tokenType = nameToken.type;
		if (tokenType == 0) {
			this.nextToken(true);
			if (this.currentToken.type == 15) {
				this.nextToken(true);
				while (!done) {
					Token currentToken = this.currentToken;
					int tt = currentToken.type;
					switch (tt) {
					case 10:
						++nestDepth;
						ByteUtil.addToList(tokensList.items, this.currentToken);
						break;
					case 11:
						--nestDepth;
						if (nestDepth < 0) {
							done = true;
						} else {
							ByteUtil.addToList(tokensList.items, currentToken);
						}
						break;
					case 16:
						if (nestDepth != 0) {
							ByteUtil.addToList(tokensList.items, currentToken);
						} else {
							done = true;
						}
						break;
					case 22:
						isCss3 = true;
						break;
					case 37:
						done = true;
						break;
					default:
						ByteUtil.addToList(tokensList.items, this.currentToken);
					}

					if (!done) {
						this.nextToken(true);
					}
				}

				skipRemaining = false;
			}
		}

		LineItem selector;
		if (skipRemaining) {
			// Skip the malformed declaration, tracking nested blocks.
			nestDepth = 1;
			// Depth starts at 1 so the type 11 that closes the enclosing block ends the skip, as
			// does type 16 at that level; either way currentToken rests on the stopping token.
			while (!done) {
				tokenType = this.currentToken.type;
				switch (tokenType) {
				case 10:
					++nestDepth;
					break;
				case 11:
					--nestDepth;
					if (nestDepth == 0) {
						done = true;
					}
					break;
				case 16:
					if (nestDepth == 1) {
						done = true;
					}
					break;
				case 37:
					done = true;
				}

				if (!done) {
					this.nextToken(true);
				}
			}

			selector = null;
		} else {
			tokensList.trimTrailingBreaks();
			// A well-formed declaration with an empty value still yields null.
			if (tokensList.getCount() == 0) {
				selector = null;
			} else {
				selector = new LineItem(nameToken, tokensList, isCss3);
			}
		}

		return selector;
	}

	/**
	 * parseSelector always stops on type 11, 16 or 37, so each pass reaches one branch below: 16
	 * is consumed and the loop goes on, 11 is consumed and ends the list, 37 ends it unconsumed.
	 */
	public final ParagraphList parseSelectorList() {
		LineItem selector = null;
		boolean done = false;
		ParagraphList result = new ParagraphList();

		while (!done) {
			selector = this.parseSelector();
			if (selector != null) {
				ByteUtil.addToList(result.items, selector);
			}

			int ttype = this.currentToken.type;
			if (ttype == 16) {
				this.nextToken(true);
			} else if (ttype == 11) {
				this.nextToken(true);
				done = true;
			} else if (ttype == 37) {
				done = true;
			}
		}

		return result;
	}

	/**
	 * Reads one or more parseBlock groups separated by type 17, then needs type 10, which is
	 * consumed before parseSelectorList reads declarations through the closing type 11. If
	 * parseBlock meets type 37, the rest is discarded with skipBlock(false) and null is returned.
	 */
	public final ParserState parseRuleSet() {
		ParserState result = new ParserState();
		boolean done = false;
		boolean hasToken = true;

		while (!done && hasToken) {
			NoOpNode keywords = this.parseBlock();
			if (keywords == null) {
				done = true;
			} else {
				ByteUtil.addToList(result.keywords.items, keywords);
				if (this.currentToken.type == 17) {
					this.nextToken(false);
				} else {
					hasToken = false;
				}
			}
		}

		if (!done && result.keywords.items.size() != 0) {
			this.nextToken(false);
			ParagraphList selector = this.parseSelectorList();
			ParagraphList tokens = result.tokens;
			if (tokens == null) {
				throw new NullPointerException();
			} else {
				Iterator<LineItem> iterator = selector.iterator();

				while (iterator.hasNext()) {
					LineItem paragraphMethod = iterator.next();
					ByteUtil.addToList(tokens.items, paragraphMethod);
				}

				return result;
			}
		} else {
			this.skipBlock(false);
			return null;
		}
	}

	/**
	 * Returns the next complete statement, or null once type 37 is reached; type 16 tokens between
	 * statements are skipped.
	 */
	public final IndexedItem2 parseStatement() {
		if (this.currentToken == null) {
			this.nextToken(false);
		}

		statementLoop:
		while (true) {
			// A rule that fails to parse is dropped and parsing resumes with the next statement.
			IndexedItem2 result = null;
			while (result == null && this.currentToken.type != 37) {
				this.skipWhitespace();
				Token keywords;
				int idx;

				switch (this.currentToken.type) {
				case 1:
					String keywordText = this.currentToken.text();
					String keywordName = StringUtils2.toLowerInvariant(keywordText);
					idx = atRuleKeywords.indexOf(keywordName);
					switch (idx) {
					case 0:
						keywords = this.currentToken;
						StringUtils2.toLowerInvariant(keywords.text());
						ProfileState profile = new ProfileState();
						result = profile;
						this.nextToken(true);
						boolean hasError = false;
						// The import branch needs a type 5 or 14 token, then an optional list of
						// type 0 tokens separated by type 17, and must end on type 16 or 37.
						if (this.currentToken.type == 5 || this.currentToken.type == 14) {
							profile.layout = this.currentToken;
							hasError = false;
						} else {
							hasError = true;
						}

						if (!hasError) {
							this.nextToken(true);
							boolean haveIdentifier = false;
							boolean done = true;
							if (this.currentToken.type == 0) {
								haveIdentifier = true;
								done = false;
							}

							while (!done && haveIdentifier && !hasError) {
								if (this.currentToken.type == 0) {
									ByteUtil.addToList(profile.properties.items, this.currentToken);
									this.nextToken(true);
									if (this.currentToken.type == 17) {
										this.nextToken(true);
									} else {
										done = true;
									}
								} else {
									hasError = true;
								}
							}
						}

						if (!hasError) {
							hasError = false;
							switch (this.currentToken.type) {
							case 16:
							case 37:
								hasError = false;
								break;
							default:
								hasError = true;
							}
						}

						// result already holds the partly built statement; continuing the outer
						// loop resets it to null so the skipped statement is not returned.
						if (hasError) {
							this.skipBlock(true);
							continue statementLoop;
						} else {
							this.nextToken(true);
						}
						break;
					case 1:
						keywords = this.currentToken;
						StringUtils2.toLowerInvariant(keywords.text());
						StyleRunContainer media = new StyleRunContainer();
						result = media;
						this.nextToken(true);
						boolean listDone = false;
						boolean listError = false;

						// The media list is type 0 tokens separated by type 17; a non-empty list
						// must be followed by type 10 or the statement is skipped.
						while (!listDone && !listError) {
							keywords = this.currentToken;
							if (keywords.type != 0) {
								listError = true;
							} else {
								ByteUtil.addToList(media.elements.items, this.currentToken);
								this.nextToken(true);
								if (this.currentToken.type != 17) {
									listDone = true;
								} else {
									this.nextToken(true);
									listDone = false;
								}
							}
						}

						if (!listError && media.elements.getCount() != 0 && this.currentToken.type == 10) {
							this.nextToken(true);

							while (this.currentToken.type != 11 && this.currentToken.type != 37) {
								ParserState ruleSet = this.parseRuleSet();
								if (ruleSet != null) {
									ByteUtil.addToList(media.styles.items, ruleSet);
								}
							}

							if (this.currentToken.type == 11) {
								this.nextToken(true);
							}
						} else {
							this.skipBlock(false);
							continue statementLoop;
						}
						break;
					case 2:
						keywords = this.currentToken;
						StringUtils2.toLowerInvariant(keywords.text());
						BoxStyle2 page = new BoxStyle2();
						result = page;
						this.nextToken(true);
						boolean moreSelectors = true;
						boolean selectorsStopped = false;

						// Page selectors are parseBlock groups separated by type 17; type 16 or 37
						// before the body, or a failed group, abandons the statement.
						while (moreSelectors && !selectorsStopped) {
							int selectorType = this.currentToken.type;
							if (selectorType != 10) {
								if (selectorType == 16 || selectorType == 37) {
									selectorsStopped = true;
									continue;
								}
								NoOpNode pageSelector = this.parseBlock();
								if (pageSelector == null) {
									moreSelectors = false;
									selectorsStopped = true;
									continue;
								}
								ByteUtil.addToList(page.colors.items, pageSelector);
								if (this.currentToken.type == 17) {
									this.nextToken(false);
									continue;
								}
							}
							moreSelectors = false;
						}

						if (!selectorsStopped && this.currentToken.type == 10) {
							this.nextToken(true);

							boolean bodyDone = this.currentToken.type == 11 || this.currentToken.type == 37;
							// Inside the body, type 0 starts a declaration, type 1 a nested rule
							// set, stray type 16 tokens are skipped and anything else is discarded
							// through skipBlock(true).
							while (!bodyDone) {
								switch (this.currentToken.type) {
								case 0:
									LineItem declaration = this.parseSelector();
									if (declaration != null) {
										ByteUtil.addToList(page.fills.items, declaration);
									}
									break;
								case 1:
									ParserState marginRule = this.parseRuleSet();
									if (marginRule != null) {
										ByteUtil.addToList(page.margins.items, marginRule);
									}
									break;
								case 16:
									this.nextToken(true);
									break;
								default:
									this.skipBlock(true);
								}

								int bodyType = this.currentToken.type;
								if (bodyType == 11 || bodyType == 37) {
									bodyDone = true;
								}
							}

							if (this.currentToken.type == 11) {
								this.nextToken(true);
							}
						} else {
							this.skipBlock(false);
							continue statementLoop;
						}
						break;
					case 3:
						keywords = this.currentToken;
						StringUtils2.toLowerInvariant(keywords.text());
						RangeSpec namespace = new RangeSpec();
						result = namespace;
						this.nextToken(true);
						boolean namespaceError = false;
						// The namespace branch takes an optional type 0 prefix, a required type 5
						// or 14 value, then a required type 16, which is consumed.
						if (this.currentToken.type == 0) {
							namespace.minValue = this.currentToken;
							this.nextToken(true);
						}

						namespaceError = true;
						if (this.currentToken.type == 5 || this.currentToken.type == 14) {
							namespace.maxValue = this.currentToken;
							this.nextToken(true);
							namespaceError = false;
						}

						if (!namespaceError) {
							if (this.currentToken.type != 16) {
								namespaceError = true;
							} else {
								this.nextToken(true);
							}
						}

						if (namespaceError) {
							this.skipBlock(true);
							continue statementLoop;
						}
						break;
					default:
						// A keyword not in atRuleKeywords is skipped through the next type 16 or
						// balanced block.
						this.skipBlock(true);
						continue statementLoop;
					}
					break;
				case 16:
					this.nextToken(true);
					break;
				default:
					result = this.parseRuleSet();
				}
			}

			return result;
		}
	}

	/**
	 * Pre-increments index, so the token at the starting index is never re-read. Past the end of
	 * tokens a BlankTextToken is substituted; the result is false only when the token reached has
	 * type 37.
	 */
	public final boolean nextToken(boolean skipWhitespace) {
		boolean result = false;
		boolean found = false;

		while (!found) {
			++this.index;
			if (this.index >= this.tokens.size()) {
				this.currentToken = new BlankTextToken();
				found = true;
			} else {
				this.currentToken = this.tokens.get(this.index);
				if (skipWhitespace && this.currentToken.type == 18) {
					found = false;
				} else {
					found = true;
				}
			}
		}

		if (this.currentToken.type != 37) {
			result = true;
		}

		return result;
	}

	/**
	 * Counts type 10 and 11 nesting and stops after the type 11 that brings the count back to
	 * zero, after type 37, or, with skipEntireBlock, after type 16 at depth zero; the stopping
	 * token is consumed too. A type 11 at depth zero is passed over. For X,10,Y,10,11,11,Z with
	 * false, the count runs 1,2,1,0 and currentToken ends on Z.
	 */
	public final void skipBlock(boolean skipEntireBlock) {
		boolean done = false;
		int count = 0;

		while (!done) {
			int ttype = this.currentToken.type;
			switch (ttype) {
			case 10:
				++count;
				break;
			case 11:
				if (count > 0) {
					--count;
					if (count == 0) {
						done = true;
					}
				}
				break;
			case 16:
				if (skipEntireBlock && count == 0) {
					done = true;
				}
				break;
			case 37:
				done = true;
			}

			this.nextToken(true);
		}

	}
}
