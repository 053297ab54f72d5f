/*
 * Test-draws a metafile onto a one-pixel raster image to find out whether rendering throws.
 * validate disposes the graphics and then the image frames in nested finally blocks, and records
 * any RuntimeException in completed.
 */
package app.media.chunks;

import app.drawing3.BaseImage;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.image.model.MetafileImage;

public final class MetafileValidator {
	public final MetafileImage stream;
	// set when drawing the metafile throws
	public boolean completed = false;
    public Graphics.GraphicsState callback;

    public final boolean validate() {
        try {
        	BaseImage image = new RasterImage(1, 1, 2498570);
        	try {
        		Graphics g = Graphics.create(image);
        		try {
                    g.drawImageAtPoint(stream, new FloatPoint(), callback);
        		} finally {
        			g.dispose();
        		}
        	} finally {
        		image.frames.dispose();
        	}
        } catch (RuntimeException e) {
            completed = true;
        }
        return completed;
    }

    /** The form callers use for validate. */
    public final boolean isValid() {
        return validate();
    }

    public MetafileValidator(MetafileImage stream) {
        // The callback is a fixed object whose getText returns a constant string, and validate
        // passes it to every draw.
        callback = new Graphics.GraphicsState() {
			@Override
			public String getText() {
				return "Aspose.Slides.CsPorter.Tests.MoreAutoporting.Test_CSJAVA_35855.MetafileCallback(System.Drawing.Imaging.EmfPlusRecordType,int,int,System.IntPtr,System.Drawing.Imaging.PlayRecordCallback)";
			}};
        this.stream = stream;
    }
}
