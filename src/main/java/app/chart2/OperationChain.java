/*
 * Keeps an ordered list of image effects together with a version counter. apply pushes a raster
 * image through each effect in list order, and serialize writes their descriptions. getVersion
 * adds each effect's version to the list's own counter, so a change to either is reflected.
 * Effects enter only pre-built through appendItem or addOperation, because every add* factory
 * method throws InvalidOperationException. Items are stored as TaggedMarker, but apply, serialize
 * and getVersion cast them to ImageEffect, so every stored item must be one.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.BaseImage;
import app.drawing3.RasterImage;
import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.text.Callback;
import com.aspose.slides.exceptions.InvalidOperationException;

import java.util.Iterator;

public class OperationChain implements ChartFactory, VersionedNode
{
/**
 * A single shared instance built in the static initializer; adding to it changes it for every
 * user.
 */
public static final OperationChain EMPTY;

/**
 * Insertion order is the order in which effects are applied and serialized.
 */
public final ResizableArray<TaggedMarker> operations;

public ParentProvider owner;

/**
 * A local change counter. getVersion adds the effects' versions to it, so this field alone is not
 * the chain's version.
 */
public long version;

public TableOwner proxy;

@Override
public void copyTo(Object[] array, int index)
{
	// The array must be a TaggedMarker[] at runtime, or the cast throws ClassCastException.
	this.operations.copyTo((TaggedMarker[])array, index);
}

@Override
public final void clear()
{
	// Storing the full version, effects included, before incrementing keeps the reported version
	// moving after the effects are gone. For example, own 2 plus effect versions 3 and 4 gives 9,
	// then 10, and the empty chain reports 10 instead of dropping back to 2.
	this.version = this.getVersion();
	this.bumpVersion();
	this.operations.clear();
}

@Override
public boolean removeItem(Object item)
{
	TaggedMarker marker = (TaggedMarker)item;
	// Folds in the same way as clear, so the removed effect's contribution stays counted. The
	// counter is bumped even when the item is not present.
	this.version = this.getVersion();
	this.bumpVersion();
	return this.operations.removeItem(marker);
}

public final BaseImage apply(StyleHost style, ColorValue2 color, RasterImage image)
{
	// The input image is disposed right after conversion, so the caller must not use it
	// afterwards. Each effect receives the previous effect's output.
	PixelImage pixels = PixelImage.fromImage(image);
	image.dispose();
	ResizableArray.ListEnumerator iterator = this.operations.getIterator();
	
	try
	{
		while (iterator.hasNext())
		{
			ImageEffect effect = (ImageEffect)iterator.next();
			pixels = effect.transform(pixels, style, color);
		}
	}
	finally
	{
		if (Callback.class.isInstance(iterator))
		{
			iterator.dispose();
		}
	}
	
	// With no effects, the result is the input converted to pixels and back.
	return pixels.toImage();
}

public final String serialize(StyleHost style, ColorValue2 color)
{
	TextBuilder builder = new TextBuilder((StringBuilder)null);
	ResizableArray.ListEnumerator iterator = this.operations.getIterator();
	
	try
	{
		while (iterator.hasNext())
		{
			ImageEffect effect = (ImageEffect)iterator.next();
			// Every description is followed by a semicolon, the last included. Two effects give
			// "a;b;", and an empty chain appends nothing.
			builder.appendString(effect.describe(style, color));
			builder.append(';');
		}
	}
	finally
	{
		if (ObjectConverter.isIteratorOf(iterator, Callback.class))
		{
			iterator.dispose();
		}
	}
	
	return builder.toString();
}

@Override
public final AlphaChannelFormat addAlphaFloor()
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final DualImageTransform addClrChange()
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final ImageTransformEffect2 addClrRepl()
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final DocumentNode addAlphaMod()
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final RoundCorners addBlur(double radius, boolean flag)
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final BlendEffect addFillOverlay()
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final AlphaThresholdEffect addAlphaBiLevel(float value)
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final TransparencyEffect addAlphaRepl(float value)
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final GrayscaleEffect addGrayscale()
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final BrightnessEffect addAlphaModFix(float value)
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final ImageTransformEffect addAlphaInv()
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final HueShiftFilter addHsl(float first, float second, float third)
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final DuotoneTransform addDuotone()
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final ThresholdEffect addBiLevel(float value)
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final long getVersion()
{
	// Example: own counter 5 with effects at 3 and 0xFFFFFFFF gives 8, then 0x100000007 masked to
	// 7. With no effects, the counter is returned as is, without masking.
	long result = this.version;
	ResizableArray.ListEnumerator iterator = this.operations.getIterator();
	
	try
	{
		while (iterator.hasNext())
		{
			ImageEffect effect = (ImageEffect)iterator.next();
			// sum is kept within 32 unsigned bits
			result = (result & 0xffffffffL) + (effect.getVersion() & 0xffffffffL) & 0xffffffffL;
		}
	}
	finally
	{
		if (ObjectConverter.isIteratorOf(iterator, Callback.class))
		{
			iterator.dispose();
		}
	}
	
	return result;
}

@Override
public final int size()
{
	// Reads the list's count field directly.
	return this.operations.size;
}

@Override
public final OpaqueFill addAlphaCeiling()
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final HueSaturationEffect addLum(float first, float second)
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final HueSaturationEffect2 addTint(float first, float second)
{
	throw new InvalidOperationException("Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
}

@Override
public final ParentProvider getParent()
{
	return this.owner;
}

@Override
public final ObjectIterator<TaggedMarker> objectIterator()
{
	return this.operations.getIterator();
}

@Override
public final TableOwner getSheet()
{
	// Caches the resolved owner. A null result leaves the cache empty, so resolution is retried on
	// the next call.
	if (this.proxy == null)
	{
		TableOwner[] holder = new TableOwner[] {this.proxy};
		// resolveOwner returns its result through slot 0 of the holder array.
		MathUtil.resolveOwner(TableOwner.class, this.owner, holder);
		this.proxy = holder[0];
	}
	
	return this.proxy;
}

@Override
public final TaggedMarker getAt(int index)
{
	return this.operations.getAt(index);
}

@Override
public boolean containsItem(Object item)
{
	TaggedMarker marker = (TaggedMarker)item;
	return this.operations.containsItem(marker);
}

public final void bumpVersion()
{
	++this.version;
}

public OperationChain()
{
	this.operations = new ResizableArray();
}

/**
 * The given list is stored by reference, so later changes through either reference are shared.
 */
public OperationChain(ParentProvider owner, ResizableArray<TaggedMarker> operations)
{
	this.owner = owner;
	ResizableArray list = operations;
	this.operations = list;
}

public void addOperation(TaggedMarker marker)
{
	// Only the local counter is bumped here; that alone already changes the sum getVersion
	// returns.
	this.operations.appendItem(marker);
	this.bumpVersion();
}

@Override
public void appendItem(Object item)
{
	TaggedMarker marker = (TaggedMarker)item;
	this.addOperation(marker);
}

@Override
public Enumerator enumerator()
{
	return this.objectIterator();
}

@Override
public Iterator iterator()
{
	return this.objectIterator();
}

static
{
	EMPTY = new OperationChain();
}
}
