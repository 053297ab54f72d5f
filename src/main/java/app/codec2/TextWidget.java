/*
 * Builds a PDF text-field widget. The constructor sizes the annotation rectangle from the owner
 * bounds and line count, then writes a form appearance stream that draws each text line.
 * writeEntries emits the field dictionary entries and references that form as the normal
 * appearance, and getFlags adds the multiline and rich-text bits. The constructor sets appearance,
 * rect and firstLineY, which writeAppearance and writeEntries read.
 */
package app.codec2;

public final class TextWidget extends WidgetAnnotation {
  public static char[] lineBreaks = new char[]{'\n', '\r'};
  public String defaultValue;
  public FormXObject appearance;
  public TextMeasurer font;
  public String text;
  public int maxLength;
  public float padding;
  public boolean multiline;
  public float firstLineY;
  public float lineHeight;
  public boolean richText;

  public TextWidget(PageBuilder document, AbstractOption option, boolean richText, String defaultValue, TextMeasurer font, String text, float lineHeight, float padding, int maxLength) throws Exception {
    super(document, option);
    this.richText = richText;
    this.defaultValue = defaultValue;
    this.font = font;
    this.text = text;
    this.lineHeight = lineHeight;
    this.padding = padding;
    this.maxLength = maxLength;
    this.multiline = StringUtils2.splitOnChars(text, lineBreaks).length > 1;
    FloatRect bounds = option.owner;
    String[] lines = StringUtils2.splitOnChars(this.text, lineBreaks);
    float textHeight = this.lineHeight * (float)lines.length;
    float height = bounds.height;
    float width = bounds.width;
    float boxHeight = Math.max(textHeight, height);
    // The box grows 1.75 on each side and is at least as tall as the text. Example: bounds 100 by
    // 30, lineHeight 12 and three lines give text height 36, so rect is 103.5 wide and 39.5 high.
    super.rect = new FloatRect(bounds.x - 1.75F, bounds.y - 1.75F, width + 3.5F, boxHeight + 3.5F);
    // The first line's y in form space: the box top less padding and the 1.75 margin.
    this.firstLineY = super.rect.height - this.padding - 1.75F;
    FormXObject form = new FormXObject(super.document);
    FloatRect rect = super.rect;
    form.bbox = new FloatRect(0.0F, 0.0F, rect.width, rect.height);
    ByteBuffer2 buffer = new ByteBuffer2(0);
    PdfWriter writer = new PdfWriter(buffer);
    float y = this.firstLineY;
    writer.write(" /Tx BMC\r\n  q\r\n   BT\r\n    ");
    WidgetAnnotation.writeFontSelection(writer, super.fontRef, false);
    PdfFont fontResource = super.selectFont(writer, this.font);
    // Tm places the text origin 2 units from the left at firstLineY; every later move is a
    // relative Td.
    writer.write("1 0 0 1 2 ");
    writer.writeFloat(y);
    writer.write(" Tm ");
    String[] textLines = StringUtils2.splitOnChars(this.text, lineBreaks);
    float pendingY = 0.0F;

    // One line per row, moving down until the box is left
    for(int i = 0; i < textLines.length && !(y < 0.0F); ++i) {
      if (StringUtil.hasText(textLines[i])) {
        // The first row draws at the Tm origin, and each drawn line moves one lineHeight down
        // per row since the previous drawn line, blank rows included.
        float offsetY = pendingY;
        writer.write(" ");
        writer.writeFloat(0.0F);
        writer.write(" ");
        writer.writeFloat(offsetY);
        writer.write(" Td ");
        WidgetAnnotation.writeText(writer, textLines[i], fontResource);
        // With lineHeight 12 and rows a, blank, b: a moves by 0, the blank row writes nothing, and
        // b moves by -24.
        pendingY = 0.0F;
      }

      // y tracks the current row's baseline; once it drops below zero, the bottom of the bbox, the
      // loop stops and the remaining rows are not written.
      y -= this.lineHeight;
      pendingY -= this.lineHeight;
    }

    writer.write("\r\n   ET\r\n  Q\r\n EMC");
    form.source = buffer;
    this.appearance = form;
  }

  @Override
  public final void writeAppearance(Session session) throws Exception {
    this.appearance.writeTo(session);
  }

  @Override
  public final int getFieldKind() {
    return 1;
  }

  @Override
  public final int getFlags() {
    int flags = super.getFlags();
    // Bit 12 marks multiline text and bit 25 rich text, ORed onto the inherited flags.
    return (this.multiline ? 1 : 0) << 12 | flags | (this.richText ? 1 : 0) << 25;
  }

  @Override
  public final void writeEntries(PdfWriter writer) throws Exception {
    int maxLength = this.maxLength;
    // A zero maxLength means no /MaxLen entry.
    if (maxLength != 0) {
      writer.putInt("/MaxLen", maxLength);
    }

    if (this.richText) {
      if (!"".equals(this.defaultValue)) {
        writer.putString("/RV", this.defaultValue);
        writer.putString("/DS", "font: 12pt Arial");
      }
    } else {
      String appearanceString = super.defaultAppearance(this.font, super.fontRef);
      String position = "";
      if (!this.multiline) {
        float firstLineY = this.firstLineY;
        TextMeasurer font = this.font;
        FontFace face = font.font;
        // baselineOffset is half the em minus the descent, scaled from font units to fontSize;
        // taking half the box height less it from firstLineY gives the Tm y, used only for
        // single-line fields.
        float baselineOffset = face.scaleToUnits(face.unitsPerEm / 2 - face.descent, font.fontSize);
        position = StringUtils2.format("1 0 0 1 0 {0} Tm", PdfWriter.formatFloat(firstLineY - (super.rect.height / 2.0F - baselineOffset)));
      }

      writer.putText("/DA", StringUtils2.format("{0} {1} ", appearanceString, position), false);
      if (!"".equals(this.defaultValue)) {
        writer.putString("/DV", this.defaultValue);
      }
    }

    writer.putString("/V", this.text);
    writer.write("/AP");
    writer.write("<<");
    writer.write("/N");
    writer.write(" ");
    writer.write(this.appearance.getReference());
    writer.write(">>");
  }
}
