/*
 * Keeps length, count, ratio and vector settings in a ColorModel that lazyRef creates only when
 * needed, and reports changes to registered listeners. Getters read the model when lazyRef reports
 * it created and ColorModel.DEFAULT otherwise. Setters first pass the default and the new value to
 * lazyRef.update, then write the model only if it exists, bump its version and call notifyChanged.
 * notifyChanged runs changeListener, which executes each Task held in listeners.
 */
package app.chart2;

import app.registry.ItemRegistry;
import app.wmf.math.ValueConverter;

public class Camera3D extends AbstractElement implements GeometryParams {
	public Task changeListener;
	/**
	 * The registry's instance initializer assigns the outer changeListener while this field is
	 * being initialized, so changeListener is set before any constructor body runs and iterates
	 * this registry's items.
	 */
	public final ItemRegistry<Task> listeners = new ItemRegistry<Task>() {
		{
			changeListener = new Task() {

				@Override
				public void execute() {

					for (final Task listener : items) {
						listener.execute();
					}
				}
			};
		}
	};

	public ListenerHub cameraDriver;

	/**
	 * Task registered on cameraDriver in initialize; running it forwards to notifyChanged.
	 */
	public final Task changedNotifier = new Task() {

		@Override
		public void execute() {

			notifyChanged();
		}

		@Override
		public String getText() {

			return "Aspose.Slides.Camera.OnCameraChanged()";
		}
	};

	public Camera3D() {

		super(null);
		lazyRef.initialize();
		lazyRef.value = new ColorModel(null, cameraDriver);
	}

	@Override
	public final float[] getPoints() {
		final ColorModel params = lazyRef.isCreated() ? getParams() : ColorModel.DEFAULT;

		return params.getPoints();
	}

	@Override
	public final float getLength() {
		return lazyRef.isCreated() ? getParams().length : ColorModel.DEFAULT.length;
	}

	@Override
	public final void setLength(float value) {
		lazyRef.update(ColorModel.DEFAULT.length,  value);
		if (lazyRef.isCreated()) {
			final ColorModel params = getParams();
			params.length = value;
			params.incrementVersion();
			notifyChanged();
		}
	}

	@Override
	public Object createContent() {

		return new ColorModel(parent, cameraDriver);
	}

	public final ColorModel getParams() {
		return (ColorModel)lazyRef.value;
	}

	@Override
	public final void setCount(int value) {
		lazyRef.update(ColorModel.DEFAULT.count, value);
		if (lazyRef.isCreated()) {
			final ColorModel params = getParams();
			params.count = value;
			final ListenerHub timeLine = params.listener;
			// The driver is paused and ticked before the version bump, so it has processed the new
			// count before listeners are told.
			timeLine.paused = true;
			timeLine.tick();
			params.incrementVersion();
			notifyChanged();
		}
	}

	@Override
	public final void setVector(float startX, float startY, float startZ) {

		// Any NaN coordinate makes the sum NaN, so no model is created just to hold a NaN vector;
		// once the model exists, NaN values are stored.
		if (!lazyRef.isCreated() && ValueConverter.isFloatNaN(startX + startY + startZ))
			return;


		lazyRef.create();
		getParams().setVector(startX, startY, startZ);
		notifyChanged();
	}

	@Override
	public final float getRatio() {
		return lazyRef.isCreated() ? getParams().ratio : ColorModel.DEFAULT.ratio;
	}

	@Override
	public final void setRatio(float value) {
		lazyRef.update(ColorModel.DEFAULT.ratio,  value);
		if (lazyRef.isCreated()) {
			final ColorModel params = getParams();
			params.ratio = value;
			params.incrementVersion();
			notifyChanged();
		}
	}

	@Override
	public final int getCount() {
		return lazyRef.isCreated() ? getParams().count : ColorModel.DEFAULT.count;
	}

	public Camera3D(ParentProvider parent) {

		super(parent);
	}

	@Override
	public void initialize() {

		cameraDriver = new ListenerHub(this);
		cameraDriver.listeners.addIfAbsent(changedNotifier);
	}

	public final void notifyChanged() {
		final Task listener = changeListener;
		if (listener != null && !listeners.isEmpty()) {
			listener.execute();
		}
	}
}
