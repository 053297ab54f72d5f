package app.chart2;

import app.collections2.ResizableArray;
import odf.elements.SubSupElement;
import odf.elements.SubSupProperties;
import odf.elements.XmlElementBase;

/** 
 Sub-Sup formula.
*/
public final class SubSupFormula extends AbstractContainer implements Tag3
{
    public CompositePortionFormat cachedChildren;

    public boolean isInline;

    /** 
     Builds and caches the composite of the base, superscript and subscript arguments.
    */
    @Override
    public TextHolder getOwner()
    {
        // Built once and cached. Later changes to the arguments are not reflected until
        // cachedChildren is cleared.
        if (cachedChildren == null)
        {
            // The order is base, superscript, subscript, which differs from the constructor's
            // parameter order.
            ResizableArray<Tag3> children = new ResizableArray<Tag3>(3);
            children.appendItem(this.owner);
            children.appendItem(this.superscript.argumentSpec);
            children.appendItem(this.subscript.argumentSpec);
            cachedChildren = new CompositePortionFormat(children);
        }
        return cachedChildren;
    }

    /** 
     The subscript.
    */
    public final ArgumentSpec subscript;

    /** 
     The superscript.
    */
    public final ArgumentSpec superscript;

    /** 
     Initializes a new instance of the class.
     
     @param owner The base.
     @param SubS The subscript argument.
     @param SuperS The superscript.
    */
    public SubSupFormula(Tag3 owner, Tag3 SubS, Tag3 SuperS)
    {
        super(owner);
        // The constructor takes the subscript before the superscript, so swapping the arguments
        // silently swaps their positions.
        this.subscript = ArgumentSpec.of(SubS, (byte) -1);
        this.superscript = ArgumentSpec.of(SuperS, (byte) -1);
    }

    @Override
    public String getText(Tagged2 hp)
    {
        // hp must be a DefaultTagged, or the cast throws.
        DefaultTagged writer = (DefaultTagged) hp;
        return "sSubSup";
    }

    @Override
    public XmlElementBase createMathObject(PointMarker target)
    {
        // target must be a RunPropertiesConverter, or the cast throws.
        RunPropertiesConverter context = (RunPropertiesConverter)target;
        SubSupElement subsup = new SubSupElement();

        SubSupProperties props = new SubSupProperties();
        // Properties, including the inline flag, are set on the element before any arguments are
        // written.
        props.alnScr = MathUtil.fromFlag(this.isInline);
        OmmlConverter.writeControlProps(this.list, props.ctrlPrCallback, context.context);

        subsup.subSupPr = props;

        // Null arguments are skipped, so no element is emitted for them.
        if (this.owner != null)
        {
            OmmlConverter.writeArgument(subsup.baseElement, this.owner, context.context);
        }
        if (this.subscript.argumentSpec != null)
        {
            OmmlConverter.writeArgument(subsup.subElement, this.subscript.argumentSpec, context.context);
        }
        if (this.superscript.argumentSpec != null)
        {
            OmmlConverter.writeArgument(subsup.supElement, this.superscript.argumentSpec, context.context);
        }
        return subsup;
    }

    @Override
    public AxisScale createMathText(ChartDataHolder2 target)
    {
        return new ConstraintLayout2(target.source, this);
    }
}
