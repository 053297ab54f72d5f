package app.chart2;

import app.collections2.ResizableArray;
import app.chart2.internal.elements.DfCtrl3dElement;
import odf.elements.SubSupElement;
import odf.elements.SubSupProperties;

/** 
 Sub-Sup formula.
*/
public final class SubSupFormula extends AbstractContainer implements IMathObject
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
            ResizableArray<IMathObject> children = new ResizableArray<IMathObject>(3);
            children.appendItem(this.owner);
            children.appendItem(this.superscript.argument);
            children.appendItem(this.subscript.argument);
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
    public SubSupFormula(IMathObject owner, IMathObject SubS, IMathObject SuperS)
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
        // hp must be a TaggedWriter, or the cast throws.
        TaggedWriter writer = (TaggedWriter) hp;
        return "sSubSup";
    }

    @Override
    public DfCtrl3dElement createMathObject(PointMarker target)
    {
        // target must be a DocumentWriter, or the cast throws.
        DocumentWriter context = (DocumentWriter)target;
        SubSupElement subsup = new SubSupElement();

        SubSupProperties props = new SubSupProperties();
        // Properties, including the inline flag, are set on the element before any arguments are
        // written.
        props.flag.setValue(MathUtil.fromBoolean(this.isInline));
        ArrayUtil.applyProperties(this.properties, props.ctrlPrCallback, context.output);

        ((SubSupElement.SubSupPrSetter) subsup.subSupPrSetter).set(props);

        // Null arguments are skipped, so no element is emitted for them.
        if (this.owner != null)
        {
            ByteUtil.writeArgument(subsup.appendElement, this.owner, context.output);
        }
        if (this.subscript.argument != null)
        {
            ByteUtil.writeArgument(subsup.subscriptElement, this.subscript.argument, context.output);
        }
        if (this.superscript.argument != null)
        {
            ByteUtil.writeArgument(subsup.addElement, this.superscript.argument, context.output);
        }
        return subsup;
    }

    @Override
    public HierarchyView createMathText(ChartDataHolder2 target)
    {
        return new ConstraintLayout2(target.container, this);
    }
}
