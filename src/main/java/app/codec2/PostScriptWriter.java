package app.codec2;

import app.chart2.ByteUtil;

public final class PostScriptWriter extends ContentWriter2 {
	   public ImageFormWriter graphicsWriter;
	   public ColorSettings document;
	   public TextRunWriter painter;
	   public int pageNumber = 1;
	   public StyleState chain;
	   public ContentStream contentWriter;
	   public DrawingContext context;
	   public ByteStream2 outputStream;

	   public PostScriptWriter(ByteStream2 stream, ColorSettings document, BufferedEncoder encoder) throws Exception {
	      // The new StyleState takes the current state as its parent and then becomes the current
	      // state. This happens before the stream check below.
	      this.chain = new StyleState();
	      this.chain.parent = state;
	      state = this.chain;
	      this.context = new DrawingContext(encoder.engine, null);
	      this.document = document;
	      if (stream == null) {
	         throw new NullPointerException("stream");
	      } else {
	         this.outputStream = stream;
	         // Page content is built in an in-memory ContentStream shared with graphicsWriter, not
	         // written straight to outputStream.
	         ContentStream content = new ContentStream(new ByteBuffer2(0));
	         this.contentWriter = content;
	         this.graphicsWriter = new ImageFormWriter(content, encoder);
	      }
	   }

	   public final TextRunWriter getPainter() {
	      // Created on first use and reused for fills, strokes and text.
	      if (this.painter == null) {
	         this.painter = new TextRunWriter(this.graphicsWriter);
	      }

	      return this.painter;
	   }

	   @Override
	   public final void endShading(Brush brush) throws Exception {
	      // Closes the gsave written by beginShading, which undoes its matrix and clip.
	      this.contentWriter.write("grestore");
	      this.contentWriter.write("\r\n");
	   }

	   @Override
	   public final void endForm(Bitmap2 bitmap) throws Exception {
	      this.contentWriter.write("grestore");
	      this.contentWriter.write("\r\n");
	   }

	   @Override
	   public final void endPage(FloatPoint page) throws Exception {
	      // Closes the gsave opened in beginPage before showpage emits the page.
	      this.contentWriter.write("grestore");
	      this.contentWriter.write("\r\n");
	      this.contentWriter.write("showpage");
	      this.contentWriter.write("\r\n");
	   }

	   @Override
	   public final void beginShading(Brush brush) throws Exception {
	      this.contentWriter.write("gsave");
	      this.contentWriter.write("\r\n");
	      Matrix2 transform = brush.transform;
	      if (transform != null) {
	         this.contentWriter.writeMatrix(transform);
	      }

	      // A clip is written only when the brush flags have a value.
	      if (ArrayUtil.hasValue(brush.getFlags())) {
	         this.contentWriter.writeClip(brush.clip);
	      }

	   }

	   @Override
	   public final void drawPath(Bitmap2 bitmap) throws Exception {
	      this.contentWriter.write("gsave");
	      this.contentWriter.write("\r\n");
	      Matrix2 transform = bitmap.transform;
	      if (transform != null) {
	         this.contentWriter.writeMatrix(transform);
	      }

	      if (ArrayUtil.hasValue(bitmap.getFlags())) {
	         this.contentWriter.writeClip(bitmap.clip);
	      }

	      this.contentWriter.write("gsave");
	      this.contentWriter.write("\r\n");
	      ContentStream content = this.contentWriter;
	      if (content.pathWriter == null) {
	         content.pathWriter = new PdfPathWriter(content);
	      }

	      PdfPathWriter pathWriter = content.pathWriter;
	      ContentOutput pathOutput = pathWriter.stream;
	      // newpath clears any current path before the bitmap writes its segments.
	      pathOutput.write("newpath");
	      pathOutput.write("\r\n");
	      bitmap.accept(pathWriter);
	      TextRunWriter fillPainter = this.getPainter();
	      Paint fill = bitmap.fill;
	      // Fill and stroke each run inside their own gsave/grestore. Fill consumes the current
	      // path, so restoring the state keeps the path for the stroke.
	      if (fill != null && !fill.isClipped()) {
	         ContentOutput output = fillPainter.state.output;
	         output.write("gsave");
	         output.write("\r\n");
	         // The PatternWriter is created on the first paint and reused after that.
	         if (fillPainter.fontTable == null) {
	            fillPainter.fontTable = new PatternWriter(fillPainter.state);
	         }

	         fillPainter.fontTable.writePaint(fill);
	         output.write("fill");
	         output.write("\r\n");
	         output.write("grestore");
	         output.write("\r\n");
	      }

	      TextRunWriter strokePainter = this.getPainter();
	      Pen pen = bitmap.stroke;
	      if (pen != null) {
	         Paint stroke = pen.stroke;
	         if (stroke != null && !stroke.isClipped()) {
	            ContentOutput output = strokePainter.state.output;
	            output.write("gsave");
	            output.write("\r\n");
	            if (strokePainter.fontTable == null) {
	               strokePainter.fontTable = new PatternWriter(strokePainter.state);
	            }

	            strokePainter.fontTable.writePaint(pen.stroke);
	            output.writeFormatted("{0} setlinewidth", NumberFormats.formatFloat8(pen.lineWidth));
	            int capCode = StrokeStyles.capCode(pen);
	            output.writeFormatted("{0} setlinecap", Integer.toString(capCode));
	            int joinType = pen.joinType;
	            int joinCode = 0;
	            // Maps pen.joinType to the PostScript setlinejoin code. 1 becomes 2 (bevel), 2
	            // becomes 1 (round), and any other value becomes 0 (miter).
	            switch (joinType) {
	               case 1:
	                  joinCode = 2;
	                  break;
	               case 2:
	                  joinCode = 1;
	            }

	            output.writeFormatted("{0} setlinejoin", Integer.toString(joinCode));
	            // joinType 3 falls to code 0 (miter), the only join a miter limit affects.
	            if (pen.joinType == 3) {
	               output.writeFormatted("{0} setmiterlimit", NumberFormats.formatFloat8(pen.miterLimit));
	            }

	            // Emits "[dashes] offset setdash" only when the pen has dashes. dashPattern is
	            // told whether a non-zero cap code is set.
	            if (pen.dashCount != 0) {
	               float[] dashes = StrokeStyles.dashPattern(pen, capCode != 0);
	               output.writeArray(dashes);
	               output.write(" ");
	               output.writeValue(NumberFormats.formatFloat8(pen.dashOffset));
	               output.write("setdash");
	               output.write("\r\n");
	            }

	            output.write("stroke");
	            output.write("\r\n");
	            output.write("grestore");
	            output.write("\r\n");
	         }
	      }

	      this.contentWriter.write("grestore");
	      this.contentWriter.write("\r\n");
	   }

	   @Override
	   public final void beginPage(FloatPoint page) throws Exception {
	      // The DSC page comment uses pageNumber as both label and ordinal. Numbering starts at 1
	      // and is incremented at the end of this method.
	      this.contentWriter.writeFormatted("%%Page: {0} {0}", Integer.toString(this.pageNumber));
	      this.contentWriter.write("<<");
	      float[] pageSize = new float[]{page.getBitsAsFloat(), page.getValue()};
	      this.contentWriter.write("/PageSize");
	      this.contentWriter.write(" ");
	      this.contentWriter.writeArray(pageSize);
	      this.contentWriter.writeKeyValue("/MediaPosition", page.kind);
	      this.contentWriter.write(">>");
	      this.contentWriter.write("setpagedevice");
	      this.contentWriter.write("\r\n");
	      // This gsave stays open for the whole page and is closed in endPage.
	      this.contentWriter.write("gsave");
	      this.contentWriter.write("\r\n");
	      // Flip the y axis so the origin is at the top left of the page.
	      Matrix2 flip = new Matrix2();
	      // Translating by h and then scaling y by -1 sends y = 0 to h and y = h to 0.
	      flip.translate(0.0F, page.getValue());
	      flip.scale(1.0F, -1.0F);
	      this.contentWriter.writeMatrix(flip);
	      ++this.pageNumber;
	   }

	   @Override
	   public final void drawForm(GeometryTile tile) throws Exception {
	      GeometryTile rendered = tile.render(state, this.context, this.chain.getMatrix());
	      // A tile that renders to null draws nothing.
	      if (rendered != null) {
	         ImageInfo info = ImageProbe.readInfo(rendered.data);
	         String formName = this.graphicsWriter.writeImageForm(rendered.data, rendered.transform);
	         this.contentWriter.write("gsave");
	         this.contentWriter.write("\r\n");
	         this.contentWriter.writeFormattedPair("{0} {1} translate", NumberFormats.formatFloat9(Float.intBitsToFloat((int)rendered.tileX)), NumberFormats.formatFloat9(FontUtils.getY(rendered.tileX)));
	         // The extents are divided by the image's pixel width and height, so 100 over a
	         // 200-pixel width gives a scale of 0.5.
	         this.contentWriter.writeFormattedPair("{0} {1} scale", NumberFormats.formatFloat9(Float.intBitsToFloat((int)rendered.tileY) / info.width), NumberFormats.formatFloat9(ByteUtil.toPoints(rendered.tileY) / info.height));
	         this.contentWriter.writeFormatted("{0} execform", formName);
	         this.contentWriter.write("grestore");
	         this.contentWriter.write("\r\n");
	      }

	   }

	   @Override
	   public final void drawText(TextData textData) throws Exception {
	      TextWriter textWriter = this.graphicsWriter.getOrCreateResource(textData.font.resource);
	      String text = textData.text;
	      // The buffer is reused per font resource, so it is cleared before filtering.
	      textWriter.buffer.setLength(0);
	      CharSource chars = new CharSource(text);

	      // Keep only the code points the font has glyphs for.
	      try {
	         while(chars.hasNext()) {
	            int codePoint = chars.nextCodePoint();
	            // A negative glyph index means the font has no glyph, and the code point is
	            // dropped.
	            if (textWriter.output.lookupGlyph(codePoint) >= 0) {
	               textWriter.buffer.append(StreamUtil.codePointToString(codePoint));
	            }
	         }
	      } catch (Throwable e) {
	         throw e;
	      }

	      String shownText = textWriter.buffer.toString();
	      // Nothing is drawn when the filtered text is empty or only whitespace.
	      if (!StringUtil.hasText(StringUtils2.trimWhitespace(shownText))) {
	         return;
	      }

	      // The outline pass strokes the glyph path with a line width of 4% of the font size, for
	      // example 0.48 at size 12. The normal show pass below then draws over it.
	      if (textData.font.hasOutline()) {
	         this.contentWriter.write("gsave");
	         this.contentWriter.write("\r\n");
	         this.getPainter().writeText(textData);
	         this.contentWriter.writeShowText(shownText);
	         // "false charpath" appends the glyph outlines to the current path for stroking
	         // instead of painting them.
	         this.contentWriter.write("false charpath");
	         this.contentWriter.write("\r\n");
	         this.contentWriter.writeFormatted("{0} setlinewidth 2 setmiterlimit stroke", NumberFormats.formatFloat8(textData.font.size * 0.04F));
	         this.contentWriter.write("grestore");
	         this.contentWriter.write("\r\n");
	      }

	      // The show pass always runs, whether or not the font has an outline.
	      this.contentWriter.write("gsave");
	      this.contentWriter.write("\r\n");
	      this.getPainter().writeText(textData);
	      this.contentWriter.writeShowText(shownText);
	      this.contentWriter.write("show");
	      this.contentWriter.write("\r\n");
	      this.contentWriter.write("grestore");
	      this.contentWriter.write("\r\n");
	   }
}
