/*
 * Holds a GIF image as a header, an optional palette and an ordered list of blocks, served through
 * the AbstractImageLoader contract. ImageBase blocks get this image set as their owner when they
 * are added, and release disposes the blocks that implement Callback. writeTo serializes the
 * header, then the palette, then the blocks in list order into a slice of the sink. Pixel reads
 * and writes go through activeFrame, either directly or through the PixelHandler registered at
 * construction, so a frame must be selected first.
 */
package app.gif;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.BadImageFormatException;

import f.g.b.yf0.cache2.AbstractImageLoader;
import f.g.b.yf0.cache2.ImageBase;
import f.g.b.yf0.cache2.RawDataSettings;
import f.g.b.yf0.cache2.SeekableStreamLoader;
import f.g.b.yf0.cache2.SliceStream;
import app.callback.ByteNodeVisitor;
import app.callback.IntSource;
import app.callback.Session;
import app.callback.SplitVisitor;
import app.collections2.ResizableArray;
import app.drawing3.IntRectangle;
import f.g.b.yf0.gif.GifFrame;
import app.io2.ByteStream;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;

public final class GifImage extends AbstractImageLoader {
	public final GifHeader parent;
	public final ResizableArray<ImageSink> blocks = new ResizableArray<ImageSink>();
	public boolean interlaced;
	public GifFrame activeFrame;


	/**
	 * Unlike addBlock, the constructor sets this image as owner of each ImageBase block without
	 * checking for an existing owner; other blocks are stored as given.
	 */
	public GifImage(GifHeader parent, ImageSink[] blocks, IntSource trailer, boolean interlaced, GifFrame activeFrame) {
		super(trailer);
		this.parent = parent;
		for (int i = 0; i < blocks.length; i++) {
			ImageBase bBase = ObjectConverter.<ImageBase>castOrNull(blocks[i], ImageBase.class);
			if (bBase != null) {
				bBase.owner = this;
			}
		}

		this.blocks.addRange(SystemArray.asGenericList(blocks));

		this.interlaced = interlaced;
		this.activeFrame = activeFrame;

		setHandler(new PixelHandler(this));
	}

	public void addBlock(ImageSink block) {
		checkNotDisposed();

		// If block is instance of ImageBase class then check its owner.
		ImageBase blockBase = ObjectConverter.<ImageBase>castOrNull(block, ImageBase.class);
		// A block already owned by this image passes the check, so adding it again appends a
		// second entry; a block owned by another image is rejected before anything is appended.
		if (blockBase != null) {
			ImageBase owner = blockBase.owner;
			if (owner != null && owner != this) {
				throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be added to this GIF image.");
			}
		}

		// Add block.
		blocks.appendItem(block);

		// Update owner.
		if (blockBase != null) {
			blockBase.owner = this;
		}
	}

	@Override
	public void writeTo(ByteStream sink) {
		checkNotDisposed();

		// All output goes into a slice over the sink, and the finally block disposes the slice
		// even if a block fails while writing.
		SliceStream subStream = new SliceStream(sink, false);
		try {
			parent.writeTo(subStream);
			if (palette != null) {
				ArrayUtil.writeBytes(subStream, palette);
			}

			for (ImageSink block : blocks) {
				subStream.checkNotDisposed();
				block.consume(subStream.stream);
			}

			// 0x3B is the GIF trailer byte; it is appended only when interlaced is set.
			if (interlaced) {
				subStream.writeByte((byte) 0x3b);
			}

			// After the body, an absolute end offset is appended as a 64-bit value, computed as
			// the slice position plus the slice start; e.g. a slice starting at 100 with 40 bytes
			// written stores 140.
			long imageLoc = subStream.position();
			subStream.checkNotDisposed();
			subStream.stream.writeInt64(imageLoc + subStream.startPosition);
		} finally {
			subStream.dispose();
		}
	}

	@Override
	public int getWidth() {
		return ObjectConverter.toInt32(parent.logicalWidth, 8);
	}

	@Override
	public int getHeight() {
		return ObjectConverter.toInt32(parent.logicalHeight, 8);
	}

	public ImageSink[] getBlocks() {
		// Returns a new array, which flush and isComplete iterate instead of the live list.
		return blocks.<ImageSink>toArray(new ImageSink[] {  });
	}

	@Override
	public void release() {
		// Only blocks that implement Callback are disposed; the rest are simply dropped when the
		// list is cleared.
		for (ImageSink block : blocks) {
			Callback dispObj = ObjectConverter.<Callback>castOrNull(block, Callback.class);
			if (dispObj != null) {
				dispObj.dispose();
			}
		}

		blocks.clear();
		activeFrame = null;

		super.release();
	}

	@Override
	public final void flush() {
		ImageSink[] imageBlocks = getBlocks();
		for (int i = 0; i < imageBlocks.length; i++) {
			if (ObjectConverter.isInstanceOfType(imageBlocks[i], SeekableStreamLoader.class)) {
				SeekableStreamLoader block = ObjectConverter.<SeekableStreamLoader>castOrNull(imageBlocks[i], SeekableStreamLoader.class);
				block.flush();
			}
		}
	}

	@Override
	public final boolean isComplete() {
		// Returns false at the first SeekableStreamLoader block that is incomplete; with no such
		// blocks, including an empty list, the result stays true.
		ImageSink[] imageBlocks = getBlocks();
		boolean result = true;
		for (int i = 0; i < imageBlocks.length; i++) {
			if (ObjectConverter.isInstanceOfType(imageBlocks[i], SeekableStreamLoader.class)) {
				SeekableStreamLoader block = ObjectConverter.<SeekableStreamLoader>castOrNull(imageBlocks[i], SeekableStreamLoader.class);
				result = block.isComplete();
				if (!result) {
					return result;
				}
			}
		}

		return result;
	}

	@Override
	public void decodePixels(IntRectangle bounds, int[] values) {
		if (activeFrame == null) {
			throw new BadImageFormatException("Cannot save pixels as no active GIF frame exists. Select an active frame first.");
		}

		activeFrame.storePixels(bounds.duplicate(), values);
	}

	public static class PixelHandler implements Session {

		public final GifImage owner;

		public PixelHandler(GifImage owner) {
			this.owner = owner;
		}

		@Override
		public void handle(IntRectangle section, RawDataSettings options, ByteNodeVisitor visitor) {
			// Requires an active frame.
			if (owner.activeFrame == null) {
				throw new BadImageFormatException("Cannot load raw pixels as no active GIF frame exists. Select an active frame first.");
			}
			owner.activeFrame.handle(section.duplicate(), options, visitor);
		}

		@Override
		public void dispatch(IntRectangle section, SplitVisitor visitor) {
			if (owner.activeFrame == null) {
				throw new BadImageFormatException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
			}
			IntRectangle copy = section.duplicate();
			// The frame's disposed check runs before loading, and loadPixels receives a further
			// duplicate of the already duplicated section.
			owner.activeFrame.checkNotDisposed();
			owner.activeFrame.loadPixels(copy.duplicate(), true, visitor);
		}

		@Override
		public boolean isReady() {
			return owner.activeFrame.isReady();
		}

	}
}
