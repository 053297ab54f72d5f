/*
 * Cache node holding a shape's effective style values and choosing where they come from.
 * createData resolves a NodeTree tag: a BaseShape with an overlay reads a numbered entry from the
 * theme style set, any other Shape with a connected master uses that master's text-frame style
 * cache, AnimationBuilder owners and unresolved cases get the shared DEFAULT, and other owners
 * throw. loadFrom fills the fields from a NodeTree and is what onLocalChanged runs, while copyFrom
 * and isEqualTo back the SyncedValue assign and equalsOther calls.
 */
package app.chart2;

import app.drawing3.Color2;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotImplementedException;

public class ShapeStyle4 extends CacheNode implements Tagged6
{
	public ValueBox<Double> xPosition = new ValueBox<Double>();
	public ValueBox<Double> yPosition = new ValueBox<Double>();
	public ValueBox<Double> rotation = new ValueBox<Double>();
	public Bounds leftBorder;
	public Bounds rightBorder;
	public ColorResolver startCap;
	public ColorResolver endCap;
	public ColorAdjustment shadow;
	public RangeState glow;
	public ValueBox<Integer> zOrder = new ValueBox<Integer>();
	public ValueBox<Byte> alpha = new ValueBox<Byte>();
	public ValueBox<Float> opacity = new ValueBox<Float>();
	public FloatTriple fill;
	public ValueBox<Integer> layer = new ValueBox<Integer>();

	/**
	 * Replaces each field-initializer box with one holding a sentinel: NaN for xPosition,
	 * yPosition, rotation and opacity, -1 for zOrder and layer. Owner may be null, as the static
	 * block passes.
	 */
	public ShapeStyle4(NodeTree owner)
	{
		super(owner);
        xPosition = new ValueBox<Double>(Double.NaN);
        yPosition = new ValueBox<Double>(Double.NaN);
        rotation = new ValueBox<Double>(Double.NaN);
        leftBorder = new Bounds(true);
        rightBorder = new Bounds(false);
        startCap = new ColorResolver(this);
        endCap = new ColorResolver(this);
        shadow = new ColorAdjustment();
        glow = new RangeState();
        zOrder = new ValueBox<Integer>(-1);
        // (byte)255 is -1, the same alpha that resetValues writes.
        alpha = new ValueBox<Byte>((byte)255);
        opacity = new ValueBox<Float>(Float.NaN);
        fill = new FloatTriple();
        layer = new ValueBox<Integer>(-1);
	}

	/**
	 * Both are blank finals assigned once in the static block at the end of the class.
	 */
	public static final ShapeStyle4 DEFAULT;
	public static final ShapeStyle4 EMPTY;

	@Override
	public CacheNode createData(Object tag)
	{
		// The tag must be a NodeTree or this cast throws ClassCastException.
		TableOwner owner = ((NodeTree)tag).getSheet();
		ShapeStyle4 style;
        if (ObjectConverter.isInstanceOfType(owner, Shape.class))
        {
            Shape shape = (Shape)owner;
            EffectTransform context;
            // context is assigned only for a BaseShape; a BaseShape with a null overlay takes the
            // master-shape branch instead.
            if (ObjectConverter.isInstanceOfType(shape, BaseShape.class) && (context = ((BaseShape)shape).overlay) != null)
            {
            	ShapeStyleSet themeStyles = (ShapeStyleSet)getContext().getStyleSet();
            	if (themeStyles != null)
            	{
                    long idx = context.offset;
                    // A zero in the low 32 bits means no theme entry is referenced
                    if ((0xffffffffL & idx) == 0L)
                    {
                        style = null;
                    }
                    else
                    {
                        // The int cast comes before the subtraction, so only the low 32 bits count
                        // and entries are one-based: offset 0x1_00000003 gives getAt(2).
                        style = (ShapeStyle4)themeStyles.effectList.effectFormat.items.getAt((int)idx - 1).getText();
                    }
                    // A null entry, like a missing theme style set, falls through to DEFAULT.
                    if (style != null)
                    {
                        return style;
                    }
            	}
            }
            else
            {
                Shape master = shape.getConnectedShape();
                if (master != null)
                {
                	NodeTree textFrame = master.getThreeDFormatImpl();
                    // A non-null style from EMPTY.acquire is returned without being stored; only a
                    // null result leads to a new ShapeStyle4 being cached on the text frame.
                    if (textFrame.styleCache == null)
                    {
                        ShapeStyle4 s = (ShapeStyle4)(ShapeStyle4.EMPTY.acquire(textFrame, new ThreeDEffectiveDataFactory(), (byte)1));
                        if (s != null)
                        {
                            return s;
                        }
                        textFrame.styleCache = new ShapeStyle4(textFrame);
                    }
                    // The cached style is refreshed on every call, not only when it is created.
                    textFrame.styleCache.refresh();
                    return textFrame.styleCache;
                }
            }
        }
        else if (!ObjectConverter.isInstanceOfType(owner, AnimationBuilder.class))
        {
            throw new NotImplementedException();
        }
        return ShapeStyle4.DEFAULT;
	}

	@Override
	public CacheNode createDefault() {
		return ShapeStyle4.DEFAULT;
	}

	/**
	 * Restores the constructor's sentinels in place, keeping the same box objects, and drops the
	 * three fill arrays.
	 */
	public void resetValues()
	{
        xPosition.setInitial(Double.NaN);
        yPosition.setInitial(Double.NaN);
        rotation.setInitial(Double.NaN);
        leftBorder.reset();
        rightBorder.reset();
        startCap.reset(this);
        endCap.reset(this);
        shadow.reset();
        glow.clear();
        zOrder.setInitial(-1);
        alpha.setInitial((byte)-1);
        opacity.setInitial(Float.NaN);
        fill.xValues = null;
        fill.zValues = null;
        fill.yValues = null;
        layer.setInitial(-1);
	}

	/**
	 * Each boxed field takes the value of a copy of the source's box, while the fill arrays are
	 * assigned directly, so both styles then share the same array objects.
	 */
	public void copyFrom(ShapeStyle4 source)
	{
		DebugLog.check(source != null);
        xPosition.value = source.xPosition.copy().value;
        yPosition.value = source.yPosition.copy().value;
        rotation.value = source.rotation.copy().value;
        leftBorder.copyFrom(source.leftBorder);
        rightBorder.copyFrom(source.rightBorder);
        startCap.copyFrom(source.startCap);
        endCap.copyFrom(source.endCap);
        shadow.copyFrom(source.shadow);
        glow.assignFrom(source.glow);
        zOrder.value = source.zOrder.copy().value;
        alpha.value = source.alpha.copy().value;
        opacity.value = source.opacity.copy().value;
        fill.xValues = source.fill.xValues;
        fill.yValues = source.fill.yValues;
        fill.zValues = source.fill.zValues;
        layer.value = source.layer.copy().value;
	}

	/**
	 * Each field reads one NodeTree getter; the casts throw ClassCastException if a getter returns
	 * another type, and alpha becomes 1 or 0 from the camera's flagged bit.
	 */
	public void loadFrom(NodeTree source)
	{
        this.xPosition.setIfDifferent(source.getMaximum());
        this.yPosition.setIfDifferent(source.getAverage());
        this.rotation.setIfDifferent(source.getMinimum());
        this.leftBorder.readFrom((ShapeBevel)source.getLastSeries());
        this.rightBorder.readFrom((ShapeBevel)source.getFirstSeries());
        this.startCap.setSource((ColorFormat3)source.getRightAxis());
        this.endCap.setSource((ColorFormat3)source.getLeftAxis());
        this.shadow.applyFrom((Camera3D)source.getTitle());
        this.glow.loadFrom((ColorFormat2)source.getLegend());
        this.zOrder.setIfDifferent(source.getDecimals());
        this.alpha.setIfDifferent(source.getCamera().flagged ? (byte)1 : (byte)0);
        this.opacity.setIfDifferent(source.getCamera().ratio);
        this.fill.setValues(source.getCamera().fill);
	}

	@Override
	public void dispose(StyleHost host)
	{
	}

	@Override
	public void render(StyleHost host, StylePair pair)
	{
        this.startCap.resolve(host, pair);
        this.endCap.resolve(host, pair);
	}

	/**
	 * Null is unequal and the same reference equal; otherwise all fourteen fields are compared in
	 * declaration order, stopping at the first mismatch.
	 */
	public boolean isEqualTo(ShapeStyle4 other)
	{
        if (other == null)
        {
            return false;
        }
        if (ValueConverter.referenceEquals(this, other))
        {
            return true;
        }
        return 
        		ValueBox.sameValue(xPosition, other.xPosition) && 
        		ValueBox.sameValue(yPosition, other.yPosition) && 
        		ValueBox.sameValue(rotation, other.rotation) && 
        		leftBorder.sameAs(other.leftBorder) && 
        		rightBorder.sameAs(other.rightBorder) && 
        		startCap.isSameAs(other.startCap) && 
        		endCap.isSameAs(other.endCap) && 
        		shadow.equalsState(other.shadow) && 
        		glow.isSameAs(other.glow) && 
        		ValueBox.sameValue(zOrder, other.zOrder) && 
        		ValueBox.sameValue(alpha, other.alpha) && 
        		ValueBox.sameValue(opacity, other.opacity) && 
        		fill.valuesEqual(other.fill) && 
        		ValueBox.sameValue(layer, other.layer);
	}

	/**
	 * DEFAULT is built through tmp so the blank final is assigned after its fields are set: zero
	 * positions, rotation, alpha, opacity and layer, zOrder 14 and a preset colour in both caps'
	 * fill transforms. EMPTY keeps every constructor sentinel.
	 */
	static
	{
		ShapeStyle4 tmp = new ShapeStyle4(null);
        tmp.xPosition.value = 0.0;
        tmp.yPosition.value = 0.0;
        tmp.rotation.value = 0.0;
        Color2.getPreset35().copy().copyTo(tmp.startCap.fillTransform);
        Color2.getPreset35().copy().copyTo(tmp.endCap.fillTransform);
        tmp.zOrder.value = 14;
        tmp.alpha.value = (byte)0;
        tmp.opacity.value = 0.0f;
        tmp.layer.value = 0;
        DEFAULT = tmp;
        
        EMPTY = new ShapeStyle4(null);
	}

	/**
	 * Source must be a NodeTree, or the cast throws ClassCastException.
	 */
	@Override
	public void onLocalChanged(Object source)
	{
        loadFrom((NodeTree)source);
	}

	@Override
	public boolean equalsOther(SyncedValue other)
	{
		// A non-ShapeStyle4 argument throws ClassCastException; null passes the cast and yields
		// false.
		return isEqualTo((ShapeStyle4)other);
	}

	@Override
	public void assign(SyncedValue source)
	{
		copyFrom((ShapeStyle4)source);
	}
}
