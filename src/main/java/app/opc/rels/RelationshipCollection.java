/*
 * Assigns relationship ids for one source part and keeps each relationship findable by id and by
 * target. addOrGetRelationship first normalizes the target: internal targets are made relative to
 * baseUri, local external paths become file URIs that may be percent-escaped, and other external
 * targets are kept as given. The normalized target is then looked up, so a repeated target returns
 * its existing id, while a new one gets the next "rIdN" and is added to both maps. Iteration walks
 * the values of byId.
 */
package app.opc.rels;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.text.StringUtils;
import app.encoding.TextBuilder;
import app.engine.core.internal.document.LocalLinkChecker;
import app.util2.SortedStringMap;
import app.util2.Strings;

import java.util.Iterator;

public class RelationshipCollection implements IEnumerable<Relationship> {
	public final String baseUri;
	public final SortedStringMap<Relationship> byId;
	public final SortedStringMap<Relationship> byTarget;
	/**
	 * Counter for the next generated id; this class only ever increments it.
	 */
	public int nextRelId = 1;

	public final String addOrGetRelationship(final String pType, String pTarget, final boolean pExternal) {
		if (pExternal) {
			// Only local paths are rewritten, and any other external target goes straight to the
			// lookup unchanged.
			if (LocalLinkChecker.isLocalPath(pTarget)) {
				pTarget = StringUtils.concatStrings("file:///", pTarget);
				boolean escapeUri;
				// Escaping is considered only when the prefixed target parses as an absolute URI
				// and is neither a network path nor a path starting with two backslashes;
				// otherwise the target is stored as prefixed.
				if (isValidUri(pTarget) && !LocalLinkChecker.isNetworkPath(pTarget) && !StringUtils.startsWith(pTarget, "\\\\")) {
					// Any forbidden character forces escaping; when there is none, the scan below
					// escapes only if some '%' is followed by two characters that are not both hex
					// digits.
					if (StringUtils.indexOfAny(pTarget, LocalLinkChecker.forbiddenChars) < 0) {
						int i = 0;
						while (true) {
							if (i >= pTarget.length()) {
								escapeUri = false;
								break;
							}

							if (pTarget.charAt(i) != '%') {
								++i;
								continue;
							}

							// A '%' with fewer than two characters after it is passed over and
							// never triggers escaping.
							if (i + 2 >= pTarget.length()) {
								++i;
								continue;
							}

							String percent = StringUtils.substring(pTarget, i, 3);
							final boolean valid = percent.length() == 3 && percent.charAt(0) == '%'
									&& Strings.isHexDigit(percent.charAt(1)) && Strings.isHexDigit(percent.charAt(2));
							if (valid) {
								++i;
								continue;
							}

							escapeUri = true;
							break;
						}
					} else {
						escapeUri = true;
					}
				} else {
					escapeUri = false;
				}

				if (escapeUri) {
					// Let's do a bit of escaping.
					final String forbidden = " <>{}|^[]`\"%";
					TextBuilder b = new TextBuilder(null);
					int i = 0;

					while (true) {
						if (i >= pTarget.length()) {
							pTarget = b.toString();
							break;
						}

						char c = pTarget.charAt(i);
						if (StringUtils.indexOfChar(forbidden, c) >= 0) {
							b.append('%');
							// The char is narrowed to a byte first, so only its low 8 bits are
							// encoded.
							b.appendChars(Strings.toHexChars((byte)c));
						} else {
							b.append(c);
						}
						++i;
					}
				}
			}
		} else {
			// Internal targets become relative to this collection's base, so
			// "/ppt/media/image1.png" under "/ppt/slides/slide1.xml" becomes
			// "../media/image1.png".
			pTarget = PackageBase.resolveRelativeUri(baseUri, pTarget);
		}

		Relationship[] rel_out = new Relationship[] {null};
		// The lookup uses the normalized target, so two spellings that normalize to the same
		// string share one relationship.
		boolean exists = byTarget.tryGetValue(pTarget, rel_out);
		Relationship existing = rel_out[0];
		if (exists) {
			// A hit returns the stored id without comparing pType or pExternal with the stored
			// relationship.
			return existing.id;
		} else {
			// Ids follow the counter: the first new target gets "rId1" and the next "rId2", while
			// a repeat of the first target returns "rId1" and leaves the counter at 3.
			final String newId = StringUtils.format("rId{0}", nextRelId);
			nextRelId += 1;
			Relationship newRel = new Relationship(newId, pType, pTarget, pExternal);
			// Both maps receive the same object, which keeps lookups by id and by target in step.
			byId.set(newId, newRel);
			byTarget.set(pTarget, newRel);
			return newId;
		}
	}

	public RelationshipCollection(String pBaseUri) {
		this.baseUri = pBaseUri;
		byId = new SortedStringMap<>(true);
		byTarget = new SortedStringMap<>(false);
	}

	@Override
	public final ObjectIterator<Relationship> objectIterator() {
		return ((SortedDictionary.ValueCollection) byId.getValues()).objectIterator();
	}

	@Override
	public Enumerator enumerator() {
		return objectIterator();
	}

	@Override
	public Iterator iterator() {
		return objectIterator();
	}

	/** True when the text parses as an absolute URI; backslashes count as path separators. */
	private static boolean isValidUri(String text) {
		try {
			// The replacements apply only to the temporary string parsed here; the caller's target
			// keeps its backslashes and spaces.
			return new java.net.URI(text.replace('\\', '/').replace(" ", "%20")).isAbsolute();
		} catch (java.net.URISyntaxException e) {
			return false;
		}
	}
}
