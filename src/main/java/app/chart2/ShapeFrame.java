package app.chart2;

import app.graphics.brush.GraphicsPath;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.graphics.Matrix2;
import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;
import app.text.Callback;
import app.text.collation.StringHelper;
import app.collections2.LookupMap;
import app.collections2.ResizableArray.ListEnumerator;

/**
 * Text-bearing shape layer. The flags and properties objects are created as TextFlags and
 * HyperlinkProperties, which the casts in getModel, getRoot and getTextFrameProps rely on.
 */
public class ShapeFrame extends BaseShape implements Presenter
{
	public TextBody textBody;
	public boolean autoFitting = false;
	public boolean lockLayout = false;
	public ShapeFrame parentGroup2;
	/** The version (getVersion) recorded by onUpdateStart; refresh fits the frame to the text only once it differs. */
	public long lastId;
	/**
	 * The drawing-part element (a SmartArt drawing's sp) this shape was read from or generated as;
	 * its modelId names the layout node the shape draws. Null for other shapes.
	 */
	public odf.elements.ShapeElement4 modelReference;

	public final odf.elements.ShapeElement4 getModelReference() {
		return this.modelReference;
	}

	public ShapeFrame(ParentProvider sf) {
		super(sf, new HyperlinkProperties());
		this.flags = new TextFlags();
	}

	@Override
	public final ShapeFlags getModel() {
		return (ShapeFlags)this.flags;
	}

	/**
	 * isEnabled2 and setEnabled read and write lockLayout, which also makes buildTile take its
	 * path and settings from the slide root.
	 */
	public final boolean isEnabled2() {
		return this.lockLayout;
	}

	@Override
	public final void setEnabled(boolean value) {
		this.lockLayout = value;
	}

	public final HyperlinkProperties getTextFrameProps()
	{
		return (HyperlinkProperties)this.shapeIdHolder;
	}

	public final TextFrame getRoot2() {return this.textBody;}

	@Override
	public TextFrame getRoot() {return this.textBody;}

	public HyperlinkProperties getPropertySource() {
		return this.getTextFrameProps();
	}

	/** True when the shape has no text body or its text is empty. */
	public final boolean isTextEmpty() {
		return this.textBody == null || app.text.StringUtils.isNullOrEmpty(this.textBody.getText());
	}

	/**
	 * True only when the first portion of the first paragraph carries a field. A null body, no
	 * paragraphs or no portions gives false.
	 */
	public final boolean hasText() {
		TextBody textBody = this.textBody;
		return (((textBody != null) && (textBody.paragraphs.items.count > 0)) && (((PortionCollection)(textBody.paragraphs.get(0)).getPortions()).portions.count > 0)) && (((PortionCollection)(textBody.paragraphs.get(0)).getPortions()).get(0).getParagraph() != null);
	}

	/**
	 * True when the base says so, hidden is set, a style is set on the body format, any paragraph
	 * is empty, or two paragraphs of one depth differ in left margin.
	 */
	@Override
	public boolean isEnabled() {
		if (super.isCustomized() || this.hidden)
		{
			return true;
		}
		TextBody textBody = this.textBody;
		if (textBody != null)
		{
			ParagraphFormat2 format = textBody.format;
			if (format.getTextProperties().isModified())
			{
				return true;
			}
			// Paragraphs of the same depth must share one left margin.
			LookupMap<Integer, Float> marginsByDepth = new LookupMap<>();
			ListEnumerator<TextElement3> iter = textBody.paragraphs.getListEnumerator();
			try
			{
				while (iter.hasNext()) {
					Paragraph para = (Paragraph)iter.next();
					if (app.text.StringUtils.isNullOrEmpty(para.getText()))
					{
						return true;
					}
					Float[] found = new Float[] { 0.0F };
					boolean known = marginsByDepth.tryGetValue((int) para.textSync.getDepth(), found);
					float previous = found[0];
					// The first paragraph seen at a depth records the margin that later paragraphs
					// at that depth are compared with.
					if (!known)
					{
						marginsByDepth.add((int) para.textSync.getDepth(), para.textSync.getMarginLeft());
						continue;
					}
					// Two NaN margins count as equal here, because NaN == NaN is false in Java.
					if (!((ValueConverter.isFloatNaN(previous) && ValueConverter.isFloatNaN(para.textSync.getMarginLeft()))
							|| (para.textSync.getMarginLeft() == previous)))
					{
						return true;
					}
				}
			}
			finally
			{
				if (Callback.class.isInstance(iter))
				{
					((Callback)iter).dispose();
				}
			}
		}
		return false;
	}

	@Override
	public TextFrame findItem(String text)
	{
		// The body is created on first use, and its paragraph text is replaced by the given
		// string.
		if (textBody == null) textBody = new TextBody(this);
        textBody.paragraphs.setText(text);
		return textBody;
	}

	/** Creates the text body when missing and sets its text, as findItem does. */
	public final void setText(String text)
	{
		findItem(text);
	}

	@Override
	public EffectList buildTile(BaseRenderer renderer,
		RotatedBox path, GraphicsPath pattern, EffectList[] effects,
		byte align, Rule renderParams, Shape[] shapes, Renderer sg)
	{
		if (lockLayout)
		{
			return super.buildTile(renderer, this.getSlideRoot().createSlideFrame(), pattern, effects,
				align, this.getSlideRoot().background, shapes, sg);
		}

		return super.buildTile(renderer, path, pattern, effects, align, renderParams, shapes, sg);
	}

	@Override
	public void drawShape(BaseRenderer renderer, Renderer sg, NoOpSink res)
	{
		try
		{
			// Placeholder types 6 and 7 are wrapped in marked content. The outer finally ends it
			// for the same two types, so begin and end stay paired even when drawing throws.
			if (this.placeholder != null)
			{
				if (this.placeholder.type == 6)
				{
					renderer.beginMarkedContent("Footer");
				}
				else if (this.placeholder.type == 7)
				{
					renderer.beginMarkedContent("Header");
				}
			}
			sg.shapeInfo = this.primaryFrame;
			RotatedBox[] fittedFrame = new RotatedBox[] { null };
			boolean useFittedFrame;
			// A fitted frame is only considered for text that is not blank, and is used where the
			// body's frame does not hold its text as drawn (TextBody.tryGetBounds).
			if ((this.textBody != null) && (this.textBody.getText() != null) && !"".equals(app.text.StringUtils.trim(this.textBody.getText())))
			{
				useFittedFrame = !this.textBody.tryGetBounds(fittedFrame, sg);
			}
			else
			{
				useFittedFrame = false;
			}
			// fitted is only read when useFittedFrame is true.
			RotatedBox fitted = fittedFrame[0];
			RotatedBox savedFrame;
			if (useFittedFrame)
			{
				// Draw the shape with the fitted frame, then put the original back.
				savedFrame = this.getFrameHolder();
				// Deep clones keep the fitted and saved frame objects from being shared with the
				// frame being drawn.
				this.setFrameHolder(fitted.deepClone());
			}
			else
			{
				savedFrame = null;
			}
			super.drawShape(renderer, sg, res);
			if (savedFrame != null)
			{
				this.setFrameHolder(savedFrame.deepClone());
			}
			if (!this.hidden && (this.textBody != null))
			{
				RendererRotation rotation;
				// Text direction 2 (vert270) rotates the renderer about the raw frame rectangle. The array
				// lets apply and restore hand back a different renderer, which is used from then
				// on.
				if (ObjectConverter.castOrNull(this.textBody.format, ParagraphFormat2.class).resolveMarginLevel() == 2)
				{
					rotation = new RendererRotation();
					BaseRenderer[] renderers = new BaseRenderer[] { renderer };
					rotation.apply(renderers, ((RotatedBox)this.getRawRoot()).toBox().copy());
					renderer = renderers[0];
				}
				else
				{
					rotation = null;
				}
				Matrix2 transform = this.textBody.getTransform(sg);
				try
				{
					if (this.textBody.hasEffects())
					{
						EffectTextRenderer effectRenderer = new EffectTextRenderer(null);
						try
						{
							effectRenderer.render(renderer, sg, this, this.textBody, transform);
						}
						finally
						{
							effectRenderer.dispose();
						}
					}
					else
					{
						boolean drawn;
						try
						{
							// The clip is the frame size in the pushed text coordinates, from (0,
							// 0) to (width, height). The transform is popped even if drawText
							// throws.
							renderer.pushTransform(transform, true);
							sg.cursor = new RectangleF(0.0F, 0.0F, getWidth(), getHeight()).copy();
							drawn = this.textBody.drawText(renderer, sg);
						}
						finally
						{
							renderer.popMatrix();
						}
						// When drawText reports nothing drawn, the shape is drawn again through
						// drawWithParent.
						if (!drawn)
						{
							this.drawWithParent(renderer, sg, res);
						}
					}
				}
				finally
				{
					// The link opened for shapeInfo is closed once, and the target is cleared so
					// the outer finally finds nothing left.
					if (sg.shapeInfo != null)
					{
						sg.shapeInfo = null;
						renderer.onReset();
					}
					if (rotation != null)
					{
						BaseRenderer[] renderers = new BaseRenderer[] { renderer };
						rotation.restore(renderers);
						renderer = renderers[0];
					}
				}
			}
		}
		finally
		{
			sg.shapeInfo = null;
			BinaryRecord placeholder = this.placeholder;
			if (placeholder != null)
			{
				byte type = placeholder.type;
				if ((type == 6) || (type == 7))
				{
					renderer.endMarkedContent();
				}
			}
		}
		TextBody textBody = this.textBody;
		if (textBody != null)
		{
			// Drop the layout data cached while drawing: the lines of all paragraphs (textLayout)
			// and the rectangle they were laid out for, so the next draw lays out again.
			textBody.textLayout = null;
			textBody.cachedFrame = null;
		}
	}

	public void onUpdateStart()
	{
		// Records the current version so refresh skips the fit until the shape or its
		// format changes.
		lastId = getVersion();
	}

	@Override
	public HyperlinkProperties getShapeIdHolder() {
		return this.getTextFrameProps();
	}

	@Override
	public void refresh() {
		TextBody textBody = this.textBody;
		if (textBody == null)
		{
			return;
		}

		TextStyle cf = textBody.format.getDefaultFormat();
		// Fit runs only with paragraphs, shape autofit (2) and no fit already running. The version
		// must have changed, the shape type must not be a connector type, and the presentation must
		// be neither loading nor under an update lock.
		if ((((((textBody.paragraphs.items.count != 0) && ((cf.getSpacingType() == 2))) && !autoFitting)
			&& (lastId != getVersion())) && !ConnectorShape5.SHAPE_TYPES.containsKey(getCount())) &&
			!((Presentation)(getTable())).loading && (((Presentation)(getTable())).updateLock == 0))
		{
			// Resize the frame to its text while keeping the alignment point in place.
			autoFitting = true;

			float vFactor = 0.5f;
			float hFactor;
			// Alignments 1, 3 and 4 anchor at the middle, 2 at the right edge, all others at the
			// left. For a width of 200 and factor 0.5, the anchor x is 100.
			switch(textBody.paragraphs.get(0).textSync.getPaintInfo().getDepth())
			{
				case 1:
				case 3:
				case 4:
				{
					hFactor = 0.5f;
					break;
				}
				case 2:
				{
					hFactor = 1.0f;
					break;
				}
				default:
				{
					hFactor = 0.0f;
					break;
				}
			}

			byte vAlign = cf.boldFlag.value.byteValue();
			// Vertical anchors 1 and 4 keep the middle, 2 uses the bottom, all others the top.
			switch(vAlign)
			{
				case 1:
				{
					break;
				}
				case 2:
				{
					vFactor = 1.0f;
					break;
				}
				case 4:
				{
					break;
				}
				default:
				{
					vFactor = 0.0f;
					break;
				}
			}

			RotatedBox effectiveFrame = this.getEffectiveFrame();
			float l = effectiveFrame.width + effectiveFrame.height;
			// A NaN width or height aborts the fit and clears the guard.
			if (ValueConverter.isFloatNaN(l))
			{
				this.autoFitting = false;
				return;
			}

			byte anchorMode = cf.isBulleted() ? (byte)1 : (byte)0;
			byte anchor2 = cf.italicFlag.value.byteValue() == 1 ? (byte)1 : (byte)0;
			Shape[] nestedShapes = this.getChildren();
			float[] spareWidth = new float[] { 0 };
			float[] spareHeight = new float[] { 0 };
			float[] spaceUnused = new float[] { 0 };
			float[] heightUnused = new float[] { 0 };

			TextBody[][] space = new TextBody[][] { null };
			RectangleF textRect = textBody.computeTextRect(effectiveFrame,
				nestedShapes, spareWidth, spareHeight, spaceUnused, heightUnused, space).copy();
			float f_ = spareWidth[0];
			float g_ = spareHeight[0];
			float h_ = spaceUnused[0];
			float unusedSpace = heightUnused[0];
			TextBody[] linkedBodies = space[0];
			Matrix2 mat = textBody.createTextTransform(effectiveFrame,
				textRect.copy(), f_, g_, h_, unusedSpace, (byte)0, 0f, anchorMode, anchor2);
			// The anchor point is taken in text-rect coordinates and mapped to frame coordinates
			// before the size changes.
			FloatPoint[] localPoint = new FloatPoint[] { new FloatPoint(textRect.width * hFactor, textRect.height * vFactor) };
			mat.transformPoints(localPoint);
			FloatPoint origin = localPoint[0].copy();
			// Layout gets the text rect minus the insets. The new size adds them back: a 120 wide
			// layout with insets of 7.2 and 7.2 gives 134.4.
			textBody.layout(textRect.width - f_ - h_, textRect.height - g_ - unusedSpace, null);

			FloatSize newSize = textBody.getLayoutResult().getSize();

			float newWidth = newSize.width + f_ + h_;
			float newHeight = newSize.height + g_ + unusedSpace;

			if (this.textBody != null) {
				// The resize keeps the raw x and y. The shift below then moves the frame so the
				// anchor point returns to origin.
				RotatedBox raw = (RotatedBox)getRawRoot();
				setBoundsHolder(new RotatedBox(raw.x, raw.y, newWidth,
						newHeight, raw.anchorX, raw.anchorY, raw.rotation));
			}

			effectiveFrame = this.getEffectiveFrame();
			mat = textBody.createTextTransform(effectiveFrame,
					textRect.copy(), f_, g_, h_, unusedSpace, (byte)0, 0f, anchorMode, anchor2);
			// Reset to the first pass's values before the second computeTextRect call.
			spareWidth[0] = f_;
			spareHeight[0] = g_;
			spaceUnused[0] = h_;
			heightUnused[0] = unusedSpace;

			space[0] = linkedBodies;
			RectangleF boundsHolder = textBody.computeTextRect(effectiveFrame,
				nestedShapes, spareWidth, spareHeight, spaceUnused, heightUnused, space);

			f_ = spareWidth[0];
			g_ = spareHeight[0];
			h_ = spaceUnused[0];
			unusedSpace = heightUnused[0];
			linkedBodies = space[0];

			boundsHolder.copyTo(textRect);
			localPoint[0].setX(hFactor * textRect.width);
			localPoint[0].setY(vFactor * textRect.height);
			mat.transformPoints(localPoint);

			// With hFactor 0.5 and a width shrinking from 200 to 100, the anchor moves from x+100
			// to x+50. The frame is therefore moved right by 50.
			setEffectiveFrame(new RotatedBox(origin.getX() + effectiveFrame.x
				- localPoint[0].getX(), origin.getY() + effectiveFrame.y
				- localPoint[0].getY(), effectiveFrame.width,
				effectiveFrame.height, effectiveFrame.anchorX, effectiveFrame.anchorY, effectiveFrame.rotation));
			this.textBody.cachedFrame = null;
			autoFitting = false;
			// Storing the new version stops the next call from fitting again unless something
			// changes.
			this.onUpdateStart();
		}
	}


	@Override
	public long getVersion() {
		// Both counts are treated as unsigned 32-bit and the sum wraps: 0xFFFFFFFF + 2 gives 1.
		// The value is only compared for inequality.
		long chartFrameVersion = this.version & 0xFFFFFFFFL;
		TextBody textBody = this.textBody;
		long textBodyVersion = (textBody != null ? textBody.format.computeHashValue() : 0L) & 0xFFFFFFFFL;
		return (chartFrameVersion + textBodyVersion) & 0xFFFFFFFFL;
	}

	public final void drawWithParent(BaseRenderer renderer, Renderer sg, NoOpSink res)
	{
		// The fill is switched to a picture fill (type 4, mode 1) with the placeholder image. The
		// finally copies the saved fill back into the same object.
		if ((this.textBody != null) && this.textBody.showsPicture)
		{
			SlideDocument table = this.getTable();
			// A shape outside a presentation (no table) throws before any fill is changed.
			if (table == null) throw new NullPointerException();
			FillFormat otherFill = this.fillFormat;
			FillFormat savedFill = otherFill.cloneFormat();
			try
			{
				this.fillFormat.setType((byte)4);
				PictureFillFormat pictureFill = (PictureFillFormat)this.fillFormat.getPictureFormat();
				PictureFormat textureFill = (PictureFormat)pictureFill.getTextBody();
				ImageCache images = (ImageCache)this.getTable().getImages();
				ImageData2 image = images.getNoImage();
				textureFill.setImage(image);
				pictureFill = (PictureFillFormat)this.fillFormat.getPictureFormat();
				pictureFill.setFillMode(1);
				super.drawShape(renderer, sg, res);
				return;
			}
			finally
			{
				otherFill.copyFrom(savedFill);
			}
		}
		FillFormat o2 = this.parentGroup2 == null ? null : this.parentGroup2.fillFormat;
		// With a parent group fill, the shape is drawn with that fill, and its own fill is
		// restored afterwards even if drawing throws.
		if (o2 != null)
		{
			FillFormat savedFill = this.fillFormat;
			FillFormat otherFill2 = savedFill.cloneFormat();
			try
			{
				savedFill.copyFrom(this.parentGroup2 == null ? null : this.parentGroup2.fillFormat);
				super.drawShape(renderer, sg, res);
			}
			finally
			{
				savedFill.copyFrom(otherFill2);
			}
		}
		else
		{
			super.drawShape(renderer, sg, res);
		}
	}

	@Override
	public void scaleWithAnchor(float ax, float ay, float factor)
	{
		if (this.textBody == null)
		{
			super.scaleWithAnchor(ax, ay, factor);
			return;
		}
		Shape[] nestedShapes = this.getChildren();
		ParagraphFormat2 pc = this.textBody.format;
		// The base format is always scaled. Spacing is scaled only on SlideElement2 roots: always when
		// there are no children, otherwise per the check below.
		pc.getTextProperties().scaleLevels(factor);


		if (ObjectConverter.isInstanceOfType(this.getSlideRoot(), SlideElement2.class))
		{
			if (nestedShapes.length != 0)
			{
				boolean scaleSpacing = false;
				ParagraphFormat2[] pcs = new ParagraphFormat2[nestedShapes.length];
				for (int i = 0; i < nestedShapes.length; i++)
				{
					ShapeFrame sf = ObjectConverter.castOrNull(nestedShapes[i], ShapeFrame.class);
					if (sf != null && sf.textBody != null)
					{
						pcs[i] = sf.textBody.format;
					}
				}
				// Defaults are rounded to one decimal before comparing, so spacing equal to the
				// rounded defaults counts as default and is not scaled.
				boolean spaceBeforeIsDefault = ArrayHelper.equalsDouble(pc.getSpaceBefore(), ValueConverter.roundDoubleToDecimals(ParagraphFormat2.DEFAULT.getTopSpacing(), 1))
						&& ArrayHelper.equalsDouble(pc.getSpaceAfter(), ValueConverter.roundDoubleToDecimals(ParagraphFormat2.DEFAULT.getBottomSpacing(), 1))
						&& ArrayHelper.equalsDouble(pc.getSpaceWithin(), ValueConverter.roundDoubleToDecimals(ParagraphFormat2.DEFAULT
							.lineSpacing.value.doubleValue(), 1))
						&& ArrayHelper.equalsDouble(pc.getSpaceBottom(), ValueConverter.roundDoubleToDecimals(ParagraphFormat2.DEFAULT
							.indentSpacing.value.doubleValue(), 1));
				if (!spaceBeforeIsDefault)
				{
					// The first child with any spacing set decides: scale only if it differs from this frame.
					scaleSpacing = true;
					for (int i = 0; i < pcs.length; i++)
					{
						boolean allNaN = pcs[i] == null || Double.isNaN(pcs[i].getSpaceBefore()) && Double.isNaN(pcs[i].getSpaceAfter())
								&& Double.isNaN(pcs[i].getSpaceWithin()) && Double.isNaN(pcs[i].getSpaceBottom());
						// A child with no spacing set is skipped. If every child is skipped,
						// scaleSpacing stays true.
						if (allNaN)
						{
							continue;
						}
						boolean all = ArrayHelper.equalsDouble(pc.getSpaceBefore(), pcs[i].getSpaceBefore())
								&& ArrayHelper.equalsDouble(pc.getSpaceAfter(), pcs[i].getSpaceAfter())
								&& ArrayHelper.equalsDouble(pc.getSpaceWithin(), pcs[i].getSpaceWithin())
								&& ArrayHelper.equalsDouble(pc.getSpaceBottom(), pcs[i].getSpaceBottom());
						scaleSpacing = !all;
						break;
					}
				}
				if (scaleSpacing)
				{
					pc.scaleBy(factor);
				}
			}
			else
			{
				pc.scaleBy(factor);
			}
		}

		ParagraphCollection paras = this.textBody.paragraphs;
		ListEnumerator<TextElement3> iter = paras.getListEnumerator();
		try
		{
			while (iter.hasNext()) {
				Paragraph para = (Paragraph)iter.next();
					para.textSync.scale(factor);
				// The end-of-paragraph run format (props) is scaled like the runs.
				if (para.props != null) {
					((ShapeNode2)para.props).scale(factor);
				}
				// Only negative indents are scaled. NaN means unset and is left alone.
				if (!ValueConverter.isFloatNaN(para.textSync.getIndent()) && (para.textSync.getIndent() < 0.0f)) {
					para.textSync.setIndent(para.textSync.getIndent() * factor);
				}

				app.collections2.ObjectIterator<TextBox2> iter2 = para.runList.iterator_3();
				try
				{
					while (iter2.hasNext()) {
						TextPortion run = (TextPortion)iter2.next();
						run.getFormat().scale(factor);
						boolean notLeaf = nestedShapes.length != 0;
						// Only on a SlideElement2 frame with no children does a run with an unset (NaN)
						// font height get its effective height set.
						if ((ObjectConverter.isInstanceOfType(this.getSlideRoot(), SlideElement2.class) && ValueConverter.isFloatNaN(run.getFormat().getFontHeight())) && !notLeaf) {
							run.getFormat().setFontHeight(run.getFormat().getFrameData().getScale());
						}
					}
				}
				finally
				{
					if (Callback.class.isInstance(iter2))
					{
						((Callback)iter2).dispose();
					}
				}
			}
		}
		finally
		{
			if (Callback.class.isInstance(iter))
			{
				((Callback)iter).dispose();
			}
		}
		// Base scaling runs last, after all text has been scaled.
		super.scaleWithAnchor(ax, ay, factor);
	}
}
