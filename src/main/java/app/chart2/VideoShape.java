/*
 * Picture frame that carries video playback settings: a VideoSource, four boolean flags and an
 * integer. These are exposed through interface getters and setters whose names do not match the
 * fields they touch. The format accessors return the frame's picture data cast to DepthItem.
 */
package app.chart2;

import com.aspose.slides.PptxEditException;

public class VideoShape extends PictureFrame implements ChartFlagsHolder {
	public VideoSource video = null;
	public boolean visible;
	public String label = "";

	@Override
	public TextStyleHolder3 getConfig() {
		return getVideoFormat();
	}
	
	@Override
	public DepthItem getPictureData() {
		return getVideoFormat();
	}

	/**
	 * Rejects a video whose owner is not this shape's table. Null is accepted and clears the
	 * video. A non-null argument that is not a VideoSource throws ClassCastException at the cast.
	 */
	public final void setVideo(EmptyCell value) {
		if (value != null && (getTable() != ((VideoSource) value).owner))
			throw new PptxEditException("Can't assign Video object from the another presentation.");

		this.video = (VideoSource) value;
	}

	/**
	 * isVisible reads locked, which setVisible writes. The visible field is read by isSmooth and
	 * isAutoScaled instead.
	 */
	@Override
	public final boolean isVisible() {
		return locked;
	}

	@Override
	public final void setVisible(boolean value) {
		locked = value;
	}

	/**
	 * isEnabled reads muted, which both setEnabled and setReversed write.
	 */
	@Override
	public final boolean isEnabled() {
		return muted;
	}

	public final void setEnabled(boolean value) {
		muted = value;
	}

	public final boolean isSmooth() {
		return visible;
	}

	@Override
	public final void setSmooth(boolean value) {
		visible = value;
	}

	public boolean locked;
	public int zOrder2;

	/** What setSmooth stored: the rewind flag the writers put into the time node's fill. */
	@Override
	public final boolean isAutoScaled() {
		return visible;
	}

	/** What setVisible stored: the endless-loop flag the writers put into the repeat count. */
	@Override
	public final boolean isInverted() {
		return locked;
	}

	/** The hide-when-stopped flag, read back through isEnabled. */
	@Override
	public final void setReversed(boolean value) {
		muted = value;
	}

	public VideoShape(ParentProvider context) {
		// Starts with a fresh DepthItem as picture data, which getVideoFormat later casts back.
		super(context, new DepthItem());
	}

	public boolean loop;
	public boolean muted;

	/**
	 * getCount2 and setIndex share the zOrder2 field.
	 */
	@Override
	public final int getCount2() {
		return zOrder2;
	}

	@Override
	public final void setIndex(int value) {
		zOrder2 = value;
	}

	/**
	 * isLocked reads loop, which only setShowLabels writes.
	 */
	@Override
	public final boolean isLocked() {
		return loop;
	}

	@Override
	public final void setShowLabels(boolean value) {
		loop = value;
	}

	public final DepthItem getVideoFormat() {
		return (DepthItem) super.getPictureData();
	}

	@Override
	public SeriesPoint getShapeIdHolder() {
		return getVideoFormat();
	}
}
