/*
 * Fixed set of color space descriptors, each holding a name, a short abbreviation and a component
 * count; the private constructor limits them to the five static instances.
 */
package com.aspose.slides.internal.em;

import com.aspose.slides.exceptions.InvalidOperationException;
import app.text.StringUtils;

public class do_
{
	private do_(final String name, final String abbreviation, final int componentCount)
	{
		this.do__4 = name;
		this.if__3 = abbreviation;
		this.for__3 = componentCount;
	}

	public static do_ do__4()
	{
		return do_.int__3;
	}

	/**
	 * Maps 0 to DeviceRGB, 1 to Indexed and 2 to DeviceGray; for example, do__5(2) calls do__4()
	 * and gets DeviceGray with one component. Any other value throws.
	 */
	public static do_ do__5(final int bitmapType)
	{
		switch (bitmapType)
		{
			case 0:
				return if__3();
			case 1:
				return for__3();
			case 2:
				return do__4();
		}
		throw new InvalidOperationException("Unknown bitmap color space.");
	}

	public static do_ for__3()
	{
		return do_.byte__3;
	}

	public static do_ if__3()
	{
		return do_.new__2;
	}

	/**
	 * Returns the Pattern instance, not the field named int__3.
	 */
	public static do_ int__3()
	{
		return do_.case__2;
	}

	public final String new__2()
	{
		return this.do__4;
	}

	public final int try__3()
	{
		return this.for__3;
	}

	private static final do_ int__3 = new do_("DeviceGray", "G", 1);
	private static final do_ new__2 = new do_("DeviceRGB", "RGB", 3);
	private static final do_ try__3 = new do_("DeviceCMYK", "CMYK", 4);
	private static final do_ byte__3 = new do_("Indexed", "I", 1);
	private static final do_ case__2 = new do_("Pattern", StringUtils.Empty, 0);
	private final String do__4;
	private final String if__3;
	private final int for__3;
}
