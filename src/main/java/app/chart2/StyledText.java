/*
 * An XML element type for the writer's document model, plus a factory that creates it. The factory
 * builds a StyledText for any namespace, name, prefix and document passed through the
 * ElementFactory interface.
 */
package app.chart2;

import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;

public class StyledText extends GridCell {

	public StyledText(String _namespaceUri, String _elementName, String _prefix, XmlDocument _document) {
		super(_namespaceUri, _elementName, _prefix, _document);
	}

	public static ElementFactory createFactory() {
		return new StyledText.Factory();
	}

	public static class Factory implements ElementFactory {

		@Override
		public final XmlElement createElement(String namespaceUri, String elementName, String prefix, XmlDocument document) {
			return new StyledText(namespaceUri, elementName, prefix, document);
		}

	}

}
