/*
 * Converts image effects between an effect collection and a list of named style entries.
 * writeEffects walks the effects in order and picks an entry name from each marker's runtime type.
 * It creates that entry through the factory and copies the marker's values (threshold, amount,
 * radius, colors, fill) into the entry's typed value. readEffects goes the other way: it looks up
 * each entry's name in EFFECT_NAMES and uses the index to call the matching add method on the
 * collection. Both directions depend on the order of EFFECT_NAMES, because the switch cases in
 * readEffects are positions in that array.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.text.StringUtils;
import odf.elements.AmountElement;
import odf.elements.ColorChangeElement;
import odf.elements.ColorChoice3;
import odf.elements.ColorChoiceElement3;
import odf.elements.ColorElement;
import odf.elements.FillProperties;
import odf.elements.HslModifier;
import odf.elements.HueSaturation;
import odf.elements.ImageAdjustElement;
import odf.elements.PercentageStyle;
import odf.elements.RadiusValue;
import odf.elements.StyleEntry;
import odf.elements.Threshold;
import odf.elements.ThresholdElement;

public class EffectMapper {
	/**
	 * readEffects switches on a name's position in this array, so "blur" at index 8 reaches case
	 * 8; inserting or reordering names shifts the effect every later case produces.
	 */
	public static final AttributeNames EFFECT_NAMES = new AttributeNames(new String[]{"alphaBiLevel", "alphaCeiling", "alphaFloor", "alphaInv", "alphaMod", "alphaModFix", "alphaRepl", "biLevel", "blur", "clrChange", "clrRepl", "duotone", "fillOverlay", "grayscl", "hsl", "lum", "tint"});

	public EffectMapper() {
	}

	/**
	 * Creates one style entry per marker, in the collection's iteration order. The instanceof
	 * chain is tested top to bottom, so a marker implementing several of these types gets the
	 * first matching name, and moving a branch can change the output.
	 */
	public static void writeEffects(ChartFactory effects, StyleEntry.StyleFactory factory, MediaCache2 mediaCache) {
		for (TaggedMarker marker : effects) {
			StyleEntry style;
			if (marker instanceof FloatValueProvider) {
				// The threshold comes from getFloatValue and is written into the ThresholdElement
				// held by the new entry.
				style = factory.create("alphaBiLevel");
				((ThresholdElement)(ThresholdElement)style.value).threshold = ((FloatValueProvider)marker).getFloatValue();
			} else {
				if (marker instanceof OpaqueFill) {
					// These effects carry no values, so only the named entry is created and the
					// returned entry is not kept.
					factory.create("alphaCeiling");
				} else if (marker instanceof AlphaChannelFormat) {
					factory.create("alphaFloor");
				} else if (marker instanceof FormatMarker) {
					// The alphaInv entry's value is a ColorChoice3, and the effect's host color is
					// written into its colorAdder.
					ColorChoice3 element = (ColorChoice3)(ColorChoice3)factory.create("alphaInv").value;
					ColorWriter.writeColor(((ImageTransformEffect)((FormatMarker)marker)).host, element.colorAdder);
				} else if (marker instanceof DocumentNode) {
					factory.create("alphaMod");
				} else if (marker instanceof AmountProvider) {
					style = factory.create("alphaModFix");
					((AmountElement)(AmountElement)style.value).amount = ((AmountProvider)marker).getAmount();
				} else if (marker instanceof ElementMarker) {
					style = factory.create("alphaRepl");
					((PercentageStyle)(PercentageStyle)style.value).value = ((TransparencyEffect)(ElementMarker)marker).transparency;
				} else if (marker instanceof Renderable4) {
					style = factory.create("biLevel");
					((Threshold)(Threshold)style.value).threshold = ((ThresholdEffect)(Renderable4)marker).threshold;
				} else if (marker instanceof RadialShape) {
					style = factory.create("blur");
					RadiusValue element = (RadiusValue)(RadiusValue)style.value;
					element.radius = ((RadialShape)marker).getRadius();
					// The shape's closed flag becomes the blur's grow flag.
					element.grow = ((RadialShape)marker).isClosed();
				} else if (marker instanceof AnchoredShape) {
					// The marker is tested as an AnchoredShape but its alpha flag is read through
					// DualImageTransform, so it must implement both or the cast throws.
					style = factory.create("clrChange");
					ColorChangeElement element = (ColorChangeElement)(ColorChangeElement)style.value;
					element.useAlpha = ((DualImageTransform)marker).alphaEnabled;
					ColorWriter.writeColor(((AnchoredShape)marker).getStartAnchor(), element.fromColor.addColor);
					ColorWriter.writeColor(((AnchoredShape)marker).getEndAnchor(), element.toColor.addColor);
				} else if (marker instanceof OptionsHolder) {
					style = factory.create("clrRepl");
					ColorElement element = (ColorElement)(ColorElement)style.value;
					ColorWriter.writeColor(((OptionsHolder)marker).getOptions(), element.colorFactory);
				} else if (marker instanceof AnchoredBox) {
					// Both colors go to the same colorFactory, left anchor first; readEffects
					// reads index 0 back as left and index 1 as right, so this order must be kept.
					style = factory.create("duotone");
					ColorChoiceElement3 element = (ColorChoiceElement3)(ColorChoiceElement3)style.value;
					ColorWriter.writeColor(((AnchoredBox)marker).getLeftAnchor(), element.colorFactory);
					ColorWriter.writeColor(((AnchoredBox)marker).getRightAnchor(), element.colorFactory);
				} else if (marker instanceof LeveledElement) {
					style = factory.create("fillOverlay");
					FillProperties element = (FillProperties)(FillProperties)style.value;
					// The marker's level becomes the blend value, and its line format supplies the
					// fill, written with the false flag and the media cache.
					element.blend = ((LeveledElement)marker).getLevel();
					FillUtil.applyFill(((LeveledElement)marker).getLineFormat(), element.fillFactory, false, mediaCache);
				} else if (marker instanceof GrayscaleEffect) {
					factory.create("grayscl");
				} else if (marker instanceof ExtendedMarker2) {
					style = factory.create("hsl");
					HslModifier element = (HslModifier)(HslModifier)style.value;
					// The casts to int truncate toward zero, so a hue of 12.7 is written as 12;
					// the same holds for saturation and luminance.
					element.hue = (int) ((HueShiftFilter)marker).hue;
					element.saturation = (int) ((HueShiftFilter)marker).saturation;
					element.luminance = (int) ((HueShiftFilter)marker).lightness;
				} else if (marker instanceof RenderListener) {
					// The marker is tested as a RenderListener but read as a HueSaturationEffect:
					// its hue becomes brightness and its lightness becomes contrast.
					style = factory.create("lum");
					ImageAdjustElement element = (ImageAdjustElement)(ImageAdjustElement)style.value;
					element.brightness = ((HueSaturationEffect)marker).hue;
					element.contrast = ((HueSaturationEffect)marker).lightness;
				} else {
					// A marker matching no earlier branch must be a Marker19, or an exception with
					// no message is thrown after the earlier entries have already been created.
					if (!(marker instanceof Marker19)) {
						throw new com.aspose.slides.exceptions.Exception();
					}

					style = factory.create("tint");
					HueSaturation element = (HueSaturation)(HueSaturation)style.value;
					// The effect's saturation is written as the tint amount.
					element.hue = ((HueSaturationEffect2)marker).hue;
					element.amount = ((HueSaturationEffect2)marker).saturation;
				}
			}
		}
	}

	/**
	 * Casts the presentation context to RelatedPart and delegates, so a context that is not one
	 * throws a ClassCastException.
	 */
	public static void readEffects(ChartFactory effects, final StyleEntry[] entry, final PresentationContext context) {
		readEffects(effects, entry, (app.contenttype.RelatedPart)context);
	}

	/** readEffects with the context the readers pass (their MediaCache). */
	public static void readEffects(ChartFactory effects, final StyleEntry[] entry, final app.contenttype.RelatedPart context) {
		// A null array adds nothing, and an empty one adds nothing either.
		if (entry != null) {
			Object[] entries = entry;
			int count = entry.length;

			for(int i = 0; i < count; ++i) {
				final StyleEntry style = (StyleEntry)entries[i];

				// Only indices 0 to 16 have a case; any name not found in EFFECT_NAMES reaches the
				// default branch.
				switch (EFFECT_NAMES.indexOf(style.name)) {
					case 0:
						effects.addAlphaBiLevel(((ThresholdElement)(ThresholdElement)style.value).threshold);
						break;
					case 1:
						effects.addAlphaCeiling();
						break;
					case 2:
						effects.addAlphaFloor();
						break;
					case 3:
						ColorChoice3 element1 = (ColorChoice3)(ColorChoice3)style.value;
						// addAlphaInv returns the new effect, and the entry's color is read into
						// its host.
						ColorWriter.readColor(effects.addAlphaInv().host, element1.color);
						break;
					case 4:
						effects.addAlphaMod();
						break;
					case 5:
						effects.addAlphaModFix(((AmountElement)(AmountElement)style.value).amount);
						break;
					case 6:
						effects.addAlphaRepl(((PercentageStyle)(PercentageStyle)style.value).value);
						break;
					case 7:
						effects.addBiLevel(((Threshold)(Threshold)style.value).threshold);
						break;
					case 8:
						RadiusValue element9 = (RadiusValue)(RadiusValue)style.value;
						effects.addBlur(element9.radius, element9.grow);
						break;
					case 9:
						ColorChangeElement element10 = (ColorChangeElement)(ColorChangeElement)style.value;
						AnchoredShape element11 = effects.addClrChange();
						DualImageTransform transform = (DualImageTransform)element11;
						// The alpha flag is written straight to the field, then bumpVersion is
						// called before the two colors are read in.
						transform.alphaEnabled = element10.useAlpha;
						transform.bumpVersion();
						ColorWriter.readColor(element11.getStartAnchor(), element10.fromColor.color);
						ColorWriter.readColor(element11.getEndAnchor(), element10.toColor.color);
						break;
					case 10:
						ColorElement element7 = (ColorElement)(ColorElement)style.value;
						ColorWriter.readColor(effects.addClrRepl().getOptions(), element7.color);
						break;
					case 11:
						final ColorChoiceElement3 element4 = (ColorChoiceElement3)(ColorChoiceElement3)style.value;
						AnchoredBox element5 = effects.addDuotone();
						// The list is copied into an array twice and elements 0 and 1 are taken,
						// so a duotone with fewer than two colors throws
						// ArrayIndexOutOfBoundsException; any extra colors are ignored.
						ColorWriter.readColor(element5.getLeftAnchor(), element4.colors.toArray(new StyleEntry[0])[0]);
						ColorWriter.readColor(element5.getRightAnchor(), element4.colors.toArray(new StyleEntry[0])[1]);
						break;
					case 12:
						final FillProperties element6 = (FillProperties)(FillProperties)style.value;
						LeveledElement element2 = effects.addFillOverlay();
						element2.setLevel(element6.blend);
						// The fill is read with the context, which the fill reader receives along
						// with the line format.
						FillUtil.readFill(element2.getLineFormat(), element6.fill, context);
						break;
					case 13:
						effects.addGrayscale();
						break;
					case 14:
						HslModifier element8 = (HslModifier)(HslModifier)style.value;
						effects.addHsl(element8.hue, element8.saturation, element8.luminance);
						break;
					case 15:
						ImageAdjustElement element3 = (ImageAdjustElement)(ImageAdjustElement)style.value;
						effects.addLum(element3.brightness, element3.contrast);
						break;
					case 16:
						HueSaturation element = (HueSaturation)(HueSaturation)style.value;
						effects.addTint(element.hue, element.amount);
						break;
					default:
						// The message quotes the unmatched name, for example Unknown element
						// "glow".
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatObjects(new Object[]{"Unknown element \"", style.name, "\""}));
				}
			}

		}
	}
}
