package odf.elements;

import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;

/**
 * Paragraph-based handler. The reader constructor leaves parsing to NamespacedElement.
 */
public class ThemeElementHandler extends NamespacedElement
{
	public ThemeElementHandler()
	{
	}

	public ThemeElementHandler(XmlReader reader)
	{
		super(reader);
	}

	/**
	 * Callback that receives the parsed handler to apply an override.
	 */
	public abstract static class ThemeOverrideCallback extends MemberInfoBase
	{
		public abstract void apply(ThemeElementHandler overrideData);
	} //ThemeOverrideCallback
} //ThemeElementHandler
