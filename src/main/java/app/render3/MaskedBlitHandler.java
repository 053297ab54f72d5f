/*
 * Provides the static mask step shared with BitmapCopyHandler, plus a handler that draws a masked
 * image through three points. applyMask brings the image to one fixed pixel format, reads its
 * pixels as ints and the mask as packed bytes, zeroes each pixel whose mask bit is unset, and
 * writes the pixels back. drawSubtree checks the clip and masks penObject with destination. It
 * then bounds the rectangle and draws through the record's three points under the context
 * transform and clip, restoring the saved render state afterward.
 */
package app.render3;

import app.drawing3.BaseImage;
import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.emf.player.EmfRecordPlayer;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.image.model.BitmapInfo;
import app.image.model.ImageFrame;
import app.render.blend.BlendDrawStep;
import app.text.Guid;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import emf.render.EmfRenderContext;
import app.graphics.core.metafile.records.DrawTextRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class MaskedBlitHandler extends BlendDrawStep
{
    public final TransformHelper blitter;
    
    public MaskedBlitHandler()
    {
        blitter = new TransformHelper(this);
    }
    
    // Clears every pixel whose bit in the monochrome mask is unset; the mask is tiled starting at the given offset.
    public static RasterImage applyMask(RasterImage normal, RasterImage mask, IntPoint ofs)
    {
        RasterImage result;
        // When the image is already in the working format, result is the caller's image itself, so
        // the masking below edits that image; otherwise a new image of that format is drawn from
        // it.
        if (normal.getPixelFormat() != 2498570)
        {
            result = new RasterImage(normal.getWidth(), normal.getHeight(), 2498570);
            Graphics surface = Graphics.create(result);
            try
            {
                ImageFrame frame1 = new ImageFrame();
                try
                {
                    frame1.initialize(3);
                    surface.setTextContrast(2);
                    surface.setRenderingMode(7);
                    surface.drawImageRect(normal, new IntRectangle(0, 0, result.getWidth(), result.getHeight()), 0, 0, normal.getWidth(), normal.getHeight(), 2, frame1);
                }
                finally
                {
                }
            }
            finally
            {
                surface.dispose();
            }
        }
        else
        {
            result = normal;
        }
        // Pixels are read as one int each, frame.width per row, and the mask is read as rows of
        // packed bits spaced mFrame.colorCount bytes apart.
        BitmapInfo frame = result.getPixels(new IntRectangle(0, 0, result.getWidth(), result.getHeight()), 3, result.getPixelFormat());
        BitmapInfo mFrame = mask.getPixels(new IntRectangle(0, 0, mask.getWidth(), mask.getHeight()), 3, 196865);
        Guid data = frame.data;
        Guid mData = mFrame.data;
        int[] target = new int[frame.height * frame.width];
        byte[] mTarget = new byte[ValueConverter.absInt(mFrame.colorCount) * mFrame.height];
        ArrayUtil.copyToInts(data, target, 0, target.length);
        ArrayUtil.copyToBytes(mData, mTarget, 0, mTarget.length);
        for (int x = 0; x < frame.height; x++)
        {
            for (int y = 0; y < frame.width; y++)
            {
                // The outer variable x selects the mask row and steps by frame.width. The inner y
                // selects the mask column.
                int ix1 = y + x * frame.width;
                // floorMod tiles the mask and keeps negative offsets in range: with a mask width
                // of 16, ofs.x 3 and y 14 give column 17 mod 16 = 1, and ofs.x -1 with y 0 gives
                // column 15.
                int bitno = Math.floorMod(ofs.getX() + y, mask.getWidth());
                long mIndex = bitno >> 3;
                int mY = Math.floorMod(ofs.getY() + x, mask.getHeight());
                mIndex += (long) mY * mFrame.colorCount;
                // An index outside the copied mask bytes reads as 0, so that pixel is cleared.
                int mVal = (mIndex >= 0 && mIndex < mTarget.length) ? (mTarget[(int) mIndex] & 0xFF) : 0;
                bitno &= 7;
                // Bits are taken most significant first: column 10 gives byte 1 and bit value 128
                // >> 2 = 0x20.
                bitno = (byte)(128 >> bitno);
                bitno &= 0xFF;
                if ((mVal & bitno) != bitno)
                {
                    target[ix1] = 0;
                }
            }
        }
        // The edited pixels go back into the result's pixel buffer before both blocks are handed
        // to addFrame.
        ArrayUtil.copyFromInts(target, 0, data, target.length);
        result.addFrame(frame);
        mask.addFrame(mFrame);
        return result;
    }
    
    @Override
    public void drawSubtree(RecordHeader header, EmfRenderContext renderContext)
    {
        DrawTextRecord record = (DrawTextRecord)header;
        Graphics canvas = (Graphics)renderContext.getSurface();
        IntRectangle bounds1 = record.bounds.toRectangle().duplicate();
        Brush mainBrush = renderContext.host.inbound.copy();
        mainBrush.setBounds(bounds1.duplicate());
        // Nothing is drawn when the record bounds, set on a copy of the current clip, are clipped
        // away on the canvas.
        if (mainBrush.isClippedBy(canvas))
        {
            return;
        }
        IntPoint[] points = new IntPoint[]
        {
            record.points[0].getPoint(),
            record.points[1].getPoint(),
            record.points[2].getPoint()
        };
        IntRectangle dest = new IntRectangle(record.left, record.top, record.right, record.bottom);
        AffineMatrix shape = record.font.toMatrix();
        Brush clipMask = new Brush(dest.duplicate());
        clipMask.setTransform(shape);
        RectangleF region = clipMask.extentOf(canvas).copy();
        // dest becomes the rounded extent of the rectangle mapped through the font matrix, and is
        // then limited to the masked image's area below.
        IntRectangle bounds = IntRectangle.ofRounded(region);
        bounds.copyTo(dest);
        record.brush.getColor().copy();
        RasterImage normal = record.penObject.toBitmap(renderContext.getPalette());
        RasterImage mask = record.destination.toBitmap(renderContext.getPalette());
        // The flags and usage fields give the offset at which the mask tiling starts.
        BaseImage img = applyMask(normal, mask, new IntPoint(record.flags, record.usage));
        // Saved before the transform and clip change so that setFont can restore it after drawing.
        RenderState state = canvas.getFont();
        canvas.setColorWithAlpha(renderContext.buildTransform(), 0);
        canvas.clipToPathWithMode(renderContext.host.inbound, 0);
        IntRectangle rect1 = dest.duplicate();
        IntRectangle bounds3 = new IntRectangle(0, 0, img.getWidth(), img.getHeight());
        IntRectangle bounds2 = IntRectangle.intersect(bounds3.duplicate(), rect1.duplicate());
        bounds2.copyTo(dest);
        ImageFrame frame1 = new ImageFrame();
        try
        {
            frame1.initialize(3);
            canvas.setTextContrast(2);
            canvas.setRenderingMode(7);
            canvas.drawImagePolygon(img, points, dest.duplicate(), 2, frame1);
        }
        finally
        {
        }
        canvas.setFont(state);
    }
    
    @Override
    public EmfRecordPlayer getSurface()
    {
        return blitter;
    }
}
