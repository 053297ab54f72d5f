/*
 * Holds eight boolean flags, a wrapped argument and control state for a border-box math element,
 * and turns them into a BorderBoxParser element. createMathObject maps each flag onto one border
 * property, then writes control properties and the argument through OmmlConverter; the text form
 * is not supported.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

public final class BorderBoxStyle extends MathElementBase implements Tag3 {
    public boolean visible;
    public boolean hidden;
    public boolean selected;
    public boolean locked;
    public boolean flipVertical;
    public boolean flipHorizontal;
    public boolean rotated;
    public boolean grouped;
    public Tag3 delegate;
    public ContentRef state;

    /**
     * delegate is the content written as the border box's argument; state starts as a fresh
     * ContentRef.
     */
    public BorderBoxStyle(Tag3 delegate) {
        this.delegate = delegate;
        this.state = new ContentRef();
    }

    @Override
    public odf.elements.XmlElementBase createMathObject(PointMarker marker) {
        // marker must be a RunPropertiesConverter, and its context is used for every write below.
        RunPropertiesConverter converter = (RunPropertiesConverter) marker;
        odf.elements.BorderBoxParser borderBox = new odf.elements.BorderBoxParser();
        MediaCache2 context = converter.context;
        odf.elements.BorderBoxProperties properties = new odf.elements.BorderBoxProperties();
        // Flags map by position, not by name: visible sets hideTop, hidden hideBot, selected
        // hideLeft, locked hideRight, flipVertical strikeH, flipHorizontal strikeV, rotated
        // strikeBLTR and grouped strikeTLBR. A false flag leaves its property unset rather than
        // writing false.
        if (this.visible) {
            properties.hideTopSetter.set(ChartRenderer.toBooleanValue(this.visible));
        }
        if (this.hidden) {
            properties.hideBotSetter.set(ChartRenderer.toBooleanValue(this.hidden));
        }
        if (this.selected) {
            properties.hideLeftSetter.set(ChartRenderer.toBooleanValue(this.selected));
        }
        if (this.locked) {
            properties.hideRightSetter.set(ChartRenderer.toBooleanValue(this.locked));
        }
        if (this.flipVertical) {
            properties.strikeHSetter.set(ChartRenderer.toBooleanValue(this.flipVertical));
        }
        if (this.flipHorizontal) {
            properties.strikeVSetter.set(ChartRenderer.toBooleanValue(this.flipHorizontal));
        }
        if (this.rotated) {
            properties.strikeBLTRSetter.set(ChartRenderer.toBooleanValue(this.rotated));
        }
        if (this.grouped) {
            properties.strikeTLBRSetter.set(ChartRenderer.toBooleanValue(this.grouped));
        }
        OmmlConverter.writeControlProps(this.state, properties.ctrlPrAdder, context);
        borderBox.borderPr = properties;
        OmmlConverter.writeArgument(borderBox.eqElement, this.delegate, context);
        return borderBox;
    }

    @Override
    public AxisScale createMathText(ChartDataHolder2 data) {
        // Never returns: a non-null argument throws NotImplementedException and null reaches throw
        // null, which raises NullPointerException.
        if (data != null) {
            throw new NotImplementedException();
        }
        throw null;
    }

    @Override
    public String getText(Tagged2 tagged) {
        // The result is always the fixed name borderBox, but tagged must still be a DefaultTagged
        // or the cast fails.
        DefaultTagged textContext = (DefaultTagged) tagged;
        return "borderBox";
    }
}
