/*
 * Abstract NamespacedPart subclass whose final getSchemaSet returns null for all subclasses.
 */
package app.contenttype;

import xml.namespace.writer.XmlSchemaSet;

public abstract class NamespacedBase extends NamespacedPart {
	@Override
	public final XmlSchemaSet getSchemaSet() {
		return null;
	}

	public static final String[] EMPTY_SCHEMA =  new String[] { "" };
}
