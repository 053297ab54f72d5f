/*
 * Copies character formatting between a shape node and a TextCharacterProperties element, in both
 * directions. copyFromShape reads the node's getters into the element's fields and child
 * factories. When the node sits in a text portion and the context is ready, it first builds a
 * fresh node whose state comes from the frame's portion format. applyToShape writes an element's
 * fields and optional children back through the node's setters. Underline line and underline fill
 * are each a two-way choice: on the read side they are chosen by getFillType and getVisibility,
 * and on the write side by where the child's name sits in fillLineKeys.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import odf.elements.FillProperties3;
import odf.elements.LineProperties;
import odf.elements.StyleEntry;
import odf.elements.TextCharacterProperties;

public class ShapeStyleCopier {
	/**
	 * Shared sentinel node built with a null argument; copyFromShape treats a source equal to it
	 * like null and does nothing.
	 */
	public static final ShapeNode2 empty = new ShapeNode2(null);

	public static void copyFromShape(TextHolder shapeSrc, TextCharacterProperties.Creator textProperties,
			MediaCache2 context) {
		// For a null or sentinel source, textProperties.create is never called, so the caller gets
		// no element.
		if (shapeSrc != null && !shapeSrc.equals(empty)) {
			ShapeNode2 shape = (ShapeNode2) shapeSrc;

			// Every condition must hold before the substitute node is built; otherwise the
			// original node's own getters are read below.
			if (context.ready && (ObjectConverter.is(shape.parent, TextPortion.class) && shape.getTable() != null
					&& shape.parent.getParent() != null && shape.getRenderer2() != null && shape.getSheet() != null)) {
				// Work on a fresh node whose state is rebuilt from the frame's portion format
				PortionFormatData2 formatData = shape.getFrameData();
				// From here on, shape is the new node, so every getter below reads the rebuilt
				// state rather than the source, which is attached beneath it as a child.
				shape = new ShapeNode2();
				shape.attachChildNode(shapeSrc);
				shape.getStyle().clear();
				ItemState state = shape.getState();
				state.tracker.setSelectedIndex(formatData.languageId.value.longValue());

				// The writes pack the portion flags into one state word from bit 0 upward: two-bit
				// fields at 0, 2, 4, 6 and 8, a five-bit field at 10–14, two-bit counters at 15
				// and 17, a single flag at 19, and two-bit fields at 20 and 22; moving an offset
				// would overlap a neighbour.
				state.writeTwoBitField(0, formatData.boldFlag.value.byteValue());
				state.writeTwoBitField(2, formatData.italicFlag.value.byteValue());
				state.writeTwoBitField(4, formatData.underlineFlag.value.byteValue());
				state.writeTwoBitField(6, formatData.flagStrike.value.byteValue());
				state.writeTwoBitField(8, formatData.flagOutline.value.byteValue());
				state.writeFiveBitField(10, formatData.underlineType.value.byteValue());
				state.writeTwoBitCounter(15, formatData.verticalAlign.value.byteValue());
				state.writeTwoBitCounter(17, formatData.alignment.value.byteValue());
				// The shadow flag is set only when the stored byte is exactly 1; any other value,
				// such as 2, clears it.
				state.writeFlag(19, formatData.flagShadow.value.byteValue() == 1);
				state.writeTwoBitField(20, formatData.flagCaps.value.byteValue());
				state.writeTwoBitField(22, formatData.flagEmboss.value.byteValue());
				state.rate = formatData.scale.value.floatValue();
				state.ratio = formatData.fontSize.value.floatValue();
				state.power = formatData.fontSizeCs.value.floatValue();
				state.label = formatData.asciiFontName.value;
				state.tag = formatData.eastAsiaFontName.value;
				state.offset = formatData.kerningSize.value.floatValue();
				// Called after all fields are written, so the node sees the rebuilt state as one
				// change.
				state.markChanged();
			}

			// The element is created only once the guard above passes, and the rest of the method
			// only fills it.
			TextCharacterProperties props = textProperties.create();
			LineFormatter.applyIfNotHidden(shape.getHyperlink(), props.lnFactory);
			FillUtil.applyFill(shape.getBorder(), props.fillFactory, false, context);
			EffectsApplier.readEffects(shape.getGeometry(), props.effectFactory, context);
			ColorWriter.writeBrushColor(shape.getFill(), props.highlightFactory);

			// Fill-type code 0 selects the "uLnTx" child, 1 selects "uLn" filled from the text
			// frame's line format, -1 adds no underline-line child, and any other code throws.
			switch (shape.getFillType()) {
			case 0: {
				props.underlineLineFactory.get("uLnTx");
				break;
			}
			case 1: {
				StyleEntry element = props.underlineLineFactory.get("uLn");
				// The cast relies on the factory returning LineProperties for the "uLn" name.
				LineProperties lineProperties = (LineProperties) element.value;
				LineFormatter.readLineFormat(shape.getTextFrame(), lineProperties);
				break;
			}
			case -1:
				break;
			default:
				throw new com.aspose.slides.exceptions.Exception();
			}

			// The visibility code picks the underline fill the same way: 0 gives "uFillTx", 1
			// gives "uFill" with the stroke's fill applied, -1 gives nothing, and other codes
			// throw.
			switch (shape.getVisibility()) {
			case 0: {
				props.underlineFillFactory.get("uFillTx");
				break;
			}
			case 1: {
				StyleEntry elementUFill = props.underlineFillFactory.get("uFill");
				FillProperties3 fillProperties = (FillProperties3) elementUFill.value;
				FillUtil.applyFill(shape.getStroke(), fillProperties.fillFactory, true, context);
				break;
			}
			case -1:
				break;
			default:
				throw new com.aspose.slides.exceptions.Exception();
			}

			props.kumimoji = shape.getLevel();
			props.lang = shape.getDescription();
			props.altLang = shape.getTitle();
			props.fontSize = shape.getRotation();
			props.bold = shape.getStyle5();
			props.italic = shape.getMode();
			props.underline = shape.getAlignment();
			props.strike = shape.getKind();
			props.kern = shape.getWidth();
			props.cap = shape.getFlags();
			props.spacing = shape.getX();
			props.smtClean = shape.isSelected();
			props.normalizeH = shape.getWeight();
			props.baseline = shape.getHeight();
			props.noProof = shape.getAnchor();
			// The smtId field is copied only when the 32-bit value is not all ones, as with -1, so
			// that value leaves the element's field untouched.
			if ((shape.getTextStyle().selectedIndex & 0xffffffffL) != 4294967295L) {
				props.smtId = shape.getTextStyle().selectedIndex;
			}
			props.bookmark = shape.getTitle2();
			props.err = shape.isHidden();

			// Each of the four font slots is filled from a different format getter on the node;
			// applyToShape maps the slots back to setters.
			MathUtils.copyFormat(shape.getLineFormat(), props.latinFactory);
			MathUtils.copyFormat(shape.getShadowFormat(), props.eaFactory);
			MathUtils.copyFormat(shape.getFillFormat(), props.csFactory);
			MathUtils.copyFormat(shape.getEffectFormat(), props.symFactory);

			HyperlinkHelper.fillHyperlinks(shape, props.hlinkClickFactory,
					props.hlinkMouseOverFactory, context);
		}
	}

	/**
	 * A null element returns at once and leaves the node unchanged. Otherwise the node must be a
	 * ShapeNode2 and the context a MediaCache, or the casts below fail.
	 */
	public static void applyToShape(TextHolder shape, TextCharacterProperties props, app.contenttype.RelatedPart context) {
		if (props == null)
			return;

		final TextHolder shapeF = shape;
		// The pen and effect target are passed as providers wrapping the node's getters, so the
		// callee fetches them only when it needs them; shapeF exists because the anonymous classes
		// capture it.
		LineFormatter.writeLineFormat(new LineFormatter.PenSource() {
			@Override
			public PaintFormat getPen() {
				return shapeF.getHyperlink();
			}
		}, props.lineProps);
		FillUtil.saveFill(shape.getBorder(), props.fillProps, context);
		EffectsApplier.applyEffectList(new EffectsApplier.TargetProvider() {
			@Override
			public ChartHost getTarget() {
				return shapeF.getGeometry();
			}
		}, props.effectProps, context);
		ColorWriter.readBrushFrom(shape.getFill(), props.highlight);

		if (props.underlineLine != null) {
            // Only index 0 ("uLnTx") or 1 ("uLn") is accepted here; a fill name such as "uFill"
            // also lands in default and throws with the offending name.
            switch (fillLineKeys.indexOf(props.underlineLine.name)) {
                case 0: {
                    shape.setAnchor((byte) 0);
                    break;
                }
                case 1: {
                    LineProperties lineProperties = (LineProperties) props.underlineLine.value;
                    LineFormatter.writeLineFormatDirect(shape.getTextFrame(), lineProperties);
                    // The anchor byte records which underline-line variant was applied: 0 for
                    // text-following and 1 for an explicit line.
                    shape.setAnchor((byte) 1);
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception(
                            StringUtils.concatStrings("Unknown element \"", props.underlineLine.name, "\""));
                }
            }
		}

		if (props.underlineFill != null) {
            // Only indexes 2 ("uFillTx") and 3 ("uFill") are valid here; the flags byte records 0
            // or 1 to match.
            switch (fillLineKeys.indexOf(props.underlineFill.name)) {
                case 2: {
                    shape.setFlags((byte) 0);
                    break;
                }
                case 3: {
                    FillProperties3 fillProperties = (FillProperties3) props.underlineFill.value;
                    FillUtil.saveFill(shape.getStroke(), fillProperties.fill, context);
                    shape.setFlags((byte) 1);
                    break;
                }
                default: {
                    throw new com.aspose.slides.exceptions.Exception(
                            StringUtils.concatStrings("Unknown element \"", props.underlineFill.name, "\""));
                }
            }
		}

		shape.setLevel(props.kumimoji);
		shape.setTitle(props.lang);
		shape.setDescription(props.altLang);
		shape.setRotation(props.fontSize);
		shape.setFillType(props.bold);
		shape.setKind(props.italic);
		shape.setVisibility(props.underline);
		shape.setAlignment(props.strike);
		shape.setWidth(props.kern);
		shape.setStyle(props.cap);
		shape.setHeight(props.spacing);
		shape.setVisible(props.smtClean);
		shape.setWeight(props.normalizeH);
		shape.setX(props.baseline);
		shape.setMode(props.noProof);
		shape.setTitle2(props.bookmark);

		ShapeNode2 shapeNode = (ShapeNode2) shape;
		boolean err = props.err;
		shapeNode.lazyRef.createIfDiffers(StyledShape2.DEFAULT.dirty, err);
		// The dirty state is updated only when the node's state exists (created for a non-default value).
		if (shapeNode.lazyRef.isCreated()) {
			shapeNode.getState().dirty = err;
		}

		// The -1 value (all 32 bits set) means "no id", so the node's current text style index is
		// kept.
		if ((props.smtId & 0xffffffffL) != 4294967295L) {
			shapeNode.getTextStyle().setSelectedIndex(props.smtId);
		}

		// Each font child is optional; a null child leaves that format on the node as it was, and
		// a present one is converted through a fresh LanguageTag.
		if (props.latinFont != null) {
			LanguageTag format = new LanguageTag();
			MathUtils.applyFormat(format, props.latinFont);
			shape.setFillFormat(format);
		}
		if (props.eaFont != null) {
			LanguageTag format = new LanguageTag();
			MathUtils.applyFormat(format, props.eaFont);
			shape.setEffectFormat(format);
		}
		if (props.csFont != null) {
			LanguageTag format = new LanguageTag();
			MathUtils.applyFormat(format, props.csFont);
			shape.setShadowFormat(format);
		}
		if (props.symFont != null) {
			LanguageTag format = new LanguageTag();
			MathUtils.applyFormat(format, props.symFont);
			shape.setLineFormat(format);
		}

		HyperlinkHelper.applyHyperlinks(shape, props.hlinkClick, props.hlinkMouseOver, (MediaCache) context);

	}

	/**
	 * The order of these names fixes the indexes used by the two switches in applyToShape: 0 and 1
	 * for underline line, 2 and 3 for underline fill.
	 */
	public static final AttributeNames fillLineKeys = new AttributeNames(new String[] { "uLnTx", "uLn", "uFillTx",
			"uFill" });
}
