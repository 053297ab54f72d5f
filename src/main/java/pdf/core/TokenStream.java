package pdf.core;

import app.css.token.CssTokenizer;

import java.util.ArrayList;

/** The tokens of a tokenizer, all read at construction; the last one has type -1 (end of input). */
public class TokenStream {
	public final ArrayList<TokenBase> tokens = new ArrayList<TokenBase>();
	public final CssTokenizer source;

	public TokenStream(CssTokenizer source) {
		this.source = source;
		TokenBase token;
		do {
			token = source.nextToken();
			tokens.add(token);
		} while (token.type != -1);
	}

	/** The token at index, or the end-of-input token past the end. */
	public TokenBase get(int index) {
		return tokens.get(Math.min(index, tokens.size() - 1));
	}

	public int size() {
		return tokens.size();
	}

	/** The input text from the start of token start to the end of token stop. */
	public String rangeText(int start, int stop) {
		if (stop < start)
			return "";
		return source.input.substring(get(start).startOffset, get(stop).endOffset);
	}
}
