/*
 * Holds a picture's image, link path and ordered image transform operations, and turns them into
 * rendered bitmaps stored in a render context's cache. renderCached builds a cache key from the
 * image bytes and a description of the transforms, computes scale factors against the target
 * resolution with computeDpiScale, and either reuses a cached entry or calls renderWithSize.
 * renderWithSize applies the transforms through the collection, encodes the result and stores it
 * under a key made from its bytes. Each mutator bumps a local counter that getVersion combines
 * with the image and transform versions so callers can detect change. The parent component is
 * looked up lazily from the immediate parent and used to reject images belonging to a different
 * presentation.
 */
package com.aspose.slides;

import app.text.IDisposable;
import com.aspose.slides.ms.System.af;
import com.aspose.slides.ms.System.o;
import com.aspose.slides.ms.System.q;

import java.util.Iterator;

class Picture implements ISlidesPicture, sm
{
    /**
     * Built with the private constructor, so it has a null image, a null link path and an empty
     * transform collection; initialize reads its link path, which gives every new picture a null
     * link path.
     */
    static final Picture defaultInstance = new Picture();
    /**
     * Static, so the re-rasterizing call in renderCached runs one at a time across every Picture
     * instance.
     */
    private static Object lock = new Object();

    private IPresentationComponent parent;
    /**
     * Local change counter; getVersion adds it to the image and transform versions, and setImage
     * and setLinkPathLong fold the combined value back into it before bumping.
     */
    private long version;
    /**
     * Starting point for the lazy lookup in getParent_IPresentationComponent.
     */
    private sb parentImmediate;

    /**
     * Used only for defaultInstance; the transform collection and link tracker are both given this
     * instance.
     */
    private Picture()
    {
        image = null;
        this.linkPath = null;
        imageTransform = new ImageTransformOperationCollection(this);
        linkTracker = new ac4(this);
    }

    Picture(sb parentImmediate, ImageTransformOperationCollection imageTransform, ac4 linkTracker)
    {
        this.initialize(parentImmediate, imageTransform, linkTracker);
    }

    /**
     * Produces one scale factor per axis through the single-element arrays scaleX and scaleY, each
     * a power of the step value, giving how far the image can be reduced and still cover the frame
     * at the resolution it is needed at.
     */
    private static void computeDpiScale(com.aspose.slides.internal.e1.goto_ image, float targetDpi, com.aspose.slides.internal.e1.throw_ frameSize, com.aspose.slides.internal.dh.byte_ transform, double[] scaleX, double[] scaleY)
	{
		float dpiX = (float)af.for__3(af.if__6(image.case__2(), image.break__2()) / af.catch__2(2.0));
		// The image's own resolution is kept only when it is above 72 and below targetDpi;
		// otherwise targetDpi is used, so 300 with a target of 150 becomes 150.
		if (!(dpiX > 72.0f) || !(targetDpi > dpiX))
		{
			dpiX = targetDpi;
		}

		float dpiY;
		if (transform != null)
		{
			// The two unit axis vectors are passed with the transform; after the call, each axis
			// divides the resolution by af.catch__2 of the sum of the squared components of its
			// entry.
			com.aspose.slides.internal.e1.class_[] arr = new com.aspose.slides.internal.e1.class_[]
			{
			new com.aspose.slides.internal.e1.class_(1.0f, 0.0f),
			new com.aspose.slides.internal.e1.class_(0.0f, 1.0f),
			};

			com.aspose.slides.internal.ls.b.do__8(transform, arr);

			double dpi = dpiX;
			dpiX = (float)(dpi / af.catch__2(arr[0].if__5() * arr[0].if__5() + arr[0].for__4() * arr[0].for__4()));
			dpiY = (float)(dpi / af.catch__2(arr[1].if__5() * arr[1].if__5() + arr[1].for__4() * arr[1].for__4()));
		}
		else
		{
			// With no transform both axes share the same resolution.
			dpiY = dpiX;
		}

		double step = af.catch__2(2.0);
		// Frame size is in points at 72 per inch, so a 144-point width at dpiX 150 needs 144 * 150
		// / 72 = 300 pixels, and that is then multiplied by step.
		double fex = frameSize.if__4() * dpiX / 72.0f * step;
		double fey = frameSize.for__4() * dpiY / 72.0f * step;

		// Grow each scale by the step until the scaled image no longer exceeds the target size
		scaleX[0] = 1d;
		scaleY[0] = 1d;
		// The 0.001 tolerance keeps a size that exactly matches the target from taking one more
		// step.
		while (image.catch__2() / scaleX[0] > fex - 0.001f)
		{
			scaleX[0] *= step;
		}
		while (image.byte__3() / scaleY[0] > fey - 0.001f)
		{
			scaleY[0] *= step;
		}

		// When the two scales differ by exactly one step, both take the smaller one, so one factor
		// applies to both axes.
		if (scaleX[0] == scaleY[0] * step)
		{
			scaleX[0] = scaleY[0];
		}
		else if (scaleY[0] == step * scaleX[0])
		{
			scaleY[0] = scaleX[0];
		}
	}

    private void initialize(sb parentImmediate, ImageTransformOperationCollection imageTransform, ac4 linkTracker)
    {
        this.parentImmediate = parentImmediate;
        this.imageTransform = imageTransform;
        this.linkTracker = linkTracker;

        // defaultInstance's link path is null, so this starts the picture unlinked.
        this.linkPath = defaultInstance.getLinkPathLong();
    }

    /**
     * Returns true for a null or empty collection, or when every operation is an
     * AlphaModulateFixed with amount 100 or a Luminance whose for__3 and int__3 are both zero. For
     * example [AlphaModulateFixed(100), Luminance(0, 0)] counts two no-ops, and 2 - 2 <= 0 gives
     * true; any other operation makes the count fall short and gives false.
     */
    static boolean isNoOpTransform(IImageTransformOperationCollection imageTransform)
    {
        if (imageTransform == null || imageTransform.size() == 0)
            return true;

        int noops = 0;
        Iterator it = imageTransform.iterator();
        try
        {
            while (it.hasNext())
            {
                IImageTransformOperation imageTransformOperation = (IImageTransformOperation)it.next();
                if (com.aspose.slides.internal.lo.for_.if__7(imageTransformOperation, AlphaModulateFixed.class) &&
                    com.aspose.slides.internal.lo.for_.do__14(imageTransformOperation, AlphaModulateFixed.class).getAmount() == 100f)
                {
                    ++noops;
                    continue;
                }

                if (com.aspose.slides.internal.lo.for_.if__7(imageTransformOperation, Luminance.class))
                {
                    Luminance effect = com.aspose.slides.internal.lo.for_.do__14(imageTransformOperation, Luminance.class);
                    if (effect.for__3() == 0f && effect.int__3() == 0)
                    {
                        ++noops;
                        continue;
                    }
                }
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable; this runs even if a
            // cast inside the loop throws.
            if (com.aspose.slides.internal.lo.for_.do__18(it, IDisposable.class))
                ((IDisposable)it).dispose();
        }
        return imageTransform.size() - noops <= 0;
    }

    /**
     * Rendering is skipped only when the transforms are no-ops, import_.new__3 is false for the
     * image, and the context does not ask for annotation.
     */
    private boolean needsRender(ahn renderContext, com.aspose.slides.internal.e1.goto_ image)
    {
        boolean bShouldRender = true;

        boolean annotated = false;
        if (renderContext != null)
        {
            // Annotation starts when the context's if__4 is set, is cancelled when int__3 is set
            // and the image passes import_.for__3, and for images passing import_.int__3 also
            // needs the context's for__3.
            if (renderContext.if__4())
            {
                annotated = true;

                if (renderContext.int__3() && com.aspose.slides.internal.ls.import_.for__3(image))
                    annotated = false;
            }

            if ((annotated) && (com.aspose.slides.internal.ls.import_.int__3(image)))
            {
                annotated &= renderContext.for__3();
            }
        }

        if ((isNoOpTransform(imageTransform)) && (!com.aspose.slides.internal.ls.import_.new__3(image)) && (!annotated))
            bShouldRender = false;

        return bShouldRender;
    }

    private void incrementVersion()
    {
        version += 1;
    }

    /**
     * Renders at the image's own size.
     */
    final com.aspose.slides.internal.ds.byte_ render(ahn renderContext, com.aspose.slides.internal.ds.byte_ image, IBaseSlide slide, m0 backgroundColor)
	{
		return renderWithSize(renderContext, image, slide, backgroundColor, image.if__3().void__2().int__4());
	}

    final com.aspose.slides.internal.ds.byte_ renderWithSize(ahn renderContext, com.aspose.slides.internal.ds.byte_ image, IBaseSlide slide, m0 backgroundColor, com.aspose.slides.internal.e1.super_ size)
	{
		// Pixel budget for vector images; with no context, 3,000,000 pixels applies.
		float maxPixels = 3.0E6f;
		if (renderContext != null)
		{
			maxPixels = renderContext.new__2();
		}

		if (!needsRender(renderContext, image.if__3()))
		{
			// Even without rendering, an image with raw bytes is cached under a key made from
			// those bytes so later lookups find it.
			if ((renderContext != null) && (image.for__3()))
			{
				com.aspose.slides.internal.ds.case_ cacheKey = com.aspose.slides.internal.ds.case_.do__6(image.int__3());
				renderContext.goto__2().do__5(cacheKey, image);
			}

			return image;
		}

		com.aspose.slides.internal.e1.do_ sourceImage;
		com.aspose.slides.internal.e1.super_ vectorImageSize = size.int__4();

		boolean scaledVectorImage = false;
		if (com.aspose.slides.internal.ls.import_.int__3(image.if__3()))
		{
			// Only vector images over budget are shrunk: 4000 x 3000 is 12,000,000 pixels, so the
			// ratio 3,000,000 / 4000 / 3000 = 0.25 goes through af.catch__2 and multiplies both
			// sides, and each side is then clamped to at least 1.
			if ((float)vectorImageSize.if__5() * vectorImageSize.for__3() > maxPixels)
			{
				scaledVectorImage = true;
				float szFactor = (float)af.catch__2(maxPixels / vectorImageSize.if__5() / vectorImageSize.for__3());
				vectorImageSize = new com.aspose.slides.internal.e1.super_(com.aspose.slides.internal.lo.for_.int__3(Double.valueOf(af.int__3(vectorImageSize.if__5() * szFactor)), 14),
					com.aspose.slides.internal.lo.for_.int__3(Double.valueOf(af.int__3(vectorImageSize.for__3() * szFactor)), 14));

				if (vectorImageSize.if__5() < 1)
				{
					vectorImageSize.do__7(1);
				}

				if (vectorImageSize.for__3() < 1)
				{
					vectorImageSize.if__6(1);
				}
			}
		}

		// Images of this type are redrawn into bounds at the origin with the computed size, from
		// the raw bytes when they exist and otherwise from the image object; other images are
		// copied into a new bitmap of that size.
		if (com.aspose.slides.internal.lo.for_.if__7(image.if__3(), com.aspose.slides.internal.e3.this_.class))
		{
			com.aspose.slides.internal.e1.final_ renderBounds = new com.aspose.slides.internal.e1.final_(new com.aspose.slides.internal.e1.class_(0.0f, 0.0f), com.aspose.slides.internal.e1.super_.do__5(vectorImageSize).new__2());
			if (image.for__3())
			{
				sourceImage = com.aspose.slides.internal.ls.import_.do__8(image.int__3(), renderBounds.long__2());
			}
			else
			{
				sourceImage = com.aspose.slides.internal.ls.import_.do__7((com.aspose.slides.internal.e3.this_)image.if__3(), renderBounds.long__2(), null, null);
			}
		}
		else
		{
			sourceImage = new com.aspose.slides.internal.e1.do_(image.if__3(), vectorImageSize.if__5(), vectorImageSize.for__3());
		}

		// After shrinking, the two values read from the original by md.break_ are scaled by the
		// same width and height ratios, so halving the width halves the first value.
		if (scaledVectorImage)
		{
			sourceImage.do__16(
				com.aspose.slides.internal.md.break_.do__4(image.if__3()) * sourceImage.catch__2() / image.if__3().catch__2(),
				com.aspose.slides.internal.md.break_.if__3(image.if__3()) * sourceImage.byte__3() / image.if__3().byte__3());
		}

		com.aspose.slides.internal.e1.goto_ effectedImg;
		boolean hasEffects = true;

		// hasEffects records whether the transforms were applied; it decides the encoding path
		// below.
		if (!isNoOpTransform(imageTransform))
		{
			effectedImg = imageTransform.do__5(slide, backgroundColor, sourceImage);
		}
		else
		{
			effectedImg = sourceImage;
			hasEffects = false;
		}

		byte[] effectedImageBytes;
		// With raw bytes, an mi.int_.if__3 result of 4 and no effects, the bitmap is encoded
		// through the chosen encoder with one parameter set to 100 into a memory stream; otherwise
		// import_.if__4 produces the bytes.
		if ((image.for__3()) && (com.aspose.slides.internal.mi.int_.if__3(image.int__3()) == 4 && hasEffects == false))
		{
			com.aspose.slides.internal.e7.void_ ms = new com.aspose.slides.internal.e7.void_();
			try
			{
				com.aspose.slides.internal.e3.else_ enc = com.aspose.slides.internal.dt.byte_.do__4(com.aspose.slides.internal.e3.goto_.case__2());
				com.aspose.slides.internal.e3.byte_ param = new com.aspose.slides.internal.e3.byte_();

				param.do__4()[0] = new com.aspose.slides.internal.e3.try_(com.aspose.slides.internal.e3.new_.new__2, 100L);
				effectedImg.do__21(ms, enc, param);

				effectedImageBytes = ms.toArray();
			}
			finally
			{
				// The stream is disposed even when encoding throws.
				ms.dispose();
			}
		}
		else
		{
			effectedImageBytes = com.aspose.slides.internal.ls.import_.if__4(effectedImg);
		}

		// The result image is rebuilt from the encoded bytes, so sourceImage can be disposed here.
		com.aspose.slides.internal.e1.goto_ resultImage = com.aspose.slides.internal.ls.import_.try__3(effectedImageBytes);
		sourceImage.dispose();

		// The cache key comes from the encoded bytes, so identical output shares one entry.
		com.aspose.slides.internal.ds.case_ key = com.aspose.slides.internal.ds.case_.do__6(effectedImageBytes);
		com.aspose.slides.internal.ds.byte_ result = new com.aspose.slides.internal.ds.byte_(resultImage, effectedImageBytes);
		if (renderContext != null)
		{
			renderContext.goto__2().do__5(key, result);
		}

		return result;
	}

	/**
	 * Returns a rendered image for the frame, looking up the cache under keys that grow more
	 * specific with transforms, frame size and scale factors, and rendering only on a miss.
	 */
	final com.aspose.slides.internal.ds.byte_ renderCached(w5 context, com.aspose.slides.internal.e1.throw_ frameSize, ahn renderContext, IBaseSlide slide, m0 backgroundColor, boolean isRenderingGif)
	{
		com.aspose.slides.internal.ds.byte_ result = null;
		com.aspose.slides.internal.ds.case_ origKey = null;
		com.aspose.slides.internal.dh.byte_ transform = context.for__3();

		com.aspose.slides.internal.ds.byte_ imageToRender = null;
		origKey = com.aspose.slides.internal.ds.case_.do__6(this.image.byte__3());
		String origImageKey = q.do__33("{0}:{1}", new Object[] { this.image.long__2().toString(), this.imageTransform.do__6(slide, backgroundColor) });

		// The transform description joins the key only when the transforms do something, so a
		// picture with no-op transforms shares its entry with the bare image.
		if (!isNoOpTransform(imageTransform))
			origKey = com.aspose.slides.internal.ds.case_.do__4(origKey, new com.aspose.slides.internal.ds.try_(origImageKey));

		imageToRender = ahn.do__4(renderContext, origKey, this.image);

		// Without a context, when o.if__3 holds for its try__3 value, or for the int__3 case with
		// images passing import_.for__3, the image is rendered at its own size with no scaling.
		if ((renderContext == null) || (o.if__3(renderContext.try__3())) || ((renderContext.int__3()) && (com.aspose.slides.internal.ls.import_.for__3(imageToRender.if__3()))))
			return render(renderContext, imageToRender, slide, backgroundColor);

		// Scale factors between the image and the resolution it is needed at
		double[] dpiScaleX = new double[] { 0.0 };
		double[] dpiScaleY = new double[] { 0.0 };
		computeDpiScale(imageToRender.if__3(), renderContext.try__3(), frameSize.new__2(), transform, dpiScaleX, dpiScaleY);
		double dpiX = dpiScaleX[0];
		double dpiY = dpiScaleY[0];

		// Both scales are divided by af.do__10 of entries 0 and 3 of the context matrix, but only
		// when both entries are non-zero and both scales exceed 1.
		if (context.do__5() != null && context.do__5().while__2().final__2().do__20()[0] != 0.0f
			&& context.do__5().while__2().final__2().do__20()[3] != 0.0f && dpiX > 1 && dpiY > 1)
		{
			dpiX /= af.do__10(context.do__5().while__2().final__2().do__20()[0]);
			dpiY /= af.do__10(context.do__5().while__2().final__2().do__20()[3]);

			// For protected_ contexts and images that fail import_.int__3, values above 144 divide
			// the scale further by af.int__3 of that value over 144.
			if (com.aspose.slides.internal.lo.for_.if__7(context.do__5(), protected_.class)
				&& !com.aspose.slides.internal.ls.import_.int__3(imageToRender.if__3()))
			{
				if (imageToRender.if__3().case__2() > 144)
				{
					dpiX /= af.int__3(imageToRender.if__3().case__2() / 144);
				}

				if (imageToRender.if__3().break__2() > 144)
				{
					dpiY /= af.int__3(imageToRender.if__3().break__2() / 144);
				}
			}
		}


		// When both scales are within 0.05 of 1, the entry under the unscaled key is used; do__7
		// reports a hit, so a false result means render now.
		if ((af.do__5(dpiX - 1.0) < 0.05) && (af.do__5(dpiY - 1.0) < 0.05))
		{
			com.aspose.slides.internal.ds.byte_[] outputBytes_1 = new com.aspose.slides.internal.ds.byte_[] { null };
			boolean output1 = !renderContext.goto__2().do__7(origKey, outputBytes_1);
			result = outputBytes_1[0];

			if (output1)
				result = render(renderContext, imageToRender, slide, backgroundColor);

			if (com.aspose.slides.internal.ls.import_.int__3(imageToRender.if__3()))
			{
				// Vector images are rendered at four times the frame size and cached under a size-specific key.
				if (isRenderingGif || frameSize.if__4() > imageToRender.if__3().catch__2() || frameSize.for__4() > imageToRender.if__3().byte__3())
				{
					// The frame-sized entry replaces the unscaled result; on a miss the image is
					// redrawn at k = 4 times the frame size, transformed when needed and cached.
					com.aspose.slides.internal.ds.case_ origKey_2 = com.aspose.slides.internal.ds.case_.do__4(origKey, new com.aspose.slides.internal.ds.for_(frameSize.if__4(), frameSize.for__4()));
					com.aspose.slides.internal.ds.byte_[] sizedOutput_out_2 = new com.aspose.slides.internal.ds.byte_[] { null };
					boolean sizedOutput_1 = !renderContext.goto__2().do__7(origKey_2, sizedOutput_out_2);
					result = sizedOutput_out_2[0];

					if (sizedOutput_1)
					{
						final int k = 4;
						com.aspose.slides.internal.e1.throw_ options = new com.aspose.slides.internal.e1.throw_(frameSize.if__4() * k, frameSize.for__4() * k);
						com.aspose.slides.internal.e1.goto_ scaler = com.aspose.slides.internal.ls.import_.do__8(imageToRender.int__3(), new com.aspose.slides.internal.e1.final_(new com.aspose.slides.internal.e1.class_(0.0f, 0.0f), options.new__2()));
						com.aspose.slides.internal.e1.goto_ outputBytes = (isNoOpTransform(imageTransform)) ? scaler : imageTransform.do__5(slide, backgroundColor, (com.aspose.slides.internal.e1.do_)scaler);
						result = new com.aspose.slides.internal.ds.byte_(outputBytes);
						renderContext.goto__2().do__5(origKey_2, result);
					}
				}
			}
		}
		else
		{
			// The key adds the transform description and both scales, so each scale pair has its
			// own entry.
			com.aspose.slides.internal.ds.case_ origKey_2 = com.aspose.slides.internal.ds.case_.do__4(origKey, new com.aspose.slides.internal.ds.new_(new com.aspose.slides.internal.ds.try_(origImageKey), dpiX, dpiY));
			com.aspose.slides.internal.ds.byte_[] outputBytes_2 = new com.aspose.slides.internal.ds.byte_[] { null };
			boolean output2 = !renderContext.goto__2().do__7(origKey_2, outputBytes_2);
			result = outputBytes_2[0];

			if (output2)
			{
				// Size to render at for the computed scale factors
				com.aspose.slides.internal.e1.super_ dpiSize = new com.aspose.slides.internal.e1.super_(com.aspose.slides.internal.lo.for_.int__3(Double.valueOf(af.int__3((float)imageToRender.if__3().catch__2() / (float)dpiX)), 14),
					com.aspose.slides.internal.lo.for_.int__3(Double.valueOf(af.int__3((float)imageToRender.if__3().byte__3() / (float)dpiY)), 14));

				// Draw the image
				result = renderWithSize(renderContext, imageToRender, slide, backgroundColor, dpiSize.int__4());
				com.aspose.slides.internal.e1.goto_ rendered = result.if__3();

				// A result already at the requested size is kept.
				if (rendered.void__2().equals(dpiSize.int__4()))
				{
					// nop - let result continue as is
				}
				else if (com.aspose.slides.internal.ls.import_.int__3(result.if__3()))
				{
					// Results that pass import_.int__3 are re-rasterized from the picture's
					// original binary data instead of the rendered bitmap.
					com.aspose.slides.internal.e1.super_ pixelViewport = com.aspose.slides.internal.md.case_.do__4().int__4();
					int pixelViewportWidth = pixelViewport.if__5();
					int pixelViewportHeight = pixelViewport.for__3();

					byte[] imgBytes = getImage().getBinaryData();

					com.aspose.slides.internal.ec.int_ iinfo = new com.aspose.slides.internal.ec.int_(imgBytes);

					if (("image/x-wmf".equals(getImage().getContentType())) && (iinfo.void__2().if__4() > pixelViewportWidth) && (iinfo.long__2().else__2() == 0f) && (iinfo.long__2().goto__2() == 0f))
					{
						new com.aspose.slides.internal.dt.case_(0.0, 1 - (pixelViewportWidth / (double)rendered.catch__2()), 0.0,
							((pixelViewportHeight / (double)rendered.byte__3() > 1) ? 0.0 : (1 - (pixelViewportHeight / (double)rendered.byte__3()))));
					}
					boolean renderAsPng = false;

					// PNG-style sizing applies when break__2 is 5, the two width values read from
					// the data differ, both long__2 values are positive and char__2 is under 2000.
					if (iinfo.break__2() == 5
								&& iinfo.long__2().char__2() != iinfo.void__2().if__4()
								&& iinfo.long__2().else__2() > 0
								&& iinfo.long__2().goto__2() > 0
								&& iinfo.long__2().char__2() < 2000)
					{
						renderAsPng = true;
					}

					// The size is dpiSize by default, the frame scaled by the matrix entries when
					// PNG-style sizing applies and the matrix is usable, and four times the frame
					// when PNG-style sizing does not apply.
					com.aspose.slides.internal.e1.super_ szToRender = dpiSize;

					if (context.do__5() != null && context.do__5().while__2().final__2().do__20()[0] != 0.0f
						&& context.do__5().while__2().final__2().do__20()[3] != 0.0f && renderAsPng)
					{
						szToRender = new com.aspose.slides.internal.e1.super_(com.aspose.slides.internal.lo.for_.int__3(Float.valueOf(frameSize.if__4() * af.do__10(context.do__5().while__2().final__2().do__20()[0])), 13),
							com.aspose.slides.internal.lo.for_.int__3(Float.valueOf(frameSize.for__4() * af.do__10(context.do__5().while__2().final__2().do__20()[3])), 13));
					}
					else if (!renderAsPng)
					{
						final int k = 4;
						szToRender = new com.aspose.slides.internal.e1.super_(com.aspose.slides.internal.lo.for_.int__3(Float.valueOf(frameSize.if__4() * k), 13),
							com.aspose.slides.internal.lo.for_.int__3(Float.valueOf(frameSize.for__4() * k), 13));
					}

					com.aspose.slides.internal.e1.throw_ dest;
					if (context.do__5() != null && com.aspose.slides.internal.lo.for_.if__7(context.do__5(), protected_.class))
					{
						// For protected_ contexts the destination scale is the render-to-frame
						// ratio times 0.75; a 400-wide render of a 100-point frame gives 4 * 0.75
						// = 3.
						float factorToAvoidBorderArtifact = 0.75f;

						float underRenderingV = szToRender.if__5() / frameSize.if__4() * factorToAvoidBorderArtifact;
						float underRenderingH = szToRender.for__3() / frameSize.for__4() * factorToAvoidBorderArtifact;
						dest = new com.aspose.slides.internal.e1.throw_(underRenderingV, underRenderingH);
					}
					else
					{
						dest = new com.aspose.slides.internal.e1.throw_(1.0f, 1.0f);
					}

					com.aspose.slides.internal.e1.throw_ destScale = dest.new__2();

					synchronized (lock)
					{
						imgBytes = com.aspose.slides.internal.ls.import_.if__4(com.aspose.slides.internal.ls.import_.do__9(imgBytes, new com.aspose.slides.internal.e1.final_(0.0f, 0.0f, szToRender.if__5(), szToRender.for__3()), destScale.new__2()));
					}

					result = new com.aspose.slides.internal.ds.byte_(com.aspose.slides.internal.ls.import_.try__3(imgBytes), imgBytes);

					// Cached under a key from the new bytes, matching how renderWithSize stores
					// its results.
					com.aspose.slides.internal.ds.case_ iKey = com.aspose.slides.internal.ds.case_.do__6(result.int__3());
					renderContext.goto__2().do__5(iKey, result);
				}
				else
				{
					// Redraw the rendered image at the computed size
					com.aspose.slides.internal.e1.do_ gif = new com.aspose.slides.internal.e1.do_(rendered, dpiSize.int__4());

					try
					{
						byte[] output = com.aspose.slides.internal.ls.import_.if__4(gif);
						result = new com.aspose.slides.internal.ds.byte_(com.aspose.slides.internal.ls.import_.try__3(output), output);
						com.aspose.slides.internal.ds.case_ iKey = com.aspose.slides.internal.ds.case_.do__6(result.int__3());
						renderContext.goto__2().do__5(iKey, result);
					}
					finally
					{
						// The temporary bitmap is disposed whether or not encoding succeeds.
						gif.dispose();
					}
				}
			}
		}

		return result;
	}

    /**
     * Returns the same field as getLinkPathLong.
     */
    public final String getLinkPath()
    {
        return linkPath;
    }

    /**
     * A null argument leaves the picture and its version untouched; otherwise the link path, image
     * and transforms are replaced, each effect being converted through EffectFactory in the
     * source's order.
     */
    final void setFromEffectiveData(IPictureEffectiveData effectiveData)
    {
        if (effectiveData == null)
            return;

        this.linkPath = effectiveData.getLinkPathLong();
        this.image = (PPImage)effectiveData.getImage();
        imageTransform.clear();

        Iterator it = effectiveData.getImageTransform().iterator();
        try
        {
            while (it.hasNext())
            {
                IEffectEffectiveData op = (IEffectEffectiveData)it.next();
                this.imageTransform.do__7(EffectFactory.do__4().do__4(op));
            }
        }
        finally
        {
            if (com.aspose.slides.internal.lo.for_.do__18(it, IDisposable.class))
                ((IDisposable)it).dispose();
        }

        incrementVersion();
    }

    /**
     * Replaces link path, image and transforms with those of pic, appending its operations in
     * order after clearing, then bumps the version.
     */
    final void copyFrom(ISlidesPicture pic)
    {
        this.linkPath = pic.getLinkPathLong();
        this.image = com.aspose.slides.internal.lo.for_.do__14(pic.getImage(), PPImage.class);

        imageTransform.clear();

        Iterator it = pic.getImageTransform().iterator();
        try
        {
            while (it.hasNext())
            {
                ImageTransformOperation op = (ImageTransformOperation)it.next();
                this.imageTransform.do__7(op);
            }
        }
        finally
        {
            if (com.aspose.slides.internal.lo.for_.do__18(it, IDisposable.class))
                ((IDisposable)it).dispose();
        }

        incrementVersion();
    }

    public final void setLinkPath(String value)
    {

        // An empty string is stored as null, so "" and null read back the same; unlike
        // setLinkPathLong, this leaves the image and link tracker alone.
        if (value != null && value.length() == 0)
        {
            this.linkPath = null;
        }
        else
        {
            this.linkPath = value;
        }

        incrementVersion();
    }

    /**
     * Non-pictures fall back to Object identity; pictures match when their transform lists have
     * the same length and are equal item by item, and their link paths and images both compare
     * equal through default_.do__23.
     */
    public boolean equals(Object obj)
    {
        ISlidesPicture pic = com.aspose.slides.internal.lo.for_.do__14(obj, ISlidesPicture.class);

        if (pic == null)
            return super.equals(obj);

        if (this.getImageTransform().size() != pic.getImageTransform().size())
            return false;

        for (int i = 0; i < this.getImageTransform().size(); i++)
        {
            if (!this.getImageTransform().get_Item(i).equals(pic.getImageTransform().get_Item(i)))
                return false;
        }

        return com.aspose.slides.internal.ls.default_.do__23(this.getLinkPathLong(), pic.getLinkPathLong()) &&
            com.aspose.slides.internal.ls.default_.do__23(this.getImage(), pic.getImage());
    }

    /**
     * Only the transform count is used, which keeps equal pictures hashing alike, since equals
     * requires equal counts.
     */
    public int hashCode()
    {
        return this.getImageTransform().size();
    }

    private PPImage image;
    public final IPPImage getImage()
    {
        return this.image;
    }

    private String linkPath;
    private ImageTransformOperationCollection imageTransform;
    private ac4 linkTracker;

    public final IImageTransformOperationCollection getImageTransform()
    {
        return imageTransform;
    }

    public final String getLinkPathLong()
    {
        return linkPath;
    }

    public final IPresentationComponent getParent_IPresentationComponent()
    {
        // The lookup result is cached, but a null result leaves the field null, so the lookup
        // repeats on the next call.
        if (null == parent)
        {
            Class type = IPresentationComponent.class;
            IPresentationComponent[] tempParent = { null };

            ab3.do__6(type, parentImmediate, tempParent);
            this.parent = tempParent[0];
        }

        return this.parent;
    }

    public final sb getParent_Immediate()
    {
        return parentImmediate;
    }

    public final IPresentation getPresentation()
    {
        // Null when no parent component is found.
        return this.getParent_IPresentationComponent() != null ? this.getParent_IPresentationComponent().getPresentation()
            : null;
    }

    public final long getVersion()
    {
        // Each part is taken as unsigned 32 bits and the sum wraps at 32 bits, so 0xFFFFFFFF + 1
        // gives 0.
        return (version & 0xFFFFFFFFL) + (this.image != null ? (this.image.this__2() & 0xFFFFFFFFL) : 0) +
            (imageTransform.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    public final void setImage(IPPImage value)
    {
        // Clearing the image tells the link tracker false and folds the current combined version
        // into the counter, so dropping the image's contribution does not lower the version.
        if (value == null)
        {
            linkTracker.do__7(false);
            version = this.getVersion();
        }

        incrementVersion();

        this.image = (PPImage)value;

        // An image carrying a presentation other than this picture's own is rejected with
        // PptxEditException.
        if (this.image != null && this.image.goto__2() != null)
        {
            if (this.getPresentation() != null && this.image.goto__2() != this.getPresentation())
                throw new PptxEditException("Can't assign an image from the other presentation.");
        }
    }

    public final void setLinkPathLong(String value)
    {
        // On a change the combined version is folded in first; the image is dropped when the
        // tracker's new__2 is false, or when the picture had no link and q.do__42 is false for the
        // new value, which also sets the tracker to false.
        if (q.new__5(value, this.linkPath) == false)
        {
            version = this.getVersion();

            if (linkTracker.new__2() == false)
            {
                this.image = null;
            }
            else if (this.linkPath == null && q.do__42(value) == false)
            {
                this.image = null;
                linkTracker.do__7(false);
            }
        }

        // As in setLinkPath, an empty string is stored as null before the version is bumped.
        if (value != null && value.length() == 0)
        {
            this.linkPath = null;
        }
        else
        {
            this.linkPath = value;
        }
        incrementVersion();
    }

    public String toString()
    {
        return "Picture";
    }
}
