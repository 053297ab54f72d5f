/*
 * Turns a paint object into PostScript that sets the current color. writePaint dispatches on the
 * paint's flags, writes a solid RGB color directly, builds a linear-gradient shading pattern
 * inline, or passes image bytes to writeTilingPattern, which paints them through an image form.
 * Each pattern name comes from the context's nextId counter. Every pattern is built with
 * makepattern, stored with def and selected with setcolor, all through the context's document
 * writer in order.
 */
package app.codec2;

/** Writes paints as PostScript color and pattern commands.
 */
public final class PatternWriter {

  public ImageFormWriter context;
  
  // ----------------------------------------------------------------------------

  /** Creates a new instance.
   */
  public PatternWriter(ImageFormWriter s) {
    this.context = s;
  }

  /** Writes a paint to the content stream.
   */
  public final void writePaint(GraphicsObject paint) throws Exception {
    // 0 is solid RGB, 1 a hatch mask, 2 a paint carrying image bytes, 3 a linear gradient and 4 a
    // path gradient rendered to image bytes. Any other value writes nothing and leaves the current
    // color as it was.
    switch (paint.flags) {
      case 0:
        ValueExpression p = (ValueExpression)paint;
        this.context.document.writeOperands(PdfWriter.toColorOperands(p.value));
        this.context.document.writeRaw("setrgbcolor");
        this.context.document.writeRaw("\r\n");
        break;
      case 1:
        // A hatch mask has no box or transform. The empty rect makes writeTilingPattern size the
        // BBox from the image, and the null transform gets a new Matrix2.
        writeTilingPattern(HatchMasks.getMask((ColorPair)paint), FloatRect.EMPTY, null);
        break;
      case 2:
        DeflateFilter2 sp = (DeflateFilter2)paint;
        writeTilingPattern(sp.payload, sp.mode, sp.getTransform());
        break;
      case 3:
        RectangleElement rp = (RectangleElement)paint;
        // One id serves both names, so id 5 yields Gradient5 for the sample data and Pattern5 for
        // the pattern.
        int frag = this.context.nextId();
        String gradientName = StringUtils2.format("Gradient{0}", frag);
        String patternName = StringUtils2.format("Pattern{0}", frag);
        
        // Gradient
        ToneCurve curve = ToneCurve.fromData(rp);
        // The curve's samples are rendered into a memory buffer that is closed even if writing
        // fails. The bytes are then written as image data under gradientName, so the function's
        // /DataSource can refer to them by that name.
        ByteBuffer2 gradTable = new ByteBuffer2(0);
        byte[] gradData;
        try {
          curve.writeTo(new ContentStream(gradTable));
          gradData = gradTable.toByteArray();
        } finally {
          gradTable.close();
        }
        this.context.document.writeImageData(gradData, null, gradientName);
        this.context.document.writeRaw("<<");
        this.context.document.writeIntEntry("/PatternType", 2);
        this.context.document.writeRaw(" ");
        this.context.document.writeRaw("/Shading");
        this.context.document.writeRaw(" ");
        this.context.document.writeRaw("<<");
        this.context.document.writeIntEntry("/ShadingType", 2);
        long[] tmpRect = FieldOps2.getGradientCoords(rp);
        // Each long holds one point. Its low 32 bits are reinterpreted as the x float, and the y
        // comes from FontUtils.getY on the same long. The two points give the start and end of the
        // type 2 axis.
        float[] coords = new float[] {
          Float.intBitsToFloat((int)tmpRect[0]), FontUtils.getY(tmpRect[0]),
          Float.intBitsToFloat((int)tmpRect[1]), FontUtils.getY(tmpRect[1])
        };
        this.context.document.writeRaw("/Coords");
        this.context.document.writeRaw(" ");
        this.context.document.writeFloatArray(coords);
        // Extend true at both ends keeps painting the end colors beyond the axis.
        this.context.document.writeBoolArrayEntry("/Extend", new boolean[] { 
          true, true
        });
        this.context.document.writeNameEntry("/AntiAlias", "false");
        this.context.document.writeNameEntry("/ColorSpace", "/DeviceRGB");
        this.context.document.writeRaw("/Function");
        this.context.document.writeRaw("\r\n");
        this.context.document.writeRaw("<<");
        // Type 0 is a sampled function. Domain and Range come from the curve, the single Size
        // value from curve.channelCount, and BitsPerSample from the curve.
        this.context.document.writeIntEntry("/FunctionType", 0);
        this.context.document.writeRaw("/Domain");
        this.context.document.writeRaw(" ");
        this.context.document.writeFloatArray(curve.domain);
        this.context.document.writeRaw("/Range");
        this.context.document.writeRaw(" ");
        this.context.document.writeFloatArray(curve.range);
        this.context.document.writeIntArrayEntry("/Size", new int[] {
          curve.channelCount
        });
        this.context.document.writeIntEntry("/BitsPerSample", curve.bitsPerSample);
        this.context.document.writeNameEntry("/DataSource", gradientName);
        // The three closings end the function, shading and pattern dictionaries, in that order.
        this.context.document.writeRaw(">>");
        this.context.document.writeRaw(">>");
        this.context.document.writeRaw(">>");
        this.context.document.writeRaw("[");
        // A gradient without its own transform gets a newly constructed Matrix2 as the pattern
        // matrix.
        this.context.document.writeMatrix(rp.getTransform() == null ? new Matrix2() : rp.getTransform());
        this.context.document.writeRaw("]");
        this.context.document.writeRaw(" ");
        this.context.document.writeRaw("makepattern");
        this.context.document.writeRaw("\r\n");
        // makepattern leaves the pattern on the operand stack, exch def binds it to patternName,
        // and the Pattern color space is selected before setcolor uses that name.
        this.context.document.writeFormattedLine("/{0} exch def", patternName);
        this.context.document.writeRaw("/Pattern setcolorspace");
        this.context.document.writeRaw("\r\n");
        this.context.document.writeFormattedLine("{0} setcolor", patternName);
        break;
      case 4:
        DeflateFilter2 zp = PaintRenderer.renderPathGradient((TransformablePath)paint);
        writeTilingPattern(zp.payload, zp.mode, zp.getTransform());
        break;
      default:
        break;
    }
  }

  public final void writeTilingPattern(byte[] paint, FloatRect mode, Matrix2 transform) throws Exception {
    String patternName = StringUtils2.format("Pattern{0}", this.context.nextId());
    // The form is written before the pattern dictionary, and the returned name is what execform
    // runs each time a tile is painted.
    String img = this.context.writeImageForm(paint, null);
    BitmapSize info = ImageProbe.readInfo(paint);
    this.context.document.writeRaw("<<");
    this.context.document.writeIntEntry("/PatternType", 1);
    this.context.document.writeIntEntry("/PaintType", 1);
    this.context.document.writeIntEntry("/TilingType", 1);
    // An empty mode rect falls back to the image size, so a 16 by 8 image gives BBox 0 0 16 8.
    // XStep and YStep always use the image size, so tiles repeat at the image's own width and
    // height.
    this.context.document.writeRectEntry("/BBox", mode.isEmpty() ? new FloatRect(0.0F, 0.0F, info.width, info.height) : mode);
    this.context.document.writeIntEntry("/XStep", info.width);
    this.context.document.writeIntEntry("/YStep", info.height);
    this.context.document.writeNameEntry("/PaintProc", "{ " + img + " execform } bind");
    this.context.document.writeRaw(">>");
    this.context.document.writeRaw("[");
    this.context.document.writeMatrix(transform == null ? new Matrix2() : transform);
    this.context.document.writeRaw("]");
    this.context.document.writeRaw(" ");
    this.context.document.writeRaw("makepattern");
    this.context.document.writeRaw("\r\n");
    this.context.document.writeLine(StringUtils2.format("/{0} exch def", patternName));
    this.context.document.writeRaw("/Pattern setcolorspace");
    this.context.document.writeRaw("\r\n");
    this.context.document.writeLine(StringUtils2.format("{0} setcolor", patternName));
  }
}
