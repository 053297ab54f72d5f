package app.image.model;

import com.aspose.slides.exceptions.ArgumentException;

import app.drawing3.Color2;
import app.text.Callback;
import app.text.ValueProvider;

/**
 Holds the color settings of an image, one configuration for each index.
*/
public final class ImageFrame implements Callback, ValueProvider {

	public FrameState main; // The configuration of index 0
	public FrameState red; // The configuration of index 1
	public FrameState green; // The configuration of index 2
	public FrameState blue; // The configuration of index 3
	public FrameState alpha; // The configuration of index 4
	public int depth = 4; // The color depth
	public boolean dirty = false; // The settings were set up
	public Color2 bounds; // The color given at setup

	// Sets the color range of the default configuration
	// param min The lowest color
	// param max The highest color
	public void copyRange(Color2 min, Color2 max) {
		Color2 minColor = min.copy();
		Color2 maxColor = max.copy();

		if ((minColor.getRed() & 0xff) > (maxColor.getRed() & 0xff)
				|| (minColor.getGreen() & 0xff) > (maxColor.getGreen() & 0xff)
				|| (minColor.getBlue() & 0xff) > (maxColor.getBlue() & 0xff))
			throw new ArgumentException();

		minColor.copyTo(stateAt(0).clipMin);
		maxColor.copyTo(stateAt(0).clipMax);
	}

	// Creates a copy from self
	// return Instance copy
	@Override
	public Object deepClone() {
		ImageFrame dup = new ImageFrame();
		dup.main = this.main != null ? this.main.copy() : null;
		dup.red = this.red != null ? this.red.copy() : null;
		dup.green = this.green != null ? this.green.copy() : null;
		dup.blue = this.blue != null ? this.blue.copy() : null;
		dup.alpha = this.alpha != null ? this.alpha.copy() : null;

		dup.bounds = this.bounds != null ? this.bounds.copy() : null;
		dup.depth = this.depth;
		return dup;
	}

	// Called when the Object is no longer needed.
	@Override
	public void dispose() {
	}

	// Returns the frame configuration of the given index
	// param index Index value
	// return The configuration of the given index
	public FrameState stateAt(int index) {
		FrameState instance = main != null ? main : new FrameState();
		switch (index) {
		case 0:
			if (main == null)
				main = instance;
			return main;
		case 1:
			if (red == null)
				this.red = instance.copy();
			return red;
		case 2:
			if (green == null)
				this.green = instance.copy();
			return green;
		case 3:
			if (blue == null)
				this.blue = instance.copy();
			return blue;
		case 4:
			if (alpha == null)
				this.alpha = instance.copy();
			return alpha;
		default:
			return null;
		}
	}

	// Initializes the settings
	// param colorDepth The color depth
	// param colorBounds The color to be stored
	// param visible The visible flag of the default configuration
	public void setup(int colorDepth, Color2 colorBounds, boolean visible) {
		dirty = true;
		this.depth = colorDepth;

		if (bounds == null)
			bounds = colorBounds.copy();
		else
			colorBounds.copyTo(bounds);

		stateAt(0).visible = visible;
	}

	public void initialize(int colorDepth) {
		setup(colorDepth, new Color2(), false);
	}

	// Defines the configurations of a frame
   public final class FrameState {
      public ColorMatrix matrix; // The color matrix
      public boolean hasTransparency = false;
      public float gamma; // Gamma value of the image
      public float scale;
      public ColorRange[] ranges; // The color ranges
      public ColorPalettes palette; // The color palette
      public ColorMatrix alphaMatrix; // The second color matrix

      public int mode;
      public int flags;
      public boolean premultiplied = false;
      public String label;

      public Color2 clipMin = new Color2(); // Minimum limit of the color
      public Color2 clipMax = new Color2(); // Maximum limit of the color

      public boolean visible;
      public boolean locked;

      // Creates a copy; the references are shared, the clip colors are copied
      // return The new instance
      public FrameState copy() {
         FrameState dup = new FrameState();

         dup.matrix = matrix;
         dup.mode = this.mode;
         dup.alphaMatrix = alphaMatrix;
         dup.gamma = this.gamma;
         dup.hasTransparency = this.hasTransparency;
         dup.scale = this.scale;
         dup.flags = this.flags;
         dup.premultiplied = this.premultiplied;

         dup.label = this.label;

         clipMin.copyTo(dup.clipMin);
         clipMax.copyTo(dup.clipMax);

         // Copy the reference
         dup.ranges = this.ranges;

         dup.visible = this.visible;

         dup.palette = this.palette;

         dup.locked = this.locked;

         return dup;
      }
   }
}
