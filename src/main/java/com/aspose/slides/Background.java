/*
 * Slide background whose style data is created lazily through the PVI holder. Reads fall back to
 * BackgroundStyleData.DEFAULT until the data exists, and the format getters force it to be
 * created. Setters create the data only when the new value differs from the default. createData
 * hands the fill, effect and color formats, plus the extra and custom stores, to the new style
 * data.
 */
package com.aspose.slides;

public class Background extends PVIObject implements IBackground, ILayoutHost {
	private BackgroundCustomDataStore customData;
	private BackgroundExtraData extraData;
	private EffectiveBackgroundData lazyEffective;

	final EffectiveBackgroundData getEffectiveData() {
		if (this.lazyEffective == null) {
			this.lazyEffective = new EffectiveBackgroundData(this);
		}
		// Refreshes on every call and shares one instance across all callers.
		this.lazyEffective.refresh();
		return this.lazyEffective;
	}

	private BaseSlide slide;
	private EffectFormat effectFormat;
	private FillFormat fillFormat;
	private ColorFormat colorFormat;

	Background(ILayoutHost parent) {
		super(parent);
		this.customData = new BackgroundCustomDataStore();
		this.extraData = new BackgroundExtraData();
		// The parent must be a BaseSlide or null. A null parent makes getPresentation return null.
		this.slide = (BaseSlide) parent;
		// Both stores are assigned first because getExtraData forces creation, and createData
		// passes them into the style data.
		this.getExtraData().setCustomData(new CustomData(this));
	}

	@Override
	void initialize() {
		this.fillFormat = new FillFormat(this);
		this.effectFormat = new EffectFormat(this);
		this.colorFormat = new ColorFormat(this);
	}

	final BackgroundStyleData getStyleData() {
		return (BackgroundStyleData) this.getPVIHolder().getValue();
	}

	/**
	 * Represents the effect formatting.
	 * 
	 */
	@Override
	public final IEffectFormat getEffectFormat() {
		// Forces the style data to exist before handing out the format, as getFillFormat and
		// getStyleColor also do.
		this.getPVIHolder().ensureCreated();
		return this.effectFormat;
	}

	/**
	 * Gets the effective background data.
	 * 
	 */
	@Override
	public final IBackgroundEffectiveData getEffective() {
		return this.getEffectiveData();
	}

	/**
	 * Represents the background's fill formatting.
	 * 
	 */
	@Override
	public final IFillFormat getFillFormat() {
		this.getPVIHolder().ensureCreated();
		return this.fillFormat;
	}

	/**
	 * Gets the parent of this Background instance.
	 * 
	 */
	@Override
	public final ILayoutHost getParent_Immediate() {
		return this.slide;
	}

	/**
	 * Gets the presentation.
	 * 
	 */
	@Override
	public final IPresentation getPresentation() {
		BaseSlide slide = this.slide;
		if (slide != null) {
			return slide.getPresentation();
		} else {
			return null;
		}
	}

	/**
	 * Gets the background's slide.
	 * 
	 */
	@Override
	public final IBaseSlide getSlide() {
		return this.getBaseSlide();
	}

	/**
	 * Gets the style color.
	 * 
	 */
	@Override
	public final IColorFormat getStyleColor() {
		this.getPVIHolder().ensureCreated();
		return this.colorFormat;
	}

	/**
	 * Gets the style index.
	 * 
	 */
	@Override
	public final int getStyleIndex() {
		return this.getPVIHolder().isCreated() ? getStyleData().getStyleIndex()
				: BackgroundStyleData.DEFAULT.getStyleIndex();
	}

	/**
	 * Gets the background type.
	 * 
	 */
	@Override
	public final byte getType() {
		return this.getPVIHolder().isCreated() ? getStyleData().getType() : BackgroundStyleData.DEFAULT.getType();
	}

	@Override
	Object createData() {
		return new BackgroundStyleData(this.getParent_Immediate(), this.fillFormat, this.effectFormat,
				this.colorFormat, this.extraData, this.customData);
	}

	final BackgroundCustomDataStore getCustomDataStore() {
		this.getPVIHolder().ensureCreated();
		return this.customData;
	}

	final BackgroundExtraData getExtraData() {
		this.getPVIHolder().ensureCreated();
		return this.extraData;
	}

	/**
	 * Sets the style index.
	 * 
	 */
	@Override
	public final void setStyleIndex(int value) {
		// Setting the default index leaves an uncreated background uncreated, so reads still come
		// from DEFAULT. Any other value creates the data first and then stores the value.
		this.getPVIHolder().createIfDiffers(BackgroundStyleData.DEFAULT.getStyleIndex(), value);
		if (this.getPVIHolder().isCreated()) {
			this.getStyleData().setStyleIndex(value);
		}
	}

	/**
	 * Sets the background type.
	 * 
	 */
	@Override
	public final void setType(byte value) {
		this.getPVIHolder().createIfDiffers(BackgroundStyleData.DEFAULT.getType(), value);
		if (this.getPVIHolder().isCreated()) {
			this.getStyleData().setType(value);
		}
	}

	final BaseSlide getBaseSlide() {
		return this.slide;
	}
}
