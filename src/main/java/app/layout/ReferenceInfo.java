/*
 * Holds option names plus a source name, a source value and a default.
 */
package app.layout;

public final class ReferenceInfo {
	public String[] options;
	public String sourceName;
	public String sourceValue;
	public String defaultValue;
}
