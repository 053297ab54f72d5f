/*
 * Part type base whose getNamespaces returns one static prefix-to-URI dictionary, filled once with
 * the p14, p15, p159 and a14 entries.
 */
package app.contenttype;

import app.collections2.SortedDictionary;

public abstract class NamespacedPart extends ValidatedPartType {
	public static final SortedDictionary<String, String> KNOWN_NAMESPACES;

	/**
	 * Every caller gets the same instance, so a change made through it affects all subclasses.
	 */
	@Override
	public SortedDictionary<String, String> getNamespaces() {
		return KNOWN_NAMESPACES;
	}

	static {
		KNOWN_NAMESPACES = new SortedDictionary<>();
		KNOWN_NAMESPACES.add("p14", "http://schemas.microsoft.com/office/powerpoint/2010/main");
		KNOWN_NAMESPACES.add("p15", "http://schemas.microsoft.com/office/powerpoint/2012/main");
		KNOWN_NAMESPACES.add("p159", "http://schemas.microsoft.com/office/powerpoint/2015/09/main");
		KNOWN_NAMESPACES.add("a14", "http://schemas.microsoft.com/office/drawing/2010/main");
	}
}
