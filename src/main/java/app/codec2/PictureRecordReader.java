package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import app.layout.WordCalculations;
import java.nio.CharBuffer;

public final class PictureRecordReader extends BinaryReader2
{
  public Brush picture;
  public Header header;
  public ByteSource lineColor;
  public ByteSource textColor;
  public Color2 currentColor;
  public ReverseStack<Color2> colorStack = new ReverseStack<Color2>();
  public FillStyle fillColor;
  public TextMeasurer currentFont;
  public short fontCharset;

  public byte[] magic = { 'S', 'D', 0, 1 };

  public ErrorLogger logger;
  public FontFactory fontFactory;

  public RecordContext recordContext;

  
  public PictureRecordReader(ByteStream2 source, ErrorLogger logger, FontFactory fontFactory)
  {
    super(source);
    this.logger = logger;
    this.fontFactory = fontFactory;
  }

  public final Color2 readColor() throws Exception
  {
    int b = (int)(this.readByte() & 0xff);
    int g = (int)(this.readByte() & 0xff);
    int r = (int)(this.readByte() & 0xff);
    this.readByte();
    return Color2.fromRgb(r, g, b);
  }

  public final long readLong2() throws Exception
  {
    int x = this.readInt();
    int y = this.readInt();
    return FontUtils.packPoint(x, y);
  }

  public final void readBitmap(boolean hasLogicalPixels) throws Exception
  {
    int sizeInBytes = (int)(this.recordContext.recordType.dataSize & 0xffffffffl);
    byte[] bytes = this.readBytes(sizeInBytes);
    
    if((int)(this.recordContext.recordType.dataSize & 0xffffffffl) < 66)
    {
      return;
    }

    byte[] header = new byte[66];
    for(int i = 0; i < 66; i++)
    {
      header[i] = bytes[i];
    }

    // A signature at offset 30 of the header marks compressed data.
    boolean isMatch = true;
    for(int i = 0; i < magic.length; i++)
    {
      int index = ((int)(30L + i));
      if(header[index] != magic[i])
      {
        isMatch = false;
        break;
      }
    }

    if(isMatch)
    {
      byte[] streamBytes = new byte[bytes.length - 66];
      for(int i = 0; i < streamBytes.length; i++)
      {
        int index = ((int)(66L + i));
        streamBytes[i] = bytes[index];
      }

      streamBytes = ByteUtil.inflate(streamBytes, 0);
      byte[] temp = new byte[streamBytes.length + 54];

      for(int i = 0; i < 54; i++)
      {
        temp[i] = header[i];
      }

      temp[30] = 0;
      temp[31] = 0;
      temp[32] = 0;
      temp[33] = 0;

      for(int i = 0; i < streamBytes.length; i++)
      {
        temp[(int)(54L + i)] = streamBytes[i];
      }

      bytes = temp;
    }

    // The position and size are stored at the end of the record.
    this.source.setPosition(this.source.getLength() + ((hasLogicalPixels) ? (-16) : (-8)));

    int x = this.readInt();
    int y = this.readInt();

    int width;
    int height;
    if(hasLogicalPixels)
    {
      width = this.readInt();
      height = this.readInt();
    }
    else
    {
      width = (int)(this.header.unitsX & 0xffffffffl);
      height = (int)(this.header.unitsY & 0xffffffffl);
    }

    GeometryTile pathBytes = new GeometryTile(
      FontUtils.packPoint(x, y),
      ByteUtil.packInts(width, height),
      bytes);

    CompositeElement group = new Bitmap2();
    group.addChild(pathBytes);
    this.picture.add(group);
  }

  public final void skipTo(int dataSize, int recordStart) throws Exception
  {
    int totalRead = (int)(this.source.getLength()) - recordStart;

    if(dataSize > totalRead)
    {
      this.readBytes(dataSize - totalRead);
    }
  }

  public final FloatRect readRectangle() throws Exception
  {
    int left = this.readInt();
    int top = this.readInt();
    int right = this.readInt();
    int bottom = this.readInt();
    return new FloatRect(left, top, right, bottom);
  }

  public final long[] readPoints() throws Exception
  {
    int numOfPoints = (int)(this.readShort() & 0xffff);
    long[] points = new long[numOfPoints];
    for(int i = 0; i < numOfPoints; i++)
    {
      points[i] = this.readLong2();
    }
    return points;
  }

  public final String readString() throws Exception
  {
    int count = (int)(this.readShort() & 0xffff);

    String text = "";
    for(int i = 0; i < count; i++)
    {
      text = StringUtils2.format("{0}{1}", text, (char)(this.readShort() & 0xffff));
    }

    return text;
  }

  public final String readCharString() throws Exception
  {
    int codePage = (int)(this.fontCharset & 0xffff);
    codePage = CodePages.codePageOrDefault(codePage, 1252);
    TextCodec encoding = TextCodec.forCodePage(codePage);
    int count = (encoding.isSingleByte()) ? this.readShort() : this.readInt();

    TextCodec.ensureInitialized();
    // Every character takes at least one byte of the current record.
    if(count < 0 || count > (this.recordContext.recordType.dataSize & 0xffffffffl))
    {
      throw new IllegalArgumentException("count");
    }

    char[] chars;
    if(count == 0)
    {
      chars = new char[0];
    }
    else
    {
      chars = new char[count];
      int byteCount = (int)(encoding.getEncoder().maxBytesPerChar() * count);
      byte[] buffer = new byte[byteCount];
      int bytesRead = this.source.read(buffer, 0, byteCount);

      // Move back over the bytes that were read but not decoded.
      int offset = encoding.decode(buffer, 0, byteCount, CharBuffer.wrap(chars)) - bytesRead;
      if(offset != 0)
      {
        this.source.seek(offset, 1);
      }
    }
    return new String(chars);
  }

  public final Brush readPicture() throws Exception
  {
    this.source.setPosition(0);

    // Read the header.
    this.header = new Header();
    this.readBytes(6);
    this.readShort();

    // For getting the data size of the picture.
    long dataSize = this.readInt();
    long dataStart = this.source.getLength();

    // Read the header information of the picture.
    this.readInt();
    this.readShort();
    this.readInt();
    this.readShort();
    this.readInt();
    this.readInt();
    this.readInt();
    this.readInt();
    this.readInt();
    this.readInt();
    this.readBoolean();

    this.header.unitsX = this.readInt();
    this.header.unitsY = this.readInt();
    this.header.objectCount = this.readInt();
    
    this.skipTo((int)(dataSize & 0xffffffffl), (int)(dataStart));

    // Initialize the root group for the entire picture.
    this.picture = new Brush();

    for(int i = 0; i < (this.header.objectCount & 0xffffffffl); i++)
    {
      this.recordContext = new RecordContext();
      int type = this.readShort() & 0xffff;
      this.recordContext.recordType.readFrom(this);
      int recordStart = (int)(this.source.getLength());

      switch(type) {
        case 100: 
        case 101:
          // META_POINT_ACTION
          // META_PIXEL_ACTION
          {
            long point = this.readLong2();

            // Create a small rectangle centered on the point.
            ByteSource paint = this.lineColor;
            Bitmap2 shape = Bitmap2.fromRect(new FloatRect(
              Float.intBitsToFloat((int)point) - 1.0f,
              FontUtils.unpackY(point) - 1.0f,
              2.0f,
              2.0f));
            shape.stroke = paint;
            this.picture.add(shape);
            break;
          }

        case 102:
          // META_LINE_ACTION
          {
            long startPoint = this.readLong2();
            long endPoint = this.readLong2();

            // Create a line.
            Bitmap2 line = Bitmap2.fromLine(startPoint, endPoint);
            line.stroke = this.lineColor;
            line.fill = this.fillColor;
            this.picture.add(line);
            break;
          }

        case 103:
          // META_RECT_ACTION
          {
            long topLeft = this.readLong2();
            long bottomRight = this.readLong2();

            // Create a rectangle.
            ByteSource paint = this.lineColor;
            Bitmap2 shape = Bitmap2.fromRect(new FloatRect(
              Float.intBitsToFloat((int)topLeft),
              FontUtils.unpackY(topLeft),
              Float.intBitsToFloat((int)bottomRight) - Float.intBitsToFloat((int)topLeft),
              FontUtils.unpackY(bottomRight) - FontUtils.unpackY(topLeft)));
            shape.stroke = paint;
            shape.fill = this.fillColor;
            this.picture.add(shape);
            break;
          }

        case 104:
          // META_ROUNDRECT_ACTION
          {
            FloatRect rect = this.readRectangle();
            long cornerRadius = ByteUtil.packInts(this.readInt(), this.readInt());

            // Create a rounded rectangle.
            Bitmap2 shape = FontUtils.roundedCornerPath(rect, cornerRadius);
            shape.stroke = this.lineColor;
            shape.fill = this.fillColor;
            this.picture.add(shape);
            break;
          }

        case 105:
          // META_ELLIPSE_ACTION
          {
            long topLeft = this.readLong2();
            long bottomRight = this.readLong2();

            // Create an ellipse.
            Bitmap2 shape = FontUtils.fullEllipse(new FloatRect(
              Float.intBitsToFloat((int)topLeft),
              FontUtils.unpackY(topLeft),
              Float.intBitsToFloat((int)bottomRight) - Float.intBitsToFloat((int)topLeft),
              FontUtils.unpackY(bottomRight) - FontUtils.unpackY(topLeft)));
            shape.stroke = this.lineColor;
            shape.fill = this.fillColor;
            this.picture.add(shape);
            break;
          }

        case 106:
          // META_ARC_ACTION
          {
            FloatRect rect = this.readRectangle();
            long startPoint = this.readLong2();
            long endPoint = this.readLong2();

            // Create an arc.
            Bitmap2 shape = new Bitmap2();
            PathFont path = WordCalculations.createPathBuilder(shape);
            path.addArc(FontUtils.computeArcAngle(rect, startPoint, endPoint, 1));
            shape.stroke = this.lineColor;
            shape.fill = this.fillColor;
            this.picture.add(shape);
            break;
          }

        case 107:
          // META_PIE_ACTION
          {
            FloatRect rect = this.readRectangle();
            long startPoint = this.readLong2();
            long endPoint = this.readLong2();

            // Create a pie.
            Bitmap2 shape = FontUtils.curvePathAlt(rect, startPoint, endPoint);
            shape.stroke = this.lineColor;
            shape.fill = this.fillColor;
            this.picture.add(shape);
            break;
          }

        case 108:
          // META_CHORD_ACTION
          {
            FloatRect rect = this.readRectangle();
            long startPoint = this.readLong2();
            long endPoint = this.readLong2();

            // Create a chord.
            Bitmap2 shape = FontUtils.curvePath(rect, startPoint, endPoint);
            shape.stroke = this.lineColor;
            shape.fill = this.fillColor;
            this.picture.add(shape);
            break;
          }

        case 109:
          // META_POLYLINE_ACTION
          {
            long[] points = this.readPoints();

            // Create a polyline.
            Bitmap2 shape = FontUtils.toPathAlt(points, false);
            shape.stroke = this.lineColor;
            shape.fill = this.fillColor;

            if((int)(this.recordContext.recordType.paramCount & 0xffff) > 1)
            {
              int extensionType = (int)this.readShort();
              int extensionDataSize = this.readInt();
              int extensionDataStart = (int)(this.source.getLength());

              // Extension information of a polyline.
              this.readShort();
              this.lineColor.width = this.readInt();

              if((int)(extensionType & 0xffff) > 1)
              {
                this.readShort();
                this.readInt();
                this.readShort();
                this.readInt();
                this.readInt();

                if((int)(extensionType & 0xffff) > 2)
                {
                  this.readShort();
                }
              }

              // Skip the rest of the extension data.
              this.skipTo((int)(extensionDataSize & 0xffffffffl), extensionDataStart);
            }

            if((int)(this.recordContext.recordType.paramCount & 0xffff) > 2)
            {
              boolean isExtended = this.readBoolean();
              if(isExtended)
              {
                this.readShort();
                int size2 = this.readInt();

                // Skip the rest of the extension data.
                this.skipTo((int)(size2 & 0xffffffffl), (int)(this.source.getLength()));
              }
            }

            this.picture.add(shape);
            break;
          }

        case 110:
          // META_POLYGON_ACTION
          {
            long[] points = this.readPoints();

            // Create a polygon.
            Bitmap2 shape = FontUtils.toPathAlt(points, false);
            shape.stroke = this.lineColor;
            shape.fill = this.fillColor;
            this.picture.add(shape);
            break;
          }

        case 111:
          // META_POLYPOLYGON_ACTION
          {
            int numOfPolygons = this.readShort() & 0xffff;
            long[][] pointsArray = new long[numOfPolygons][];
            for(int j = 0; j < numOfPolygons; j++)
            {
              pointsArray[j] = this.readPoints();
            }

            // Create a polygon from an array of points.
            Bitmap2 shape = FontUtils.toPath(pointsArray, false);
            shape.stroke = this.lineColor;
            shape.fill = this.fillColor;
            this.picture.add(shape);
            break;
          }

        case 112:
          // META_TEXT_ACTION
          {
            long startPoint = this.readLong2();
            if(this.currentFont != null)
            {
              // Move the start point down by the font size.
              startPoint = FontUtils.packPoint(Float.intBitsToFloat((int)startPoint), FontUtils.unpackY(startPoint) + this.currentFont.fontSize);
            }

            String text = this.readCharString();
            if((int)(this.recordContext.recordType.paramCount & 0xffff) > 1)
            {
              this.readInt();
              text = this.readString();
            }

            // Draw the text into specified x, y position.
            TextRun2 textRun = new TextRun2(this.currentFont, this.textColor.alpha, startPoint, text);
            CompositeElement group = new Bitmap2();
            group.addChild(textRun);
            this.picture.add(group);
            break;
          }

        case 113:
          // META_TEXTARRAY_ACTION
          {
            long startPoint = this.readLong2();
            String text = this.readCharString();
            short startIndex = this.readShort();
            short count = this.readShort();

            if((int)(count & 0xffff) <= text.length() - (int)(startIndex & 0xffff))
            {
              text = text.substring(startIndex, count + startIndex);
            }

            TextRun2 textRun = new TextRun2(this.currentFont, this.textColor.alpha, startPoint, text);
            CompositeElement group = new Bitmap2();
            group.addChild(textRun);
            this.picture.add(group);
            break;
          }

        case 114:
          // META_STRETCHTEXT_ACTION
          {
            long startPoint = this.readLong2();
            this.readCharString();
            this.readInt();
            this.readInt();
            String text = this.readString();

            TextRun2 textRun = new TextRun2(this.currentFont, this.textColor.alpha, startPoint, text);
            CompositeElement group = new Bitmap2();
            group.addChild(textRun);
            this.picture.add(group);
            break;
          }

        case 116:
          // META_BMP_ACTION
        case 119:
          // META_BMPEX_ACTION
          {
            this.readBitmap(false);
            break;
          }

        case 117:
          // META_BMPSCALE_ACTION
          case 120:
          // META_BMPEXSCALE_ACTION
          {
            this.readBitmap(true);
            break;
          }

        case 132:
          // META_LINECOLOR_ACTION
          {
            Color2 colorValue = this.readColor();

            // Define the pen properties.
            ByteSource outlinePen = new ByteSource(colorValue, 1.0f);
            if(!this.readBoolean())
            {
              outlinePen = new ByteSource(Color2.Transparent, 1.0f);
            }

            this.lineColor = outlinePen;
            this.currentColor = colorValue;
            break;
          }

        case 133:
          // META_FILLCOLOR_ACTION
          {
            Color2 colorValue = this.readColor();

            // Define the fill color.
            ValueExpression fillColor = new ValueExpression(colorValue);
            if(!this.readBoolean())
            {
              fillColor = new ValueExpression(Color2.Transparent);
            }

            this.fillColor = fillColor;
            break;
          }

        case 134:
          // META_TEXTCOLOR_ACTION
          {
            Color2 colorValue = this.readColor();
            this.textColor = new ByteSource(colorValue, 1.0f);
            break;
          }

        case 138:
          // META_FONT_ACTION
          {
            int fontSize = (int)this.readShort();
            this.readInt();
            this.fontCharset = 0;

            String fontName = this.readCharString();
            this.readCharString();

            this.readInt();
            int fontHeight = (int)this.readInt();
            this.fontCharset = this.readShort();

            this.readShort();
            this.readShort();
            int fontSymbolFlag = (int)this.readShort();
            int fontHybridFont = (int)this.readShort();
            int fontWeight = (int)this.readShort();
            int fontUnderline = (int)this.readShort();
            this.readShort();
            this.readShort();
            this.readShort();

            this.readBoolean();
            this.readBoolean();
            this.readBoolean();

            this.readByte();
            int fontLanguageFlag = (int)(fontSize & 0xffff);

            if(fontLanguageFlag > 1)
            {
              this.readByte();
              this.readShort();
              this.readBoolean();
              this.readShort();

              if(fontLanguageFlag > 2)
              {
                this.readShort();
              }
            }

            // Create a new font.
            int textFlags = 0;
            if(fontSymbolFlag == 8)
            {
              textFlags |= 1;
            }

            if(fontUnderline == 2)
            {
              textFlags |= 2;
            }

            if(fontHybridFont == 2)
            {
              textFlags |= 4;
            }

            if(fontWeight == 2)
            {
              textFlags |= 8;
            }

            this.currentFont = this.fontFactory.createFont(fontName, fontHeight, textFlags);
            break;
          }

        case 139:
          // META_PUSH_ACTION
          {
            this.readShort();

            // Save the current line color.
            this.colorStack.push(this.currentColor);
            break;
          }

        case 140:
          // META_POP_ACTION
          {
            if(this.colorStack.size() <= 0)
            {
              break;
            }
            Color2 colorValue = this.colorStack.pop();
            ByteSource outlinePen = (colorValue == null) ? null : new ByteSource(colorValue, 1.0f);
            this.lineColor = outlinePen;
            this.currentColor = colorValue;
            break;
          }

        // Actions that are read but not supported are reported below.
        case 115:
        case 118:
        case 121:
        case 122:
        case 123:
        case 124:
        case 125:
        case 126:
        case 127:
        case 128:
        case 129:
        case 130:
        case 131:
          // META_TEXTRECT_ACTION
          // META_BMPSCALEPART_ACTION
          // META_BMPEXSCALEPART_ACTION 
          // META_MASK_ACTION
          // META_MASKSCALE_ACTION 
          // META_MASKSCALEPART_ACTION
          // META_GRADIENT_ACTION
          // META_HATCH_ACTION
          // META_WALLPAPER_ACTION 
          // META_CLIPREGION_ACTION 
          // META_ISECTRECTCLIPREGION_ACTION
          // META_ISECTREGIONCLIPREGION_ACTION
          // META_MOVECLIPREGION_ACTION
        case 135:
          // META_TEXTFILLCOLOR_ACTION
        case 136:
          // META_TEXTALIGN_ACTION
        case 137:
          // META_MAPMODE_ACTION
        case 141:
        case 142:
        case 143:
        case 144:
        case 145:
        case 146:
        case 147:
        case 148:
        case 149:
        case 150:
        case 151:
          // META_RASTEROP_ACTION
          // META_TRANSPARENT_ACTION
          // META_EPS_ACTION
          // META_REFPOINT_ACTION
          // META_TEXTLINECOLOR_ACTION
          // META_TEXTLINE_ACTION
          // META_FLOATTRANSPARENT_ACTION
          // META_GRADIENTEX_ACTION
          // META_LAYOUTMODE_ACTION
          // META_TEXTLANGUAGE_ACTION
          // META_OVERLINECOLOR_ACTION
        case 0x0000:
          // META_NULL_ACTION
        case 0x0200:
          // META_COMMENT_ACTION
          {
            String actionName;
              switch(type) {
                case 0x0000:
                  // META_NULL_ACTION
                  actionName = "META_NULL_ACTION";
                  break;

                case 0x0200:
                  // META_COMMENT_ACTION
                  actionName = "META_COMMENT_ACTION";
                  break;

                case  100:
                  // META_PIXEL_ACTION
                  actionName = "META_PIXEL_ACTION";
                  break;

                case  101:
                  // META_POINT_ACTION
                  actionName = "META_POINT_ACTION";
                  break;

                case  102:
                  // META_LINE_ACTION
                  actionName = "META_LINE_ACTION";
                  break;

                case  103:
                  // META_RECT_ACTION
                  actionName = "META_RECT_ACTION";
                  break;

                case  104:
                  // META_ROUNDRECT_ACTION
                  actionName = "META_ROUNDRECT_ACTION";
                  break;

                case  105:
                  // META_ELLIPSE_ACTION
                  actionName = "META_ELLIPSE_ACTION";
                  break;

                case  106:
                  // META_ARC_ACTION
                  actionName = "META_ARC_ACTION";
                  break;

                case  107:
                  // META_PIE_ACTION
                  actionName = "META_PIE_ACTION";
                  break;

                case  108:
                  // META_CHORD_ACTION
                  actionName = "META_CHORD_ACTION";
                  break;

                case  109:
                  // META_POLYLINE_ACTION
                  actionName = "META_POLYLINE_ACTION";
                  break;

                case  110:
                  // META_POLYGON_ACTION
                  actionName = "META_POLYGON_ACTION";
                  break;

                case  111:
                  // META_POLYPOLYGON_ACTION
                  actionName = "META_POLYPOLYGON_ACTION";
                  break;

                case  112:
                  // META_TEXT_ACTION
                  actionName = "META_TEXT_ACTION";
                  break;

                case  113:
                  // META_TEXTARRAY_ACTION
                  actionName = "META_TEXTARRAY_ACTION";
                  break;

                case  114:
                  // META_STRETCHTEXT_ACTION
                  actionName = "META_STRETCHTEXT_ACTION";
                  break;

                case  115:
                  // META_TEXTRECT_ACTION
                  actionName = "META_TEXTRECT_ACTION";
                  break;

                case  116:
                  // META_BMP_ACTION
                  actionName = "META_BMP_ACTION";
                  break;

                case  117:
                  // META_BMPSCALE_ACTION
                  actionName = "META_BMPSCALE_ACTION";
                  break;

                case  118:
                  // META_BMPSCALEPART_ACTION
                  actionName = "META_BMPSCALEPART_ACTION";
                  break;

                case  119:
                  // META_BMPEX_ACTION
                  actionName = "META_BMPEX_ACTION";
                  break;

                case  120:
                  // META_BMPEXSCALE_ACTION
                  actionName = "META_BMPEXSCALE_ACTION";
                  break;

                case  121:
                  // META_BMPEXSCALEPART_ACTION
                  actionName = "META_BMPEXSCALEPART_ACTION";
                  break;

                case  122:
                  // META_MASK_ACTION
                  actionName = "META_MASK_ACTION";
                  break;

                case  123:
                  // META_MASKSCALE_ACTION
                  actionName = "META_MASKSCALE_ACTION";
                  break;

                case  124:
                  // META_MASKSCALEPART_ACTION
                  actionName = "META_MASKSCALEPART_ACTION";
                  break;

                case  125:
                  // META_GRADIENT_ACTION
                  actionName = "META_GRADIENT_ACTION";
                  break;

                case  126:
                  // META_HATCH_ACTION
                  actionName = "META_HATCH_ACTION";
                  break;

                case  127:
                  // META_WALLPAPER_ACTION
                  actionName = "META_WALLPAPER_ACTION";
                  break;

                case  128:
                  // META_CLIPREGION_ACTION
                  actionName = "META_CLIPREGION_ACTION";
                  break;

                case  129:
                  // META_ISECTRECTCLIPREGION_ACTION
                  actionName = "META_ISECTRECTCLIPREGION_ACTION";
                  break;

                case  130:
                  // META_ISECTREGIONCLIPREGION_ACTION
                  actionName = "META_ISECTREGIONCLIPREGION_ACTION";
                  break;

                case  131:
                  // META_MOVECLIPREGION_ACTION
                  actionName = "META_MOVECLIPREGION_ACTION";
                  break;

                case  132:
                  // META_LINECOLOR_ACTION
                  actionName = "META_LINECOLOR_ACTION";
                  break;

                case  133:
                  // META_FILLCOLOR_ACTION
                  actionName = "META_FILLCOLOR_ACTION";
                  break;

                case  134:
                  // META_TEXTCOLOR_ACTION
                  actionName = "META_TEXTCOLOR_ACTION";
                  break;

                case  135:
                  // META_TEXTFILLCOLOR_ACTION
                  actionName = "META_TEXTFILLCOLOR_ACTION";
                  break;

                case  136:
                  // META_TEXTALIGN_ACTION
                  actionName = "META_TEXTALIGN_ACTION";
                  break;

                case  137:
                  // META_MAPMODE_ACTION
                  actionName = "META_MAPMODE_ACTION";
                  break;

                case  138:
                  // META_FONT_ACTION
                  actionName = "META_FONT_ACTION";
                  break;

                case  139:
                  // META_PUSH_ACTION
                  actionName = "META_PUSH_ACTION";
                  break;

                case  140:
                  // META_POP_ACTION
                  actionName = "META_POP_ACTION";
                  break;

                case  141:
                  // META_RASTEROP_ACTION
                  actionName = "META_RASTEROP_ACTION";
                  break;

                case  142:
                  // META_TRANSPARENT_ACTION
                  actionName = "META_TRANSPARENT_ACTION";
                  break;

                case  143:
                  // META_EPS_ACTION
                  actionName = "META_EPS_ACTION";
                  break;

                case  144:
                  // META_REFPOINT_ACTION
                  actionName = "META_REFPOINT_ACTION";
                  break;

                case  145:
                  // META_TEXTLINECOLOR_ACTION
                  actionName = "META_TEXTLINECOLOR_ACTION";
                  break;

                case  146:
                  // META_TEXTLINE_ACTION
                  actionName = "META_TEXTLINE_ACTION";
                  break;

                case  147:
                  // META_FLOATTRANSPARENT_ACTION
                  actionName = "META_FLOATTRANSPARENT_ACTION";
                  break;

                case  148:
                  // META_GRADIENTEX_ACTION
                  actionName = "META_GRADIENTEX_ACTION";
                  break;

                case  149:
                  // META_LAYOUTMODE_ACTION
                  actionName = "META_LAYOUTMODE_ACTION";
                  break;

                case  150:
                  // META_TEXTLANGUAGE_ACTION
                  actionName = "META_TEXTLANGUAGE_ACTION";
                  break;

                case  151:
                  // META_OVERLINECOLOR_ACTION
                  actionName = "META_OVERLINECOLOR_ACTION";
                  break;

                default:
                  // Unexpected action
                  actionName = Integer.toString(type);
                  break;
              }

            this.logger.log(
              0,
              11,
              StringUtils2.format("'{0}' action is not supported by AW.", actionName));
            break;
          }

        default:
          // Unexpected action
          this.logger.log(4, 11, StringUtils2.format("Action '{0}' is unexpected.", type));
          break;
      }

      // Skip all data in the current record.
      this.skipTo((int)(this.recordContext.recordType.dataSize & 0xffffffffl), recordStart);
    }

    return this.picture;
  }
}
