package app.css.token;

import pdf.core.StringStream;

/** The tokenizer over a character stream (a text or the decoded text of a byte stream). */
public class CharStreamAdapter extends CssTokenizer {
	public CharStreamAdapter(StringStream input) {
		super(input);
	}
}
