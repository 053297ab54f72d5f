/*
 * Manages up to eight optional visual effects held in a lazily created SolidFillProperties, with
 * getters, enable methods, removal, reset and two bulk copy routines. Getters return null until
 * the lazy style data exists, and mutators call ensureCreated first. Each enable method creates
 * its component only when the slot is empty, registers effectListener or changeListener on it,
 * bumps the style version and calls notifyChanged. notifyChanged runs changeHandler, which fans
 * out to every handler in the listeners registry, so changes on components reach outside
 * subscribers through this object.
 */
package app.chart2;

import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.registry.ItemRegistry;
import java.util.Iterator;

public class EffectFormatImpl extends AbstractElement implements ChartHost
{

	/**
	 * Set by the listeners registry's initializer block. notifyChanged runs it, and it calls
	 * execute on each registered handler in turn.
	 */
	public AbstractCharacterRun changeHandler;

	/**
	 * Cached by getFormatData only when the shared empty lookup returns nothing.
	 */
	public PortionFormatData formatData;

	/**
	 * The initializer block runs while this field is built, so changeHandler is assigned before
	 * the later field initializers and the constructor body run.
	 */
	public final ItemRegistry<AbstractCharacterRun> listeners = new ItemRegistry<AbstractCharacterRun>()
	{

		{
			// The change handler forwards to every registered handler.
			EffectFormatImpl.this.changeHandler = new AbstractCharacterRun()
			{
				@Override
				public void execute()
				{
					// Walks the registry's items at call time, so handlers added after
					// construction are included.
					for (Iterator iterator = items.iterator(); iterator.hasNext();)
					{
						AbstractCharacterRun item = (AbstractCharacterRun) iterator.next();
						item.execute();
					}
				}
			};
		}

	};

	/**
	 * Registered on the outer shadow, preset shadow, glow, inner shadow, reflection and soft-edge
	 * components, so a change on any of them re-raises notifyChanged here. getText returns a fixed
	 * identifier string.
	 */
	public final UpdateAction effectListener = new UpdateAction()
	{

		@Override
		public void execute()
		{
			EffectFormatImpl.this.notifyChanged();
		}

		@Override
		public String getText()
		{
			return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
		}

	};

	/**
	 * Works the same as effectListener, but it is registered on the blur and fill-overlay
	 * components instead.
	 */
	public final ActionBase changeListener = new ActionBase()
	{

		@Override
		public void execute()
		{
			EffectFormatImpl.this.notifyChanged();
		}

		@Override
		public String getText()
		{
			return "Aspose.Slides.EffectFormat.OnEffectFormatChanged()";
		}

	};

	@Override
	public final Styling getPresetShadowEffect()
	{
		// Each getter of this kind returns null until the lazy style data exists, so reading never
		// forces creation.
		if (this.lazyRef.isCreated())
		{
			return this.getStyleData().threeD;
		}
		return null;
	}

	@Override
	public final OuterShadowFormat getOuterShadowEffect()
	{
		if (this.lazyRef.isCreated())
		{
			return this.getStyleData().textFrame;
		}
		return null;
	}

	@Override
	public final void removeShadow()
	{
		this.lazyRef.ensureCreated();
		if (this.lazyRef.isCreated() && this.getStyleData().textFrame != null)
		{
			// effectListener is detached before the slot is cleared, so the removed shadow stops
			// forwarding changes here. When there is no outer shadow, nothing happens and no
			// notification fires.
			this.getStyleData().textFrame.listeners.removeByKey(this.effectListener);
			this.getStyleData().setShadow(null);
			this.notifyChanged();
		}
	}

	@Override
	public final void setBlurEffect(double radius, boolean rounded)
	{
		this.lazyRef.ensureCreated();
		// The first call creates the blur with changeListener attached and bumps the style
		// version. Later calls only update radius and rounded, each followed by the component's
		// own notifyChanged, and they do not bump the version.
		if (this.getStyleData().line == null)
		{
			RoundCorners blur = new RoundCorners(radius, rounded, this);
			blur.listeners.add(this.changeListener);
			SolidFillProperties style = this.getStyleData();
			style.line = blur;
			style.bumpVersion();
		}
		else
		{
			SolidFillProperties style = this.getStyleData();
			style.line.radius = radius;
			style.line.notifyChanged();
			style.line.rounded = rounded;
			style.line.notifyChanged();
		}
		// Notifies in both branches, even when the new values equal the old ones.
		this.notifyChanged();
	}

	@Override
	public final RadiusHolder getSoftEdgeEffect()
	{
		if (this.lazyRef.isCreated())
		{
			return this.getStyleData().picture;
		}
		return null;
	}

	@Override
	public final TransformSettings getInnerShadowEffect()
	{
		if (this.lazyRef.isCreated())
		{
			return this.getStyleData().effect;
		}
		return null;
	}

	@Override
	public final void enablePresetShadow()
	{
		this.lazyRef.ensureCreated();
		// Once a preset shadow exists, repeated calls do nothing: no new object, no version bump
		// and no notification.
		if (this.getStyleData().threeD == null)
		{
			ShadowEffect2 reflection = new ShadowEffect2(this);
			reflection.listeners.add(this.effectListener);
			SolidFillProperties style = this.getStyleData();
			style.threeD = reflection;
			style.bumpVersion();
			this.notifyChanged();
		}
	}

	@Override
	public final RadialShape getBlurEffect()
	{
		if (this.lazyRef.isCreated())
		{
			return this.getStyleData().line;
		}
		return null;
	}

	@Override
	public final void enableOuterShadow()
	{
		this.lazyRef.ensureCreated();
		// The outer shadow is stored through setShadow rather than by writing the field directly,
		// the same way removeShadow and addEffect store it.
		if (this.getStyleData().textFrame == null)
		{
			OuterShadow shadow = new OuterShadow(this);
			shadow.listeners.add(this.effectListener);
			this.getStyleData().setShadow(shadow);
			this.notifyChanged();
		}
	}

	/** copyFromFormat, for another effect format. */
	public final void copyFrom(EffectFormatImpl source)
	{
		copyFromFormat(source);
	}

	public final void copyFromFormat(ChartHost source)
	{
		// Returns without copying when this format is not in its default state and the source is a
		// non-default EffectFormatImpl or SolidFillProperties. isDefaultState is false whenever
		// the lazy data was never created, so copying between two fresh EffectFormatImpl instances
		// stops here. A source of any other type never triggers the skip.
		if (!this.isDefaultState()
				&& (ObjectConverter.is(source, EffectFormatImpl.class) && !((EffectFormatImpl) source).isDefaultState()
						|| ObjectConverter.is(source, SolidFillProperties.class) && !((SolidFillProperties) source).isDefault()))
		{
			return;
		}
		this.lazyRef.ensureCreated();
		SolidFillProperties style = this.getStyleData();
		style.version = style.getVersion();
		style.bumpVersion();
		// All eight slots follow one pattern. If the source has the effect, the local component is
		// reused or created with the style data as parent, and its values are copied. Otherwise
		// the slot is set to null. Components created here get neither effectListener nor
		// changeListener, unlike those made by the enable methods.
		if (source.getBlurEffect() != null)
		{
			if (style.line == null)
			{
				style.line = new RoundCorners(style);
			}
			style.line.radius = source.getBlurEffect().getRadius();
			style.line.notifyChanged();
			style.line.rounded = source.getBlurEffect().isClosed();
			style.line.notifyChanged();
		}
		else
		{
			style.line = null;
		}
		if (source.getFillOverlayEffect() != null)
		{
			if (style.fill == null)
			{
				style.fill = new BlendEffect(style);
			}
			style.fill.blendMode = source.getFillOverlayEffect().getLevel();
			style.fill.notifyChanged();
			style.fill.fill.copyFrom(source.getFillOverlayEffect().getLineFormat());
		}
		else
		{
			style.fill = null;
		}
		if (source.getBevel() != null)
		{
			if (style.shadow == null)
			{
				style.shadow = new GlowEffect(style);
			}
			style.shadow.setRadius(source.getBevel().getRadius());
			style.shadow.color.copyFrom(source.getBevel().getFill());
		}
		else
		{
			style.shadow = null;
		}
		if (source.getSoftEdge() != null)
		{
			if (style.effect == null)
			{
				style.effect = new InnerShadowEffect(style);
			}
			// Y goes to blurRadius, weight to transparency and X to direction. copyFromHolder
			// fills the same three fields from its own source.
			style.effect.blurRadius = source.getSoftEdge().getY();
			style.effect.notifyChanged();
			style.effect.transparency = source.getSoftEdge().getWeight();
			style.effect.notifyChanged();
			style.effect.direction = source.getSoftEdge().getX();
			style.effect.notifyChanged();
			style.effect.format.copyFrom(source.getSoftEdge().getTransform());
		}
		else
		{
			style.effect = null;
		}
		if (source.getShadow() != null)
		{
			if (style.textFrame == null)
			{
				style.textFrame = new OuterShadow(style);
			}
			style.textFrame.distance = source.getShadow().getDistance();
			style.textFrame.notifyChanged();
			style.textFrame.blurRadius = source.getShadow().getBlurRadius();
			style.textFrame.notifyChanged();
			style.textFrame.spread = source.getShadow().getSpread();
			style.textFrame.notifyChanged();
			style.textFrame.alignment = source.getShadow().getAlignment();
			style.textFrame.notifyChanged();
			style.textFrame.rotateWithShape = source.getShadow().isAutoSize();
			style.textFrame.notifyChanged();
			style.textFrame.scaleX = source.getShadow().getScaleX();
			style.textFrame.notifyChanged();
			style.textFrame.scaleY = source.getShadow().getScaleY();
			style.textFrame.notifyChanged();
			style.textFrame.effectData.copyFrom(source.getShadow().getBorder());
			style.textFrame.offsetX = source.getShadow().getOffsetX();
			style.textFrame.notifyChanged();
			style.textFrame.offsetY = source.getShadow().getOffsetY();
			style.textFrame.notifyChanged();
		}
		else
		{
			style.textFrame = null;
		}
		if (source.getReflection() != null)
		{
			if (style.threeD == null)
			{
				style.threeD = new ShadowEffect2(style);
			}
			// ShadowEffect2 is marked with touch after each assignment, where the other components
			// use notifyChanged.
			style.threeD.blur = source.getReflection().getOpacity();
			style.threeD.touch();
			style.threeD.distance = source.getReflection().getRotation();
			style.threeD.touch();
			style.threeD.kind = source.getReflection().getAlignment();
			style.threeD.touch();
			style.threeD.colorSource.copyFrom(source.getReflection().getFill());
		}
		else
		{
			style.threeD = null;
		}
		if (source.getReflectionFormat() != null)
		{
			if (style.hyperlink == null)
			{
				style.hyperlink = new RenderState2(style);
			}
			style.hyperlink.posX = source.getReflectionFormat().getOffset();
			style.hyperlink.notifyChanged();
			style.hyperlink.posY = source.getReflectionFormat().getAlpha();
			style.hyperlink.notifyChanged();
			style.hyperlink.width = source.getReflectionFormat().getScale();
			style.hyperlink.notifyChanged();
			style.hyperlink.rightInset = source.getReflectionFormat().getWeight();
			style.hyperlink.notifyChanged();
			style.hyperlink.rotation = source.getReflectionFormat().getLineWidth();
			style.hyperlink.notifyChanged();
			style.hyperlink.topInset = source.getReflectionFormat().getSize();
			style.hyperlink.notifyChanged();
			style.hyperlink.style = source.getReflectionFormat().getMode();
			style.hyperlink.notifyChanged();
			style.hyperlink.visible = source.getReflectionFormat().isEnabled();
			style.hyperlink.notifyChanged();
			style.hyperlink.scaleX = source.getReflectionFormat().getSpacing();
			style.hyperlink.notifyChanged();
			style.hyperlink.scaleY = source.getReflectionFormat().getDepth();
			style.hyperlink.notifyChanged();
			style.hyperlink.shearX = source.getReflectionFormat().getAngle();
			style.hyperlink.notifyChanged();
			style.hyperlink.shearY = source.getReflectionFormat().getRatio();
			style.hyperlink.notifyChanged();
			style.hyperlink.leftInset = source.getReflectionFormat().getPadding();
			style.hyperlink.notifyChanged();
			style.hyperlink.bottomInset = source.getReflectionFormat().getMargin();
			style.hyperlink.notifyChanged();
		}
		else
		{
			style.hyperlink = null;
		}
		if (source.getTextEffect() != null)
		{
			if (style.picture == null)
			{
				style.picture = new CircleGeometry(style);
			}
			style.picture.setRadius(source.getTextEffect().getRadius());
		}
		else
		{
			style.picture = null;
		}
		// inherit becomes false when the source is an EffectFormatImpl whose isDefaultState is
		// false (including one never created) or a SolidFillProperties whose isDefault is false.
		// Otherwise it becomes true if the source is empty and keeps its earlier value if not.
		if (ObjectConverter.is(source, EffectFormatImpl.class) && !((EffectFormatImpl) source).isDefaultState()
				|| ObjectConverter.is(source, SolidFillProperties.class) && !((SolidFillProperties) source).isDefault())
		{
			style.inherit = false;
		}
		else if (source.isEmpty())
		{
			style.inherit = true;
		}
		this.notifyChanged();
	}

	@Override
	public final boolean isEmpty()
	{
		// Counts as empty when the lazy data was never created, so checking an untouched format
		// allocates nothing.
		return !this.lazyRef.isCreated() || this.getStyleData().isEmpty();
	}

	public final SolidFillProperties getStyleData()
	{
		// Reads lazyRef.value without creating it, so callers call ensureCreated or check
		// isCreated first. createContent returns this same type.
		return (SolidFillProperties) this.lazyRef.value;
	}

	@Override
	public final LeveledElement getFillOverlayEffect()
	{
		if (this.lazyRef.isCreated())
		{
			return this.getStyleData().fill;
		}
		return null;
	}

	public EffectFormatImpl(ParentProvider parent)
	{
		super(parent);
	}

	public final void addEffect(OuterShadowFormat effect)
	{
		// verify receives null and the new effect. Nothing below runs unless the lazy data exists
		// after that call.
		this.lazyRef.verify(null, effect);
		if (this.lazyRef.isCreated())
		{
			OuterShadow shadow = (OuterShadow) effect;
			// An effect that already has a parent is copied, so the original stays with its owner.
			// An effect without a parent is adopted directly.
			if (((ParentProvider) effect).getParent() != null)
			{
				shadow = shadow.copy();
			}
			shadow.parent = this;
			// Points the effect data's owner at the adopted shadow, which matters when a copy was
			// made. This happens before the listener is attached and the shadow is stored.
			shadow.effectData.setOwner(shadow);
			shadow.notifyChanged();
			shadow.listeners.add(this.effectListener);
			this.getStyleData().setShadow(shadow);
			this.notifyChanged();
		}
	}

	@Override
	public final RadiusShape getGlowEffect()
	{
		if (this.lazyRef.isCreated())
		{
			return this.getStyleData().shadow;
		}
		return null;
	}

	@Override
	public final DimensionData getReflectionEffect()
	{
		if (this.lazyRef.isCreated())
		{
			return this.getStyleData().hyperlink;
		}
		return null;
	}

	@Override
	public final void enableGlow()
	{
		this.lazyRef.ensureCreated();
		if (this.getStyleData().shadow == null)
		{
			GlowEffect bevel = new GlowEffect(this);
			bevel.listeners.add(this.effectListener);
			SolidFillProperties style = this.getStyleData();
			style.shadow = bevel;
			style.bumpVersion();
			this.notifyChanged();
		}
	}

	public final PortionFormatData getFormatData()
	{
		if (this.formatData == null)
		{
			// With nothing cached, a lookup on PortionFormatData.EMPTY is tried first. A non-null
			// result is returned without caching and without ensureInitialized. Only when it
			// yields null is a private instance created and cached.
			PortionFormatData data = (PortionFormatData) PortionFormatData.EMPTY.lookup(this, new EmptyEffectDataFactory(), 1);
			if (data != null)
			{
				return data;
			}
			this.formatData = new PortionFormatData(this);
		}
		// Runs on every call that reaches the cached instance, not just the first.
		this.formatData.ensureInitialized();
		return this.formatData;
	}

	@Override
	public Object createContent()
	{
		// The style data is built with this element's parent, not with this element.
		return new SolidFillProperties(this.parent);
	}

	@Override
	public final Marker2 getFormat()
	{
		return this.getFormatData();
	}

	@Override
	public final void enableInnerShadow()
	{
		this.lazyRef.ensureCreated();
		if (this.getStyleData().effect == null)
		{
			InnerShadowEffect softEdge = new InnerShadowEffect(this);
			// InnerShadowEffect keeps its listeners in listenerList and CircleGeometry keeps them
			// in listenerHolder, so the way listeners are registered differs by type.
			softEdge.listenerList.add(this.effectListener);
			SolidFillProperties style = this.getStyleData();
			style.effect = softEdge;
			style.bumpVersion();
			this.notifyChanged();
		}
	}

	public final void copyFromHolder(Marker2 holder)
	{
		this.lazyRef.ensureCreated();
		SolidFillProperties v = this.getStyleData();
		// Throws ClassCastException unless the holder is a PortionFormatData. Unlike
		// copyFromFormat, there is no default-state check, and inherit is left as it is.
		PortionFormatData data = (PortionFormatData) holder;
		if (data.getFillFormat() != null)
		{
			if (v.line == null)
			{
				v.line = new RoundCorners(v);
			}
			v.line.radius = data.getFillFormat().getRadius();
			v.line.notifyChanged();
			v.line.rounded = data.getFillFormat().isCircular();
			v.line.notifyChanged();
		}
		else
		{
			v.line = null;
		}
		if (data.getLineFormat() != null)
		{
			if (v.fill == null)
			{
				v.fill = new BlendEffect(v);
			}
			v.fill.blendMode = data.getLineFormat().getCount();
			v.fill.notifyChanged();
			v.fill.fill.setFrom(data.getLineFormat().getTarget());
		}
		else
		{
			v.fill = null;
		}
		if (data.getShadowFormat() != null)
		{
			if (v.shadow == null)
			{
				v.shadow = new GlowEffect(v);
			}
			v.shadow.setRadius(data.getShadowFormat().getRadius());
			// Colors are set with setColorRgb from a copy() of the holder's value, not with
			// copyFrom.
			v.shadow.color.setColorRgb(data.getShadowFormat().getFormat().copy());
		}
		else
		{
			v.shadow = null;
		}
		if (data.getEffectFormat() != null)
		{
			if (v.effect == null)
			{
				v.effect = new InnerShadowEffect(v);
			}
			v.effect.blurRadius = data.getEffectFormat().getY();
			v.effect.notifyChanged();
			v.effect.transparency = data.getEffectFormat().getWeight();
			v.effect.notifyChanged();
			v.effect.direction = data.getEffectFormat().getX();
			v.effect.notifyChanged();
			v.effect.format.setColorRgb(data.getEffectFormat().bounds.getResolvedTransform().copy());
		}
		else
		{
			v.effect = null;
		}
		if (data.getGeometryFormat() != null)
		{
			if (v.textFrame == null)
			{
				v.textFrame = new OuterShadow(v);
			}
			v.textFrame.distance = data.getGeometryFormat().getHeight();
			v.textFrame.notifyChanged();
			v.textFrame.blurRadius = data.getGeometryFormat().getAlpha();
			v.textFrame.notifyChanged();
			v.textFrame.spread = data.getGeometryFormat().getWidth();
			v.textFrame.notifyChanged();
			v.textFrame.alignment = data.getGeometryFormat().getKind();
			v.textFrame.notifyChanged();
			v.textFrame.rotateWithShape = data.getGeometryFormat().isVisible();
			v.textFrame.notifyChanged();
			v.textFrame.scaleX = data.getGeometryFormat().getMargin();
			v.textFrame.notifyChanged();
			v.textFrame.scaleY = data.getGeometryFormat().getPadding();
			v.textFrame.notifyChanged();
			v.textFrame.effectData.setColorRgb(data.getGeometryFormat().fill.getResolvedTransform().copy());
			v.textFrame.offsetX = data.getGeometryFormat().getX();
			v.textFrame.notifyChanged();
			v.textFrame.offsetY = data.getGeometryFormat().getDepth();
			v.textFrame.notifyChanged();
		}
		else
		{
			v.textFrame = null;
		}
		if (data.getTextFormat() != null)
		{
			if (v.threeD == null)
			{
				v.threeD = new ShadowEffect2(v);
			}
			v.threeD.blur = data.getTextFormat().getFloatValue();
			v.threeD.touch();
			v.threeD.distance = data.getTextFormat().getDoubleValue();
			v.threeD.touch();
			v.threeD.kind = data.getTextFormat().getIntValue();
			v.threeD.touch();
			v.threeD.colorSource.setColorRgb(data.getTextFormat().colorResolver.getResolvedTransform().copy());
		}
		else
		{
			v.threeD = null;
		}
		if (data.getColorFormat() != null)
		{
			if (v.hyperlink == null)
			{
				v.hyperlink = new RenderState2(v);
			}
			v.hyperlink.posX = data.getColorFormat().getPositionX();
			v.hyperlink.notifyChanged();
			v.hyperlink.posY = data.getColorFormat().getPositionY();
			v.hyperlink.notifyChanged();
			v.hyperlink.width = data.getColorFormat().getWidth();
			v.hyperlink.notifyChanged();
			v.hyperlink.rightInset = data.getColorFormat().getWeight();
			v.hyperlink.notifyChanged();
			v.hyperlink.rotation = data.getColorFormat().getLineWidth();
			v.hyperlink.notifyChanged();
			v.hyperlink.topInset = data.getColorFormat().getTopInset();
			v.hyperlink.notifyChanged();
			v.hyperlink.style = data.getColorFormat().getStyle();
			v.hyperlink.notifyChanged();
			v.hyperlink.visible = data.getColorFormat().isEnabled();
			v.hyperlink.notifyChanged();
			v.hyperlink.scaleX = data.getColorFormat().getSpacing();
			v.hyperlink.notifyChanged();
			v.hyperlink.scaleY = data.getColorFormat().getDepth();
			v.hyperlink.notifyChanged();
			v.hyperlink.shearX = data.getColorFormat().getAngle();
			v.hyperlink.notifyChanged();
			v.hyperlink.shearY = data.getColorFormat().getRatio();
			v.hyperlink.notifyChanged();
			v.hyperlink.leftInset = data.getColorFormat().getPadding();
			v.hyperlink.notifyChanged();
			v.hyperlink.bottomInset = data.getColorFormat().getMargin();
			v.hyperlink.notifyChanged();
		}
		else
		{
			v.hyperlink = null;
		}
		if (data.getBlurFormat() != null)
		{
			if (v.picture == null)
			{
				v.picture = new CircleGeometry(v);
			}
			v.picture.setRadius(data.getBlurFormat().getRadius());
		}
		else
		{
			v.picture = null;
		}
		// The version bump and the notification happen once, after all eight slots are written.
		v.bumpVersion();
		this.notifyChanged();
	}

	@Override
	public void initialize()
	{
	}

	@Override
	public final void enableReflection()
	{
		this.lazyRef.ensureCreated();
		if (this.getStyleData().hyperlink == null)
		{
			RenderState2 glow = new RenderState2(this);
			glow.listeners.add(this.effectListener);
			SolidFillProperties style = this.getStyleData();
			style.hyperlink = glow;
			style.bumpVersion();
			this.notifyChanged();
		}
	}

	public final boolean isDefaultState()
	{
		// Returns false whenever the lazy data was never created, so a fresh instance is not in
		// its default state even though isEmpty reports it as empty.
		return this.lazyRef.isCreated() && this.getStyleData().isDefault();
	}

	public final void notifyChanged()
	{
		AbstractCharacterRun handler = this.changeHandler;
		// Nothing runs while the registry is empty. changeHandler is null only before the
		// listeners field has finished initializing.
		if (handler != null && !this.listeners.isEmpty())
		{
			handler.execute();
		}
	}

	public final void reset()
	{
		// Clears all eight slots, sets inherit back to true and bumps the version. Unlike the
		// enable methods, it does not call notifyChanged, and it does not detach listeners from
		// the removed components.
		this.lazyRef.ensureCreated();
		SolidFillProperties styleData = this.getStyleData();

		styleData.line = null;
		styleData.fill = null;
		styleData.shadow = null;
		styleData.effect = null;
		styleData.textFrame = null;
		styleData.threeD = null;
		styleData.hyperlink = null;
		styleData.picture = null;
		styleData.inherit = true;

		styleData.bumpVersion();
	}

	@Override
	public final void enableFillOverlay()
	{
		this.lazyRef.ensureCreated();
		if (this.getStyleData().fill == null)
		{
			BlendEffect blend = new BlendEffect(this);
			blend.listeners.add(this.changeListener);
			SolidFillProperties style = this.getStyleData();
			style.fill = blend;
			style.bumpVersion();
			this.notifyChanged();
		}
	}

	@Override
	public final void enableSoftEdge()
	{
		this.lazyRef.ensureCreated();
		// The soft edge lives in the picture slot as a CircleGeometry.
		if (this.getStyleData().picture == null)
		{
			CircleGeometry circle = new CircleGeometry(this);
			circle.listenerHolder.add(this.effectListener);
			SolidFillProperties style = this.getStyleData();
			style.picture = circle;
			style.bumpVersion();
			this.notifyChanged();
		}
	}

}
