/*
 * Builds five static tables when the class loads, linking presentation MIME types, file extensions
 * and the integer values of PresentationFileType. They are matched by position: entry i of
 * MIME_TYPES, of EXTENSIONS and of the collected enum values describe one format. lookupIndex
 * reads the MIME table with a caller-supplied default.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.EnumBase;
import app.text.SystemArray;
import java.util.Iterator;

public class PresentationFormats
{
	public static LookupMap<String, Integer> mimeToIndex = new LookupMap<String, Integer>();
	public static LookupMap<Integer, String> indexToMime = new LookupMap<Integer, String>();
	public static LookupMap<Integer, String> indexToExtension = new LookupMap<Integer, String>();
	public static LookupMap<String, Integer> extensionToIndex = new LookupMap<String, Integer>();
	public static LookupMap<String, String> mimeToExtension = new LookupMap<String, String>();
	
	/**
	 * Must stay in the same order as MIME_TYPES and as the enum values listed by getValuesArray.
	 */
	public static final String[] EXTENSIONS = new String[] {".pptx",".pptm", ".ppsx", ".ppsm", ".potx", ".potm"};
	
	public static final String[] MIME_TYPES = new String[] {
		"application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml",
		"application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml",
		"application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml",
		"application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml",
		"application/vnd.openxmlformats-officedocument.presentationml.template.main+xml",
		"application/vnd.ms-powerpoint.template.macroEnabled.main+xml",
	};
	
	static
	{
		ResizableArray<Integer> values = new ResizableArray<Integer>();
		Iterator iterator = EnumBase.getValuesArray(ObjectConverter.typeOf(PresentationFileType.class)).iterator();
		
		try
		{
			while (iterator.hasNext())
			{
				values.appendItem(ObjectConverter.toInt32(iterator.next(), 11));
			}
		}
		finally
		{
			if (Callback.class.isInstance(iterator))
			{
				Callback.class.cast(iterator).dispose();
			}
		}
		
		// The loop runs over MIME_TYPES, so EXTENSIONS and the enum values need at least as many
		// entries.
		for (int i = 0; i < SystemArray.wrap(MIME_TYPES).getLengthOfDimension(0); i++)
		{
			mimeToIndex.put(MIME_TYPES[i], values.getAt(i));
			indexToMime.put(values.getAt(i), MIME_TYPES[i]);
			indexToExtension.put(values.getAt(i), EXTENSIONS[i]);
			extensionToIndex.put(EXTENSIONS[i], values.getAt(i));
			mimeToExtension.put(MIME_TYPES[i], EXTENSIONS[i]);
		}
	}
	
	/**
	 * Returns the value stored for mimeType, or defaultIndex when the table has no such key;
	 * tryGetValue fills the one-element array as an out parameter.
	 */
	public static int lookupIndex(String mimeType, int defaultIndex)
	{
		Integer[] index = new Integer[] {0};
		
		int result = mimeToIndex.tryGetValue(mimeType, index) ? index[0].intValue() : defaultIndex;
		index[0].intValue();
		
		return result;
	}
}
