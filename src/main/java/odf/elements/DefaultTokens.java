package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Name table holding only the token "none".
 */
public class DefaultTokens {

	/**
	 * Indexes start at 1, so "none" has index 1.
	 */
	public static final NameTable2 noneOnly =
			new NameTable2(1, // start with index 1
			        new String[] { "none"});
}
