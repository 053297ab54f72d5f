/*
 * Carries font substitution rules and rendering settings, starting with three symbol-font rules
 * and a resolution of 72. copy clones the object, then gives the clone a LookupRules built from
 * the current rules, so the copy does not hold the same rules object.
 */
package app.chart2;

import com.aspose.slides.PptException;
import com.aspose.slides.exceptions.ArgumentException;
import ppt.records.ThrowingResolver;

/**
 Options for font substitution rules and text rendering.
 */
public final class FontSubstitutionOptions
		extends HostProvider
		implements Cloneable, Keyed
{

	public ChartElement4 fontRule = ThrowingResolver.INSTANCE;

	public int jpegQuality = 85;

	public int imageMode = 0;

	public final IndexedFlag fontCache = new IndexedFlag(4, true);

	public LookupRules fontRules = new LookupRules();

	public boolean enableFontSubstitution;
	public boolean keepWhitespace;
	public boolean useMetafile;
	public boolean smoothText;
	public int resolution;

	/**
	 Initializes a new instance of the <code>FontSubstitutionOptions</code> class in default state.
	 */
	public FontSubstitutionOptions()
	{
		// default rules for symbol fonts
		fontRules.entries.appendItem(new EncryptionInfo("Webdings", false, 2));
		try
		{
			// The pattern matches a whole font name of Wingdings, optionally followed by one
			// whitespace character and then optionally a 2 or 3, such as "Wingdings 2" or
			// "Wingdings3"; an ArgumentException raised while the rule is built is rethrown as
			// PptException.
			this.fontRules.entries.appendItem(
					new EncryptionInfo("\\AWingdings\\s?[23]?\\z", true, 2));
		}
		catch (ArgumentException ex)
		{
			throw new PptException("Can't create Regex-based FontHandlingRule", ex);
		}
		fontRules.entries.appendItem(new EncryptionInfo("Symbol", false, 2));
		this.enableFontSubstitution = false;
		this.keepWhitespace = false;
		this.useMetafile = false;
		this.smoothText = false;
		this.resolution = 72;
	}

	public final FontSubstitutionOptions copy()
	{
		Object c;
		try
		{
			c = this.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		}

		FontSubstitutionOptions result = (FontSubstitutionOptions) c;

		result.fontRules = new LookupRules(fontRules);

		return result;
	}
}
