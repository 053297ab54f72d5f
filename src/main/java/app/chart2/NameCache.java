/*
 * Looks up NavigationStack entries in a map keyed by a font descriptor's name, with surrounding
 * whitespace trimmed.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.text.StringUtils;

public class NameCache {

	public FontNameRegistry owner;

	public LookupMap<String, NavigationStack> cache;

	public final NavigationStack lookup(FontDescriptor name) {
		// A null descriptor and a name with no entry both give null.
		if (name == null) {
			return null;
		}
		String key = StringUtils.trim(name.name);
		return this.cache.containsKey(key) ? this.cache.get(key) : null;
	}

	public NameCache(FontNameRegistry registry) {
		this.owner = null;
		this.cache = null;
		this.owner = registry;
		this.cache = new LookupMap<String, NavigationStack>();
	}

}
