/*
 * Holds the settings of one chart axis as public fields with defaults, plus child format nodes
 * created in the constructor with this object as their parent. Several accessors read fields under
 * other names, as their comments say. The preset chart and the renderer are resolved on first use
 * and then cached. getTextBody4 and getTable reach through the preset and return null when none is
 * found.
 */
package app.chart2;

import com.aspose.slides.PptxException;

public class ThreeDFormat2  implements IRenderable2, ParentProvider, Renderable2 {

	public AxisLayout parent;
	public Chart preset;
	public boolean autoFit = true;
	public boolean autoSize = true;
	public boolean wrapText = true;
	public ParagraphSync renderer;
	public boolean smoothing = true;
	public boolean flipped = false;
	public int bevelType;
	public int lineStyle;
	public int materialType;
	public boolean smoothed = false;
	public boolean visible = true;
	public int depthLevel = 3;
	public float scale;
	public int clusterCount = 2;
	public int renderMode = 2;
	public int segmentCount;
	public int stepCount;
	public int levelCount = 1;
	public boolean shadowEnabled = true;
	public double perspectiveDepth = 10;
	public double spanX;
	public long lineWidth = 1;
	public double spanZ;
	public int sliceCount;
	public double opacity;
	public double spanY;
	public boolean dashed = true;
	public long strokeCount = 1;
	public boolean glowEnabled = true;
	public String label = "";
	public boolean reflected  = true;
	public boolean hidden  = false;
	public int alpha  = 100;
	public int zOrder  = 0;
	public BrushStyle style = new BrushStyle();
	public double aspectRatio  = 4;
	public long sampleCount = 6;
	public boolean sorted = false;
	public boolean locked  = true;
	public double rotationAngle = 0;
	public boolean mirrored = false;
    public boolean roundCorners  = true;
    public double skew = 0;
	public final ContainerNode frameState;
	public final ChartElement6 bodyState;
	public ShapeImpl sceneState;
	public ContainerNode verticalBorder;
	public ContainerNode horizontalBorder;
	
	public final boolean hasHorizontalBorder() {

		// A border counts as present when the level of its line format is anything other than 0.
		return ((LineFillFormat)horizontalBorder.styles.getLineFormat()).getLevel() != 0;
	}

	public final boolean hasVerticalBorder() {

		return ((LineFillFormat)verticalBorder.styles.getLineFormat()).getLevel() != 0;
	}

	public ThreeDFormat2(AxisLayout parent) {

		this.parent = parent;
		frameState = new ContainerNode(this);
		bodyState = new ChartElement6(this);
		sceneState = new ShapeImpl(this);
		verticalBorder = new ContainerNode(this);
		horizontalBorder = new ContainerNode(this);
	}

	/** The axis position (axPos: 0 bottom, 1 left, 2 right, 3 top), which bevelType holds. */
	public final int getPosition() {
		return bevelType;
	}

	public final boolean isTopLevel() {

		// The paired axis is the tertiary one when this is the primary, and the primary one when
		// this is the tertiary; for any other axis it is null.
		ThreeDFormat2 otherAxis = (parent.getPrimaryAxis() == this)
			? (ThreeDFormat2)(Object)parent.getTertiaryAxis()
			:  ((parent.getTertiaryAxis() != this)
				? null
				: (ThreeDFormat2)(Object)parent.getPrimaryAxis());

		// With no paired axis the result is true; otherwise it is false only when the paired
		// axis's layerIndex is 1.
		return (otherAxis == null || otherAxis.style.layerIndex != 1);
	}

	@Override
	public final TextPortionFormat getFormat2() {
		if (preset == null) {
			
			{
			    // The one-element array lets initializeHolder replace the reference. If it leaves
			    // null, resolution is tried again on the next call.
			    Chart[] holder = {preset};
			    MathUtil.initializeHolder(Chart.class, parent, holder);
			    preset = holder[0];
			}
		}
		return preset;
	}

	@Override
	public final ParagraphSync getRenderer() {
		if (renderer == null) {
			// Created on the first call and reused afterwards.
			renderer = new ParagraphSync(this);
		}
		return renderer;
	}

	public final int getMaterialType() {

		return materialType;
	}

	public final int getRenderMode() {

		return renderMode;
	}

	@Override
	public final StyleHost getTextBody4() {
		// The second getFormat2 call returns the preset cached by the first.
		return (getFormat2() != null ? ((SlideComponent)getFormat2()).getTextBody4() : null);
	}

	public final boolean isVisible() {

		return visible;
	}

	public final boolean isSmoothed() {

		return smoothed;
	}

	/** The axis is logarithmic (a logBase was read), with perspectiveDepth as its base. */
	public final boolean isLogarithmic() {
		return flipped;
	}

	public final double getLogBase() {
		// perspectiveDepth defaults to 10, so the base is 10 until it is set.
		return perspectiveDepth;
	}

	/** isSmoothed(): the axis runs from its maximum to its minimum (orientation maxMin). */
	public final boolean isReversed() {
		return smoothed;
	}

	public final void setLineWidth(long value) {
		// the value is checked as an unsigned 32-bit number
		if ((value & 0xffffffffL) <= 0)
			throw new PptxException("Invalid value: must be greater than 0");

		// 0 and 0x100000000 both mask to 0 and throw, while -1 masks to 0xffffffff and is stored
		// unchanged.
		lineWidth = value;
	}

	@Override
	public final SlideDocument getTable() {
		return (getFormat2() != null ? ((SlideComponent)getFormat2()).getTable() : null);
	}

	public final boolean isHidden() {

		return hidden;
	}

	/** isHidden(): whether the axis has a title, as the pie and bar label layouts ask it. */
	public final boolean isShown() {
		return hidden;
	}

	/** getRenderMode(): the tick label position, 3 for none. */
	public final int getKind() {
		return renderMode;
	}

	@Override
	public final ParentProvider getParent() {

		return parent;
	}
}
