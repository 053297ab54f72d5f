/*
 * Holds an ordered list of image transform operations for one layout host. The typed add…Effect
 * methods all throw, so operations are created elsewhere and added through addOperation or
 * addItem. getVersion reports a change number: the collection's own counter plus the version of
 * every operation it holds, summed modulo 2^32. Each add, remove and clear raises that number.
 * applyOperations runs the operations in list order over an image, chaining one context from step
 * to step, and buildDescription joins their descriptions in the same order.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.lang.TypeUtils;
import app.encoding.TextBuilder;
import app.text.IDisposable;

import java.util.Iterator;

class ImageTransformOperationCollection implements IImageTransformOperationCollection, IChildComponent {
	private IPresentationComponent parentComponent;
	/**
	 * One shared instance with no parent and its own empty list, built through the private
	 * constructor.
	 */
	static final ImageTransformOperationCollection emptyCollection = new ImageTransformOperationCollection();
	/**
	 * Own change counter; getVersion adds the operation versions on top of it.
	 */
	private long version;
	private final List<IImageTransformOperation> operations;

	private ImageTransformOperationCollection() {
		operations = new List<IImageTransformOperation>();
	}

	/**
	 * Keeps the passed list itself rather than a copy, so changes made through either reference
	 * are seen by both.
	 */
	ImageTransformOperationCollection(ILayoutHost parent, List<IImageTransformOperation> operations) {
		this.parent = parent;
		this.operations = operations;
	}

	private ILayoutHost parent;

	private void bumpVersion() {
		++version;
	}

	/**
	 * Every typed add…Effect method throws the same way; only pre-built operations can be added.
	 */
	@Override
	public final IAlphaBiLevel addAlphaBiLevelEffect(float thresholdValue) {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IAlphaCeiling addAlphaCeilingEffect() {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IAlphaFloor addAlphaFloorEffect() {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IAlphaInverse addAlphaInverseEffect() {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IAlphaModulate addAlphaModulateEffect() {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IAlphaModulateFixed addAlphaModulateFixedEffect(float parameter) {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IAlphaReplace addAlphaReplaceEffect(float newAlpha) {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IBiLevel addBiLevelEffect(float threshold) {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IBlur addBlurEffect(double operationRadius, boolean grow) {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IColorChange addColorChangeEffect() {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IColorReplace addColorReplaceEffect() {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IDuotone addDuotoneEffect() {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IFillOverlay addFillOverlayEffect() {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IGrayScale addGrayScaleEffect() {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final IHSL addHSLEffect(float h, float s, float l) {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public void addItem(Object item) {
		addOperation((IImageTransformOperation) item);
	}

	@Override
	public final ILuminance addLuminanceEffect(float brightness, float contrast) {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final ITint addTintEffect(float hue, float amount) {
		throw new InvalidOperationException(
			"Insetad of calling this method, use void Add(IImageTransformOperation operation) with operation pre-created on wrapper's level");
	}

	@Override
	public final void clear() {
		// Folds the current total into the counter before emptying the list, so the reported
		// version still rises. For example, counter 2 with operation versions 3 and 5 gives 10,
		// the bump makes 11, and after clearing getVersion returns 11 rather than 3.
		version = getVersion();
		bumpVersion();

		operations.clear();
	}

	@Override
	public boolean containsItem(Object item) {
		return containsOperation((IImageTransformOperation) item);
	}

	@Override
	public void copyToTArray(Object[] array, int arrayIndex) {
		copyOperationsTo((IImageTransformOperation[]) array, arrayIndex);
	}

	/**
	 * Each operation takes the previous context and returns the next one, and the last context's
	 * result is returned. An empty list returns the result of the initial context. Every element
	 * must be an ImageTransformOperation, or the cast throws.
	 */
	final app.drawing3.RasterImage applyOperations(IBaseSlide slide, ColorValue pt, app.drawing3.BaseImage image) {
		ImageTransformContext context = ImageTransformContext.create(image);

		// Disposes the input image right after the context is made from it, so callers must not
		// use the image after this call.
		image.dispose();
		Iterator<IImageTransformOperation> tempVar = operations.iterator();
		try {
			while (tempVar.hasNext()) {
				IImageTransformOperation operation = tempVar.next();
				context = ((ImageTransformOperation) operation)
						.apply(context, slide, pt);
			}
		} finally {
			// Disposes the iterator only when it supports disposal; the same guard appears in
			// buildDescription and getVersion.
			if (TypeUtils.canCast(tempVar, IDisposable.class)) {
				((IDisposable) tempVar).dispose();
			}
		}

		return context.getResult();
	}

	/**
	 * Appends ';' after every description, so two operations give "A;B;" and an empty list gives
	 * an empty string.
	 */
	final String buildDescription(IBaseSlide slide, ColorValue pt) {
		TextBuilder description = new TextBuilder();
		Iterator<IImageTransformOperation> tempVar = operations.iterator();
		try {
			while (tempVar.hasNext()) {
				IImageTransformOperation operation = tempVar.next();
				description
						.append(((ImageTransformOperation) operation).getDescription(slide, pt));
				description.appendChar(';');
			}
		} finally {
			if (TypeUtils.canCast(tempVar, IDisposable.class)) {
				((IDisposable) tempVar).dispose();
			}
		}

		return description.toString();
	}

	public void addOperation(IImageTransformOperation operation) {
		addInternal(operation);
	}

	public void copyOperationsTo(IImageTransformOperation[] array, int arrayIndex) {
		operations.copyToTArray(array, arrayIndex);
	}

	public boolean containsOperation(IImageTransformOperation operation) {
		return containsInternal(operation);
	}

	@Override
	public final IPresentationComponent getParent_IPresentationComponent() {
		if (parentComponent == null) {
			IPresentationComponent[] tempVar = new IPresentationComponent[] { parentComponent };
			// The one-element array serves as an out parameter that the ancestor search fills.
			ComponentFinder.findAncestor(IPresentationComponent.class, parent, tempVar);
			// The result is cached once found; a null result leaves the field null, so the search
			// repeats on the next call.
			parentComponent = tempVar[0];
		}
		return parentComponent;
	}

	@Override
	public final ILayoutHost getParent_Immediate() {
		return parent;
	}

	@Override
	public final long getVersion() {
		// For example, counter 1 plus a single operation version of 0xFFFFFFFF wraps to 0.
		long result = version;
		Iterator<IImageTransformOperation> tempVar = operations.iterator();
		try {
			while (tempVar.hasNext()) {
				IImageTransformOperation operation = tempVar.next();
				// versions are summed as unsigned 32-bit values
				result = (result & 0xFFFFFFFFL)
						+ (((ImageTransformOperation) operation).getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
			}
		} finally {
			if (TypeUtils.canCast(tempVar, IDisposable.class)) {
				((IDisposable) tempVar).dispose();
			}
		}
		return result;
	}

	@Override
	public final IImageTransformOperation get_Item(int index) {
		return operations.get_Item(index);
	}

	/**
	 * Bumps without folding first, because the added operation's own version now joins the sum as
	 * well.
	 */
	final void addInternal(IImageTransformOperation operation) {
		operations.addItem(operation);
		bumpVersion();
	}

	final boolean containsInternal(IImageTransformOperation operation) {
		return operations.containsItem(operation);
	}

	/**
	 @return true, if this image transform operations collection is read only; otherwise, false.
	*/
	@Override
	public final boolean isReadOnly() {
		return operations.isReadOnly();
	}

	/**
	 Returns an enumerator that iterates through the image transform operations.

	 @return An enumerator that iterates through the image transform operations.
	*/
	@Override
	public final IGenericEnumerator<IImageTransformOperation> iterator() {
		return operations.iterator();
	}

	public boolean removeOperation(IImageTransformOperation operation) {
		// Folds the total first so the removed operation's version stays counted; the version
		// rises even when the operation is not found.
		version = getVersion();
		bumpVersion();
		return operations.removeItem(operation);
	}

	@Override
	public final void removeAt(int index) {
		// The version is changed before the removal, so an invalid index throws only after the
		// counter has already moved.
		version = getVersion();
		bumpVersion();

		operations.removeAt(index);
	}

	@Override
	public boolean removeItem(Object item) {
		return removeOperation((IImageTransformOperation) item);
	}

	@Override
	public final int size() {
		return operations.size();
	}
}
