/*
 * Picture-fill settings whose ScaleSettings state lives behind lazyRef. Until the state is loaded,
 * each getter returns the matching value from ScaleSettings.DEFAULT. Each setter passes its value
 * to lazyRef.set but changes the state only once it is loaded. initialize builds the picture
 * source and the tile format and subscribes to both, so their changes, like setters applied to
 * loaded state, reach notifyChanged. copyFrom overwrites the state with another format's tile
 * settings, picture, anchor and dpi.
 */
package app.chart2;

import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import java.util.Iterator;

public class PictureFillFormat extends AbstractElement implements TextFrameProperties, Rule {

	/**
	 * The picture source. initialize registers ownerListener on its listener registry.
	 */
	public PictureFormat sourceInfo;

	/**
	 * The tile settings. pictureListener is registered on it in initialize. getTileFormatRef
	 * returns it after calling lazyRef.get.
	 */
	public ChangeTrackedState tileFormat;

	/**
	 * Listens to tileFormat and forwards each change to notifyChanged.
	 */
	public final BaseStep pictureListener = new BaseStep() {

		@Override
		public String getText() {
			return "Aspose.Slides.PictureFillFormat.OnPictureFillFormatChanged()";
		}

		@Override
		public void execute() {
			PictureFillFormat.this.notifyChanged();
		}

	};

	/**
	 * This field's initializer block assigns changeListener when the field is initialised.
	 * changeListener has no initializer of its own, so that assignment stands.
	 */
	public final ItemRegistry<BaseStep> changeNotifier = new ItemRegistry<BaseStep>() {
		{
			// the change listener forwards each notification to every registered step
			PictureFillFormat.this.changeListener = new BaseStep() {

				@Override
				public void execute() {
					// items is the registry's own collection, so the listener runs the steps
					// registered at the moment it fires.
					for (Iterator iterator = items.iterator(); iterator.hasNext();) {
						BaseStep baseStep = (BaseStep) iterator.next();
						baseStep.execute();
					}
				}

			};
		}
	};

	public BaseStep changeListener;

	/**
	 * Listens to the picture source and forwards each change to notifyChanged.
	 */
	public final LayoutAction ownerListener = new LayoutAction() {

		@Override
		public String getText() {
			return "Aspose.Slides.PictureFillFormat.OnPictureFillFormatChanged()";
		}

		@Override
		public void execute() {
			PictureFillFormat.this.notifyChanged();
		}

	};

	public PictureFillFormat(DefinedName _owner) {
		super(_owner);
	}

	public PictureFillFormat(ParentProvider _owner) {
		super(_owner);
	}

	@Override
	public void initialize() {
		this.sourceInfo = new PictureFormat(this);
		this.tileFormat = new ChangeTrackedState(this);
		this.sourceInfo.listenerRegistry.add(this.ownerListener);
		this.tileFormat.listenerHolder.add(this.pictureListener);
	}

	@Override
	public final void setMarginLeft(float value) {
		// lazyRef.set is called whether or not the state is loaded. Only loaded state is updated
		// and announced.
		this.lazyRef.set(ScaleSettings.DEFAULT.getMarginTop(), value);
		if (this.lazyRef.isLoaded()) {
			this.getState().setMarginLeft(value);
			this.notifyChanged();
		}
	}

	@Override
	public final void setMarginRight(float value) {
		this.lazyRef.set(ScaleSettings.DEFAULT.getLineSpacing(), value);
		if (this.lazyRef.isLoaded()) {
			this.getState().setMarginRight(value);
			this.notifyChanged();
		}
	}

	@Override
	public final float getMarginTop() {
		// Before the state loads, the getter reads the shared defaults and does not call getState.
		return this.lazyRef.isLoaded() ? this.getState().getMarginTop() : ScaleSettings.DEFAULT.getMarginTop();
	}

	@Override
	public final float getMarginBottom() {
		return this.lazyRef.isLoaded() ? this.getState().getMarginBottom() : ScaleSettings.DEFAULT.getMarginBottom();
	}

	@Override
	public final float getLineSpacing() {
		return this.lazyRef.isLoaded() ? this.getState().getLineSpacing() : ScaleSettings.DEFAULT.getLineSpacing();
	}

	@Override
	public final void setAnchor(int value) {
		// Unlike the setters above, this writes a ScaleSettings field directly and then calls
		// bumpVersion itself before notifying.
		this.lazyRef.set(ScaleSettings.DEFAULT.yAxis, value);
		if (this.lazyRef.isLoaded()) {
			ScaleSettings state = this.getState();
			state.yAxis = value;
			state.bumpVersion();
			this.notifyChanged();
		}
	}

	@Override
	public final float getIndent() {
		return this.lazyRef.isLoaded() ? this.getState().getIndent() : ScaleSettings.DEFAULT.getIndent();
	}

	@Override
	public final ElementContainer getTextBody() {
		// The result of lazyRef.get is discarded. The call is made only for its effect before
		// sourceInfo is returned.
		this.lazyRef.get();
		return this.sourceInfo;
	}

	/** The picture (getTextBody), the form the shape readers call. */
	public final ElementContainer getPictureFill() {
		return getTextBody();
	}

	/** getTextBody under the name the VML readers call. */
	public final ElementContainer getPicture() {
		return getTextBody();
	}

	/** The picture fill mode (setAnchor), under the name the VML readers call. */
	public final void setFillMode(int value) {
		setAnchor(value);
	}

	@Override
	public final float getSpacingAfter() {
		return this.lazyRef.isLoaded() ? this.getState().getSpacingAfter() : ScaleSettings.DEFAULT.getSpacingAfter();
	}

	@Override
	public final int getAnchorType() {
		return this.lazyRef.isLoaded() ? this.getState().yAxis : ScaleSettings.DEFAULT.yAxis;
	}

	@Override
	public final float getLeftInset() {
		return this.lazyRef.isLoaded() ? this.getState().getLeftInset() : ScaleSettings.DEFAULT.getLeftInset();
	}

	@Override
	public final float getTopInset() {
		return this.lazyRef.isLoaded() ? this.getState().getTopInset() : ScaleSettings.DEFAULT.getTopInset();
	}

	@Override
	public final void setBottomInset(float value) {
		this.lazyRef.set(ScaleSettings.DEFAULT.getTopInset(), value);
		if (this.lazyRef.isLoaded()) {
			this.getState().setBottomInset(value);
			this.notifyChanged();
		}
	}

	@Override
	public final void setTopInset(float value) {
		this.lazyRef.set(ScaleSettings.DEFAULT.getLeftInset(), value);
		if (this.lazyRef.isLoaded()) {
			this.getState().setTopInset(value);
			this.notifyChanged();
		}
	}

	@Override
	public final void setColumnCount(int value) {
		this.lazyRef.set(ScaleSettings.DEFAULT.dpi, value);
		if (this.lazyRef.isLoaded()) {
			ScaleSettings state = this.getState();
			// Clamped to the range -1 to 1000000, so 5000000 becomes 1000000 and -7 becomes -1.
			state.dpi = Math.max(-1, Math.min(value, 1000000));
			state.bumpVersion();
			this.notifyChanged();
		}
	}

	@Override
	public final float getRightInset() {
		return this.lazyRef.isLoaded() ? this.getState().getRightInset() : ScaleSettings.DEFAULT.getRightInset();
	}

	@Override
	public final int getRowCount() {
		int num = 0;
		// Reads the same dpi field that setColumnCount writes, so a value set to 4 reads back as 4
		// once the state is loaded.
		if (this.lazyRef.isLoaded()) {
			num = this.getState().dpi;
		} else {
			num = ScaleSettings.DEFAULT.dpi;
		}
		return num;
	}

	@Override
	public Object createContent() {
		// Builds the state from the parent and the two sub-objects made in initialize.
		return new ScaleSettings(this.parent, this.sourceInfo, this.tileFormat);
	}

	public final ScaleSettings getState() {
		// Reads lazyRef.value as it stands, without loading it. The getters call this only after
		// isLoaded.
		return (ScaleSettings) this.lazyRef.value;
	}

	public final ChangeTrackedState getTileFormatRef() {
		this.lazyRef.get();
		return this.tileFormat;
	}

	public final void notifyChanged() {
		BaseStep baseStep = this.changeListener;
		// With no listener or no registered steps, a change produces no notification.
		if (baseStep != null && !this.changeNotifier.isEmpty())
			baseStep.execute();
	}

	public final void copyFrom(TextFrameProperties _value) {
		// When neither side has loaded state, both already report the defaults, so nothing is
		// copied.
		if (!this.lazyRef.isLoaded() && !((AbstractElement) _value).lazyRef.isLoaded())
			return;
		this.lazyRef.clear();
		ScaleSettings baseState = this.getState();
		// Tile settings come from a ScaleSettings' owner or from a PictureFillFormat's tile
		// format. Any other implementation leaves the current tile settings in place.
		if (ObjectConverter.isInstanceOfType(_value, ScaleSettings.class)) {
			baseState.owner.copyFrom(((ScaleSettings) _value).owner);
		} else if (ObjectConverter.isInstanceOfType(_value, PictureFillFormat.class)) {
			baseState.owner.copyFrom(((PictureFillFormat) _value).getTileFormatRef());
		}
		baseState.xAxis.assignFrom(_value.getTextBody());
		baseState.yAxis = _value.getAnchorType();
		baseState.dpi = _value.getRowCount();
		// bumpVersion runs once after the three direct writes. notifyChanged is not called here.
		baseState.bumpVersion();
	}

}
