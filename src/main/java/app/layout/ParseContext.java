/*
 * Holds what parsing shares: the target document builder, a resource fetcher, styles by name and
 * string replacements, both maps starting empty.
 */
package app.layout;

import java.util.HashMap;

public final class ParseContext {

	public HashMap<String, DefaultProperties2> styleByName;
	public ResourceFetcher stylesheet;
	public DocumentBuilder document;
	public HashMap<String, String> replacements;

	public ParseContext(DocumentBuilder document, ResourceFetcher stylesheet) {
		this.document = document;
		this.stylesheet = stylesheet;
		replacements = new HashMap<>();
		styleByName = new HashMap<>();
	}

}
