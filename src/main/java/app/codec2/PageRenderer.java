package app.codec2;

import app.chart2.ByteUtil;
import app.layout.ChildList;
import app.layout.CodePointRun;
import app.helpers.Calculations;

/**
 * Turns element events into PDF page content. pageContext.catalog is the open page and is null
 * between pages.
 */
public final class PageRenderer extends ElementVisitor implements RenderCallbacks {
	public PdfWriter2 pageContext;
	public DrawingContext drawing;

	public PageRenderer(ByteStream2 byteStream, ReaderOptions readerOptions) throws Exception {
		super();
		PdfWriter2 pdfWriter2 = new PdfWriter2(byteStream, readerOptions);
		ReaderOptions options = pdfWriter2.context.options;
		this.drawing = new DrawingContext(options.engine, true, options.isDoubleMode() ? 32767.0f : 5000000.0f, this);
		this.pageContext = pdfWriter2;
	}

	@Override
	public final PageResources getResources() {
		SlideRef slideRef = this.pageContext.context.options;
		return slideRef == null ? NullLogger.INSTANCE : slideRef.getResources();
	}

	@Override
	public final void visitBitmapData(GeometryTile shape) throws Exception {
		GeometryTile collect = shape.collect(this, this.drawing, this.pageContext.context.graphicsWriter.state.scale);
		if (collect != null) {
			PdfWriter2 pdfWriter2 = this.pageContext;
			PageBuilder catalog = pdfWriter2.catalog;
			// Images cannot be painted inside a BT/ET text object, so any open text block is
			// closed first.
			catalog.textWriter.endText();
			FloatRect bounds = collect.bounds();
			if (!Padding.isPositive(collect.style)) {
				bounds = collect.style.apply(bounds);
			}
			BufferedWriter2 bufferedWriter2 = catalog.resourceWriter;
			byte[] bArr = collect.data;
			Padding padding = collect.style;
			if (bufferedWriter2 == null) {
				throw null;
			}
			float height = bounds.height;
			// Maps the unit square onto the bounds, flipped vertically. For x=10, y=20, w=100,
			// h=50 the matrix is [100 0 0 -50 10 70], so image row 0 lands at y=70.
			bufferedWriter2.writeImage(bArr, new Matrix2(bounds.width, 0.0f, 0.0f, -height, bounds.x, bounds.y + height), padding, bufferedWriter2.context.graphicsWriter.state.scale);
		}
	}

	@Override
	public final void visitClipBegin(Element type) throws Exception {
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
		if (catalog.isTaggable(type)) {
			StringKeyMap<String> map = new StringKeyMap<>(true);
			int i = type.type;
			// 0 maps to /Pagination, 1 to /Layout and 2 to /Page. Any other type gives an empty
			// /Type value.
			map.put("/Type", i != 0 ? i != 1 ? i != 2 ? "" : "/Page" : "/Layout" : "/Pagination");
			if (!type.box.box.isEmpty()) {
				BoxInfo boxInfo = type.box;
				// Suppose top converts to 800, bottom is 50, x is 10, width is 100 and height is
				// 20. The BBox is then [10 750 110 770].
				float floatValue = ByteUtil.toFloatValue(boxInfo.top) - boxInfo.box.bottom();
				FloatRect rect = boxInfo.box;
				float f = rect.x;
				float f2 = rect.width;
				map.put("/BBox", StringFormatter.format("[{0} {1} {2} {3}]", PdfWriter.formatNumber(f), PdfWriter.formatNumber(floatValue), PdfWriter.formatNumber(f + f2), PdfWriter.formatNumber(floatValue + rect.height)));
			}
			// /Attached is added only for /Pagination artifacts with nonzero flags. Flags 5 give
			// "[/Top /Left ]".
			if (type.type == 0) {
				int i2 = type.flags;
				if (i2 != 0) {
					StringBuilder builder = Calculations.newBuilderFrom("[");
					if ((i2 & 1) != 0) {
						builder.append("/Top ");
					}
					if ((i2 & 2) != 0) {
						builder.append("/Bottom ");
					}
					if ((i2 & 4) != 0) {
						builder.append("/Left ");
					}
					if ((i2 & 8) != 0) {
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
		AcroForm form = this.pageContext.getForm();
		PageBuilder pageBuilder = this.pageContext.catalog;
		if (form == null) {
			throw null;
		}
		FontMetrics2 measurer = pageBuilder.context.options.fonts.resolve("Times New Roman", 12.0f, 0);
		float f = measurer.size;
		// Widgets are measured with 12 pt Times New Roman. A descent of 3 gives 12 - 3 = 9.
		float descent = f - measurer.getDescent();
		form.put(new TextWidget(pageBuilder, taggedField, true, taggedField.text, measurer, taggedField.alternateText, f, descent, taggedField.flags));
	}

	@Override
	public final void visitFont(SanitizedName sanitizedName) {
		PageBuilder pageBuilder = this.pageContext.catalog;
		if (pageBuilder == null) {
			throw null;
		}
		Destination destination = pageBuilder.resolveDestination(sanitizedName.offset);
		NameDictionary names = pageBuilder.context.stream.names;
		String str = sanitizedName.safeName;
		boolean z = false;
		if (names.entries.indexOf(str) >= 0) {
			z = true;
		}
		// A name already present keeps its first destination.
		if (!z) {
			names.entries.put(str, destination, false);
		}
		NamedDestinations namedDestinations = pageBuilder.context.stream.graphics.fonts;
		if (namedDestinations == null) {
			throw null;
		}
		namedDestinations.writer.addFont(sanitizedName, new NamedDestination(sanitizedName.name, destination));
	}

	@Override
	public final void visitGroup(TimedAnnotation timedAnnotation) throws Exception {
		AcroForm form = this.pageContext.getForm();
		PageBuilder pageBuilder = this.pageContext.catalog;
		if (form == null) {
			throw null;
		}
		form.put(new CheckBoxAnnotation(pageBuilder, timedAnnotation));
	}

	@Override
	public final void visitImage(NamedValue namedValue) throws Exception {
		PageBuilder catalog = this.pageContext.catalog;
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
			int i = imageMarker.counter;
			// Post-increment: the record and the /MCID entry share one value, and the next tagged
			// element gets the next number.
			imageMarker.counter = i + 1;
			ImageMarkerRecord imageMarkerRecord = new ImageMarkerRecord(i, imageMarker.owner, namedValue.role);
			ByteUtil.writeRef(imageMarker.list, imageMarkerRecord);
			imageMarker.tree.entries.put(imageMarkerRecord.key, imageMarkerRecord, true);
			String str = namedValue.language;
			StringKeyMap<String> map = new StringKeyMap<>(true);
			map.put("/MCID", NumberFormatter.intString(i));
			// /Lang is written only when the value is non-empty and differs from the
			// document-level language.
			if (StringUtil.isNotEmpty(str) && !StringFormatter.equalsNullSafe(catalog.context.stream.graphics.lang, str)) {
				map.put("/Lang", StringFormatter.format("({0})", str));
			}
			catalog.beginMarkedContent("/P", map);
		}
	}

	@Override
	public final void visitLine(PathBuilder pathBuilder) throws Exception {
		this.pageContext.catalog.contentEncoder.visitLine(pathBuilder);
	}

	@Override
	public final void visitLineEnd(PathBuilder pathBuilder) throws Exception {
		PathWriter pathWriter = this.pageContext.catalog.contentEncoder;
		// Makes the next vertex start a new subpath with a move.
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
		form.put(new TextWidget(pageBuilder, textItem, false, textItem.text, textItem.font, textItem.text, textItem.x, textItem.y, textItem.flags));
	}

	@Override
	public final void visitPath(CurveSegment2 curveSegment) throws Exception {
		this.pageContext.catalog.contentEncoder.visitPath(curveSegment);
	}

	@Override
	public final void visitPicture(Brush layer) throws Exception {
		this.pageContext.catalog.endElement(layer, false);
	}

	@Override
	public final void visitPictureEnd(Brush layer) throws Exception {
		PageBuilder pageBuilder = this.pageContext.catalog;
		pageBuilder.textWriter.endText();
		pageBuilder.saveGraphicsState(layer, false);
		Hyperlink link = layer.link;
		if (link != null) {
			LinkAnnotation createResource = pageBuilder.createResource(link);
			pageBuilder.marker.add(createResource, layer.link);
		}
	}

	@Override
	public final void visitSpan(NamedRef namedRef) {
		PageBuilder pageBuilder = this.pageContext.catalog;
		if (pageBuilder == null) {
			throw null;
		}
		Destination destination = pageBuilder.resolveDestination(namedRef.objectNumber);
		NamedDestinations namedDestinations = pageBuilder.context.stream.graphics.fonts;
		if (namedDestinations == null) {
			throw null;
		}
		namedDestinations.writer.addSpan(namedRef, new NamedDestination(namedRef.name, destination));
	}

	@Override
	public final void visitText(FloatPoint floatPoint) throws Exception {
		PdfWriter2 pdfWriter2 = this.pageContext;
		PageBuilder catalog = pdfWriter2.catalog;
		if (catalog == null) {
			throw new IllegalStateException("No page to end.");
		}
		catalog.textWriter.endText();
		float f = catalog.height;
		// Flip the y axis back for the page content
		Matrix2 matrix = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, f);
		catalog.context.graphicsWriter.concatMatrix(matrix.invert(), catalog.contentStream);
		catalog.clipPath(pdfWriter2.drawing);
		pdfWriter2.catalog = null;
	}

	@Override
	public final void visitTextEnd(FloatPoint floatPoint) throws Exception {
		PdfWriter2 pdfWriter2 = this.pageContext;
		long j = floatPoint.bits;
		if (pdfWriter2 == null) {
			throw null;
		}
		// The width comes from the low 32 bits of the packed value.
		float intBitsToFloat = Float.intBitsToFloat((int) j);
		float floatValue = ByteUtil.toFloatValue(j);
		// Only one page may be open, so visitText must have closed the previous one.
		if (pdfWriter2.catalog != null) {
			throw new IllegalStateException("Cannot start a new page while another page is not finished.");
		}
		PageBuilder pageBuilder = new PageBuilder(pdfWriter2.context, intBitsToFloat, floatValue);
		pdfWriter2.catalog = pageBuilder;
		PageTree pageTree = pdfWriter2.pageManager.tree;
		String pdfRef = pageBuilder.ref();
		ByteUtil.writeRef(pageTree.writer.owner, pdfRef);
		RenderContext3 renderContext3 = pdfWriter2.context;
		if (renderContext3.options == null) {
			throw null;
		}
		// -Float.MAX_VALUE marks the limit as unset, so only the first page's height is stored.
		if (renderContext3.limit == -3.4028235E38f) {
			renderContext3.limit = floatValue;
		}
	}

	@Override
	public final void visitTextRun(TextRun textRun) throws Exception {
		PageBuilder pageBuilder = this.pageContext.catalog;
		pageBuilder.saveGraphicsState(textRun, false);
		Hyperlink link = textRun.link;
		if (link != null) {
			LinkAnnotation linkAnnotation = pageBuilder.createResource(link);
			pageBuilder.marker.add(linkAnnotation, textRun.link);
		}
		TextStateWriter textStateWriter = pageBuilder.textWriter;
		// Opens BT lazily. BT resets the PDF text matrix, so the tracked copy restarts at
		// identity.
		if (!textStateWriter.inTextBlock) {
			PdfWriter blockWriter = textStateWriter.out.writer;
			blockWriter.write("BT");
			blockWriter.write(" ");
			textStateWriter.inTextBlock = true;
			textStateWriter.textMatrix = new Matrix2();
		}
		FontSource source = textRun.glyphs != null ? textStateWriter.fonts.resolveFont(textRun.font, null) : textStateWriter.fonts.resolveFont(textRun.font, textRun.text);
		float f = textRun.font.size;
		if (!textStateWriter.context.graphicsWriter.matchesFont(source, f)) {
			// Tf cannot sit inside a TJ array, so the current run is closed before the font is
			// switched.
			textStateWriter.endTextRun();
			GraphicsStateWriter graphicsStateWriter = textStateWriter.context.graphicsWriter;
			ObjectWriter objectWriter = textStateWriter.out;
			if (!graphicsStateWriter.matchesFont(source, f)) {
				GraphicsState graphicsState = graphicsStateWriter.state;
				graphicsState.font = source;
				graphicsState.fontSize = f;
				objectWriter.writer.writeFormat("/{0} {1} Tf", source.name, PdfWriter.formatNumber(f));
				objectWriter.writer.write(" ");
			}
		}
		FontMetrics2 font = textRun.font;
		Matrix2 createTransform = TextStateWriter.createTransform(font, textRun.position);
		Matrix2 current = textStateWriter.textMatrix;
		// A new Tm is written when the linear part differs, the baseline moves, or the horizontal
		// gap exceeds 30000 thousandths of the font size. Smaller gaps become TJ offsets; at size
		// 10 a gap of 400 gives 40000, so a new Tm is used.
		if (!(Matrix2.same(createTransform, current) && TextStateWriter.isNearlyEqual(createTransform.e, current.e) && TextStateWriter.isNearlyEqual(createTransform.f, current.f))) {
			if (!Matrix2.same(createTransform, textStateWriter.textMatrix)) {
				textStateWriter.setTextMatrix(createTransform);
			} else {
				if (!TextStateWriter.isNearlyEqual(createTransform.f, textStateWriter.textMatrix.f)) {
					textStateWriter.setTextMatrix(createTransform);
				}
				if (Math.abs(UtilMath.round(((createTransform.e - textStateWriter.textMatrix.e) * 1000.0f) / font.size)) > 30000.0f) {
					textStateWriter.setTextMatrix(createTransform);
				}
			}
		}
		boolean z = !textRun.fillColor.isTransparent();
		// Render mode 0 fills, 1 strokes and 2 does both. Synthetic bold strokes in the fill color
		// at width size/35, so 14 pt gives 0.4.
		if (textRun.outlineColor.isTransparent() && !textRun.font.isSyntheticBold()) {
			textStateWriter.setRenderMode(0);
			textStateWriter.setColor(textRun.fillColor, false);
		} else {
			float f2 = 0.5f;
			ColorRef colorRef = textRun.outlineColor;
			if (textRun.font.isSyntheticBold()) {
				f2 = textRun.font.size / 35.0f;
				colorRef = !textRun.fillColor.isTransparent() ? textRun.fillColor : textRun.outlineColor;
			}
			if (z) {
				textStateWriter.setRenderMode(2);
				textStateWriter.setColor(textRun.fillColor, false);
			} else {
				textStateWriter.setRenderMode(1);
			}
			if (!UtilMath.isNearlyEqual(f2, textStateWriter.context.graphicsWriter.state.lineWidth)) {
				// A line width cannot be set inside a TJ array.
				textStateWriter.endTextRun();
				textStateWriter.context.graphicsWriter.setLineWidth(f2, textStateWriter.out);
			}
			textStateWriter.setColor(colorRef, true);
		}
		if (!textStateWriter.inTJArray) {
			textStateWriter.out.writer.write("[");
			textStateWriter.inTJArray = true;
		}
		CodePointRun[] codePointRunArr = textRun.glyphs;
		if (codePointRunArr == null) {
			codePointRunArr = textRun.font.codePoints(textRun.text, textRun.kerning);
		}
		// Sums glyph advances across the whole run in font units. Each glyph x is then the run
		// start plus scale(offset + previous advances).
		int f3 = 0;
		for (CodePointRun codePointRun : codePointRunArr) {
			ChildList[] childListArr = codePointRun.runs;
			int length = childListArr.length;
			int i = 0;
			while (i < length) {
				ChildList child = childListArr[i];
				FontMetrics2 fontMetrics2 = textRun.font;
				long j = textRun.position;
				float x = fontMetrics2.scale(child.offset + f3);
				long glyph = Calculations.packLongOffset(j, -fontMetrics2.scale(child.yOffset), Float.intBitsToFloat((int) j) + x);
				f3 += child.advance;
				FontMetrics2 fontMetrics22 = textRun.font;
				if (!UtilMath.approxEquals(ChartValueUtil.unpackY(glyph), textStateWriter.textMatrix.f)) {
					textStateWriter.setTextMatrix(TextStateWriter.createTransform(fontMetrics22, glyph));
				} else {
					// Converts the gap to thousandths of the font size. TJ numbers move left when
					// positive, so the value is negated; at size 12 a 0.06 gap gives 5 and writes
					// -5.
					int round = UtilMath.round(((Float.intBitsToFloat((int) glyph) - textStateWriter.textMatrix.e) * 1000.0f) / fontMetrics22.size);
					// When fontsEnabled is set, even zero offsets are written.
					if (round != 0 || textStateWriter.context.options.fontsEnabled) {
						textStateWriter.beginOffset();
						textStateWriter.out.writer.writeInt(-round);
						textStateWriter.writeOffset(round, fontMetrics22.size);
					}
				}
				// Reopens the TJ array if the steps above closed it.
				if (!textStateWriter.inTJArray) {
					textStateWriter.out.writer.write("[");
					textStateWriter.inTJArray = true;
				}
				if (!textStateWriter.arrayPending) {
					textStateWriter.context.graphicsWriter.state.font.encoding.writeStringStart(textStateWriter.out.writer);
					textStateWriter.arrayPending = true;
				}
				// The source character is only known when a run maps to a single glyph
				int[] codes = codePointRun.codes;
				int unicode;
				if (codes.length == 1 && codePointRun.runs.length == 1) {
					unicode = codes[0];
				} else {
					unicode = 0;
				}
				float f4 = textRun.font.size;
				int i2 = child.code;
				PdfWriter glyphWriter = textStateWriter.out.writer;
				// Records the glyph with its character (0 when unknown) before the bytes are
				// written.
				source.glyphs.markUsed(i2, unicode);
				source.encoding.writeChar(i2, unicode, glyphWriter);
				textStateWriter.writeOffset(source.scaleWidth(source.glyphs.font.widths.get(child.code).width), f4);
				i++;
			}
		}
		pageBuilder.endElement(textRun, false);
	}

	@Override
	public final void visitTransform(FontDescriptorEntry fontDescriptorEntry) throws Exception {
		AcroForm form = this.pageContext.getForm();
		PageBuilder pageBuilder = this.pageContext.catalog;
		if (form == null) {
			throw null;
		}
		form.put(new LinkAnnotationBox(pageBuilder, fontDescriptorEntry));
	}

	@Override
	public final void visitShape(Bitmap2 shape) throws Exception {
		PageBuilder catalog = this.pageContext.catalog;
		ObjectWriter out = catalog.contentStream;
		StringBuilder sb = new StringBuilder();
		// Fill plus stroke gives b or B, fill only gives f, stroke only gives s or S, and neither
		// gives n. The lowercase forms close the path. Winding rule 0 adds * for even-odd;
		// stroking has no winding variant.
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
		catalog.endElement(shape, shape.stroke != null || shape.fill != null);
	}

	@Override
	public final void visitShapeEnd(Bitmap2 shape) throws Exception {
		Matrix2 matrix2;
		PageBuilder catalog = this.pageContext.catalog;
		catalog.textWriter.endText();
		BorderStyle p = shape.stroke;
		catalog.saveGraphicsState(shape, p != null || shape.fill != null);
		Matrix2 clone = shape.transform;
		// Bounds are measured without the shape's own matrix, which is put back right after.
		shape.transform = null;
		FloatRect measure = new BoundsCalculator().measure(shape);
		shape.transform = clone;
		if (clone == null) {
			matrix2 = new Matrix2();
		} else {
			// Copied so that translate leaves shape.matrix untouched.
			matrix2 = clone.copy();
		}
		matrix2.translate(catalog.context.graphicsWriter.state.scale, 1);
		FloatRect transformRect = matrix2.transformRect(measure);
		if (!PageBuilder.isEmptyRect(shape.fill)) {
			catalog.resourceWriter.fill(shape.fill, false, measure, transformRect);
		}
		if (!PageBuilder.isEmptyBox(shape.stroke)) {
			BufferedWriter2 bufferedWriter22 = catalog.resourceWriter;
			BorderStyle stroke = shape.stroke;
			if (bufferedWriter22 == null) {
				throw null;
			}
			bufferedWriter22.fill(stroke.color, true, measure, FloatRect.EMPTY);
			bufferedWriter22.context.graphicsWriter.setLineWidth(stroke.width, bufferedWriter22.out);
			int cap = LineMath.capOf(stroke);
			ObjectWriter capOut = bufferedWriter22.out;
			GraphicsState capState = bufferedWriter22.context.graphicsWriter.state;
			// J is written only on change; the tracked state and the stream must stay in step.
			if (cap != capState.lineCap) {
				capState.lineCap = cap;
				String s = NumberFormatter.intString(cap);
				capOut.writer.writeFormat("{0} J", s);
				capOut.writer.write(" ");
			}
			// Line ends and dash caps share the single cap style written above
			boolean changed = !(LineMath.matchesCap(stroke.lineEnd, cap) && LineMath.matchesCap(stroke.lineStart, cap));
			if (stroke.dashStyle != 0 && !changed) {
				int dashCap = stroke.dashCap;
				// With cap 0, dashCap must be 0; with cap 1, dashCap must be 2. Any other cap
				// always counts as changed.
				changed = !(cap != 0 ? cap == 1 && dashCap == 2 : dashCap == 0);
			}
			if (changed) {
				bufferedWriter22.context.options.getResources().log(2, 5, "Styles of line start, end or dash caps are unsupported and have been changed.");
			}
			int join;
			// Join 1 becomes 2, 2 becomes 1, and anything else becomes 0.
			if (stroke.join == 1) {
				join = 2;
			} else if (stroke.join == 2) {
				join = 1;
			} else {
				join = 0;
			}
			ObjectWriter joinOut = bufferedWriter22.out;
			GraphicsState joinState = bufferedWriter22.context.graphicsWriter.state;
			if (join != joinState.lineJoin) {
				joinState.lineJoin = join;
				String s = NumberFormatter.intString(join);
				joinOut.writer.writeFormat("{0} j", s);
				joinOut.writer.write(" ");
			}
			// Join 3 maps to PDF join 0 (miter), the only join that uses the limit.
			if (stroke.join == 3) {
				GraphicsState miterState = bufferedWriter22.context.graphicsWriter.state;
				float miter = stroke.miterLimit;
				ObjectWriter miterOut = bufferedWriter22.out;
				if (!UtilMath.isNearlyEqual(miter, miterState.miterLimit)) {
					miterState.miterLimit = miter;
					String s = PdfWriter.formatNumber(miter);
					miterOut.writer.writeFormat("{0} M", s);
					miterOut.writer.write(" ");
				}
			}
			if (stroke.dashStyle != 0) {
				float[] dashes = LineMath.dashArray(stroke, cap != 0);
				float phase = stroke.phase;
				ObjectWriter dashOut = bufferedWriter22.out;
				dashOut.writer.writeArray(dashes);
				dashOut.writer.write(" ");
				String s = PdfWriter.formatNumber(phase);
				dashOut.writer.write(s);
				dashOut.writer.write(" d ");
			}
			if (ChartValueUtil.isCompound(stroke.compound)) {
				bufferedWriter22.context.options.getResources().log(2, 5, "Compound lines are not supported. Using solid line instead.");
			}
		}
	}

	@Override
	public final void visitVertex(Polyline polyline) throws Exception {
		this.pageContext.catalog.contentEncoder.visitVertex(polyline);
	}
}
