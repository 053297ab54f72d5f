/*
 * Holds paragraph-level text settings, each in its own ValueBox, as a cache node. A new instance
 * marks every box unset: NaN for the numbers, -1 for the flags, 0 for level. DEFAULT supplies
 * concrete fallback values, and EMPTY keeps the unset markers. createData finds the style a
 * paragraph format inherits by walking from it to its text body's owner. onLocalChanged pulls the
 * local values from a ParagraphFormat2. isEquivalent and copyFrom compare and transfer the values
 * box by box, and render and dispose do nothing.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotImplementedException;

public class TextStyle extends CacheNode implements Decoration {

    /**
     * Fallback style returned by createDefault and by several createData paths. It is one shared
     * instance, so changing its boxes changes it for every caller.
     */
    public static final TextStyle DEFAULT;
    /**
     * Style whose boxes all keep the unset values the constructor gives them.
     */
    public static final TextStyle EMPTY;

    static {
        // Values used when no parent format supplies them
        TextStyle textFrameFormatSettings = new TextStyle(null);
        // DEFAULT is built with a null parent. The values are then written into the boxes the
        // constructor created, instead of replacing those boxes.
        textFrameFormatSettings.topSpacing.value = Double.valueOf(7.2D);
        textFrameFormatSettings.bottomSpacing.value = Double.valueOf(7.2D);
        textFrameFormatSettings.lineSpacing.value = Double.valueOf(3.6D);
        textFrameFormatSettings.indentSpacing.value = Double.valueOf(3.6D);
        textFrameFormatSettings.bulleted.value = Byte.valueOf((byte) 1);
        textFrameFormatSettings.boldFlag.value = Byte.valueOf((byte) 0);
        textFrameFormatSettings.italicFlag.value = Byte.valueOf((byte) 0);
        textFrameFormatSettings.alignment.value = Byte.valueOf((byte) 0);
        textFrameFormatSettings.spacingType.value = Byte.valueOf((byte) 0);
        textFrameFormatSettings.level.value = Integer.valueOf(1);
        textFrameFormatSettings.tabSpacing.value = Double.valueOf(0.0D);
        textFrameFormatSettings.underlineFlag.value = Byte.valueOf((byte) 0);
        textFrameFormatSettings.fontSize.value = Float.valueOf(0.0F);
        textFrameFormatSettings.strikeFlag.value = Byte.valueOf((byte) 0);
        textFrameFormatSettings.spacingSettings.values.value = Byte.valueOf((byte) 0);


        textFrameFormatSettings.scaleValue.value = Float.valueOf(1.0F);
        textFrameFormatSettings.offsetValue.value = Float.valueOf(0.0F);


        textFrameFormatSettings.capsFlag.value = Byte.valueOf((byte) 0);
        textFrameFormatSettings.smallCapsFlag.value = Byte.valueOf((byte) 0);
        textFrameFormatSettings.shadowFlag.value = Byte.valueOf((byte) 0);
        textFrameFormatSettings.kerningFlag.value = Byte.valueOf((byte) 0);
        textFrameFormatSettings.hiddenFlag.value = Byte.valueOf((byte) 0);
        textFrameFormatSettings.rtlFlag.value = Byte.valueOf((byte) 0);
        DEFAULT = textFrameFormatSettings;
        EMPTY = new TextStyle(null);
    }

    /**
     * Each box created here is replaced in the constructor by one holding its unset value.
     * spacingSettings has no initializer and exists only once the constructor has run.
     */
    public ValueBox<Double> topSpacing = new ValueBox<Double>();

    public ValueBox<Double> bottomSpacing = new ValueBox<Double>();

    public ValueBox<Double> lineSpacing = new ValueBox<Double>();

    public ValueBox<Double> indentSpacing = new ValueBox<Double>();

    public ValueBox<Byte> bulleted = new ValueBox<Byte>();

    public ValueBox<Byte> boldFlag = new ValueBox<Byte>();

    public ValueBox<Byte> italicFlag = new ValueBox<Byte>();

    public ValueBox<Byte> alignment = new ValueBox<Byte>();

    public ValueBox<Byte> spacingType = new ValueBox<Byte>();

    public ValueBox<Integer> level = new ValueBox<Integer>();

    public ValueBox<Double> tabSpacing = new ValueBox<Double>();

    public ValueBox<Byte> underlineFlag = new ValueBox<Byte>();

    public ValueBox<Float> fontSize = new ValueBox<Float>();

    public ValueBox<Byte> strikeFlag = new ValueBox<Byte>();

    public ValueArrayHolder spacingSettings;

    public ValueBox<Float> scaleValue = new ValueBox<Float>();

    public ValueBox<Float> offsetValue = new ValueBox<Float>();

    public ValueBox<Byte> capsFlag = new ValueBox<Byte>();

    public ValueBox<Byte> smallCapsFlag = new ValueBox<Byte>();

    public ValueBox<Byte> shadowFlag = new ValueBox<Byte>();

    public ValueBox<Byte> kerningFlag = new ValueBox<Byte>();

    public ValueBox<Byte> hiddenFlag = new ValueBox<Byte>();

    public ValueBox<Byte> rtlFlag = new ValueBox<Byte>();

    /**
     * One boxed double NaN, one boxed byte -1 and one boxed float NaN are shared as starting
     * values. Each field still gets its own ValueBox, so later writes do not spread between
     * fields.
     */
    public TextStyle(ParagraphFormat2 parent) {
        super(parent);
        Double double1;
        topSpacing = new ValueBox<Double>(double1 = Double.valueOf(Double.NaN));
        bottomSpacing = new ValueBox<Double>(double1);
        lineSpacing = new ValueBox<Double>(double1);
        indentSpacing = new ValueBox<Double>(double1);
        Byte byte1;
        bulleted = new ValueBox<Byte>(byte1 = Byte.valueOf((byte) -1));
        boldFlag = new ValueBox<Byte>(byte1);
        italicFlag = new ValueBox<Byte>(byte1);
        alignment = new ValueBox<Byte>(byte1);
        spacingType = new ValueBox<Byte>(byte1);
        level = new ValueBox<Integer>(Integer.valueOf(0));
        tabSpacing = new ValueBox<Double>(double1);
        underlineFlag = new ValueBox<Byte>(byte1);
        Float float1;
        fontSize = new ValueBox<Float>(float1 = Float.valueOf(Float.NaN));
        strikeFlag = new ValueBox<Byte>(byte1);
        spacingSettings = new ValueArrayHolder();
        scaleValue = new ValueBox<Float>(float1);
        offsetValue = new ValueBox<Float>(float1);
        capsFlag = new ValueBox<Byte>(byte1);
        smallCapsFlag = new ValueBox<Byte>(byte1);
        shadowFlag = new ValueBox<Byte>(byte1);
        kerningFlag = new ValueBox<Byte>(byte1);
        hiddenFlag = new ValueBox<Byte>(byte1);
        rtlFlag = new ValueBox<Byte>(byte1);
    }

    /**
     * The argument must be a ParagraphFormat2. When its parent is a TextBody, the body's owner
     * decides the result. A BaseShape hands over the default format of its connected ShapeFrame's
     * textBody or LinkedShape2's anchor, and otherwise DEFAULT. A TableCell gets DEFAULT. A
     * ChartSeriesProvider gets its renderer's paragraph default. Any other owner leaves result
     * null, and null is returned.
     */
    @Override
    public CacheNode createData(Object textFrameFormatSettings1) {
        TextStyle result = null;
        ParagraphFormat2 paragraphFrameFormat = (ParagraphFormat2) textFrameFormatSettings1;
        Object pictureFrameparent = paragraphFrameFormat.getParent();
        if (ObjectConverter.isInstanceOfType(pictureFrameparent, TextBody.class)) {
            TextBody shape = (TextBody) pictureFrameparent;
            Object shapeparent = shape.owner;
            if (ObjectConverter.isInstanceOfType(shapeparent, BaseShape.class)) {
                Object shapeParent = ((BaseShape) shape.owner).getConnectedShape();
                BaseShape autoShapeParent = ObjectConverter.castOrNull(shapeParent, BaseShape.class);
                if (autoShapeParent != null) {
                    TextBody textBody = null;
                    if (ObjectConverter.isInstanceOfType(autoShapeParent, ShapeFrame.class)) {
                        textBody = ((ShapeFrame) autoShapeParent).textBody;
                    } else if (ObjectConverter.isInstanceOfType(autoShapeParent, LinkedShape2.class)) {
                        textBody = ((LinkedShape2) autoShapeParent).anchor;
                    }
                    if (textBody != null) {
                        return textBody.format.getDefaultFormat();
                    }
                }
                // Reached when the render source is not a BaseShape, is another layer type,
                // or gives no text body.
                result = DEFAULT;
            } else if (ObjectConverter.isInstanceOfType(shape.owner, TableCell.class)) {
                result = DEFAULT;
            } else if (ObjectConverter.isInstanceOfType(shape.owner, ChartSeriesProvider.class)) {
                result = ((ChartSeriesProvider) shape.owner).getRenderer().paragraphs.getDefaultFormat();
            }
        } else if (ObjectConverter.isInstanceOfType(pictureFrameparent, RenderableSource.class)) {
            Chart chartEx = (Chart) ((RenderableSource) pictureFrameparent).getFormat2();
            throw new NotImplementedException();
        } else if (pictureFrameparent == null) {
            throw new com.aspose.slides.exceptions.Exception("textFrameFormatParent must not be null");
        } else {
            throw new NotImplementedException();
        }
        return result;
    }

    @Override
    public CacheNode createDefault() {
        return DEFAULT;
    }

    /**
     * These getters unbox the stored value. An unset box gives -1 here, and NaN from the spacing
     * getters.
     */
    public final byte getSpacingType() {
        return spacingType.value.byteValue();
    }

    public final double getTopSpacing() {
        return topSpacing.value.doubleValue();
    }

    public final double getBottomSpacing() {
        return bottomSpacing.value.doubleValue();
    }

    public final byte getAlignment() {
        return alignment.value.byteValue();
    }

    /**
     * Only a stored 1 counts as bulleted. Both 0 and the unset -1 give false.
     */
    public final boolean isBulleted() {
        return bulleted.value.byteValue() == 1;
    }

    /**
     * Copies each value from the ParagraphFormat2 into its box with setIfDifferent. When the
     * format's parent is a TextBody owned by a TableCell, boldFlag and italicFlag are written a
     * second time from the cell, so the cell's values replace the format's.
     */
    @Override
    public void onLocalChanged(Object linkedshapeTextFrameFormat1) {
        ParagraphFormat2 textFrameFormat = (ParagraphFormat2) linkedshapeTextFrameFormat1;
        TextBody shape = ObjectConverter.castOrNull(textFrameFormat.parent, TextBody.class);
        TableCell tableCell = shape != null ? ObjectConverter.castOrNull(shape.owner, TableCell.class) : null;
        topSpacing.setIfDifferent(textFrameFormat.getSpaceBefore());
        bottomSpacing.setIfDifferent(textFrameFormat.getSpaceAfter());
        lineSpacing.setIfDifferent(textFrameFormat.getSpaceWithin());
        indentSpacing.setIfDifferent(textFrameFormat.getSpaceBottom());
        bulleted.setIfDifferent(textFrameFormat.getHangingIndent());
        boldFlag.setIfDifferent(textFrameFormat.getOutlineLevel());
        if (tableCell != null) {
            boldFlag.setIfDifferent(tableCell.textAnchorType);
        }
        italicFlag.setIfDifferent(textFrameFormat.getAlignment());
        if (tableCell != null) {
            // wrapText true stores 1, and false stores 0.
            italicFlag.setIfDifferent(tableCell.wrapText ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0));
        }
        alignment.setIfDifferent(textFrameFormat.getMarginLevel());
        spacingType.setIfDifferent(textFrameFormat.getLineRule());
        level.setIfDifferent(textFrameFormat.getBulletIndent());
        tabSpacing.setIfDifferent(textFrameFormat.getLeftIndent());
        underlineFlag.setIfDifferent(textFrameFormat.getIndentLevel());
        fontSize.setIfDifferent(textFrameFormat.getBaselineOffset());
        strikeFlag.setIfDifferent(textFrameFormat.getNumberingStyle());
        // Tab stops are held in a ValueArrayHolder, so they are loaded with loadFrom instead of
        // setIfDifferent.
        spacingSettings.loadFrom(textFrameFormat.getTabStops());
        scaleValue.setIfDifferent(textFrameFormat.getFirstLineIndent());
        offsetValue.setIfDifferent(textFrameFormat.getRightMargin());
        capsFlag.setIfDifferent(textFrameFormat.getBulletType());
        smallCapsFlag.setIfDifferent(textFrameFormat.getBulletStyle());
        shadowFlag.setIfDifferent(textFrameFormat.getTabStyle());
        kerningFlag.setIfDifferent(textFrameFormat.getTextLevel());
        // The mapping is inverted: isRightToLeft true stores 0, and false stores 1.
        hiddenFlag.setIfDifferent(textFrameFormat.isRightToLeft() ? Byte.valueOf((byte) 0) : Byte.valueOf((byte) 1));
        rtlFlag.setIfDifferent(textFrameFormat.getVerticalAlignment());
    }

    /**
     * A non-TextStyle argument throws ClassCastException at the cast. Null gives false, and the
     * same reference gives true without comparing anything. Otherwise each box is compared with
     * ValueBox.sameValue and spacingSettings with isSameAs, and the check stops at the first
     * difference.
     */
    @Override
    public boolean isEquivalent(SyncedValue styleBase) {
        TextStyle pictureRenderSettings = (TextStyle) styleBase;
        return pictureRenderSettings != null && (ValueConverter.referenceEquals(this, pictureRenderSettings) || ValueBox.sameValue(topSpacing, pictureRenderSettings.topSpacing) && ValueBox.sameValue(bottomSpacing, pictureRenderSettings.bottomSpacing) && ValueBox.sameValue(lineSpacing, pictureRenderSettings.lineSpacing) && ValueBox.sameValue(indentSpacing, pictureRenderSettings.indentSpacing) && ValueBox.sameValue(bulleted, pictureRenderSettings.bulleted) && ValueBox.sameValue(boldFlag, pictureRenderSettings.boldFlag) && ValueBox.sameValue(italicFlag, pictureRenderSettings.italicFlag) && ValueBox.sameValue(alignment, pictureRenderSettings.alignment) && ValueBox.sameValue(spacingType, pictureRenderSettings.spacingType) && ValueBox.sameValue(level, pictureRenderSettings.level) && ValueBox.sameValue(tabSpacing, pictureRenderSettings.tabSpacing) && ValueBox.sameValue(underlineFlag, pictureRenderSettings.underlineFlag) && ValueBox.sameValue(fontSize, pictureRenderSettings.fontSize) && ValueBox.sameValue(strikeFlag, pictureRenderSettings.strikeFlag) && spacingSettings.isSameAs(pictureRenderSettings.spacingSettings) && ValueBox.sameValue(scaleValue, pictureRenderSettings.scaleValue) && ValueBox.sameValue(offsetValue, pictureRenderSettings.offsetValue) && ValueBox.sameValue(capsFlag, pictureRenderSettings.capsFlag) && ValueBox.sameValue(smallCapsFlag, pictureRenderSettings.smallCapsFlag) && ValueBox.sameValue(shadowFlag, pictureRenderSettings.shadowFlag) && ValueBox.sameValue(kerningFlag, pictureRenderSettings.kerningFlag) && ValueBox.sameValue(hiddenFlag, pictureRenderSettings.hiddenFlag) && ValueBox.sameValue(rtlFlag, pictureRenderSettings.rtlFlag));
    }

    /**
     * The argument must be a TextStyle. Each value is read from a copy of the source box, and
     * spacingSettings is transferred by its own copyFrom, so the boxes here stay separate from the
     * source's boxes.
     */
    @Override
    public void copyFrom(SyncedValue textFrameFormatSettings1) {
        TextStyle textFrameFormatSettings = (TextStyle) textFrameFormatSettings1;
        // Copy values into the existing boxes rather than replacing them
        topSpacing.value = textFrameFormatSettings.topSpacing.copy().value;
        bottomSpacing.value = textFrameFormatSettings.bottomSpacing.copy().value;
        lineSpacing.value = textFrameFormatSettings.lineSpacing.copy().value;
        indentSpacing.value = textFrameFormatSettings.indentSpacing.copy().value;
        bulleted.value = textFrameFormatSettings.bulleted.copy().value;
        boldFlag.value = textFrameFormatSettings.boldFlag.copy().value;
        italicFlag.value = textFrameFormatSettings.italicFlag.copy().value;
        alignment.value = textFrameFormatSettings.alignment.copy().value;
        spacingType.value = textFrameFormatSettings.spacingType.copy().value;
        level.value = textFrameFormatSettings.level.copy().value;
        tabSpacing.value = textFrameFormatSettings.tabSpacing.copy().value;
        underlineFlag.value = textFrameFormatSettings.underlineFlag.copy().value;
        fontSize.value = textFrameFormatSettings.fontSize.copy().value;
        strikeFlag.value = textFrameFormatSettings.strikeFlag.copy().value;
        spacingSettings.copyFrom(textFrameFormatSettings.spacingSettings);
        scaleValue.value = textFrameFormatSettings.scaleValue.copy().value;
        offsetValue.value = textFrameFormatSettings.offsetValue.copy().value;
        capsFlag.value = textFrameFormatSettings.capsFlag.copy().value;
        smallCapsFlag.value = textFrameFormatSettings.smallCapsFlag.copy().value;
        shadowFlag.value = textFrameFormatSettings.shadowFlag.copy().value;
        kerningFlag.value = textFrameFormatSettings.kerningFlag.copy().value;
        hiddenFlag.value = textFrameFormatSettings.hiddenFlag.copy().value;
        rtlFlag.value = textFrameFormatSettings.rtlFlag.copy().value;
    }

    /**
     * Both render and dispose are empty, so this style only stores values and has no rendering
     * step of its own.
     */
    @Override
    public void render(StyleHost array, StylePair point) {
    }

    @Override
    public void dispose(StyleHost array) {
    }

}
