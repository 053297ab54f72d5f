/*
 * Multi-frame TIFF image that owns a list of TiffFrame objects and one active frame. Size queries,
 * pixel decoding and the session handler installed in the constructor all go to the active frame,
 * while writeTo writes the file header and then every frame in order, marking the final one as
 * last. The byte order comes from the first frame's directory at construction and is used for the
 * whole file. Release disposes every frame and clears the list.
 */
package f.g.b.yf0.tiffimage;

import app.collections2.ResizableArray;
import app.core.graphics.drawing.binary.ArrayStream;
import f.g.b.yf0.cache2.AbstractImageLoader;
import f.g.b.yf0.cache2.RawDataSettings;
import app.callback.ByteNodeVisitor;
import app.callback.Session;
import app.callback.SplitVisitor;
import app.drawing3.IntRectangle;
import app.io2.ByteStream;
import app.util.refs.ArrayUtil;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

import java.util.Iterator;

public final class TiffImage extends AbstractImageLoader {

    public final ResizableArray<TiffFrame> frames = new ResizableArray<TiffFrame>();
    public TiffFrame activeFrame;
    public int byteOrder = 18761;

    /**
     * Returns a new array, so callers and the loops in flush and isComplete iterate a snapshot
     * that later changes to the list do not affect.
     */
    public TiffFrame[] getFrames()
    {
        checkNotDisposed();
        ResizableArray<TiffFrame> frames = this.frames;
        TiffFrame[] array = new TiffFrame[frames.size];
        frames.copyTo(array, 0);
        return array;
    }

    @Override
    public void writeTo(ByteStream baseStream)
    {
        this.checkNotDisposed();

        ArrayStream writer = ArrayUtil.createArrayStream(baseStream, byteOrder);

        this.checkNotDisposed();
        writer.checkNotDisposed();
        // Output always starts at stream position 0, where the header is written before any frame.
        writer.stream.seek(0L, 0);

        IfdWriter.writeHeader(writer);

        for (int i = 0; i < this.frames.size; i++)
        {
            TiffFrame frame = this.frames.getAt(i);
            // Only the final frame is flagged as last; each frame's directory is written from its
            // own options and marker.
            boolean isLast = i == this.frames.size - 1;
            frame.checkNotDisposed();
            TiffFrame.writeFrame(frame, writer, isLast, frame.ifd, frame.marker);
        }
    }

    @Override
    public void decodePixels(IntRectangle rect, int[] pixels)
    {
        this.checkNotDisposed();
        this.getActiveFrame().decodePixels(rect.duplicate(), pixels);
    }

    @Override
    public int getHeight()
    {
        this.checkNotDisposed();
        return this.getActiveFrame().height;
    }

    @Override
    public int getWidth()
    {
        this.checkNotDisposed();
        return this.getActiveFrame().width;
    }

    public TiffFrame getActiveFrame()
    {
        this.checkNotDisposed();
        if (this.activeFrame == null)
            throw new InvalidOperationException("TiffImageException: There is no active frame selected.");

        return this.activeFrame;
    }

    public TiffImage(TiffFrame[] tiffFrames)
    {
        // An empty array leaves no active frame, so getActiveFrame and the size getters throw
        // InvalidOperationException, and byteOrder keeps its default.
        if (tiffFrames.length > 0)
        {
            this.checkNotDisposed();
            // All frames are checked before any is claimed, so a null or foreign frame fails
            // without changing any owner.
            for (int i = 0; i < tiffFrames.length; i++) {
                if (tiffFrames[i] == null) {
                    throw new ArgumentNullException("TiffImageException: Frame is null or not TiffFrame type");
                }
                if (tiffFrames[i].owner != this && tiffFrames[i].owner != null) {
                    throw new ArgumentException("TiffImageException: Frame belongs to other image");
                }
            }
            for (TiffFrame frame : tiffFrames) {
                frame.owner = this;
            }
            this.frames.addRange(SystemArray.asGenericList(tiffFrames));
            // The first frame becomes active and supplies the byte order for the whole file.
            TiffFrame frame = tiffFrames[0];
            checkNotDisposed();
            if (frame != null && frame.owner != this) {
                throw new InvalidOperationException("TiffImageException: The active frame cannot be set as it belongs to another image.");
            }
            this.activeFrame = frame;
            TiffFrame activeFrame2 = this.getActiveFrame();
            activeFrame2.checkNotDisposed();
            this.byteOrder = activeFrame2.ifd.byteOrder;
        }

        super.setHandler(new FrameSink(this));
    }

    /**
     * Session handler that forwards each request from the base loader to the owner's current
     * active frame, so changing activeFrame redirects later requests.
     */
    public static class FrameSink implements Session {

        public final TiffImage owner;

        @Override
        public void handle(IntRectangle rect, RawDataSettings info, ByteNodeVisitor encoder)
        {
            this.owner.checkNotDisposed();
            // handle and isReady read activeFrame directly, skipping the no-active-frame check
            // that dispatch gets from getActiveFrame.
            this.owner.activeFrame.handle(rect.duplicate(), info, encoder);
        }

        @Override
        public void dispatch(IntRectangle rect, SplitVisitor visitor)
        {
            this.owner.checkNotDisposed();

            TiffFrame frame = this.owner.getActiveFrame();
            IntRectangle rectangle = rect.duplicate();
            frame.checkNotDisposed();
            frame.loadPixels(rectangle.duplicate(), true, visitor);
        }

        @Override
        public boolean isReady()
        {
            return this.owner.activeFrame.isReady();
        }

        public FrameSink(TiffImage owner)
        {
            this.owner = owner;
        }
    }

    @Override
    public final void flush()
    {
        TiffFrame[] frames = this.getFrames();
        for (int i = 0; i < frames.length; i++)
            frames[i].flush();
    }

    @Override
    public final boolean isComplete()
    {
        TiffFrame[] array = this.getFrames();
        // An image without frames counts as complete; the loop stops at the first incomplete
        // frame.
        boolean result = true;
        for (int i = 0; i < array.length; i++)
        {
            result = array[i].isComplete();
            if (!result)
            {
                break;
            }
        }
        return result;
    }

    @Override
    public void release()
    {
        this.checkNotDisposed();

        Iterator<TiffFrame> iterator = this.frames.iterator();
        while (iterator.hasNext())
            iterator.next().dispose();

        this.frames.clear();
        this.activeFrame = null;
        super.release();
    }
}
