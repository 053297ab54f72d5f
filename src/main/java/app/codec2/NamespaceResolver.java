package app.codec2;

/**
 * Implementations record declared names and return a prefix for an int.
 */
public interface NamespaceResolver {
	void declare(String name, FontFace descriptor2, boolean b);

	String lookupPrefix(int i);
}
