/*
 * Maps paragraph formatting between the paragraph model and ParagraphProps elements. The model is
 * a ColorDescriptor cast to LayoutNode3, whose fill format is cast to TextPortion3.
 * exportParagraph first checks whether any property differs from its unset marker (-1, NaN, zero
 * tab count, or the empty color model). If none does, it writes at most an empty default run
 * element; otherwise it writes spacing, bullet color, size, font and kind, tab stops, default run
 * properties, level, margins, indent, alignment and flags. importParagraph reverses this,
 * dispatching each bullet entry by its position in BULLET_NAMES. Spacing and bullet size share a
 * sign convention: non-negative values are percentages, and negative values are points stored
 * negated.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.media.chunks.ArrayHelper;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import odf.elements.AutoNumberElement;
import odf.elements.BlipElement;
import odf.elements.BulletChar;
import odf.elements.ColorChoice4;
import odf.elements.FloatValueElement3;
import odf.elements.FontElement;
import odf.elements.ParagraphProps;
import odf.elements.PercentValueElement;
import odf.elements.PercentValueElement3;
import odf.elements.StyleEntry;
import odf.elements.TabStop2;
import odf.elements.TabStopListElement;
import odf.elements.TextSpacing;
import odf.elements.ValueElement15;

public class ParagraphMapper {
	/**
	 * The switches depend on these positions: 0 and 1 are bullet color, 2 and 3 bullet font, 4 to
	 * 6 bullet size, 7 to 10 bullet kind, and 11 and 12 spacing.
	 */
	public static final AttributeNames BULLET_NAMES = new AttributeNames(new String[]{"buClrTx", "buClr", "buFontTx", "buFont", "buSzTx", "buSzPct", "buSzPts", "buNone", "buAutoNum", "buChar", "buBlip", "spcPct", "spcPts"});

	public ParagraphMapper() {
	}

	/**
	 * Despite its name, this decodes a spacing element. It returns NaN when the spacing or its
	 * entry is null, the percentage for spcPct (100 when NaN), and the negated points for spcPts
	 * (-12 when NaN), so spcPts 18 gives -18. Any other name throws.
	 */
	public static float getBulletSize(TextSpacing spacing) {
		if (spacing != null) {
			StyleEntry entry = spacing.spacing;
			if (entry != null) {
				switch (BULLET_NAMES.indexOf(entry.name)) {
					case 11:
						PercentValueElement element1 = (PercentValueElement)(PercentValueElement)entry.value;
						return ValueConverter.isFloatNaN(element1.value) ? 100.0F : element1.value;
					case 12:
						PercentValueElement3 element = (PercentValueElement3)(PercentValueElement3)entry.value;
						return ValueConverter.isFloatNaN(element.percentValue) ? -12.0F : -element.percentValue;
					default:
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatObjects(new Object[]{"Unknown element \"", entry.name, "\""}));
				}
			}
		}

		return Float.NaN;
	}

	public static void exportParagraph(final ColorDescriptor paragraph, ParagraphProps.ParagraphPropsBuilder paragraphFactory, final MediaCache2 mediaCache) {
		final LayoutNode3 parent = (LayoutNode3)paragraph;
		final ObservableFlag spacingFlag = parent.getSpacing();
		// True as soon as any single property holds a value other than its unset marker; the whole
		// paragraph element is written only in that case.
		boolean props = paragraph.getFillFormat().getType() != -1 || paragraph.getFillFormat().getFlipState() != -1 || paragraph.getFillFormat().getFillFormat().getStyleType() != -1 || ((TextPortion3)paragraph.getFillFormat()).getSpacingFormat().fontSize != -1 || paragraph.getFillFormat().getEffectFlags() != -1 || paragraph.getFillFormat().getLineStyle() != null || !ValueConverter.isFloatNaN(paragraph.getFillFormat().getHeight()) || paragraph.getFillFormat().getNameIndex() != -1 || paragraph.getMode() != -1 || paragraph.getIntensity() != -1 || parent.getOrder() != -1 || !Double.isNaN(paragraph.getAlpha()) || !Double.isNaN(paragraph.getSatMod()) || !Double.isNaN(paragraph.getLumOff()) || !Double.isNaN(paragraph.getRedMod()) || !ValueConverter.isFloatNaN(paragraph.getBlueOff()) || !ValueConverter.isFloatNaN(paragraph.getHueMod()) || !ValueConverter.isFloatNaN(paragraph.getGreenOff()) || paragraph.getGreenMod() != -1 || paragraph.getGreenFlag() != -1 || paragraph.getBlueFlag() != -1 || paragraph.getPresetIndex() != -1 || parent.getChildCount() != 0 || !paragraph.getColorModel().equals((Object)ShapeStyleCopier.empty);
		if (!props) {
			// With nothing set, an element containing just an empty defRPr is still created when
			// the spacing flag is enabled.
			if (spacingFlag.enabled) {
				paragraphFactory.create().defRPrFactory.create();
			}

		} else {
			ParagraphProps element = paragraphFactory.create();
			// Line spacing, space before and space after come from getGreenOff, getHueMod and
			// getBlueOff; setSpacing skips any that are NaN.
			setSpacing(element.lnSpcFactory, paragraph.getGreenOff());
			setSpacing(element.spcBefFactory, paragraph.getHueMod());
			setSpacing(element.spcAftFactory, paragraph.getBlueOff());
			final TextPortion3 portion = (TextPortion3)paragraph.getFillFormat();
			// Flip state 1 writes buClr, but only when a style type is set. State 0 writes
			// buClrTx, and any other state writes no bullet color.
			if (portion.getFlipState() == 1) {
				if (((ColorFormat3)portion.getFillFormat()).getStyleType() != -1) {
					ColorChoice4 element3 = (ColorChoice4)(ColorChoice4)element.bulletColorFactory.create("buClr").value;
					ColorWriter.writeAltColor(portion.getFillFormat(), element3);
				}
			} else if (portion.getFlipState() == 0) {
				element.bulletColorFactory.create("buClrTx");
			}

			// Height NaN writes no size. Height 100 writes buSzTx. A height of 0 or more, other
			// than 100, writes buSzPct, with the value set only above zero and clamped to 25..400
			// (500 becomes 400). A negative height writes buSzPts with the magnitude clamped to
			// 1..1000 (-0.5 becomes 1).
			if (!ValueConverter.isFloatNaN(portion.getHeight())) {
				if (portion.getHeight() >= 0.0F && portion.getHeight() != 100.0F) {
					FloatValueElement3 element8 = (FloatValueElement3)(FloatValueElement3)element.bulletSizeFactory.create("buSzPct").value;
					if (portion.getHeight() > 0.0F) {
						element8.value = ArrayHelper.clampFloat(portion.getHeight(), 25.0F, 400.0F);
					}
				} else if (portion.getHeight() < 0.0F) {
					ValueElement15 element7 = (ValueElement15)(ValueElement15)element.bulletSizeFactory.create("buSzPts").value;
					element7.value = ArrayHelper.clampFloat(-portion.getHeight(), 1.0F, 1000.0F);
				} else {
					element.bulletSizeFactory.create("buSzTx");
				}
			}

			// Effect flag 1 writes buFont from the line style, flag 0 writes buFontTx, and other
			// values write no bullet font.
			if (portion.getEffectFlags() == 1) {
				FontElement element9 = (FontElement)(FontElement)element.bulletTypefaceFactory.create("buFont").value;
				MathUtils.copyFormat(portion.getLineStyle(), new FontElement.FontElementBuilder() {
					@Override
					public FontElement build() {
						// Returning the font element already created makes copyFormat fill that
						// element instead of a new one.
						return element9;
					}
				});
			} else if (portion.getEffectFlags() == 0) {
				element.bulletTypefaceFactory.create("buFontTx");
			}

			// For types -1 and 1, a ready cache with no language name writes nothing, and an
			// unready cache with type -1 also writes nothing. Otherwise buChar gets the language
			// name, or the bullet "•" when there is none. For example, an unready cache with type
			// 1 and no language gives "•".
			switch (portion.getType()) {
				case -1:
				case 1:
					if (!mediaCache.ready || portion.hasLanguage()) {
						if (!mediaCache.ready && portion.getType() == -1) {
							break;
						}

						BulletChar element6 = (BulletChar)(BulletChar)element.bulletFactory.create("buChar").value;
						element6.bulletChar = !portion.hasLanguage() ? "•" : portion.getLanguageName();
					}
					break;
				case 0:
					element.bulletFactory.create("buNone");
					break;
				case 2:
					// The numbering type and start value are copied only when they are not -1, so
					// unset values stay absent from the element.
					AutoNumberElement element4 = (AutoNumberElement)(AutoNumberElement)element.bulletFactory.create("buAutoNum").value;
					if (paragraph.getFillFormat().getHatchStyle() != -1) {
						element4.type = paragraph.getFillFormat().getHatchStyle();
					}

					if (paragraph.getFillFormat().getNameIndex() != -1) {
						element4.startAt = paragraph.getFillFormat().getNameIndex();
					}
					break;
				case 3:
					// The buBlip element is created even when the text frame is null; its blip is
					// then left unfilled.
					BlipElement element2 = (BlipElement)(BlipElement)element.bulletFactory.create("buBlip").value;
					if (((TextPortion3)paragraph.getFillFormat()).getTextFrame() != null) {
						ChartRenderer.readBlip(((TextPortion3)paragraph.getFillFormat()).getTextFrame(), element2.blip, mediaCache);
					}
			}

			// Each tab in the transform becomes a TabStop2, with its weight as the offset and its
			// rank as the alignment.
			if (parent.getChildCount() > 0) {
				TabStopListElement element5 = element.tabListFactory.build();
				final ObjectIterator iterator = ObjectIterator.of(paragraph.getTransform().iterator());

				try {
					while(iterator.hasNext()) {
						Weighted tab = (Weighted)iterator.next();
						TabStop2 tabStop = new TabStop2();
						element5.tabs.addItem(tabStop);
						tabStop.offset = tab.getWeight();
						tabStop.alignment = tab.getRank();
					}
				} finally {
					// Running in finally disposes the iterator even if reading a tab throws, and
					// only iterators that isIteratorOf reports as Callback are disposed.
					if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
						iterator.dispose();
					}

				}
			}

			ShapeStyleCopier.copyFromShape(paragraph.getColorModel(), element.defRPrFactory, mediaCache);
			// Level is clamped to -1..8 and both margins to 0..4032, so a margin of 5000 is
			// written as 4032; the indent may be negative down to -4032.
			element.level = ArrayHelper.clampInt(parent.getOrder(), -1, 8);
			element.marginRight = ArrayHelper.clampFloat(paragraph.getAlpha(), 0.0F, 4032.0F);
			element.marginLeft = ArrayHelper.clampFloat(paragraph.getSatMod(), 0.0F, 4032.0F);
			element.indent = ArrayHelper.clampFloat(paragraph.getLumOff(), -4032.0F, 4032.0F);
			// Intensity 0 to 5 becomes alignment 1 to 6, and any other intensity leaves the
			// alignment unset. Import maps alignments 2 to 6 back to 1 to 5, alignment 0 to -1,
			// and anything else to 0, so intensity 0 returns as 0.
			switch (paragraph.getIntensity()) {
				case 0:
					element.alignment = 1;
					break;
				case 1:
					element.alignment = 2;
					break;
				case 2:
					element.alignment = 3;
					break;
				case 3:
					element.alignment = 4;
					break;
				case 4:
					element.alignment = 5;
					break;
				case 5:
					element.alignment = 6;
			}

			// The default tab size uses the same 0..4032 clamp as the margins.
			element.defaultTabSize = ArrayHelper.clampFloat(paragraph.getRedMod(), 0.0F, 4032.0F);
			element.fontAlignment = paragraph.getMode();
			element.rtl = paragraph.getPresetIndex();
			element.eaLineBreak = paragraph.getGreenMod();
			element.latinLineBreak = paragraph.getBlueFlag();
			element.hangingPunctuation = paragraph.getGreenFlag();
		}
	}

	public static void importParagraph(ColorDescriptor paragraph, ParagraphProps props, final PresentationContext context) {
		// Passes null as the data for the private overload.
		importParagraph(paragraph, props, context, null);
	}

	/** The form the slide readers call: the margin check reads the cache's data. */
	public static void importParagraph(ColorDescriptor paragraph, ParagraphProps props, final MediaCache context) {
		// Passes the cache's own data array for the private overload to read.
		importParagraph(paragraph, props, context, context.data);
	}

	private static void importParagraph(ColorDescriptor paragraph, ParagraphProps props, final app.contenttype.RelatedPart context, final byte[] data) {
		// A null props element leaves the paragraph unchanged.
		if (props == null) {
		} else {
			final LayoutNode3 parent = (LayoutNode3)paragraph;
			parent.getSpacing();
			parent.setLevel((short)props.level);
			// The three spacing values are decoded by getBulletSize, so a missing element stores
			// NaN.
			paragraph.setLumMod(getBulletSize(props.lineSpacing));
			paragraph.setHueOff(getBulletSize(props.spaceBefore));
			paragraph.setRedOff(getBulletSize(props.spaceAfter));
			StyleEntry bulletColor = props.bulletColor;
			// Resetting to -1 first means a missing element reads back as unset; buClrTx stores 0,
			// and buClr stores 1 and reads its color into the fill format.
			paragraph.getFillFormat().setFillColor((byte)-1);
			if (bulletColor != null) {
				switch (BULLET_NAMES.indexOf(bulletColor.name)) {
					case 0:
						paragraph.getFillFormat().setFillColor((byte)0);
						break;
					case 1:
						final ColorChoice4 element5 = (ColorChoice4)(ColorChoice4)bulletColor.value;
						paragraph.getFillFormat().setFillColor((byte)1);
						ColorWriter.readBrushFrom(paragraph.getFillFormat().getFillFormat(), element5);
						break;
					default:
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatObjects(new Object[]{"Unknown element \"", bulletColor.name, "\""}));
				}
			}

			StyleEntry bulletTypeface = props.bulletTypeface;
			// Resetting to -1 first works the same way for the font: buFontTx stores 0, and buFont
			// stores 1 with a LanguageTag built from the font.
			paragraph.getFillFormat().setUnderline((byte)-1);
			if (bulletTypeface != null) {
				switch (BULLET_NAMES.indexOf(bulletTypeface.name)) {
					case 2:
						paragraph.getFillFormat().setUnderline((byte)0);
						break;
					case 3:
						FontElement font = (FontElement)(FontElement)bulletTypeface.value;
						paragraph.getFillFormat().setUnderline((byte)1);
						final LanguageTag languageTag = new LanguageTag();
						MathUtils.applyFormat(languageTag, font);
						paragraph.getFillFormat().setLineFormat(languageTag);
						break;
					default:
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatObjects(new Object[]{"Unknown element \"", bulletTypeface.name, "\""}));
				}
			}

			StyleEntry bulletSize = props.bulletSize;
			// There is no reset here, so a missing size element leaves the earlier opacity. buSzTx
			// stores 100, buSzPct stores its value (100 when NaN), and buSzPts stores the negated
			// points, so 14 becomes -14 (-10 when NaN).
			if (bulletSize != null) {
				switch (BULLET_NAMES.indexOf(bulletSize.name)) {
					case 4:
						paragraph.getFillFormat().setOpacity(100.0F);
						break;
					case 5:
						FloatValueElement3 element4 = (FloatValueElement3)(FloatValueElement3)bulletSize.value;
						paragraph.getFillFormat().setOpacity(ValueConverter.isFloatNaN(element4.value) ? 100.0F : element4.value);
						break;
					case 6:
						ValueElement15 element2 = (ValueElement15)(ValueElement15)bulletSize.value;
						paragraph.getFillFormat().setOpacity(ValueConverter.isFloatNaN(element2.value) ? -10.0F : -element2.value);
						break;
					default:
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatObjects(new Object[]{"Unknown element \"", bulletSize.name, "\""}));
				}
			}

			StyleEntry bullet = props.bullet;
			// The stored codes match the type codes exportParagraph switches on: buNone is 0,
			// buChar 1, buAutoNum 2 and buBlip 3.
			paragraph.getFillFormat().setEffect((byte)-1);
			if (bullet != null) {
				switch (BULLET_NAMES.indexOf(bullet.name)) {
					case 7:
						paragraph.getFillFormat().setEffect((byte)0);
						break;
					case 8:
						AutoNumberElement element6 = (AutoNumberElement)(AutoNumberElement)bullet.value;
						paragraph.getFillFormat().setEffect((byte)2);
						paragraph.getFillFormat().setShadow(element6.type);
						paragraph.getFillFormat().setRotation((short)element6.startAt);
						break;
					case 9:
						BulletChar element7 = (BulletChar)(BulletChar)bullet.value;
						paragraph.getFillFormat().setEffect((byte)1);
						// A null or empty string leaves the symbol and language name untouched.
						// Otherwise the first character becomes the symbol and the full string
						// becomes the language name.
						if (!StringUtils.isNullOrEmpty(element7.bulletChar)) {
							paragraph.getFillFormat().setSymbol(element7.bulletChar.charAt(0));
							((TextPortion3)paragraph.getFillFormat()).setLanguageName(element7.bulletChar);
						}
						break;
					case 10:
						BlipElement element = (BlipElement)(BlipElement)bullet.value;
						paragraph.getFillFormat().setEffect((byte)3);
						ChartRenderer.writeBlip(((TextPortion3)paragraph.getFillFormat()).getTextFrame(), element.blip, context);
						break;
					default:
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatObjects(new Object[]{"Unknown element \"", bullet.name, "\""}));
				}
			}

			TabStopListElement tabList = props.tabList;
			if (tabList != null) {
				TabStop2[] tabs = tabList.tabs.toArray(new TabStop2[0]);
				int tabCount = tabs.length;

				for(int i = 0; i < tabCount; ++i) {
					TabStop2 tabStop = tabs[i];
					// A NaN tab offset is stored as 0, and the alignment is passed through
					// unchanged.
					paragraph.getTransform().scaleValue(Double.isNaN(tabStop.offset) ? 0.0 : tabStop.offset, tabStop.alignment);
				}
			}

			ShapeStyleCopier.applyToShape(paragraph.getColorModel(), props.defaultRunProps, context);
			switch (props.alignment) {
				case 0:
					paragraph.setTint(-1);
					break;
				case 2:
					paragraph.setTint(1);
					break;
				case 3:
					paragraph.setTint(2);
					break;
				case 4:
					paragraph.setTint(3);
					break;
				case 5:
					paragraph.setTint(4);
					break;
				case 6:
					paragraph.setTint(5);
					break;
				default:
					paragraph.setTint(0);
			}

			paragraph.setInverse(data != null && data.length > 19 && ((data[19] & 255) == 46 || (data[10] & 255) == 3) ? (float)props.marginRight : 4.084561F);
			paragraph.setGamma((float)props.marginLeft);
			paragraph.setBlueMod((float)props.indent);
			paragraph.setSatOff((float)props.defaultTabSize);
			paragraph.setShade(props.fontAlignment);
			paragraph.setAlphaModFlag(props.rtl);
			paragraph.setInvertFlag(props.eaLineBreak);
			paragraph.setAlphaFlag(props.latinLineBreak);
			paragraph.setSchemeFlag(props.hangingPunctuation);
		}
	}

	/**
	 * NaN writes no element. A negative value writes spcPts with its magnitude, so -12 gives 12,
	 * and any other value writes spcPct unchanged, so 150 gives 150.
	 */
	public static void setSpacing(TextSpacing.SpacingBuilder factory, float value) {
		if (!ValueConverter.isFloatNaN(value)) {
			TextSpacing element = factory.createTextSpacing();
			if (value < 0.0F) {
				PercentValueElement3 element2 = (PercentValueElement3)(PercentValueElement3)element.spacingBuilder.create("spcPts").value;
				element2.percentValue = -value;
			} else {
				PercentValueElement element1 = (PercentValueElement)(PercentValueElement)element.spacingBuilder.create("spcPct").value;
				element1.value = value;
			}

		}
	}
}
