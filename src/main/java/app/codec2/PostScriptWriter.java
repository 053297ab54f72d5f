package app.codec2;

import app.chart2.ByteUtil;

public final class PostScriptWriter extends ContentWriter2 {
	   public ImageFormWriter graphicsWriter;
	   public ColorSettings document;
	   public TextRunWriter painter;
	   public int pageNumber = 1;
	   public StyleState chain;
	   public ContentStream contentWriter;
	   public PdfPathWriter pathWriter;
	   public DrawingContext context;
	   public ByteStream2 outputStream;
	   /** The subset of each font shown, by its resource name, in the order first shown. */
	   public java.util.LinkedHashMap<String, ResolverBase> fonts = new java.util.LinkedHashMap<>();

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
	   public final void visitPicture(Brush brush) throws Exception {
	      // Closes the gsave written by visitPictureEnd, which undoes its matrix and clip.
	      this.contentWriter.write("grestore");
	      this.contentWriter.write("\r\n");
	   }

	   @Override
	   public final void visitShape(Bitmap2 bitmap) throws Exception {
	      this.contentWriter.write("grestore");
	      this.contentWriter.write("\r\n");
	   }

	   @Override
	   public final void visitText(FloatPoint page) throws Exception {
	      // Closes the gsave opened in visitTextEnd before showpage emits the page.
	      this.contentWriter.write("grestore");
	      this.contentWriter.write("\r\n");
	      this.contentWriter.write("showpage");
	      this.contentWriter.write("\r\n");
	   }

	   @Override
	   public final void visitPictureEnd(Brush brush) throws Exception {
	      this.contentWriter.write("gsave");
	      this.contentWriter.write("\r\n");
	      Matrix2 transform = brush.transform;
	      if (transform != null) {
	         this.contentWriter.writeConcat(transform);
	      }

	      // A clip is written only when the brush has a clip path.
	      if (ArrayUtil.hasValue(brush.getFormat())) {
	         this.contentWriter.writeClip(brush.clip);
	      }

	   }

	   @Override
	   public final void visitShapeEnd(Bitmap2 bitmap) throws Exception {
	      this.contentWriter.write("gsave");
	      this.contentWriter.write("\r\n");
	      Matrix2 transform = bitmap.transform;
	      if (transform != null) {
	         this.contentWriter.writeConcat(transform);
	      }

	      if (ArrayUtil.hasValue(bitmap.getFormat())) {
	         this.contentWriter.writeClip(bitmap.clip);
	      }

	      this.contentWriter.write("gsave");
	      this.contentWriter.write("\r\n");
	      if (this.pathWriter == null) {
	         this.pathWriter = new PdfPathWriter(this.contentWriter);
	      }

	      PdfPathWriter pathWriter = this.pathWriter;
	      ContentStream pathOutput = pathWriter.stream;
	      // newpath clears any current path before the bitmap writes its segments.
	      pathOutput.write("newpath");
	      pathOutput.write("\r\n");
	      bitmap.accept(pathWriter);
	      TextRunWriter fillPainter = this.getPainter();
	      GraphicsObject fill = bitmap.fill;
	      // Fill and stroke each run inside their own gsave/grestore. Fill consumes the current
	      // path, so restoring the state keeps the path for the stroke.
	      if (fill != null && !fill.isClipped()) {
	         ContentStream output = fillPainter.state.document;
	         output.write("gsave");
	         output.write("\r\n");
	         // The PatternWriter is created on the first paint and reused after that.
	         if (fillPainter.fontTable == null) {
	            fillPainter.fontTable = new PatternWriter(fillPainter.state);
	         }

	         fillPainter.fontTable.writePaint(fill);
	         // fillMode 0 fills by the even-odd rule, 1 by the non-zero winding rule.
	         output.write(bitmap.fillMode == 0 ? "eofill" : "fill");
	         output.write("\r\n");
	         output.write("grestore");
	         output.write("\r\n");
	      }

	      TextRunWriter strokePainter = this.getPainter();
	      ByteSource pen = bitmap.stroke;
	      if (pen != null) {
	         GraphicsObject stroke = pen.graphics;
	         if (stroke != null && !stroke.isClipped()) {
	            ContentStream output = strokePainter.state.document;
	            output.write("gsave");
	            output.write("\r\n");
	            if (strokePainter.fontTable == null) {
	               strokePainter.fontTable = new PatternWriter(strokePainter.state);
	            }

	            strokePainter.fontTable.writePaint(pen.graphics);
	            output.writeFormatted("{0} setlinewidth", NumberFormats.formatFloat8(pen.width));
	            int capCode = capCode(pen);
	            output.writeFormatted("{0} setlinecap", Integer.toString(capCode));
	            int joinType = pen.lineJoin;
	            int joinCode = 0;
	            // Maps pen.lineJoin to the PostScript setlinejoin code. 1 becomes 2 (bevel), 2
	            // becomes 1 (round), and any other value becomes 0 (miter).
	            switch (joinType) {
	               case 1:
	                  joinCode = 2;
	                  break;
	               case 2:
	                  joinCode = 1;
	            }

	            output.writeFormatted("{0} setlinejoin", Integer.toString(joinCode));
	            // Code 0 (miter) is the only join a miter limit affects.
	            if (joinCode == 0) {
	               output.writeFormatted("{0} setmiterlimit", NumberFormats.formatFloat8(pen.miterLimit));
	            }

	            // Emits "[dashes] offset setdash" only when the pen has dashes. dashPattern is
	            // told whether a non-zero cap code is set.
	            if (pen.dashStyle != 0 && pen.dashPattern != null) {
	               float[] dashes = dashPattern(pen, capCode != 0);
	               output.writeFloats(dashes);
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
	   public final void visitTextEnd(FloatPoint page) throws Exception {
	      // The DSC page comment uses pageNumber as both label and ordinal. Numbering starts at 1
	      // and is incremented at the end of this method.
	      this.contentWriter.writeFormatted("%%Page: {0} {0}", Integer.toString(this.pageNumber));
	      this.contentWriter.write("<<");
	      float[] pageSize = new float[]{page.getBitsAsFloat(), page.getValue()};
	      this.contentWriter.write("/PageSize");
	      this.contentWriter.write(" ");
	      this.contentWriter.writeFloats(pageSize);
	      this.contentWriter.write(" /MediaPosition " + page.kind + " ");
	      this.contentWriter.write(">>");
	      this.contentWriter.write("setpagedevice");
	      this.contentWriter.write("\r\n");
	      // This gsave stays open for the whole page and is closed in visitText.
	      this.contentWriter.write("gsave");
	      this.contentWriter.write("\r\n");
	      // Flip the y axis so the origin is at the top left of the page.
	      Matrix2 flip = new Matrix2();
	      // Translating by h and then scaling y by -1 sends y = 0 to h and y = h to 0.
	      flip.translate(0.0F, page.getValue());
	      flip.scale(1.0F, -1.0F);
	      this.contentWriter.writeConcat(flip);
	      ++this.pageNumber;
	   }

	   @Override
	   public final void visitBitmapData(GeometryTile tile) throws Exception {
	      GeometryTile rendered = tile.render(this, this.context, this.chain.getTransform());
	      // A tile that renders to null draws nothing.
	      if (rendered != null) {
	         BitmapSize info = ImageProbe.readInfo(rendered.data);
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
	   public final void visitTextRun(TextRun2 textData) throws Exception {
	      FontFace face = textData.font.font;
	      TextWriter textWriter = this.graphicsWriter.getOrCreateResource(face);
	      ResolverBase subset = getFontSubset(face);
	      String text = textData.text;
	      // The buffer is reused per font resource, so it is cleared before filtering.
	      textWriter.buffer.setLength(0);
	      CharSource chars = new CharSource(text);
	      StringBuilder glyphs = new StringBuilder("<");

	      // Keep only the code points the font has glyphs for. Each kept one is shown by the
	      // two-byte index of its glyph in the embedded subset.
	      while(chars.hasNext()) {
	         int codePoint = chars.nextCodePoint();
	         // A code point the font does not map has no glyph, and it is dropped.
	         if (face.glyphMap.hasGlyph(codePoint, false)) {
	            textWriter.buffer.append(StreamUtil.codePointToString(codePoint));
	            int glyph = subset.resolveIndex(codePoint);
	            glyphs.append(String.format("%04X", glyph & 0xFFFF));
	         }
	      }
	      glyphs.append(">");

	      String shownText = textWriter.buffer.toString();
	      // Nothing is drawn when the filtered text is empty or only whitespace.
	      if (!StringUtil.hasText(StringUtils2.trimWhitespace(shownText))) {
	         return;
	      }

	      // The outline pass strokes the glyph path with a line width of 4% of the font size, for
	      // example 0.48 at size 12. The normal show pass below then draws over it.
	      if (textData.outlineColor != null && !textData.outlineColor.isTransparent()) {
	         this.contentWriter.write("gsave");
	         this.contentWriter.write("\r\n");
	         this.getPainter().writeText(textData);
	         this.contentWriter.write(glyphs.toString());
	         this.contentWriter.write("\r\n");
	         // "false charpath" appends the glyph outlines to the current path for stroking
	         // instead of painting them.
	         this.contentWriter.write("false charpath");
	         this.contentWriter.write("\r\n");
	         this.contentWriter.writeFormatted("{0} setlinewidth 2 setmiterlimit stroke", NumberFormats.formatFloat8(textData.font.fontSize * 0.04F));
	         this.contentWriter.write("grestore");
	         this.contentWriter.write("\r\n");
	      }

	      // The show pass always runs, whether or not the font has an outline.
	      this.contentWriter.write("gsave");
	      this.contentWriter.write("\r\n");
	      this.getPainter().writeText(textData);
	      this.contentWriter.write(glyphs.toString());
	      this.contentWriter.write("\r\n");
	      this.contentWriter.write("show");
	      this.contentWriter.write("\r\n");
	      this.contentWriter.write("grestore");
	      this.contentWriter.write("\r\n");
	   }

	   /** The subset of the face that is embedded, made when the face is first shown. */
	   public final ResolverBase getFontSubset(FontFace face) {
	      String name = fontName(face);
	      ResolverBase subset = this.fonts.get(name);
	      if (subset == null) {
	         subset = face.createDefaultWriter(false);
	         this.fonts.put(name, subset);
	      }
	      return subset;
	   }

	   /**
	    * The PostScript name of the face's embedded font: its cached name with every character
	    * other than a letter, a digit or '-' written as '_'.
	    */
	   public static String fontName(FontFace face) {
	      String name = face.getCachedName();
	      StringBuilder builder = new StringBuilder(name.length());
	      for (int i = 0; i < name.length(); i++) {
	         char c = name.charAt(i);
	         builder.append(c < 128 && (Character.isLetterOrDigit(c) || c == '-') ? c : '_');
	      }
	      return builder.toString();
	   }

	   /**
	    * The setlinecap code of the pen's start cap: square caps (1, and the square anchor 17)
	    * give 2, round caps (2, and the round anchor 18) give 1, every other cap gives 0 (butt).
	    */
	   public static int capCode(ByteSource pen) {
	      switch (pen.startCap) {
	         case 1:
	         case 17:
	            return 2;
	         case 2:
	         case 18:
	            return 1;
	         default:
	            return 0;
	      }
	   }

	   /**
	    * The dash array in points: the pattern is in line widths. Round and square caps add half
	    * a line width to each end of a dash, so with caps each dash is one width shorter (not below
	    * 0) and each gap one width longer.
	    */
	   public static float[] dashPattern(ByteSource pen, boolean capped) {
	      float[] pattern = pen.dashPattern;
	      float[] dashes = new float[pattern.length];
	      for (int i = 0; i < pattern.length; i++) {
	         float length = pattern[i] * pen.width;
	         if (capped) {
	            length = i % 2 == 0 ? Math.max(length - pen.width, 0.0F) : length + pen.width;
	         }
	         dashes[i] = length;
	      }
	      return dashes;
	   }

	   /**
	    * Writes the embedded subset of a font as a CIDFont resource of type 2 (a TrueType font):
	    * glyph indexes are CIDs (CIDMap 0), and the TrueType data goes into sfnts, cut at table
	    * and glyph boundaries into strings of at most 65534 bytes, each with a pad byte.
	    */
	   public final void writeFontProgram(ContentStream out, String name, ResolverBase subset) throws Exception {
	      ByteBuffer2 data = new ByteBuffer2(0);
	      byte[] bytes;
	      try {
	         subset.writeTo(data);
	         bytes = data.toByteArray();
	      } finally {
	         data.close();
	      }
	      FontFace face = subset.context;
	      float units = face.unitsPerEm > 0 ? face.unitsPerEm : 1000.0F;
	      out.write("%%BeginResource: CIDFont " + name + "\r\n");
	      out.write("20 dict begin\r\n");
	      out.write("/CIDFontName /" + name + " def\r\n");
	      out.write("/CIDFontType 2 def\r\n");
	      out.write("/FontType 42 def\r\n");
	      out.write("/CIDSystemInfo 3 dict dup begin /Registry (Adobe) def /Ordering (Identity) def /Supplement 0 def end def\r\n");
	      out.write("/FontMatrix [1 0 0 1 0 0] def\r\n");
	      out.write("/FontBBox [" + PdfWriter.formatNumber(face.xMin / units) + " " + PdfWriter.formatNumber(face.yMin / units) + " "
	            + PdfWriter.formatNumber(face.xMax / units) + " " + PdfWriter.formatNumber(face.yMax / units) + "] def\r\n");
	      out.write("/CIDCount " + Math.max(subset.indexCache.count, 1) + " def\r\n");
	      out.write("/GDBytes 2 def\r\n");
	      out.write("/CIDMap 0 def\r\n");
	      out.write("/Encoding 256 array 0 1 255 {1 index exch /.notdef put} for def\r\n");
	      out.write("/CharStrings 1 dict dup begin /.notdef 0 def end def\r\n");
	      out.write("/PaintType 0 def\r\n");
	      out.write("/sfnts [\r\n");
	      int[] cuts = sfntsCuts(bytes);
	      for (int i = 0; i + 1 < cuts.length; i++) {
	         out.write("<");
	         for (int j = cuts[i]; j < cuts[i + 1]; j++) {
	            if ((j - cuts[i]) % 32 == 31) {
	               out.write("\r\n");
	            }
	            out.write(String.format("%02X", bytes[j] & 0xFF));
	         }
	         out.write("00>\r\n");
	      }
	      out.write("] def\r\n");
	      out.write("CIDFontName currentdict end /CIDFont defineresource pop\r\n");
	      out.write("%%EndResource\r\n");
	   }

	   /**
	    * Where the sfnts strings of the TrueType data begin, with its length last. A string ends
	    * where a table begins; a table longer than 65534 bytes is cut at glyph boundaries (glyf, by
	    * its loca offsets) or else into pieces of 65534 bytes.
	    */
	   public static int[] sfntsCuts(byte[] font) {
	      final int limit = 65534;
	      java.util.TreeSet<Integer> starts = new java.util.TreeSet<>();
	      int tableCount = readUShort(font, 4);
	      int glyfStart = -1;
	      int glyfLength = 0;
	      int locaStart = -1;
	      int headStart = -1;
	      for (int i = 0; i < tableCount; i++) {
	         int entry = 12 + 16 * i;
	         String tag = new String(font, entry, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
	         int offset = readInt(font, entry + 8);
	         int length = readInt(font, entry + 12);
	         if (offset > 0 && offset < font.length) {
	            starts.add(offset);
	         }
	         if ("glyf".equals(tag)) {
	            glyfStart = offset;
	            glyfLength = length;
	         } else if ("loca".equals(tag)) {
	            locaStart = offset;
	         } else if ("head".equals(tag)) {
	            headStart = offset;
	         }
	      }
	      java.util.ArrayList<Integer> glyphStarts = new java.util.ArrayList<>();
	      if (glyfStart >= 0 && locaStart >= 0 && headStart >= 0 && glyfLength > limit) {
	         boolean longOffsets = readUShort(font, headStart + 50) != 0;
	         int entrySize = longOffsets ? 4 : 2;
	         for (int p = locaStart; p + entrySize <= font.length; p += entrySize) {
	            int offset = longOffsets ? readInt(font, p) : readUShort(font, p) * 2;
	            if (offset >= glyfLength) {
	               break;
	            }
	            glyphStarts.add(glyfStart + offset);
	         }
	      }
	      java.util.ArrayList<Integer> cuts = new java.util.ArrayList<>();
	      cuts.add(0);
	      java.util.ArrayList<Integer> boundaries = new java.util.ArrayList<>(starts);
	      boundaries.addAll(glyphStarts);
	      java.util.Collections.sort(boundaries);
	      boundaries.add(font.length);
	      int current = 0;
	      int previous = 0;
	      for (int boundary : boundaries) {
	         if (boundary <= current) {
	            continue;
	         }
	         if (boundary - current > limit) {
	            if (previous > current) {
	               cuts.add(previous);
	               current = previous;
	            }
	            while (boundary - current > limit) {
	               current += limit;
	               cuts.add(current);
	            }
	         }
	         previous = boundary;
	      }
	      if (cuts.get(cuts.size() - 1) != font.length) {
	         cuts.add(font.length);
	      }
	      int[] result = new int[cuts.size()];
	      for (int i = 0; i < result.length; i++) {
	         result[i] = cuts.get(i);
	      }
	      return result;
	   }

	   private static int readUShort(byte[] data, int offset) {
	      return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
	   }

	   private static int readInt(byte[] data, int offset) {
	      return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
	   }

	   /**
	    * Writes the CMap the composite fonts select glyphs with: two-byte codes, each the CID (the
	    * glyph index in the embedded subset) of the same number.
	    */
	   public static void writeCMap(ContentStream out, String cmapName) throws Exception {
	      out.write("/CIDInit /ProcSet findresource begin\r\n");
	      out.write("12 dict begin\r\n");
	      out.write("begincmap\r\n");
	      out.write("/CIDSystemInfo 3 dict dup begin /Registry (Adobe) def /Ordering (Identity) def /Supplement 0 def end def\r\n");
	      out.write("/CMapName /" + cmapName + " def\r\n");
	      out.write("/CMapType 1 def\r\n");
	      out.write("1 begincodespacerange\r\n<0000> <FFFF>\r\nendcodespacerange\r\n");
	      out.write("1 begincidrange\r\n<0000> <FFFF> 0\r\nendcidrange\r\n");
	      out.write("endcmap\r\n");
	      out.write("CMapName currentdict /CMap defineresource pop\r\n");
	      out.write("end\r\n");
	      out.write("end\r\n");
	   }
}
