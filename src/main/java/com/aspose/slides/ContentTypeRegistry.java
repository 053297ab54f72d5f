/*
 * Builds static lookup tables between presentation content types, file extensions and
 * PresentationType ids once, when the class is first initialized. The static block reads the
 * enum's integer values in order and pairs entry i of that list with entry i of contentTypes and
 * extensions. The three sequences must therefore stay in the same order, and the enum must supply
 * at least six values. In the shown code only getIdOrDefault reads the tables, mapping a content
 * type to its id.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.text.IDisposable;

import java.util.Iterator;

class ContentTypeRegistry
{
	private static Dictionary<String, Integer> contentTypeToId = new Dictionary<String, Integer>();
	private static Dictionary<Integer, String> idToContentType = new Dictionary<Integer, String>();
    private static Dictionary<Integer, String> idToExtension = new Dictionary<Integer, String>();
    private static Dictionary<String, Integer> extensionToId = new Dictionary<String, Integer>();
    private static Dictionary<String, String> contentTypeToExtension = new Dictionary<String, String>();

    /**
     * Parallel to contentTypes: index i of both arrays describes the same package kind. For
     * example, index 1 pairs .pptm with the macro-enabled presentation content type.
     */
    private static final String[] extensions = {
        ".pptx",
        ".pptm",
        ".ppsx",
        ".ppsm",
        ".potx",
        ".potm"
    };

    private static final String[] contentTypes = {
        "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml",
        "application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml",
        "application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml",
        "application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml",
        "application/vnd.openxmlformats-officedocument.presentationml.template.main+xml",
        "application/vnd.ms-powerpoint.template.macroEnabled.main+xml"
    };

	static
	{
		List<Integer> ids = new List<Integer>();
		Iterator iterator = EnumBase.getValuesArray(ObjectConverter.typeOf(PresentationType.class)).iterator();
		try
		{
			while (iterator.hasNext())
			{
				ids.addItem(ObjectConverter.toInt32(iterator.next(), 11));
			}
		}
		finally
		{
			// Runs even when reading the enum values throws, and disposes the iterator only if it
			// implements IDisposable.
			if (ObjectConverter.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// Pairs by array position, so contentTypes[3] gets the fourth enum value, 3, together with
		// extension .ppsm.
		for (int i = 0; i < contentTypes.length; i++)
		{
			contentTypeToId.addItem(contentTypes[i], ids.get_Item(i));
			idToContentType.addItem(ids.get_Item(i), contentTypes[i]);
			idToExtension.addItem(ids.get_Item(i), extensions[i]);
			extensionToId.addItem(extensions[i], ids.get_Item(i));
			contentTypeToExtension.addItem(contentTypes[i], extensions[i]);
		}
	}	

	/**
	 * Returns the id registered for an exact content type string, or defaultValue when tryGetValue
	 * finds no entry. For example, the slideshow content type gives 2, while an unknown string
	 * gives defaultValue.
	 */
	public static int getIdOrDefault(String contentType, int defaultValue)
	{
		Integer[] resultHolder = { 0 };
        boolean result = contentTypeToId.tryGetValue(contentType, resultHolder);
        int tempVar = result ? resultHolder[0] : defaultValue;
        int id = tempVar;
		return id;
	}
}
