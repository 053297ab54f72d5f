/*
 * Converts text formatting in both directions between a chart's in-memory text style and the
 * document's text-body elements; the style is a ParagraphSync with its paragraph format, run
 * layout and field style. Reading goes through applyTextProperties, which fills the paragraph
 * format with applyTextDefaults and the field style with applyShapeProperties. Saving goes through
 * saveIfChanged or saveIfChangedFor, which call saveTextProperties only when the style differs
 * from the shared default instances, or, for saveIfChangedFor, when a default series has a margin
 * level other than -1. readSpacing and writeSpacing share one sign rule: zero or above means
 * percent, below zero means points.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;
import app.collections2.ObjectIterator;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.StringUtils;
import odf.elements.FillProperties3;
import odf.elements.LineProperties;
import odf.elements.ParagraphProps;
import odf.elements.PercentValueElement;
import odf.elements.PercentValueElement3;
import odf.elements.TabStop2;
import odf.elements.TabStopListElement;
import odf.elements.TextBody2;
import odf.elements.TextBodyProperties;
import odf.elements.TextCharacterProperties;
import odf.elements.StringToken;
import odf.elements.TextSpacing;

public class TextStyleUtil {
    /**
     * Shared default instances that isParagraphChanged, hasDefaultChanges and isNotDefault compare
     * against; a pending modification on a default also forces the full comparison.
     */
    public static final ParagraphFormat2 defaultStyle = new ParagraphFormat2(null);
    public static final LayoutNode3 defaultParagraph = new LayoutNode3(null);
    public static final ChartElement3 noneStyle = new ChartElement3(null);

    // Element names of the choice groups; the indexes are matched below.
    public static final AttributeNames AUTOFIT_TYPES = new AttributeNames(
        "noAutofit", "normAutofit", "spAutoFit", "spcPct", "spcPts",
        "uLnTx", "uLn", "uFillTx", "uFill"
    );


    /**
     * Turns a spacing choice into one signed float: spcPct gives the percent as it is, spcPts
     * gives the points negated, so 18 points reads as -18. Missing spacing gives NaN.
     */
    public static float readSpacing(TextSpacing spacing) {
        if (spacing == null || spacing.spacing == null) {
            return Float.NaN;
        } else {
            // Indexes 3 and 4 of AUTOFIT_TYPES are spcPct and spcPts; any other element name
            // throws an exception naming it.
            switch (AUTOFIT_TYPES.indexOf(spacing.spacing.name)) {
                case 3:
                    PercentValueElement percentValue = (PercentValueElement)spacing.spacing.value;
                    // A percent element without a value reads as 100.
                    return ValueConverter.isFloatNaN(percentValue.value) ? 100.0f : percentValue.value;
                case 4:
                    PercentValueElement3 pointsValue = (PercentValueElement3)spacing.spacing.value;
                    // A points element without a value reads as -12, which is 12 points under the
                    // sign rule.
                    return ValueConverter.isFloatNaN(pointsValue.percentValue) ? -12.0f : -pointsValue.percentValue;
                default:
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", spacing.spacing.name, "\""));
            }
        }
    }

    /**
     * Inverse of readSpacing: -18 becomes spcPts 18 and 150 becomes spcPct 150. NaN returns before
     * the builder is touched, so no spacing element is created.
     */
    public static void writeSpacing(float num, TextSpacing.SpacingBuilder builder) {
        if (ValueConverter.isFloatNaN(num)) {
            return;
        }
        TextSpacing textSpacing = builder.createTextSpacing();
        if (num < 0.0f) {
            ((PercentValueElement3) textSpacing.spacingBuilder.create("spcPts").value).percentValue = -num;
        } else {
            ((PercentValueElement) textSpacing.spacingBuilder.create("spcPct").value).value = num;
        }
    }

    /**
     * Forwards to the RelatedPart overload; context must also be a RelatedPart or the cast throws
     * ClassCastException.
     */
    public static void applyTextProperties(ParagraphSync sync, TextBody2 textBody, PresentationContext context) {
        applyTextProperties(sync, textBody, (app.contenttype.RelatedPart)context);
    }

    /** applyTextProperties with the context the readers pass (their MediaCache). */
    public static void applyTextProperties(ParagraphSync sync, TextBody2 textBody, app.contenttype.RelatedPart context) {
        // A missing text body leaves the style as it is.
        if (textBody == null) {
            return;
        }
        // Body properties go to the paragraph format first. Only the first paragraph is read after
        // that, so textBody must hold at least one paragraph.
        applyTextDefaults(sync.paragraphs, textBody.bodyPr);
        StringToken paragraph = textBody.getParagraphs()[0];
        LayoutNode3 runs = sync.runs;
        ParagraphProps beginParaRunProperties = paragraph.paragraphProperties;
        // Without first-paragraph properties, the run layout keeps its current values.
        if (beginParaRunProperties != null) {
            // Line spacing, space before and space after come through readSpacing, so each is NaN
            // when absent and negative when given in points.
            runs.setLumMod(readSpacing(beginParaRunProperties.lineSpacing));
            runs.setHueOff(readSpacing(beginParaRunProperties.spaceBefore));
            runs.setRedOff(readSpacing(beginParaRunProperties.spaceAfter));
            if (beginParaRunProperties.tabList != null) {
                // Each tab stop is added to the run layout's tab collection with its alignment; a
                // NaN offset is stored as position 0.
                for (TabStop2 tabStop2 : beginParaRunProperties.tabList.tabs.toArray(new TabStop2[0])) {
                    Transformer transform = runs.getTransform();
                    double position = tabStop2.offset;
                    if (Double.isNaN(tabStop2.offset)) {
                        position = 0.0d;
                    }
                    ((TabStopCollection) transform).scaleValue(position, tabStop2.alignment);
                }
            }
            // Subtracts one from alignment codes 0 and 2 to 6 (0 gives -1, 6 gives 5); code 1 and
            // any unknown code give 0. saveTextProperties holds the reverse table.
            switch (beginParaRunProperties.alignment) {
                case 0:
                    runs.setTint(-1);
                    break;
                case 2:
                    runs.setTint(1);
                    break;
                case 3:
                    runs.setTint(2);
                    break;
                case 4:
                    runs.setTint(3);
                    break;
                case 5:
                    runs.setTint(4);
                    break;
                case 6:
                    runs.setTint(5);
                    break;
                default:
                    runs.setTint(0);
                    break;
            }
            // Margins, indent and default tab size are narrowed from double to float.
            runs.setInverse((float)beginParaRunProperties.marginLeft);
            runs.setGamma((float)beginParaRunProperties.marginRight);
            runs.setBlueMod((float)beginParaRunProperties.indent);
            runs.setSatOff((float)beginParaRunProperties.defaultTabSize);
            runs.setShade(beginParaRunProperties.fontAlignment);
            runs.setAlphaModFlag(beginParaRunProperties.rtl);
            runs.setInvertFlag(beginParaRunProperties.eaLineBreak);
            runs.setAlphaFlag(beginParaRunProperties.latinLineBreak);
            runs.setSchemeFlag(beginParaRunProperties.hangingPunctuation);
            // The end-paragraph run properties are kept in the spacing holder; saveTextProperties
            // writes that holder back and checks it for changes.
            runs.getSpacing().value = paragraph.endParaRunProperties;
        }
        ParagraphProps paragraphProperties = paragraph.paragraphProperties;
        if (paragraphProperties != null) {
            // The first paragraph's default run properties fill the field style.
            applyShapeProperties(sync.fields, paragraphProperties.defaultRunProps, context);
        }
    }

    public static void saveTextProperties(ParagraphSync sync, TextBody2 textBody, MediaCache2 workbook) {
        ParagraphFormat2 paragraphFormat = sync.paragraphs;
        TextBodyProperties bodyProperties = textBody.bodyPr;
        // Copies the paragraph format into the body properties field by field, the mirror of
        // applyTextDefaults.
        bodyProperties.vertical = paragraphFormat.getMarginLevel();
        bodyProperties.anchor = paragraphFormat.getOutlineLevel();
        bodyProperties.anchorCtr = paragraphFormat.getAlignment();
        bodyProperties.rotation = paragraphFormat.getBaselineOffset();
        bodyProperties.horzOverflow = paragraphFormat.getNumberingStyle();
        bodyProperties.spcFirstLastPara = paragraphFormat.getBulletType();
        bodyProperties.vertOverflow = paragraphFormat.getBulletStyle();
        bodyProperties.forceAA = paragraphFormat.getTextLevel();
        bodyProperties.compatLnSpc = paragraphFormat.getVerticalAlignment();
        // Hanging indent -1 writes no wrap, 1 writes wrap 2 and any other value writes wrap 1.
        // applyTextDefaults reads wrap 2 back as 1 and other non-zero wraps as 0.
        if (paragraphFormat.getHangingIndent() != (byte) -1) {
            bodyProperties.wrap = paragraphFormat.getHangingIndent() == (byte) 1 ? 2 : 1;
        }
        // Line rules 0, 1 and 2 select noAutofit, normAutofit and spAutoFit; any other rule writes
        // no autofit element.
        switch (paragraphFormat.getLineRule()) {
            case 0:
                bodyProperties.autofitFactory.create("noAutofit");
                break;
            case 1:
                bodyProperties.autofitFactory.create("normAutofit");
                break;
            case 2:
                bodyProperties.autofitFactory.create("spAutoFit");
                break;
        }
        bodyProperties.vertical = paragraphFormat.getMarginLevel();
        bodyProperties.leftInset = paragraphFormat.getLeftInset();
        bodyProperties.topInset = paragraphFormat.getSpaceWithin();
        bodyProperties.rightInset = paragraphFormat.getSpaceAfter();
        bodyProperties.bottomInset = paragraphFormat.getSpaceBottom();
        TimedUpdateTask bulletList = paragraphFormat.getBulletList();
        // The body's extension list takes the bullet list's binding, the reverse of
        // applyTextDefaults.
        bodyProperties.extLstFactory.setParent(bulletList.shapeBinding);
        LayoutNode3 runs = sync.runs;
        // A new paragraph is always appended. It gets properties only when the run layout differs
        // from the default or end-paragraph run properties are stored.
        StringToken paragraph = textBody.paragraphFactory.create();
        ObservableFlag spacing = runs.getSpacing();
        if (isParagraphChanged(runs) || spacing.value != null) {
            paragraph.endParaRunPropertiesSetter.set(spacing.value);
            if (isParagraphChanged(runs)) {
                ParagraphProps props = paragraph.paragraphPropertiesFactory.create();
                TextSpacing.SpacingBuilder builder = props.lnSpcFactory;
                float greenOff = runs.getGreenOff();
                if (!ValueConverter.isFloatNaN(greenOff)) {
                    // Same sign rule as writeSpacing, applied to line spacing: -12 becomes spcPts
                    // 12 and 100 becomes spcPct 100; NaN writes nothing.
                    TextSpacing textSpacing = builder.createTextSpacing();
                    if (greenOff < 0.0f) {
                        ((PercentValueElement3) textSpacing.spacingBuilder.create("spcPts").value).percentValue = -greenOff;
                    } else {
                        ((PercentValueElement) textSpacing.spacingBuilder.create("spcPct").value).value = greenOff;
                    }
                }
                writeSpacing(runs.getHueMod(), props.spcBefFactory);
                writeSpacing(runs.getBlueOff(), props.spcAftFactory);
                // Tab stops are written only when the run layout has children; each becomes a
                // TabStop2 with its rank as alignment and its weight as offset.
                if (runs.getChildCount() > 0) {
                    TabStopListElement tabList = props.tabListFactory.build();
                    ObjectIterator<Weighted> iterator = ((TabStopCollection) runs.getTransform()).objectIterator();
                    try {
                        while (iterator.hasNext()) {
                            Weighted weighted = iterator.next();
                            TabStop2 tabStop = new TabStop2();
                            tabList.tabs.add(tabStop);
                            tabStop.alignment = weighted.getRank();
                            tabStop.offset = weighted.getWeight();
                        }
                    } finally {
                        // The iterator is disposed when it is Disposable, even if copying a tab
                        // stop throws.
                        if (ObjectConverter.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }
                // Reverse of the alignment table in applyTextProperties: -1 to 5 become 0 to 6 by
                // adding one, and anything else becomes 1.
                switch (runs.getIntensity()) {
                    case -1:
                        props.alignment = 0;
                        break;
                    case 1:
                        props.alignment = 2;
                        break;
                    case 2:
                        props.alignment = 3;
                        break;
                    case 3:
                        props.alignment = 4;
                        break;
                    case 4:
                        props.alignment = 5;
                        break;
                    case 5:
                        props.alignment = 6;
                        break;
                    default:
                        props.alignment = 1;
                        break;
                }
                props.marginLeft = (double)runs.getAlpha();
                props.marginRight = (double)runs.getSatMod();
                props.indent = (double)runs.getLumOff();
                props.defaultTabSize = (double)runs.getRedMod();
                props.fontAlignment = runs.getMode();
                props.rtl = runs.getPresetIndex();
                props.eaLineBreak = runs.getGreenMod();
                props.latinLineBreak = runs.getBlueFlag();
                props.hangingPunctuation = runs.getGreenFlag();
            }
        }
        ShapeProxy shape = sync.fields;
        SelectionState textStyle = shape.getTextStyle();
        // Ensures a first paragraph with properties exists before its default run properties are
        // created. The run properties element is created in every case, but it is filled only when
        // the field style differs from noneStyle.
        if (textBody.getParagraphs().length == 0) {
            textBody.paragraphFactory.create();
        }
        if (textBody.getParagraphs()[0].paragraphProperties == null) {
            textBody.getParagraphs()[0].paragraphPropertiesFactory.create();
        }
        TextCharacterProperties runProperties = textBody.getParagraphs()[0].paragraphProperties.defRPrFactory.create();
        if (!shape.equals(noneStyle)) {
            LineFormatter.applyIfNotHidden(shape.getHyperlink(), runProperties.lnFactory);
            FillUtil.applyFill(shape.getBorder(), runProperties.fillFactory, false, workbook);
            EffectsApplier.readEffects(shape.getGeometry(), runProperties.effectFactory, workbook);
            ColorWriter.writeBrushColor(shape.getFill(), runProperties.highlightFactory);
            // Fill type -1 writes no underline line; 1 writes a uLn element carrying the text
            // frame's line format, and any other value writes uLnTx.
            if (shape.getFillType() != (byte) -1) {
                if (shape.getFillType() == (byte) 1) {
                    LineProperties lineProperties = (LineProperties) runProperties.underlineLineFactory.create("uLn").value;
                    LineFormatter.readLineFormat(shape.getTextFrame(), lineProperties);
                } else {
                    runProperties.underlineLineFactory.create("uLnTx");
                }
            }
            // Visibility works the same way for the underline fill: -1 writes nothing, 1 writes a
            // uFill carrying the stroke's fill, and others write uFillTx.
            if (shape.getVisibility() != (byte) -1) {
                if (shape.getVisibility() == (byte) 1) {
                    FillProperties3 fillProperties = (FillProperties3) runProperties.underlineFillFactory.create("uFill").value;
                    FillUtil.applyFill(shape.getStroke(), fillProperties.fillFactory, false, workbook);
                } else {
                    runProperties.underlineFillFactory.create("uFillTx");
                }
            }
            runProperties.kumimoji = shape.getLevel();
            runProperties.lang = shape.getDescription();
            runProperties.altLang = shape.getTitle();
            runProperties.fontSize = shape.getRotation();
            runProperties.bold = shape.getStyle5();
            runProperties.italic = shape.getMode();
            runProperties.underline = shape.getAlignment();
            runProperties.strike = shape.getKind();
            runProperties.kern = shape.getWidth();
            runProperties.cap = shape.getFlags();
            runProperties.spacing = shape.getX();
            runProperties.normalizeH = shape.getWeight();
            runProperties.baseline = shape.getHeight();
            runProperties.noProof = shape.getAnchor();
            // The text style's selected index becomes smtId.
            runProperties.smtId = textStyle.selectedIndex;
            MathUtils.copyFormat(shape.getLineFormat(), runProperties.latinFactory);
            MathUtils.copyFormat(shape.getShadowFormat(), runProperties.eaFactory);
            MathUtils.copyFormat(shape.getFillFormat(), runProperties.csFactory);
            MathUtils.copyFormat(shape.getEffectFormat(), runProperties.symFactory);
            // When no end-paragraph run properties are stored, the first paragraph's end
            // properties take these default run properties.
            if (spacing.value == null) {
                textBody.getParagraphs()[0].endParaRunPropertiesSetter.set(runProperties);
            }
        }
    }

    /**
     * Forwards to the RelatedPart overload; context must also be a RelatedPart or the cast throws
     * ClassCastException.
     */
    public static void applyShapeProperties(ShapeProxy style, TextCharacterProperties runProperties, PresentationContext context) {
        applyShapeProperties(style, runProperties, (app.contenttype.RelatedPart)context);
    }

    /** applyShapeProperties with the context the readers pass (their MediaCache). */
    public static void applyShapeProperties(ShapeProxy style, TextCharacterProperties runProperties, app.contenttype.RelatedPart context) {
        // Null run properties leave the style untouched.
        if (runProperties == null) {
            return;
        }
        LineFormatter.writeLineFormatDirect(style.getHyperlink(), runProperties.lineProps);
        FillUtil.saveFill(style.getBorder(), runProperties.fillProps, context);
        EffectsApplier.applyEffectsToTarget(style.getGeometry(), runProperties.effectProps, context);
        ColorWriter.readBrushFrom(style.getFill(), runProperties.highlight);
        // Anchor starts at -1, meaning no underline line. uLnTx sets 0, and uLn sets 1 after its
        // line format is written into the text frame; any other choice throws.
        style.setAnchor((byte) -1);
        if (runProperties.underlineLine != null) {
            switch(AUTOFIT_TYPES.indexOf(runProperties.underlineLine.name)) {
                case 5:
                    style.setAnchor((byte) 0);
                    break;
                case 6:
                    LineProperties lineProperties = (LineProperties) runProperties.underlineLine.value;
                    LineFormatter.writeLineFormatDirect(style.getTextFrame(), lineProperties);
                    style.setAnchor((byte) 1);
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", runProperties.underlineLine.name, "\""));
            }
        }
        // Flags start at -1, meaning no underline fill. uFillTx sets 0, and uFill sets 1 after its
        // fill is saved into the stroke; any other choice throws.
        style.setFlags((byte) -1);
        if (runProperties.underlineFill != null) {
            switch(AUTOFIT_TYPES.indexOf(runProperties.underlineFill.name)) {
                case 7:
                    style.setFlags((byte) 0);
                    break;
                case 8:
                    FillProperties3 fillProperties = (FillProperties3) runProperties.underlineFill.value;
                    FillUtil.saveFill(style.getStroke(), fillProperties.fill, context);
                    style.setFlags((byte) 1);
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", runProperties.underlineFill.name, "\""));
            }
        }
        style.setLevel(runProperties.kumimoji);
        style.setTitle(runProperties.lang);
        style.setDescription(runProperties.altLang);
        style.setRotation(runProperties.fontSize);
        style.setFillType(runProperties.bold);
        style.setKind(runProperties.italic);
        style.setVisibility(runProperties.underline);
        style.setAlignment(runProperties.strike);
        style.setWidth(runProperties.kern);
        style.setStyle(runProperties.cap);
        style.setHeight(runProperties.spacing);
        style.setWeight(runProperties.normalizeH);
        style.setX(runProperties.baseline);
        style.setMode(runProperties.noProof);
        // smtId is tested as an unsigned 32-bit value, so only a non-zero id is copied. Copying it
        // needs style to be a ChartElement3, or the cast throws.
        if ((runProperties.smtId & 0xffffffffL) != 0L) {
            ((ChartElement3) style).getTextStyle().setSelectedIndex(runProperties.smtId);
        }
        // Each font that is present becomes a fresh LanguageTag; a font that is absent leaves the
        // matching format as it was.
        if (runProperties.latinFont != null) {
            LanguageTag lineFormat = new LanguageTag();
            MathUtils.applyFormat(lineFormat, runProperties.latinFont);
            style.setFillFormat(lineFormat);
        }
        if (runProperties.eaFont != null) {
            LanguageTag effectFormat = new LanguageTag();
            MathUtils.applyFormat(effectFormat, runProperties.eaFont);
            style.setEffectFormat(effectFormat);
        }
        if (runProperties.csFont != null) {
            LanguageTag shadowFormat = new LanguageTag();
            MathUtils.applyFormat(shadowFormat, runProperties.csFont);
            style.setShadowFormat(shadowFormat);
        }
        if (runProperties.symFont != null) {
            LanguageTag fillFormat = new LanguageTag();
            MathUtils.applyFormat(fillFormat, runProperties.symFont);
            style.setLineFormat(fillFormat);
        }
    }

    public static void applyTextDefaults(ParagraphFormat2 source, TextBodyProperties bodyProperties) {
        ParagraphFormat2 paragraph = source;
        paragraph.setMarginLevel(bodyProperties.vertical);
        paragraph.setOutlineLevel(bodyProperties.anchor);
        paragraph.setAlignment(bodyProperties.anchorCtr);
        paragraph.setLeftInset(bodyProperties.leftInset);
        paragraph.setSpaceWithin(bodyProperties.topInset);
        paragraph.setSpaceAfter(bodyProperties.rightInset);
        paragraph.setSpaceBottom(bodyProperties.bottomInset);
        // Wrap 0 leaves the hanging indent alone; wrap 2 gives 1 and any other non-zero wrap gives
        // 0.
        if (bodyProperties.wrap != 0) {
            paragraph.setHangingIndent(bodyProperties.wrap == 2 ? (byte) 1 : (byte) 0);
        }
        paragraph.setBaselineOffset(bodyProperties.rotation);
        paragraph.setNumberingStyle(bodyProperties.horzOverflow);
        paragraph.setBulletType(bodyProperties.spcFirstLastPara);
        paragraph.setBulletStyle(bodyProperties.vertOverflow);
        paragraph.setTextLevel(bodyProperties.forceAA);
        paragraph.setVerticalAlignment(bodyProperties.compatLnSpc);
        // Autofit indexes 0 to 2 become line-spacing rules 0 to 2. A name outside them throws, and
        // a missing autofit leaves the rule unchanged.
        if (bodyProperties.autofit != null) {
            switch (AUTOFIT_TYPES.indexOf(bodyProperties.autofit.name)) {
                case 0:
                    paragraph.setLineSpacingRule((byte) 0);
                    break;
                case 1:
                    paragraph.setLineSpacingRule((byte) 1);
                    break;
                case 2:
                    paragraph.setLineSpacingRule((byte) 2);
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", bodyProperties.autofit.name, "\""));
            }
        }
        TimedUpdateTask bulletList = paragraph.getBulletList();
        // The bullet list is bound to the body's extension list before tick runs on it.
        bulletList.shapeBinding = bodyProperties.extLst;
        bulletList.tick();
    }

    public static boolean hasChanges(ParagraphSync sync) {
        hasDefaultChanges(sync.paragraphs);
        isParagraphChanged(sync.runs);
        isNotDefault(sync.fields);
        TextCharacterProperties spacingValue = sync.runs.getSpacing().value;
        // True when the paragraph format, run layout or field style differ from their defaults, or
        // end-paragraph run properties are stored; the tests short-circuit in that order.
        return hasDefaultChanges(sync.paragraphs) || isParagraphChanged(sync.runs) || isNotDefault(sync.fields) || sync.runs.getSpacing().value != null;
    }

    public static boolean isParagraphChanged(Markable markable) {
        // markable must be a LayoutNode3, or the cast throws ClassCastException.
        LayoutNode3 node = (LayoutNode3) markable;
        LayoutNode3 defaults = defaultParagraph;
        boolean unchanged;
        // When neither the node nor the default has a pending modification, the node counts as
        // unchanged without any comparison. Otherwise the node is updated and each state field is
        // compared with the default: nullable values through equalsNullable, the tab collection
        // through equals and the rest with ==.
        if (node.lazyRef.isModified() || defaults.lazyRef.isModified()) {
            node.lazyRef.update();
            ShapeFormat state = node.getState();
            unchanged = state.index == defaults.getIntensity()
                    && ArrayHelper.equalsNullable(state.opacity, defaults.getGreenOff())
                    && ArrayHelper.equalsNullable(state.thickness, defaults.getHueMod())
                    && ArrayHelper.equalsNullable(state.spacing, defaults.getBlueOff())
                    && state.lineCap == defaults.getGreenMod()
                    && state.lineJoin == defaults.getPresetIndex()
                    && state.arrowStart == defaults.getBlueFlag()
                    && state.arrowEnd == defaults.getGreenFlag()
                    && ArrayHelper.equalsNullable(state.miterLimit, defaults.getAlpha())
                    && ArrayHelper.equalsNullable(state.rotation, defaults.getSatMod())
                    && ArrayHelper.equalsNullable(state.offset, defaults.getLumOff())
                    && ArrayHelper.equalsNullable(state.inset, defaults.getRedMod())
                    && state.children.equals(defaults.getTransform())
                    && state.zOrder == defaults.getMode();
        } else {
            unchanged = true;
        }
        return !unchanged;
    }

    public static boolean hasDefaultChanges(ParagraphFormat2 source) {
        ParagraphFormat2 paragraph = source;
        ParagraphFormat2 defaults = defaultStyle;
        boolean modified = paragraph.lazyRef.isModified();
        boolean unchanged = false;
        // Same shortcut as isParagraphChanged. After updating, all fifteen compared fields and the
        // bullet-list binding must match the defaults for the format to count as unchanged.
        if (modified || defaults.lazyRef.isModified()) {
            paragraph.lazyRef.update();
            FormatState state = paragraph.getCurrentProperties();
            if (state.fillType == defaults.getOutlineLevel() && state.lineStyle == defaults.getAlignment()
                    && state.layerCount == defaults.getMarginLevel() && state.thickness == defaults.getBaselineOffset()
                    && state.tabStops == defaults.getNumberingStyle() && state.bulletType == defaults.getBulletType()
                    && state.bulletStyle == defaults.getBulletStyle() && state.textLevel == defaults.getTextLevel()
                    && state.verticalAlignment == defaults.getVerticalAlignment() && state.blendMode == defaults.getHangingIndent()
                    && state.alignment == defaults.getLineRule() && state.skew == defaults.getSpaceWithin()
                    && state.offsetX == defaults.getSpaceAfter() && state.scale == defaults.getSpaceBottom()
                    && state.opacity == defaults.getLeftInset()) {
                // The binding is compared by reference with ==, not by content.
                if (state.updateTask.shapeBinding == defaults.getBulletList().shapeBinding) {
                    unchanged = true;
                }
            }
        } else {
            unchanged = true;
        }
        return !unchanged;
    }

    public static void saveIfChanged(ParagraphSync sync, TextBody2.TextBodyProvider provider, MediaCache2 workbook) {
        // An unchanged style writes nothing, and the provider is never asked for a text body.
        if (!hasChanges(sync)) {
            return;
        }
        saveTextProperties(sync, provider.create(), workbook);
    }

    public static void saveIfChangedFor(ParagraphSync sync, TextBody2.TextBodyProvider provider, MediaCache2 workbook, ChartSeriesProvider seriesProvider) {
        // Also saves when a default series exists whose paragraphs have a margin level other than
        // -1. Changes are checked on the provider's renderer, and the renderer is also what gets
        // written.
        boolean changed =  seriesProvider.getDefaultSeries() != null && seriesProvider.getDefaultSeries().getParagraphs().getMarginLevel() != -1;
        if (!changed && !hasChanges(seriesProvider.getRenderer())) {
            return;
        }
        TextBody2 textBody = provider.create();
        saveTextProperties(seriesProvider.getRenderer(), textBody, workbook);
    }

    public static boolean isNotDefault(ShapeProxy style) {
        // Uses the style's own equals against the shared noneStyle.
        return !style.equals(noneStyle);
    }

}
