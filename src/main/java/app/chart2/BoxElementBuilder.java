/*
 * Turns box settings into an OMML box element. createMathObject creates a fresh MathElement2 and
 * attaches a new BoxProperties to it. It copies in only the flags and justification that differ
 * from their field defaults, then writes the control properties and the one argument through the
 * converter's context. The marker passed in must be a RunPropertiesConverter, which supplies that
 * context.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

import odf.elements.BoxProperties;
import odf.elements.MathAlignment;
import odf.elements.MathElement2;
import odf.elements.XmlElementBase;

public final class BoxElementBuilder extends MathElementBase implements Tag3 {
    public ArgumentSpec formatSettings;

    public BoxElementBuilder(Tag3 tag) {
        super();
        // Argument written as the box contents in createMathObject; it is built from the supplied
        // tag.
        this.formatSettings = ArgumentSpec.of(tag, (byte)0);
    }

    public boolean noBreak = false;
    public boolean opEmu = true;
    public boolean diff = false;
    public boolean alignFlag = false;
    public byte justification = 0;
    public ContentRef ctrlProperties = new ContentRef();

    @Override
    public AxisScale createMathText(ChartDataHolder2 override) {
        if (override != null) {
            throw new NotImplementedException();
        } else {
            throw null;
        }
    }

    @Override
    public String getText(Tagged2 tagged) {
        DefaultTagged tag = (DefaultTagged)tagged;
        return "box";
    }

    @Override
    public XmlElementBase createMathObject(PointMarker marker) {
        RunPropertiesConverter converter = (RunPropertiesConverter)marker;
        MathElement2 element = new MathElement2();
        MediaCache2 context = converter.context;
        MathElement2 owner = element;
        if (owner.boxPr != null) {
            throw new com.aspose.slides.exceptions.Exception("Only one <boxPr> element can be added.");
        } else {
            BoxProperties properties = new BoxProperties();
            owner.boxPr = properties;
            if (this.noBreak) {
                properties.opEmu = MathUtil.fromFlag(this.noBreak);
            }

            if (!this.opEmu) {
                properties.noBreak = MathUtil.fromFlag(this.opEmu);
            }

            if (this.diff) {
                properties.diff = MathUtil.fromFlag(this.diff);
            }

            if (this.alignFlag) {
                properties.aln = MathUtil.fromFlag(this.alignFlag);
            }

            // The mask reads the byte as unsigned, so any nonzero value adds a MathAlignment,
            // including negative ones such as (byte)-1, read as 255; 0 leaves brk unset.
            if ((this.justification & 255) > 0) {
                MathAlignment mathAlignment = new MathAlignment();
                mathAlignment.alignment = this.justification;
                properties.brk = mathAlignment;
            }

            // Control properties go in first, then the argument is written into the element's own
            // child, with the same context for both.
            OmmlConverter.writeControlProps(this.ctrlProperties, properties.ctrlPrCallback, context);
            OmmlConverter.writeArgument(element.element, this.formatSettings.argumentSpec, context);
            return element;
        }
    }
}
