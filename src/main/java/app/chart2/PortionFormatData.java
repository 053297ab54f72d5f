/*
 * Holds a resolved set of eight effects, each in an EffectHolder slot whose effectiveData the
 * typed getters return, some under two names. loadFrom fills the slots from an EffectFormatImpl,
 * copyFrom and equalsData work slot by slot on each holder's owned format, and createData picks
 * the data this one inherits from by the kind of owner. render binds five of the slots to a scene.
 * DEFAULT and EMPTY are shared static instances, so every user of this class sees the same two
 * objects.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

public class PortionFormatData extends CacheNode implements Marker2
{
	/**
	 * Returned by createDefault and as createData's fallback; the static block builds it with
	 * every slot cleared.
	 */
	public static final PortionFormatData DEFAULT;
	/**
	 * Built like DEFAULT but without the explicit clearing of its slots.
	 */
	public static final PortionFormatData EMPTY;

	public final CircleEffect getFillFormat()
	{
		// These getters and the renderer-named ones below read the slots directly, with no
		// inheritance lookup; null means the effect is absent.
		return this.fillMap.effectiveData;
	}

	public final SeriesStyleRef getLineFormat()
	{
		return this.lineMap.effectiveData;
	}

	public final RadiusFormat getShadowFormat()
	{
		return this.shadowMap.effectiveData;
	}

	public final PlacementBox getEffectFormat()
	{
		return this.effectMap.effectiveData;
	}

	public final ShadowEffect getGeometryFormat()
	{
		return this.geometryMap.effectiveData;
	}

	public final ShadowEffect3 getTextFormat()
	{
		return this.textMap.effectiveData;
	}

	public final TextStyleSnapshot getColorFormat()
	{
		return this.colorMap.effectiveData;
	}

	public final Radius getBlurFormat()
	{
		return this.blurMap.effectiveData;
	}

	public final boolean isEmpty()
	{
		// True only when all eight slots are null; isHidden gives the same answer.
		return this.fillMap.effectiveData == null && this.lineMap.effectiveData == null && this.shadowMap.effectiveData == null && this.effectMap.effectiveData == null && this.geometryMap.effectiveData == null && this.textMap.effectiveData == null && this.colorMap.effectiveData == null && this.blurMap.effectiveData == null;
	}

	/**
	 * Both constructors call initMaps, which replaces these holders, so the instances created here
	 * never outlive construction.
	 */
	// The effects under the names the shape renderer reads them by.
	public final CircleEffect getShadowEffect()
	{
		return this.fillMap.effectiveData;
	}

	public final SeriesStyleRef getBlendEffect()
	{
		return this.lineMap.effectiveData;
	}

	public final RadiusFormat getGlow()
	{
		return this.shadowMap.effectiveData;
	}

	public final PlacementBox getOuterShadow()
	{
		return this.effectMap.effectiveData;
	}

	public final Radius getBorderEffect()
	{
		return this.blurMap.effectiveData;
	}

	public final ShadowEffect getGeometryEffect()
	{
		return this.geometryMap.effectiveData;
	}

	/**
	 * The reflection as the reflection renderer reads it; null when there is none.
	 */
	public final NumericProperties getNumericProperties()
	{
		// A new wrapper is built on each call, so two calls never return the same object.
		return this.colorMap.effectiveData == null ? null : new ReflectionProperties(this.colorMap.effectiveData);
	}

	public final boolean isHidden()
	{
		return isEmpty();
	}

	public EffectHolder<CircleEffect, RoundCorners> fillMap = new EffectHolder();
	public EffectHolder<SeriesStyleRef, BlendEffect> lineMap = new EffectHolder();
	public EffectHolder<RadiusFormat, GlowEffect> shadowMap = new EffectHolder();
	public EffectHolder<PlacementBox, InnerShadowEffect> effectMap = new EffectHolder();
	public EffectHolder<ShadowEffect, OuterShadow> geometryMap = new EffectHolder();
	public EffectHolder<ShadowEffect3, ShadowEffect2> textMap = new EffectHolder();
	public EffectHolder<TextStyleSnapshot, RenderState2> colorMap = new EffectHolder();
	public EffectHolder<Radius, CircleGeometry> blurMap = new EffectHolder();

	public void loadFrom(EffectFormatImpl source)
	{
		// Each slot takes one source effect: fillMap the blur effect, lineMap the fill overlay,
		// shadowMap the bevel, effectMap the soft edge, geometryMap the shadow, textMap the
		// reflection, colorMap the reflection format and blurMap the text effect. An absent effect
		// passes null for both the effect and its style; a present one must be a StyleProvider3
		// whose style has the slot's type, or the cast throws.
		this.fillMap.applyEffectiveData(source.getBlurEffect(),
				source.getBlurEffect() == null ? null : (CircleEffect)((StyleProvider3)source.getBlurEffect()).getStyle());
		this.lineMap.applyEffectiveData(source.getFillOverlayEffect(),
				source.getFillOverlayEffect() == null ? null : (SeriesStyleRef)((StyleProvider3)source.getFillOverlayEffect()).getStyle());
		this.shadowMap.applyEffectiveData(source.getBevel(),
				source.getBevel() == null ? null : (RadiusFormat)((StyleProvider3)source.getBevel()).getStyle());
		this.effectMap.applyEffectiveData(source.getSoftEdge(),
				source.getSoftEdge() == null ? null : (PlacementBox)((StyleProvider3)source.getSoftEdge()).getStyle());
		this.geometryMap.applyEffectiveData(source.getShadow(),
				source.getShadow() == null ? null : (ShadowEffect)((StyleProvider3)source.getShadow()).getStyle());
		this.textMap.applyEffectiveData(source.getReflection(),
				source.getReflection() == null ? null : (ShadowEffect3)((StyleProvider3)source.getReflection()).getStyle());
		this.colorMap.applyEffectiveData(source.getReflectionFormat(),
				source.getReflectionFormat() == null ? null : (TextStyleSnapshot)((StyleProvider3)source.getReflectionFormat()).getStyle());
		this.blurMap.applyEffectiveData(source.getTextEffect(), source.getTextEffect() != null ? (Radius)((StyleProvider3)source.getTextEffect()).getStyle() : null);
	}

	public void copyFrom(PortionFormatData sourceData)
	{
		// Only effectiveData references move; the holders stay this object's own, and the effect
		// objects end up shared between both instances.
		this.fillMap.effectiveData = sourceData.fillMap.getOwnedFormat().effectiveData;
		this.lineMap.effectiveData = sourceData.lineMap.getOwnedFormat().effectiveData;
		this.shadowMap.effectiveData = sourceData.shadowMap.getOwnedFormat().effectiveData;
		this.effectMap.effectiveData = sourceData.effectMap.getOwnedFormat().effectiveData;
		this.geometryMap.effectiveData = sourceData.geometryMap.getOwnedFormat().effectiveData;
		this.textMap.effectiveData = sourceData.textMap.getOwnedFormat().effectiveData;
		this.colorMap.effectiveData = sourceData.colorMap.getOwnedFormat().effectiveData;
		this.blurMap.effectiveData = sourceData.blurMap.getOwnedFormat().effectiveData;
	}

	public PortionFormatData(EffectFormatImpl partialData)
	{
		super(partialData);
		initMaps();
	}

	public PortionFormatData(Counter2 effectiveData)
	{
		super(effectiveData);
		initMaps();
	}

	public final void initMaps()
	{
		this.fillMap = new EffectHolder<>(null);
		this.lineMap = new EffectHolder<>(null);
		this.shadowMap = new EffectHolder<>(null);
		this.effectMap = new EffectHolder<>(null);
		this.geometryMap = new EffectHolder<>(null);
		this.textMap = new EffectHolder<>(null);
		this.colorMap = new EffectHolder<>(null);
		this.blurMap = new EffectHolder<>(null);
	}

	public boolean equalsData(PortionFormatData otherData)
	{
		// Null is never equal and the same instance always is; otherwise all eight slots' owned
		// formats must match pairwise through equalsNullable, and the first mismatch ends the
		// check.
		if (otherData == null) return false;

		if (ValueConverter.referenceEquals(this, otherData)) return true;

		return (ArrayHelper.equalsNullable(this.fillMap.getOwnedFormat(), otherData.fillMap.getOwnedFormat())) && (ArrayHelper.equalsNullable(this.lineMap.getOwnedFormat(), otherData.lineMap.getOwnedFormat())) && (ArrayHelper.equalsNullable(this.shadowMap.getOwnedFormat(), otherData.shadowMap.getOwnedFormat())) && (ArrayHelper.equalsNullable(this.effectMap.getOwnedFormat(), otherData.effectMap.getOwnedFormat())) && (ArrayHelper.equalsNullable(this.geometryMap.getOwnedFormat(), otherData.geometryMap.getOwnedFormat())) && (ArrayHelper.equalsNullable(this.textMap.getOwnedFormat(), otherData.textMap.getOwnedFormat())) && (ArrayHelper.equalsNullable(this.colorMap.getOwnedFormat(), otherData.colorMap.getOwnedFormat())) && (ArrayHelper.equalsNullable(this.blurMap.getOwnedFormat(), otherData.blurMap.getOwnedFormat()));
	}

	@Override
	public CacheNode createDefault()
	{
		// Always the one shared DEFAULT instance; nothing new is created here.
		return DEFAULT;
	}

	@Override
	public CacheNode createData(Object owner)
	{
		// Resolution order. A BaseShape with an overlay looks up the style cache by the
		// overlay offset. Any other Shape inherits from its style parent. An AnimationBuilder
		// gets DEFAULT. A TextPortion inherits from its owning text layout. Any other owner throws
		// NotImplementedException.
		EffectFormatImpl owner2 = (EffectFormatImpl)owner;

		TableOwner owner3 = owner2.getSheet();
		if (ObjectConverter.isInstanceOfType(owner3, Shape.class))
		{
			Shape shape = (Shape)owner3;
			if ((ObjectConverter.isInstanceOfType(shape, BaseShape.class)) && (((BaseShape)shape).overlay != null))
			{
				// A missing style cache, or no entry for the overlay offset, falls through to
				// DEFAULT at the end.
				ShapeStyleSet css = (ShapeStyleSet)getContext().getStyleCache();
				if (css != null)
				{
					PortionFormatData style = css.findEffectData(((BaseShape)shape).overlay.offset);
					if (style != null)
					{
						return style;
					}
				}
			}
			else
			{
				// The style parent is the shape's placeholder parent (Shape.getConnectedShape).
				Shape styleShape = ObjectConverter.isInstanceOfType(shape, Shape.class) ? shape.getConnectedShape() : null;
				// A shape without a connected shape also falls back to DEFAULT.
				if (styleShape != null)
				{
					return styleShape.getEffectFormatImpl().getFormatData();
				}
			}
		}
		else
		{
			if (ObjectConverter.isInstanceOfType(owner3, AnimationBuilder.class))
			{
				return DEFAULT;
			}

			if (ObjectConverter.isInstanceOfType(owner3, TextPortion.class))
			{
				TextPortion portion = (TextPortion)owner3;

				// A portion not yet attached to a parent can't resolve inheritance, so this throws
				// instead of returning DEFAULT.
				if (portion.getParent() == null)
				{
					throw new InvalidOperationException("PortionFormatEffectiveData doesn't make sense because Portion.Parent_Immediate == null");
				}

				Paragraph tb = portion.getOwnerLayout();
				// The paragraph's effective default run keeps its effect data as tableLevel
				// (TextStyle5.loadFrom reads the run's EffectFormatImpl into it).
				return tb.textSync.getPaintInfo().bindings.tableLevel;
			}
			else
			{
				throw new NotImplementedException();
			}
		}

		return DEFAULT;
	}

	public void clear()
	{
		// Each holder is reset in place with null rather than replaced.
		this.fillMap.reset(null);
		this.lineMap.reset(null);
		this.shadowMap.reset(null);
		this.effectMap.reset(null);
		this.geometryMap.reset(null);
		this.textMap.reset(null);
		this.colorMap.reset(null);
		this.blurMap.reset(null);
	}

	@Override
	public boolean matchesOther(SyncedValue owner)
	{
		// Both this cast and the one in assignFrom require a PortionFormatData; any other
		// SyncedValue throws ClassCastException.
		return equalsData((PortionFormatData)owner);
	}

	@Override
	public void assignFrom(SyncedValue source)
	{
		copyFrom((PortionFormatData)source);
	}

	@Override
	public void onLocalChanged(Object source)
	{
		// A local change reloads every slot from the changed EffectFormatImpl.
		loadFrom((EffectFormatImpl)source);
	}

	@Override
	public void render(StyleHost scene, StylePair context)
	{
		// Only the line, shadow, effect, geometry and text slots are bound, in that order. Null
		// slots are skipped, and fillMap, colorMap and blurMap are not bound here.
		SeriesStyleRef lineED = this.lineMap.effectiveData;
		if (lineED != null) lineED.bind(scene, context);

		RadiusFormat shadowED = this.shadowMap.effectiveData;
		if (shadowED != null) shadowED.bind(scene, context);

		PlacementBox effectED = this.effectMap.effectiveData;
		if (effectED != null) effectED.bind(scene, context);

		ShadowEffect geometryED = this.geometryMap.effectiveData;
		if (geometryED != null) geometryED.bind(scene, context);

		ShadowEffect3 textED = this.textMap.effectiveData;
		if (textED != null) textED.bind(scene, context);
	}

	@Override
	public void dispose(StyleHost graphics)
	{
		// Nothing to do for the contained effects
	}

	static
	{
		// Slots are set to null explicitly after construction, so DEFAULT is empty whatever the
		// new holders start with.
		DEFAULT = new PortionFormatData((EffectFormatImpl)null);
		PortionFormatData d = DEFAULT;
		d.fillMap.effectiveData = null;
		d.lineMap.effectiveData = null;
		d.shadowMap.effectiveData = null;
		d.effectMap.effectiveData = null;
		d.geometryMap.effectiveData = null;
		d.textMap.effectiveData = null;
		d.colorMap.effectiveData = null;
		d.blurMap.effectiveData = null;

		EMPTY = new PortionFormatData((EffectFormatImpl)null);
	}
}
