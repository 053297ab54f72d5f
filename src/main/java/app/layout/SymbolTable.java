/*
 * Abstract base for tables that match text, look up names by index, find entries by code and
 * normalize identifiers, configured by prefix, suffix and maximum-length settings, with enabled
 * starting true.
 */
package app.layout;

public abstract class SymbolTable {

	public SymbolTable(boolean hasPrefix, boolean hasSuffix, int maxLength) {
		this.hasPrefix = hasPrefix;
		this.hasSuffix = hasSuffix;
		this.maxLength = maxLength;
	}

	public boolean enabled = true;
	public boolean hasPrefix;
	public boolean hasSuffix;
	public int maxLength;

	public abstract boolean matches(String text);

	public abstract String lookupName(int index);

	public abstract TextValue findEntry(String code);

	public abstract String normalize(String ident);

}
