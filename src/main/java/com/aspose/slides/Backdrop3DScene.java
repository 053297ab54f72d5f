package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import app.registry.ObjectConverter;

/**
 * Describes the backdrop of a 3D scene.
 * 
 */
public final class Backdrop3DScene extends PVIObject implements IBackdrop3DScene {
	Backdrop3DScene() {
		super(null);
	}

	Backdrop3DScene(ILayoutHost parent) {
		super(parent);
	}

	@Override
	void initialize() {
	}

	/**
	 * Data is created only when one side already has it. If the source is a scene without data,
	 * the data just created is cleared again.
	 */
	final void copyFrom(IBackdrop3DScene source) {
		if (this.getPVIHolder().isCreated() || ((PVIObject) source).getPVIHolder().isCreated()) {
			this.getPVIHolder().create();
			Backdrop3DScene scene = (Backdrop3DScene) ObjectConverter.asType(source,
					Backdrop3DScene.class);
			if (scene != null) {
				if (scene.getPVIHolder().isCreated()) {
					this.getScene().copyFrom(scene.getScene());
				} else {
					this.getPVIHolder().setValue(null);
				}
			} else if (ObjectConverter.isInstance(source, Backdrop3DSceneData.class)) {
				this.getScene().copyFrom(source);
			}
		}
	}

	final Backdrop3DSceneData getScene() {
		return (Backdrop3DSceneData) this.getPVIHolder().getValue();
	}

	/**
	 * Gets backdrop anchor point.
	 * 
	 * @return An array of floating point values that represents anchor point;
	 *         [0] - X coordinate.[1] - Y coordinate.[2] - Z coordinate.
	 */
	@Override
	public final float[] getAnchorPoint() {
		// Without created data the shared defaults are returned.
		return this.getPVIHolder().isCreated() ? getScene().getAnchorPoint()
				: Backdrop3DSceneData.DEFAULT.getAnchorPoint();
	}

	/**
	 * Gets backdrop normal vector.
	 * 
	 * @return An array of floating point values that represents normal vector; [0] -
	 *         X coordinate.[1] - Y coordinate.[2] - Z coordinate.
	 */
	@Override
	public final float[] getNormalVector() {
		return this.getPVIHolder().isCreated() ? getScene().getNormalVector()
				: Backdrop3DSceneData.DEFAULT.getNormalVector();
	}

	/**
	 * Gets backdrop up vector.
	 * 
	 * @return An array of floating point values that represents up vector; [0] - X
	 *         coordinate.[1] - Y coordinate.[2] - Z coordinate.
	 */
	@Override
	public final float[] getUpVector() {
		return this.getPVIHolder().isCreated() ? getScene().getUpVector()
				: Backdrop3DSceneData.DEFAULT.getUpVector();
	}

	@Override
	Object createData() {
		return new Backdrop3DSceneData(this.getParent_Immediate());
	}

	/**
	 * Sets backdrop anchor point.
	 * 
	 * @param value
	 *            An array of floating point values that represents anchor point;
	 *            [0] - X coordinate.[1] - Y coordinate.[2] - Z coordinate.
	 */
	@Override
	public final void setAnchorPoint(float[] value) {
		// At least three values are required, and only the first three are checked below.
		if (value == null || value.length < 3) {
			throw new ArgumentException();
		}

		// An all-zero value does not create the data; once the data exists, any value is stored.
		if (!this.getPVIHolder().isCreated()) {
			if (value[0] != 0 || value[1] != 0 || value[2] != 0) {
				this.getPVIHolder().create();
			}
		}

		if (this.getPVIHolder().isCreated()) {
			this.getScene().setAnchorPoint(value);
		}
	}

	/**
	 * Sets backdrop normal vector.
	 * 
	 * @param value
	 *            An array of floating point values that represents normal vector;
	 *            [0] - X coordinate.[1] - Y coordinate.[2] - Z coordinate.
	 */
	@Override
	public final void setNormalVector(float[] value) {
		// This follows the same rule as setAnchorPoint: three values are needed, and zeros do not
		// create the data.
		if (value == null || value.length < 3) {
			throw new ArgumentException();
		}

		if (!this.getPVIHolder().isCreated()) {
			if (value[0] != 0 || value[1] != 0 || value[2] != 0) {
				this.getPVIHolder().create();
			}
		}

		if (this.getPVIHolder().isCreated()) {
			this.getScene().setNormalVector(value);
		}
	}

	/**
	 * Sets backdrop up vector.
	 * 
	 * @param value
	 *            An array of floating point values that represents up vector; [0] -
	 *            X coordinate.[1] - Y coordinate.[2] - Z coordinate.
	 */
	@Override
	public final void setUpVector(float[] value) {
		// This follows the same rule as setAnchorPoint: three values are needed, and zeros do not
		// create the data.
		if (value == null || value.length < 3) {
			throw new ArgumentException();
		}

		if (!this.getPVIHolder().isCreated()) {
			if (value[0] != 0 || value[1] != 0 || value[2] != 0) {
				this.getPVIHolder().create();
			}
		}

		if (this.getPVIHolder().isCreated()) {
			this.getScene().setUpVector(value);
		}
	}
}
