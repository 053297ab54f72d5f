/*
 * Holds a ten-byte PANOSE font classification and turns it into one line of text, or reports
 * whether every byte is zero. toString reads the ten bytes in order. It pairs each byte with a
 * fixed label and with an enum class, and EnumFormatter gives that enum's name for the byte's
 * unsigned value.
 */
package app.chart2;

import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class FontPanose2
{
	/**
	 * Both methods read indices 0 to 9 directly, so a replacement array must hold at least ten
	 * bytes or they throw ArrayIndexOutOfBoundsException.
	 */
	public byte[] panose;

	public FontPanose2()
	{
		// A fresh array is all zero, so a new instance reports isEmpty as true until a byte is
		// set.
		panose = new byte[10];
	}

	@Override
	public String toString()
	{
		// Each segment is the label, the byte in two-digit hex ("X2") inside brackets, and then
		// the enum text. The mask "& 255" makes the enum lookup unsigned, so a stored byte of -1
		// is looked up as 255.
		return StringUtils.concatNonNull(
			StringUtils.concatNonNull(
				StringUtils.concatNonNull(
					StringUtils.concatNonNull(
						StringUtils.concatNonNull(
							StringUtils.concatNonNull(
								StringUtils.concatNonNull(
									StringUtils.concatNonNull(
										StringUtils.concatNonNull(
											StringUtils.concatNonNull("FontPanose: ",
												StringUtils.concatStrings("FamilyKind: [0x",
													ValueConverter.formatByteWithFormat(panose[0], "X2"), "]",
													EnumFormatter.formatEnum(PanoseFamily.class, panose[0] & 255))),
											StringUtils.concatStrings(" * SerifStyle: [0x",
												ValueConverter.formatByteWithFormat(panose[1], "X2"), "]",
												EnumFormatter.formatEnum(InkFitType.class, panose[1] & 255))),
										StringUtils.concatStrings(" * Weight: [0x",
											ValueConverter.formatByteWithFormat(panose[2], "X2"), "]",
											EnumFormatter.formatEnum(FontWeight.class, panose[2] & 255))),
									StringUtils.concatStrings(" * Proportion: [0x",
										ValueConverter.formatByteWithFormat(panose[3], "X2"), "]",
										EnumFormatter.formatEnum(FontPanoseFamilyKind.class, panose[3] & 255))),
								StringUtils.concatStrings(" * Contrast: [0x",
									ValueConverter.formatByteWithFormat(panose[4], "X2"), "]",
									EnumFormatter.formatEnum(QualityLevel.class, panose[4] & 255))),
							StringUtils.concatStrings(" * StrokeVariation: [0x",
								ValueConverter.formatByteWithFormat(panose[5], "X2"), "]",
								EnumFormatter.formatEnum(TransitionKind.class, panose[5] & 255))),
						StringUtils.concatStrings(" * ArmStyle: [0x",
							ValueConverter.formatByteWithFormat(panose[6], "X2"), "]",
							EnumFormatter.formatEnum(SerifType.class, panose[6] & 255))),
					StringUtils.concatStrings(" * LetterForm: [0x",
						ValueConverter.formatByteWithFormat(panose[7], "X2"), "]",
						EnumFormatter.formatEnum(ContactTypeEnum.class, panose[7] & 255))),
				StringUtils.concatStrings(" * Midline: [0x",
					ValueConverter.formatByteWithFormat(panose[8], "X2"), "]",
					EnumFormatter.formatEnum(FontFamilyClass.class, panose[8] & 255))),
			StringUtils.concatStrings(" * Xheight: [0x",
				ValueConverter.formatByteWithFormat(panose[9], "X2"), "]",
				EnumFormatter.formatEnum(EffectClass.class, panose[9] & 255)));
	}

	public final boolean isEmpty()
	{
		// The bound is the fixed count 10, not panose.length.
		for (int index = 0; index < 10; ++index)
		{
			if ((panose[index] & 255) != 0)
			{
				return false;
			}
		}

		return true;
	}
}
