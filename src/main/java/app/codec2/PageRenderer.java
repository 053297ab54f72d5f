/*
 * Turns visitor callbacks for laid-out content into PDF page output through PdfWriter2, whose
 * catalog field holds the PageBuilder for the page being written. visitTextEnd creates that
 * builder and adds it to the page tree. visitText finishes it, writes it to the output and clears
 * catalog. Opening a page while one is open throws, and so does finishing when none is. In
 * between, the callbacks write through the builder: text runs as BT, Tf, Tm and TJ, paths and
 * shapes with paint and stroke-state operators, images, marked content, form widgets and named
 * destinations. Font, text-state and stroke-style operators are written only when they differ from
 * the tracked graphics state.
 */
package app.codec2;

import app.chart2.ByteUtil;
import app.layout.ChildList;
import app.layout.CodePointRun;
import app.helpers.Calculations;

/**
 * Also serves as the ShapeSource given to the DrawingContext and to GeometryTile.render, since
 * both receive this.
 */
public final class PageRenderer extends ElementVisitor implements ShapeSource {
	/**
	 * Writer for the whole document; its catalog is the page under construction and is null before
	 * the first page and after each page is finished.
	 */
	public PdfWriter2 pageContext;
	/**
	 * Drawing context shared by every bitmap render call.
	 */
	public DrawingContext drawing;

	public PageRenderer(ByteStream2 byteStream, ReaderOptions readerOptions) throws Exception {
		super();
		PdfWriter2 pdfWriter2 = new PdfWriter2(byteStream, readerOptions);
		ReaderOptions options = pdfWriter2.context.page;
		// The float limit given to the drawing context depends on whether the page options use
		// double mode.
		this.drawing = new DrawingContext(options.engine, true, options.isDoubleMode() ? 32767.0f : 5000000.0f, this);
		this.pageContext = pdfWriter2;
	}

	@Override
	public final ErrorLogger getErrorLogger() {
		ReaderOptions options = this.pageContext.context.page;
		// Without page options, messages go to NullLogger.INSTANCE.
		return options == null ? NullLogger.INSTANCE : options.getLogger();
	}

	@Override
	public final void visitBitmapData(GeometryTile shape) throws Exception {
		// The tile renders itself with the current graphics state's extra data; a null result
		// draws nothing and leaves any text block open.
		GeometryTile collect = shape.render(this, this.drawing, this.pageContext.context.stream.state.extraData);
		if (collect != null) {
			PdfWriter2 pdfWriter2 = this.pageContext;
			PageBuilder catalog = pdfWriter2.catalog;
			// Image operators cannot be written inside a text object, so any open BT is ended
			// first.
			catalog.textWriter.endText();
			FloatRect bounds = collect.getPosition();
			// The padding crops the image; outward insets widen the place it is drawn in.
			if (!Padding2.isEmpty(collect.transform)) {
				bounds = collect.transform.inverseTransformRect(bounds);
			}
			ResourceDictionary bufferedWriter2 = catalog.resourceWriter;
			byte[] bArr = collect.data;
			Padding2 padding = collect.transform;
			if (bufferedWriter2 == null) {
				// A missing resource writer fails with NullPointerException.
				throw null;
			}
			float height = bounds.height;
			// The matrix maps the unit image square onto bounds, flipped vertically: for bounds x
			// 10, y 20, width 100, height 50 it is [100 0 0 -50 10 70], so image point (0,0) lands
			// at (10,70) and (1,1) at (110,20).
			bufferedWriter2.writeImage(bArr, new Matrix2(bounds.width, 0.0f, 0.0f, -height, bounds.x, bounds.y + height), padding);
		}
	}

	@Override
	public final void visitClipBegin(Element type) throws Exception {
		// For a taggable element, closes a marked-content sequence with EMC; the text block is
		// ended first because text objects and marked content must nest.
		PageBuilder catalog = this.pageContext.catalog;
		if (catalog.isTaggable(type)) {
			catalog.textWriter.endText();
			PdfWriter writer = catalog.contentStream.writer;
			writer.write("EMC");
			writer.write(" ");
		}
	}

	@Override
	public final void visitClipEnd(Element type) throws Exception {
		PageBuilder catalog = this.pageContext.catalog;
		// Opens an /Artifact marked-content sequence with a property map for a taggable element;
		// an EMC such as the one visitClipBegin writes ends it.
		if (catalog.isTaggable(type)) {
			StringKeyMap<String> map = new StringKeyMap<>(true);
			int i = type.type;
			// Element types 0, 1 and 2 become /Pagination, /Layout and /Page; any other type gives
			// an empty /Type value.
			map.put("/Type", i != 0 ? i != 1 ? i != 2 ? "" : "/Page" : "/Layout" : "/Pagination");
			if (!type.box.box.isEmpty()) {
				BoxInfo boxInfo = type.box;
				// The lower y is top minus box bottom: if top converts to 800 and bottom() is 750,
				// then with x 10, width 100 and height 40 the entry is [10 50 110 90].
				float floatValue = ByteUtil.toFloatValue(boxInfo.top) - boxInfo.box.bottom();
				FloatRect rect = boxInfo.box;
				float f = rect.x;
				float width = rect.width;
				map.put("/BBox", StringFormatter.format("[{0} {1} {2} {3}]", PdfWriter.formatNumber(f), PdfWriter.formatNumber(floatValue), PdfWriter.formatNumber(f + width), PdfWriter.formatNumber(floatValue + rect.height)));
			}
			// Only type 0 (pagination) artifacts carry /Attached, and only with an edge flag set:
			// flags 5 sets bits 1 and 4 and gives [/Top /Left ].
			if (type.type == 0) {
				int flags = type.flags;
				if (flags != 0) {
					StringBuilder builder = Calculations.newBuilderFrom("[");
					if ((flags & 1) != 0) {
						builder.append("/Top ");
					}
					if ((flags & 2) != 0) {
						builder.append("/Bottom ");
					}
					if ((flags & 4) != 0) {
						builder.append("/Left ");
					}
					if ((flags & 8) != 0) {
						builder.append("/Right ");
					}
					builder.append("]");
					map.put("/Attached", builder.toString());
				}
			}
			catalog.beginMarkedContent("/Artifact", map);
		}
	}

	@Override
	public final void visitEffect(TaggedField taggedField) throws Exception {
		// Each form-field callback needs the document's AcroForm and fails with
		// NullPointerException before building a widget when there is none.
		AcroForm form = this.pageContext.getForm();
		PageBuilder pageBuilder = this.pageContext.catalog;
		if (form == null) {
			throw null;
		}
		// The widget text is measured with 12 pt Times New Roman, and the font size minus the
		// descent is passed along with the size.
		TextMeasurer measurer = pageBuilder.document.page.engine.fonts.createMetrics("Times New Roman", 12.0f, 0);
		float f = measurer.fontSize;
		float descent = f - measurer.getDescent();
		form.put(new TextWidget(pageBuilder, taggedField, true, taggedField.text, measurer, taggedField.m_class, f, descent, taggedField.m_offset));
	}

	@Override
	public final void visitFont(SanitizedName sanitizedName) {
		PageBuilder pageBuilder = this.pageContext.catalog;
		if (pageBuilder == null) {
			throw null;
		}
		// The destination points at the page position for the name's offset.
		Destination destination = pageBuilder.createTextRun(sanitizedName.offset);
		PdfCatalog documentCatalog = pageBuilder.document.document.pageManager;
		String str = sanitizedName.safeName;
		// The first destination registered under a safe name is kept, so a duplicate leaves the
		// existing entry; the outline tree still gets a NamedDestination under the unsanitized
		// name each time.
		if (!documentCatalog.destinations.containsKey(str)) {
			documentCatalog.destinations.put(str, destination);
		}
		documentCatalog.outlines.tree.addSymbol(sanitizedName, new NamedDestination(sanitizedName.name, destination));
	}

	@Override
	public final void visitGroup(TimedAnnotation timedAnnotation) throws Exception {
		AcroForm form = this.pageContext.getForm();
		PageBuilder pageBuilder = this.pageContext.catalog;
		if (form == null) {
			throw null;
		}
		// Check-box widget built from the annotation on the current page.
		form.put(new CheckBoxAnnotation(pageBuilder, timedAnnotation));
	}

	@Override
	public final void visitImage(NamedValue namedValue) throws Exception {
		PageBuilder catalog = this.pageContext.catalog;
		// Closes a tagged image's marked content with EMC after ending any text block, like
		// visitClipBegin.
		if (catalog.isTaggable(namedValue)) {
			catalog.textWriter.endText();
			PdfWriter writer = catalog.contentStream.writer;
			writer.write("EMC");
			writer.write(" ");
		}
	}

	@Override
	public final void visitImageEnd(NamedValue namedValue) throws Exception {
		PageBuilder catalog = this.pageContext.catalog;
		if (catalog.isTaggable(namedValue)) {
			ImageMarker imageMarker = catalog.marker;
			// Marked-content ids come from the page marker's counter in order: the first tagged
			// image gets /MCID 0 and leaves the counter at 1, and the record ties that id to the
			// image name.
			int i = imageMarker.counter;
			imageMarker.counter = i + 1;
			imageMarker.list.add(new ImageMarker.Record(i, namedValue.name));
			StringKeyMap<String> map = new StringKeyMap<>(true);
			map.put("/MCID", Integer.toString(i));
			// Opens a /P marked-content sequence that carries the id.
			catalog.beginMarkedContent("/P", map);
		}
	}

	@Override
	public final void visitLine(PathBuilder pathBuilder) throws Exception {
		// Path segments are encoded by the page's content encoder.
		this.pageContext.catalog.contentEncoder.visitLine(pathBuilder);
	}

	@Override
	public final void visitLineEnd(PathBuilder pathBuilder) throws Exception {
		PathWriter pathWriter = this.pageContext.catalog.contentEncoder;
		// Nothing is written at a path's end; the encoder's pending-move flag is set and its last
		// point cleared, so this path's state is not carried into the next.
		pathWriter.pendingMove = true;
		pathWriter.lastPoint = 0L;
	}

	@Override
	public final void visitMarker(TextItem textItem) throws Exception {
		AcroForm form = this.pageContext.getForm();
		PageBuilder pageBuilder = this.pageContext.catalog;
		if (form == null) {
			throw null;
		}
		// Unlike visitEffect, the widget uses the item's own font and position and passes false.
		form.put(new TextWidget(pageBuilder, textItem, false, textItem.text, textItem.font, textItem.text, textItem.x, textItem.y, textItem.flags));
	}

	@Override
	public final void visitPath(CurveSegment2 curveSegment) throws Exception {
		this.pageContext.catalog.contentEncoder.visitPath(curveSegment);
	}

	@Override
	public final void visitPicture(Brush layer) throws Exception {
		this.pageContext.catalog.fillPath(layer, false);
	}

	@Override
	public final void visitPictureEnd(Brush layer) throws Exception {
		PageBuilder pageBuilder = this.pageContext.catalog;
		pageBuilder.textWriter.endText();
		// The text block is ended before clipping, and a link annotation is added and registered
		// with the page marker only when the layer has a link.
		pageBuilder.clipPath(layer, false);
		ReferenceSpec link = layer.link;
		if (link != null) {
			LinkAnnotation createResource = pageBuilder.addAnnotation(link);
			pageBuilder.marker.add(createResource, layer.link);
		}
	}

	@Override
	public final void visitSpan(NamedRef namedRef) {
		PageBuilder pageBuilder = this.pageContext.catalog;
		if (pageBuilder == null) {
			throw null;
		}
		// Like visitFont, but the destination only goes to the outline tree through addLimited;
		// the destination map is not updated.
		Destination destination = pageBuilder.createTextRun(namedRef.objectNumber);
		pageBuilder.document.document.pageManager.outlines.tree.addLimited(namedRef, new NamedDestination(namedRef.name, destination));
	}

	@Override
	public final void visitText(FloatPoint floatPoint) throws Exception {
		PdfWriter2 pdfWriter2 = this.pageContext;
		PageBuilder catalog = pdfWriter2.catalog;
		if (catalog == null) {
			// Finishing requires an open page.
			throw new IllegalStateException("No page to end.");
		}
		catalog.textWriter.endText();
		float f = catalog.height;
		// Flip the y axis back for the page content
		Matrix2 matrix = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, f);
		// The flip matrix is its own inverse, so the matrix concatenated is the same y-flip: with
		// height 842, y 0 maps to 842 and y 842 to 0.
		catalog.document.stream.concatMatrix(matrix.invert(), catalog.contentStream);
		// Writes the finished page object and its content stream.
		catalog.writeTo(pdfWriter2.output);
		// Clearing catalog is what lets visitTextEnd open the next page.
		pdfWriter2.catalog = null;
	}

	@Override
	public final void visitTextEnd(FloatPoint floatPoint) throws Exception {
		PdfWriter2 pdfWriter2 = this.pageContext;
		// The packed bits carry two floats for the new PageBuilder: the low 32 bits read as float
		// bits give the first, and ByteUtil.toFloatValue gives the second.
		long j = floatPoint.bits;
		if (pdfWriter2 == null) {
			throw null;
		}
		float intBitsToFloat = Float.intBitsToFloat((int) j);
		float floatValue = ByteUtil.toFloatValue(j);
		if (pdfWriter2.catalog != null) {
			// Pages cannot overlap: visitText must finish a page before the next one starts.
			throw new IllegalStateException("Cannot start a new page while another page is not finished.");
		}
		PageBuilder pageBuilder = new PageBuilder(pdfWriter2.context, intBitsToFloat, floatValue);
		pdfWriter2.catalog = pageBuilder;
		PageTree pageTree = pdfWriter2.pageManager.pageTree;
		// The page reference is added to the page tree when the page opens, so pages are listed in
		// the order they were started.
		pageTree.pageList.add(pageBuilder.getReference());
		RenderContext3 renderContext3 = pdfWriter2.context;
		if (renderContext3.page == null) {
			throw null;
		}
		// The limit is only set while it still holds -Float.MAX_VALUE, so a later page does not
		// overwrite a value already set.
		if (renderContext3.limit == -3.4028235E38f) {
			renderContext3.limit = floatValue;
		}
	}

	@Override
	public final void visitTextRun(TextRun2 textRun) throws Exception {
		PageBuilder pageBuilder = this.pageContext.catalog;
		pageBuilder.clipPath(textRun, false);
		ReferenceSpec link = textRun.pathEffect;
		if (link != null) {
			LinkAnnotation linkAnnotation = pageBuilder.addAnnotation(link);
			pageBuilder.marker.add(linkAnnotation, link);
		}
		TextStateWriter textStateWriter = pageBuilder.textWriter;
		// A new BT block starts with an identity text matrix, just as PDF resets the text matrix
		// at BT.
		if (!textStateWriter.inTextBlock) {
			PdfWriter blockWriter = textStateWriter.stream.writer;
			blockWriter.write("BT");
			blockWriter.write(" ");
			textStateWriter.inTextBlock = true;
			textStateWriter.textMatrix = new Matrix2();
		}
		// Pre-shaped glyphs resolve the font without the text; otherwise the text is passed along
		// with the font.
		PdfFont source = textRun.glyphs != null ? textStateWriter.graphicsState.resolveFont(textRun.font, null) : textStateWriter.graphicsState.resolveFont(textRun.font, textRun.text);
		float f = textRun.font.fontSize;
		// Tf is written only when the font or size differs from the graphics state, which is
		// updated to match.
		if (!textStateWriter.context.stream.matchesFont(source, f)) {
			// Tf cannot sit inside a TJ array, so the current array is closed before the font is
			// switched.
			textStateWriter.closeTextArray();
			GraphicsStateWriter graphicsStateWriter = textStateWriter.context.stream;
			ObjectWriter objectWriter = textStateWriter.stream;
			if (!graphicsStateWriter.matchesFont(source, f)) {
				GraphicsState graphicsState = graphicsStateWriter.state;
				graphicsState.font = source;
				graphicsState.fontSize = f;
				objectWriter.writer.writeFormat("/{0} {1} Tf", source.fontKey, PdfWriter.formatNumber(f));
				objectWriter.writer.write(" ");
			}
		}
		TextMeasurer font = textRun.font;
		Matrix2 createTransform = TextStateWriter.createTransform(font, textRun.positionBits);
		Matrix2 current = textStateWriter.textMatrix;
		// The text matrix is reset when the new transform differs in its other components or in f.
		// A difference only in e is kept and absorbed by TJ numbers, unless it exceeds 30000
		// thousandths of the font size: at 10 pt a 400 pt jump is 40000 and gets a new Tm, while a
		// 100 pt jump is 10000 and does not.
		if (!(Matrix2.same(createTransform, current) && TextStateWriter.isNearlyEqual(createTransform.e, current.e) && TextStateWriter.isNearlyEqual(createTransform.f, current.f))) {
			if (!Matrix2.same(createTransform, textStateWriter.textMatrix)) {
				textStateWriter.setTextMatrix(createTransform);
			} else {
				if (!TextStateWriter.isNearlyEqual(createTransform.f, textStateWriter.textMatrix.f)) {
					textStateWriter.setTextMatrix(createTransform);
				}
				if (Math.abs(Math.round(((createTransform.e - textStateWriter.textMatrix.e) * 1000.0f) / font.fontSize)) > 30000.0f) {
					textStateWriter.setTextMatrix(createTransform);
				}
			}
		}
		// Render mode 0 fills only. With an outline or synthetic bold, mode 2 fills then strokes
		// when the fill is visible; otherwise mode 1 strokes only.
		boolean z = !textRun.fillColor.isTransparent();
		if (textRun.outlineColor.isTransparent() && !textRun.font.isSyntheticBold()) {
			textStateWriter.setRenderMode(0);
			textStateWriter.drawShape(textRun.fillColor, false);
		} else {
			float lineWidth = 0.5f;
			Color2 colorRef = textRun.outlineColor;
			if (textRun.font.isSyntheticBold()) {
				// Synthetic bold strokes in the fill colour, or in the outline colour when the
				// fill is transparent, with a width of size/35, which is 0.4 at 14 pt.
				lineWidth = textRun.font.fontSize / 35.0f;
				colorRef = !textRun.fillColor.isTransparent() ? textRun.fillColor : textRun.outlineColor;
			}
			if (z) {
				textStateWriter.setRenderMode(2);
				textStateWriter.drawShape(textRun.fillColor, false);
			} else {
				textStateWriter.setRenderMode(1);
			}
			// The w operator cannot sit inside a TJ array operand, so the array is closed before
			// the width changes.
			if (!TextStateWriter.isNearlyEqual(lineWidth, textStateWriter.context.stream.state.lineWidth)) {
				textStateWriter.closeTextArray();
				textStateWriter.context.stream.setLineWidth(lineWidth, textStateWriter.stream);
			}
			textStateWriter.drawShape(colorRef, true);
		}
		// Once open, the array stays open, so later runs in the same block append to it.
		if (!textStateWriter.inTJArray) {
			textStateWriter.stream.writer.write("[");
			textStateWriter.inTJArray = true;
		}
		CodePointRun[] codePointRunArr = textRun.glyphs;
		if (codePointRunArr == null) {
			// Without pre-shaped glyphs the font lays out the text with the run's spacing.
			codePointRunArr = textRun.font.layoutGlyphs(textRun.text, textRun.spacing);
		}
		// advanceSum collects advances in font units across every run, so each glyph's x is the
		// run origin plus unitsToPoints(offset + earlier advances): with advances 500 and 600 and
		// zero offsets, the second glyph sits at unitsToPoints(500).
		int advanceSum = 0;
		for (CodePointRun codePointRun : codePointRunArr) {
			ChildList[] childListArr = codePointRun.runs;
			int length = childListArr.length;
			int i = 0;
			while (i < length) {
				ChildList child = childListArr[i];
				TextMeasurer fontMetrics2 = textRun.font;
				long j = textRun.positionBits;
				float x = fontMetrics2.unitsToPoints(child.offset + advanceSum);
				// Packs the glyph position from the run's position: x is the run's low-bits float
				// plus the glyph offset, and y comes from the negated y offset.
				long glyph = Calculations.packLongOffset(j, -fontMetrics2.unitsToPoints(child.yOffset), Float.intBitsToFloat((int) j) + x);
				advanceSum += child.advance;
				TextMeasurer fontMetrics22 = textRun.font;
				// A glyph on another baseline gets a new text matrix. Otherwise the gap between
				// its x and the tracked e is written as a TJ number in thousandths of the font
				// size, negated because TJ subtracts it: at 10 pt, x 100.5 against e 100 rounds to
				// 50 and writes -50.
				if (!TextStateWriter.isNearlyEqual(ChartElement.getY(glyph), textStateWriter.textMatrix.f)) {
					textStateWriter.setTextMatrix(TextStateWriter.createTransform(fontMetrics22, glyph));
				} else {
					int round = Math.round(((Float.intBitsToFloat((int) glyph) - textStateWriter.textMatrix.e) * 1000.0f) / fontMetrics22.fontSize);
					// A zero gap is written only when fontsEnabled is set.
					if (round != 0 || textStateWriter.context.page.fontsEnabled) {
						// A number inside TJ closes the pending string first.
						textStateWriter.endTextRun();
						textStateWriter.stream.writer.write(Integer.toString(-round));
						textStateWriter.setHorizontalScale(round, fontMetrics22.fontSize);
					}
				}
				// The array and string are reopened on demand, so the glyph code always lands
				// inside an open string of the current font's encoding.
				if (!textStateWriter.inTJArray) {
					textStateWriter.stream.writer.write("[");
					textStateWriter.inTJArray = true;
				}
				if (!textStateWriter.arrayPending) {
					textStateWriter.context.stream.state.font.encoding.writeStringStart(textStateWriter.stream.writer);
					textStateWriter.arrayPending = true;
				}
				// The source character is only known when a run maps to a single glyph
				int[] codes = codePointRun.codePoints;
				int unicode;
				// With 0 the encoding gets no character; WinAnsiEncoding then writes nothing for
				// the glyph, because it works from the character alone.
				if (codes.length == 1 && codePointRun.runs.length == 1) {
					unicode = codes[0];
				} else {
					unicode = 0;
				}
				float fontSize = textRun.font.fontSize;
				int glyphId = child.glyphId;
				PdfWriter glyphWriter = textStateWriter.stream.writer;
				// The glyph and its character are recorded in the font's width table before the
				// code is written.
				source.widths.setWidth(glyphId, unicode);
				source.encoding.writeChar(glyphId, unicode, glyphWriter);
				// The text matrix moves by the glyph's advance (font units to thousandths of the font size)
				textStateWriter.setHorizontalScale(source.toPdfUnits(child.advance), fontSize);
				i++;
			}
		}
		pageBuilder.fillPath(textRun, false);
	}

	@Override
	public final void visitTransform(FontDescriptorEntry fontDescriptorEntry) throws Exception {
		AcroForm form = this.pageContext.getForm();
		PageBuilder pageBuilder = this.pageContext.catalog;
		if (form == null) {
			throw null;
		}
		// Choice-field widget for the entry on the current page.
		form.put(new ChoiceField(pageBuilder, fontDescriptorEntry));
	}

	@Override
	public final void visitShape(Bitmap2 shape) throws Exception {
		PageBuilder catalog = this.pageContext.catalog;
		ObjectWriter out = catalog.contentStream;
		StringBuilder sb = new StringBuilder();
		// The paint operator follows from fill and stroke. Both give b for a closed shape or B,
		// fill alone gives f, stroke alone s or S, and neither gives n; fillMode 0 adds * for the
		// even-odd rule, so a closed, filled and stroked shape with fillMode 0 writes b*.
		if (!PageBuilder.isEmptyRect(shape.fill) && !PageBuilder.isEmptyBox(shape.stroke)) {
			sb.append(shape.isClosed() ? "b" : "B");
			if (shape.fillMode == 0) {
				sb.append("*");
			}
		} else if (!PageBuilder.isEmptyRect(shape.fill)) {
			sb.append("f");
			if (shape.fillMode == 0) {
				sb.append("*");
			}
		} else if (!PageBuilder.isEmptyBox(shape.stroke)) {
			sb.append(shape.isClosed() ? "s" : "S");
		} else {
			sb.append("n");
		}
		out.writeOperator(sb.toString());
		// The flag is whether fill or stroke is set at all, even when the checks above judged it
		// empty.
		catalog.fillPath(shape, shape.stroke != null || shape.fill != null);
	}

	@Override
	public final void visitShapeEnd(Bitmap2 shape) throws Exception {
		Matrix2 matrix2;
		PageBuilder catalog = this.pageContext.catalog;
		catalog.textWriter.endText();
		ByteSource p = shape.stroke;
		catalog.clipPath(shape, p != null || shape.fill != null);
		// The transform is removed while measuring so the bounds describe the untransformed
		// geometry, then it is put back.
		Matrix2 clone = shape.transform;
		shape.transform = null;
		FloatRect measure = new BoundsCalculator().measure(shape);
		shape.transform = clone;
		if (clone == null) {
			matrix2 = new Matrix2();
		} else {
			// Copied so that the multiply leaves shape.transform untouched.
			matrix2 = clone.copy();
		}
		// The current state's extra matrix is concatenated onto the shape transform to give
		// transformRect; only the fill gets it, while the stroke gets FloatRect.EMPTY.
		matrix2.concat(catalog.document.stream.state.extraData, 1);
		FloatRect transformRect = matrix2.transformRect(measure);
		if (!PageBuilder.isEmptyRect(shape.fill)) {
			catalog.resourceWriter.fill(shape.fill, false, measure, transformRect);
		}
		if (!PageBuilder.isEmptyBox(shape.stroke)) {
			ResourceDictionary bufferedWriter22 = catalog.resourceWriter;
			ByteSource stroke = shape.stroke;
			bufferedWriter22.fill(stroke.graphics, true, measure, FloatRect.EMPTY);
			// Cap, join and miter below are written only when they differ from the tracked state,
			// which is updated first.
			bufferedWriter22.document.stream.setLineWidth(stroke.width, bufferedWriter22.content);
			int cap = pdfCap(stroke.startCap);
			ObjectWriter capOut = bufferedWriter22.content;
			GraphicsState capState = bufferedWriter22.document.stream.state;
			if (cap != capState.lineCap) {
				capState.lineCap = cap;
				capOut.writer.writeFormat("{0} J", Integer.toString(cap));
				capOut.writer.write(" ");
			}
			// Line ends and dash caps share the single cap style written above
			boolean changed = pdfCap(stroke.endCap) != cap;
			// changed also holds for a dashed line whose dash cap does not fit: PDF cap 0 needs
			// dashCap 0, cap 1 needs dashCap 2, and PDF cap 2 always counts as changed.
			if (stroke.dashStyle != 0 && !changed) {
				int dashCap = stroke.dashCap;
				changed = !(cap != 0 ? cap == 1 && dashCap == 2 : dashCap == 0);
			}
			if (changed) {
				bufferedWriter22.document.log("Styles of line start, end or dash caps are unsupported and have been changed.");
			}
			int join;
			// Join 1 becomes PDF 2 (bevel), 2 becomes PDF 1 (round), and anything else PDF 0
			// (miter).
			if (stroke.lineJoin == 1) {
				join = 2;
			} else if (stroke.lineJoin == 2) {
				join = 1;
			} else {
				join = 0;
			}
			ObjectWriter joinOut = bufferedWriter22.content;
			GraphicsState joinState = bufferedWriter22.document.stream.state;
			if (join != joinState.lineJoin) {
				joinState.lineJoin = join;
				joinOut.writer.writeFormat("{0} j", Integer.toString(join));
				joinOut.writer.write(" ");
			}
			// PDF join 0 (miter) is the only join that uses the limit.
			if (join == 0) {
				GraphicsState miterState = bufferedWriter22.document.stream.state;
				float miter = stroke.miterLimit;
				ObjectWriter miterOut = bufferedWriter22.content;
				if (!TextStateWriter.isNearlyEqual(miter, miterState.miterLimit)) {
					miterState.miterLimit = miter;
					miterOut.writer.writeFormat("{0} M", PdfWriter.formatNumber(miter));
					miterOut.writer.write(" ");
				}
			}
			if (stroke.dashStyle != 0 && stroke.dashPattern != null) {
				// Dashes are shortened for any cap other than PDF 0. The offset, like the pattern,
				// is in line widths and is scaled, so offset 1.5 at width 2 writes 3.
				float[] dashes = dashArray(stroke, cap != 0);
				ObjectWriter dashOut = bufferedWriter22.content;
				dashOut.writer.writeFloats(dashes);
				dashOut.writer.write(" ");
				dashOut.writer.write(PdfWriter.formatNumber(stroke.dashOffset * stroke.width));
				dashOut.writer.write(" d ");
			}
			// Compound lines are only logged; the stroke keeps the single width set above.
			if (stroke.compoundArray != null && stroke.compoundArray.length > 0) {
				bufferedWriter22.document.log("Compound lines are not supported. Using solid line instead.");
			}
		}
	}

	// Line caps 0 flat, 1 square and 2 round become PDF caps 0 butt, 2 projecting and 1 round.
	private static int pdfCap(int cap) {
		return cap == 2 ? 1 : cap == 1 ? 2 : 0;
	}

	/**
	 * The dash pattern in page units (pattern entries are in line widths). Round and square caps
	 * reach half a width beyond each dash end, so with them each dash is one width shorter and
	 * each gap one width longer.
	 */
	private static float[] dashArray(ByteSource stroke, boolean capped) {
		float[] pattern = stroke.dashPattern;
		float[] dashes = new float[pattern.length];
		for (int i = 0; i < pattern.length; i++) {
			float length = pattern[i] * stroke.width;
			if (capped) {
				// A dash shorter than one width clamps at zero: pattern 0.5 at width 2 gives 1 -
				// 2, written as 0. Pattern [3, 1] at width 2 gives [4, 4] when capped and [6, 2]
				// otherwise.
				length = i % 2 == 0 ? Math.max(0.0f, length - stroke.width) : length + stroke.width;
			}
			dashes[i] = length;
		}
		return dashes;
	}

	@Override
	public final void visitVertex(Polyline polyline) throws Exception {
		// Polyline vertices go to the content encoder like the other path parts.
		this.pageContext.catalog.contentEncoder.visitVertex(polyline);
	}
}
