package app.chart2;

import app.drawing3.BaseImage;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import app.media.units.UnitHelper;
import app.util.refs.ArrayUtil;

/**
 * An image representation as an array of pixels. Pixel data format is 4 bytes-per-pixel: first three are BGR color components (one byte each),
 * the fourth byte is an alpha value.
 *
 */
public class PixelImage
{
    /**
     * A codec to convert image from RasterImage internal format to in more useful form of raw pixel array.
     */
    public static abstract class ImageCodec
    {
        public abstract PixelImage decode(RasterImage img);
        public abstract RasterImage encode(PixelImage img);

        /**
         * Returns the same instance when it already has pixel format fmt. Otherwise it redraws the
         * image into a new one of that format and keeps the source resolution.
         */
        public static RasterImage convertFormat( RasterImage image, int fmt)
        {
            if( image.getPixelFormat() == fmt)
                return image;

            RasterImage converted = new RasterImage(image.getWidth(), image.getHeight(), fmt);
            converted.setResolution(UnitHelper.horizontalDpi(image), UnitHelper.verticalDpi(image));
            Graphics graphics = Graphics.create( converted);
            graphics.setTransform( Color2.getPreset141().copy());
            graphics.setCompositingQuality( 1);
            graphics.drawImageCoords( image, 0, 0);
            graphics.dispose();
            return converted;
        }
    }

    /**
     * Pixel codec implements encoding of PixelImage to an image of suitable pixelformat with suitable pixel data layout in memory
     * and vice versa.
     */
    public static class PixelCodec extends ImageCodec
    {
        @Override
        public PixelImage decode( RasterImage img)
        {
            // a pixel format with alpha channel (2498570) if the source has one, else one without it (139273)
            int fmtMostFit = BaseImage.isAlphaPixelFormat( img.getPixelFormat()) ? 2498570
                                                                                 : 139273;
            // parsed into PixelImage but requires post processing because of weird pixel layout (odd scan lines or different pixel size)
            int bpp = BaseImage.getPixelFormatSize( img.getPixelFormat()) / 8;
            // Images whose layout is already 3 bytes per pixel are not converted; the loop below
            // widens them to 4 bytes in place.
            if( img.getPixelFormat() != fmtMostFit && bpp != 3)
            {
                // images with unexpected pixel layout will be converted
                img = convertFormat( img, fmtMostFit);
                // After conversion the data is read as 4 bytes per pixel.
                bpp = 4;
            }

            BitmapInfo data = img.getPixels( new IntRectangle(0, 0, img.getWidth(), img.getHeight()), 1, img.getPixelFormat());
            PixelImage ret = new PixelImage(img.getWidth(), img.getHeight());

            int scanLineSize = bpp * img.getWidth();
            // data.colorCount is the row stride, so a gap of 0 means rows are packed. For example,
            // width 10 at 3 bytes per pixel gives 30 bytes, and a stride of 32 gives a gap of 2.
            int gap = data.colorCount - scanLineSize;

            // Packed data is copied straight into the result. Padded data goes to a temporary
            // buffer and is repacked below.
            byte[] dataTarget = (gap == 0) ? ret.pixels : new byte[data.colorCount * data.width];
            ArrayUtil.copyBytes( data.data, dataTarget, 0, data.colorCount * data.width);
            img.addFrame( data);

            if( gap == 0 && bpp == 3)
            {
                // No gaps but must convert to 4 bytes-per-pixel layout
                for( int i='\0' + dataTarget.length - 1, j; i > 0; i -= 4)
                {
                    j = ((i+1) * bpp / 4) - 1;
                    dataTarget[ i      ] = -1;
                    dataTarget[ i-1    ] = dataTarget[j];
                    dataTarget[ i-2    ] = dataTarget[j-1];
                    dataTarget[ i-3    ] = dataTarget[j-2];
                }
            }

            // Reads each row at the padded stride and writes it packed at 4 bytes per pixel.
            // Sources with 3 bytes per pixel get alpha 0xFF.
            if( gap > 0)
            {
                // Copy data scan line-by-line
                for( int i=0, j=0, k; i < ret.height; i++)
                {
                    // Copy full scan line
                    for( k=0; k < ret.width; k++, j+=4)
                    {
                        ret.pixels[ j  ] = dataTarget[ i * data.colorCount + k * bpp    ];
                        ret.pixels[ j+1] = dataTarget[ i * data.colorCount + k * bpp + 1];
                        ret.pixels[ j+2] = dataTarget[ i * data.colorCount + k * bpp + 2];

                        ret.pixels[ j+3] = (bpp == 4) ? dataTarget[ i * data.colorCount + k * bpp + 3] : -1;
                    }
                }
            }
            return  ret;
        }

        @Override
        public RasterImage encode( PixelImage img)
        {
            int w = img.width;
            int h = img.height;

			// Chooses the alpha format only when some pixel is not fully opaque. The result is
			// cached in opacityState.
			img.detectTransparency();

            RasterImage ret = new RasterImage( w,h, img.hasTransparency() ? 2498570
                                                                          : 139273);
            BitmapInfo data = ret.getPixels( new IntRectangle( 0, 0, ret.getWidth(), ret.getHeight()), 2, ret.getPixelFormat());
            // The pixel array is copied as is, so its BGRA order must match the target buffer.
            ArrayUtil.copyBytesInto( img.pixels, 0, data.data, img.pixels.length);

            ret.addFrame( data);
            return ret;
        }

    }

    // Used with PixelCodec
    public static final ImageCodec DEFAULT_CODEC;
    // -1 - uninitialized
    //  0 - no alpha or all pixels are with 100% opacity
    //  1 - at least one pixel is with alpha != 100%
	public int opacityState = -1;
    static
    {
        DEFAULT_CODEC = new PixelCodec();
        // decodes a small image once when the class is loaded
        DEFAULT_CODEC.decode( new RasterImage(16, 16, 2498570));
    }


    public final int width;
    public final int height;
    // BGRA each byte row by row
    public final byte[] pixels;

    // resolution of the source image
    public float dpiX;
    public float dpiY;


    /**
     * The size is int arithmetic, so width*height*4 must stay below 2^31. For example, 3x2 gives
     * 24 bytes.
     */
    public PixelImage(int width, int height)
    {
        this.width = width;
        this.height= height;
        this.pixels = new byte[ width * height * 4];
    }

    public static PixelImage fromImage( RasterImage image)
    {
        PixelImage ret = DEFAULT_CODEC.decode( image);
        ret.dpiX = UnitHelper.horizontalDpi( image);
        ret.dpiY = UnitHelper.verticalDpi( image);
        return ret;
    }

    public final RasterImage toImage()
    {
        RasterImage ret = DEFAULT_CODEC.encode( this);
        // If either axis is 0, the encoder's own resolution is kept.
        if( dpiX != 0 && dpiY != 0)
        {
            ret.setResolution( dpiX, dpiY);
        }
        return ret;
    }

    public final boolean hasTransparency()
    {
        // This is also true while opacityState is -1, so an undetected image counts as
        // transparent.
        return opacityState != 0;
    }

    public final void detectTransparency()
    {
		// Runs only once. Later changes to pixels are not seen unless opacityState is reset to -1.
		if( opacityState >= 0)
			return;

		for( int i=0; i < pixels.length; i+=4)
		{
		    // Alpha channel not 100% opaque
			if( (pixels[ i + 3] & 0xFF) != 255)
			{
				opacityState = 1;
				break;
			}
        }
		if( opacityState < 0)
			opacityState = 0;
	}
}
