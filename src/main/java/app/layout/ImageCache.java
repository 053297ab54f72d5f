/*
 * Turns shapes into image strings and pairs each with the shape's bounds and brush in a TextStyle.
 * renderNode renders group shapes (type -1) straight to format 6 and sends other shapes to
 * renderShape. renderShape builds a cache key from the shape's image-affecting attributes and
 * scaled size, then either returns the stored picture's source name, encodes its stored bytes, or
 * renders the shape through ShapeRenderer. Every image passes through a StringDecoder chosen by
 * createBridge, and renderToImage sets up ImageSaveOptions from the CellStyle. The cache lives per
 * instance, so shapes rendered through one ImageCache share it.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ArrayUtils2;
import app.codec2.BitmapSize;
import app.codec2.ByteBuffer2;
import app.codec2.Color2;
import app.codec2.FontUtils;
import app.codec2.FloatRect;
import app.codec2.ImageProbe;
import app.codec2.MathUtil2;
import app.codec2.Brush;
import app.codec2.SourceNames;
import app.codec2.StringUtil;
import app.codec2.FieldOps2;
import app.helpers.Calculations;
import com.aspose.words.internal.zzXC;

import java.util.HashMap;

public final class ImageCache
{

    /**
     * Maps a key built in renderShape to the image string already produced for it; only visible
     * shapes are stored.
     */
    public HashMap<String, String> imageCache;
    public MediaNamer renderOptions;
    /**
     * When true, pictures known only by a source name are not emitted by that name and go through
     * encoding or rendering instead.
     */
    public boolean preferPng;

    public ImageCache(MediaNamer dn, boolean flag)
    {
        imageCache = new HashMap<String, String>();
        renderOptions = dn;
        preferPng = flag;
    }

    /**
     * flag true (CellStyle.fixed in both callers) gives a DataUriBuilder and false an
     * EncodedStringReader; both share renderOptions.
     */
    public final StringDecoder createBridge(ShapeNode x, boolean flag)
    {
        if(flag)
            return new DataUriBuilder(x, renderOptions);
        else
            return new EncodedStringReader(x, renderOptions);
    }

    public final TextStyle renderNode(ShapeNode x, CellStyle options) throws Exception
    {
        try
        {
            // Type -1 is treated as a group: it is always rendered and never cached, using format
            // 6 with the last flag true.
            if(x.getShapeType() == -1)
            {
                GroupShape group = (GroupShape)x;
                StringDecoder bridge = createBridge(group, options.fixed);
                ShapeRenderer imageRenderer = new ShapeRenderer(group);
                int format = 6;
                String text = renderToImage(group, imageRenderer, format, true, options, bridge);
                FloatRect r = imageRenderer.getBounds();
                Brush brush = imageRenderer.drawing;
                return new TextStyle(text, r, brush);
            } else
            {
                return renderShape((DrawingShape)x, options);
            }
        }
        catch(zzXC overflowexception)
        {
            // A failure of the caught type becomes a warning on the owner document's settings,
            // when present, and the method returns null instead of throwing.
            Visitor3 visitor = x.getOwnerDocument().settings;
            if(visitor != null)
            {
                String message = "Shape has invalid size or other parameters and cannot be rendered.";
                Calculations.dispatchTabStopEntry(1, 8, message, visitor);
            }
            return null;
        }
    }

    /**
     * A picture (type 75) with soft edges or picture borders: its image is made from a copy
     * without them.
     */
    private static boolean isSpecial(DrawingShape shape) throws Exception
    {
        return shape.getShapeType() == 75 && (shape.hasSoftEdges() || shape.getCropping() != null && shape.getCropping().getBorders().hasAnyBorder());
    }

    public final TextStyle renderShape(DrawingShape i, CellStyle iu) throws Exception
    {
        // shape starts as the original and is replaced by a copy only for the special pictures, so
        // that case leaves the caller's node untouched.
        DrawingShape shape = i;
        StringDecoder bridge = createBridge(i, iu.fixed);
        if(isSpecial(i))
        {
            // cloneNode(false) copies the node without its children; the edits below apply only to
            // this copy.
            shape = (DrawingShape)i.cloneNode(false);
            shape.getSoftEdges().setEnabled(false);
            if(shape.getCropping() != null)
            {
                BorderSet4 borders = shape.getCropping().getBorders();
                BorderSet4.BorderIterator iterator = new BorderSet4.BorderIterator(borders);
                while(iterator.hasNext())
                    ((LineAttributes)iterator.next()).reset();
            }
        }
        ShapeRenderer imageRenderer = new ShapeRenderer(shape);
        Brush brush = imageRenderer.drawing;
        FloatRect r = imageRenderer.getBounds();
        // A zero width or height returns null before any caching, so such shapes are never stored.
        if(MathUtil2.isNearZero(r.width) || MathUtil2.isNearZero(r.height))
            return null;
        String key = null;
        // Hidden shapes get no key, so they are neither looked up nor stored; being hidden also
        // forces rendering further down.
        if(!shape.isHidden())
        {
            double scale = iu.width;
            // The cache key lists the attributes that change the rendered image, then the scaled size.
            StringBuilder stringbuilder = new StringBuilder();
            AttributeSet4 attributes = shape.attributes;
            for(int j = 0; j < attributes.size(); j++)
            {
                int type = attributes.keyAt(j);
                if(!isIgnoredAttribute(type))
                {
                    Object obj = attributes.valueAt(j);
                    switch(type)
                    {
                    case 4106: 
                    case 4107: 
                    case 4108: 
                    case 4109: 
                        LineAttributes border = (LineAttributes)obj;
                        // A border counts only when set; its fields are appended inside braces
                        // with no separator between them, e.g. "4106={...} ".
                        if(border.isSet())
                        {
                            stringbuilder.append(type);
                            stringbuilder.append("={");
                            Integer integer1 = border.getLineType();
                            if(integer1 != null)
                                stringbuilder.append(integer1);
                            stringbuilder.append(border.widthEighths);
                            Color2 color = border.getRootColor();
                            if(color != null)
                                stringbuilder.append(color);
                            stringbuilder.append(border.distanceFromText);
                            stringbuilder.append(border.isShadow());
                            stringbuilder.append(border.getRootFlag());
                            String s1 = border.fontFamily;
                            if(s1 != null)
                                stringbuilder.append(s1);
                            String s2 = border.fontStyle;
                            if(s2 != null)
                                stringbuilder.append(s2);
                            String name = border.altText;
                            if(name != null)
                                stringbuilder.append(name);
                            stringbuilder.append("} ");
                        }
                        break;

                    case 508: 
                    case 441: 
                    case 442: 
                    case 443: 
                    case 317: 
                    case 318: 
                        // Flags appear only when true, as the bare number followed by a space,
                        // e.g. "441 ".
                        if(((Boolean)obj).booleanValue())
                        {
                            stringbuilder.append(type);
                            stringbuilder.append(' ');
                        }
                        break;

                    case 4096: 
                        Integer integer = (Integer)obj;
                        if(integer.intValue() != 0)
                        {
                            stringbuilder.append(type);
                            stringbuilder.append('=');
                            if(integer != null)
                                stringbuilder.append(integer);
                            stringbuilder.append(' ');
                        }
                        break;

                    default:
                        // The value of 4102 enters the key as its hashCode rather than as its
                        // text.
                        if(type == 4102)
                            obj = obj.hashCode();
                        stringbuilder.append(type);
                        stringbuilder.append('=');
                        if(obj != null)
                            stringbuilder.append(obj);
                        stringbuilder.append(' ');
                        break;
                    }
                }
            }

            // The size part uses the bounds multiplied by iu.width and converted by
            // FontUtils.toEmu, so the same shape at two scales gets two entries; e.g. a shape
            // whose only key attribute is a true 441 yields "441 W=... H=...".
            stringbuilder.append("W=");
            stringbuilder.append(FontUtils.toEmu(r.width * scale));
            stringbuilder.append(" H=");
            stringbuilder.append(FontUtils.toEmu(r.height * scale));
            key = stringbuilder.toString();
            // A hit returns the stored string with the current bounds and brush and skips all
            // rendering.
            String s = FieldOps2.resolveCached(imageCache, key);
            if(s != null)
                return new TextStyle(s, r, brush);
        }
        if(shape.getShapeType() == 75 || shape.getShapeType() == -2 || shape.getShapeType() == 201)
        {
            // A visible picture with no stored bytes but a supported source name is returned by
            // name unless preferPng is set; this result is not cached.
            if(!preferPng && !shape.isHidden() && !ArrayUtils2.isNonEmptyBytes(shape.getCropping().getBytes()) && StringUtil.isNonEmpty(shape.getCropping().getName()) && SourceNames.isSupported(shape.getCropping().getName()))
            {
                String s3 = shape.getCropping().getName();
                return new TextStyle(s3, r, brush);
            }
        }
        // needsRender decides between encoding existing bytes and rendering the shape.
        boolean needsRender = shape.isHidden();
        // Any attribute that changes the look of the image forces it to be rendered.
        boolean hasRenderedAttribute = false;
        AttributeSet4 attributes = shape.attributes;
        for(int k = 0; k < attributes.size(); k++)
        {
            int type = attributes.keyAt(k);
            if(!isIgnoredAttribute(type))
            {
                Object obj = attributes.valueAt(k);
                boolean found;
                switch(type)
                {
                case 4106: 
                case 4107: 
                case 4108: 
                case 4109: 
                    found = ((LineAttributes)obj).isSet();
                    break;

                case 508: 
                case 441: 
                case 442: 
                case 443: 
                case 317: 
                case 318: 
                    found = ((Boolean)obj).booleanValue();
                    break;

                case 4096: 
                    found = ((Integer)obj).intValue() != 0;
                    break;

                // These cases do not force rendering.
                case 4155: 
                case 4102: 
                case 4104: 
                case 260: 
                case 261: 
                case 446: 
                    found = false;
                    break;

                // Any other attribute that is not ignored forces rendering.
                default:
                    found = true;
                    break;
                }
                if(found)
                {
                    hasRenderedAttribute = true;
                    // The first forcing attribute ends the scan.
                    break;
                }
            }
        }

        if(hasRenderedAttribute)
            needsRender = true;
        byte abyte0[];
        int imageType;
        boolean flag1;
        // Shapes other than types 75, -2 and 201 are always rendered. A single picture with image
        // data in the shape's node list supplies the format; otherwise format 6 is used.
        if(shape.getShapeType() != 75 && shape.getShapeType() != -2 && shape.getShapeType() != 201)
        {
            needsRender = true;
            NodeList4 iwmshapecollection = new NodeList4(shape, 18, true);
            DrawingShape shape1;
            if(iwmshapecollection.getCount() == 1 && (shape1 = (DrawingShape)iwmshapecollection.getNodeAt(0)).isPicture() && shape1.getCropping() != null)
                imageType = shape1.getCropping().reader.getFormat();
            else
                imageType = 6;
            flag1 = true;
            abyte0 = null;
        } else
        {
            // Stored bytes set the type from their content and are fetched again when encoding, so
            // abyte0 stays null.
            if(ArrayUtils2.isNonEmptyBytes(shape.getCropping().getBytes()))
            {
                imageType = ImageProbe.getTypeOfBytes(shape.getCropping().getBytes());
                abyte0 = null;
                flag1 = true;
            } else
            if(StringUtil.isNonEmpty(shape.getCropping().getName()))
            {
                // A picture known by name has its bytes fetched; if none come back, the bytes from
                // getNoImageBytes are used and flag1 becomes false.
                abyte0 = shape.getCropping().getBytesOrNull();
                if(ArrayUtils2.isNonEmptyBytes(abyte0))
                {
                    imageType = ImageProbe.getTypeOfBytes(abyte0);
                    flag1 = true;
                } else
                {
                    abyte0 = ImageProbe.getNoImageBytes();
                    imageType = ImageProbe.getTypeOfBytes(abyte0);
                    flag1 = false;
                }
            } else
            {
                // A picture with neither bytes nor a name is rendered as format 6.
                needsRender = true;
                imageType = 6;
                abyte0 = null;
                flag1 = true;
            }
            if(!needsRender)
            {
                // Preferred types are re-rendered as format 6 unless the image mode (styleIndex) is 2.
                if(ImageProbe.isPreferredType(imageType))
                {
                    if(iu.styleIndex != 2)
                    {
                        needsRender = true;
                        imageType = 6;
                    }
                } else
                if(iu.locked)
                {
                    // When locked (fit images to the shape size) is set, a stored size that differs from the device size
                    // at this scale and resolution forces rendering.
                    BitmapSize size1 = ImageProbe.readInfoByType(abyte0 != null ? abyte0 : shape.getCropping().getBytes(), imageType);
                    long l2 = imageRenderer.getSize();
                    float f1 = iu.width;
                    double d3 = iu.level;
                    long l3 = FontUtils.toDevicePoint(l2, f1, d3, d3);
                    if(size1.getSize() != l3)
                        needsRender = true;
                }
            }
            if(!needsRender && abyte0 == null)
                shape.getCropping().getBytes();
        }
        // Types other than 2, 3, 5, 6 and 7 are swapped for the getNoImageBytes image even when
        // rendering, and flag1 is set to false.
        if(!(imageType == 2 || imageType == 3 || imageType == 5 || imageType == 6 || imageType == 7))
        {
            abyte0 = ImageProbe.getNoImageBytes();
            imageType = ImageProbe.getTypeOfBytes(abyte0);
            flag1 = false;
        }
        String imageValue;
        if(!needsRender)
        {
            if(abyte0 == null && shape.getCropping() != null)
                abyte0 = shape.getCropping().getBytes();
            // Without rendering, the existing bytes go straight to the bridge with their probed
            // type.
            imageValue = bridge.decode(abyte0, abyte0.length, imageType, flag1);
        } else
        {
            if(abyte0 != null)
            {
                // Held bytes are attached to a shallow copy as attribute 4102, and a new renderer
                // is built for that copy. The render then draws those bytes while the original
                // shape stays unchanged.
                shape = (DrawingShape)shape.cloneNode(false);
                shape.attributes.setAttribute(4102, abyte0);
                imageRenderer = new ShapeRenderer(shape);
            }
            imageValue = renderToImage(shape, imageRenderer, imageType, flag1, iu, bridge);
        }
        // Only shapes that got a key at the top are stored, under that key.
        if(key != null)
            imageCache.put(key, imageValue);
        return new TextStyle(imageValue, r, brush);
    }

    /**
     * True for attribute ids that neither enter the cache key nor force rendering in renderShape.
     */
    public static boolean isIgnoredAttribute(int attr)
    {
        return attr >= 64 && attr <= 127 || attr == 128 || attr == 267 || attr == 319 || attr == 509 || attr == 827 || attr == 828 || attr == 829 || attr == 830 || attr == 772 || attr >= 896 && attr <= 914 || attr >= 919 && attr <= 922 || attr >= 937 && attr <= 945 || attr >= 949 && attr <= 959 || attr == 4157 || attr == 897 || attr == 4097 || attr == 4098 || attr == 4099 || attr == 4103 || attr == 4112 || attr == 4113 || attr == 4114 || attr == 4115 || attr == 4116 || attr == 4117 || attr == 4118 || attr == 4119 || attr == 4120 || attr == 4124 || attr == 4129 || attr == 4130 || attr == 4131 || attr == 4132 || attr == 4154 || attr == 4155 || attr >= 4140 && attr <= 4146;
    }

    /**
     * Renders through imageRenderer into memory and hands the bytes to bridge; options must be
     * non-null and options.width must be positive.
     */
    public static String renderToImage(ShapeNode x, ShapeRenderer imageRenderer, int i, boolean flag, CellStyle options, StringDecoder bridge) throws Exception
    {
        if(options == null)
            throw new NullPointerException("options");
        // Preferred types are not written directly; they become format 6 first.
        if(ImageProbe.isPreferredType(i))
            i = 6;
        // Format 5 switches to 6 only when the shape is a DrawingShape whose cropping source holds
        // a raw value under 263, with a warning when the document has settings.
        if(i == 5)
        {
            DrawingShape shape;
            boolean hasTransparentBorder;
            if(DrawingShape.class.isInstance(x))
                shape = ((DrawingShape)x);
            else
                shape = null;
            if(shape != null && shape.getCropping() != null)
            {
                hasTransparentBorder = shape.getCropping().source.getRaw(263) != null;
            } else
            {
                hasTransparentBorder = false;
            }
            if(hasTransparentBorder)
            {
                i = 6;
                Visitor3 visitor = x.getOwnerDocument().settings;
                if(visitor != null)
                {
                    String message = "JPEG images with transparent areas are not supported. The image is converted to PNG.";
                    Calculations.dispatchTabStopEntry(65536, 8, message, visitor);
                }
            }
        }
        // CodeMappings2 maps the type code to a save format, and the code sent to the bridge is
        // mapped back from it.
        ImageSaveOptions saveOptions = new ImageSaveOptions(CodeMappings2.getMapped(i));
        // Antialiasing is on only for format 5; resolution, scale and highQualityRendering come
        // from level, width and bold.
        saveOptions.useAntialiasing = i == 5;
        saveOptions.setResolution(options.level);
        float scale = options.width;
        if(scale <= 0.0F)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        saveOptions.scale = scale;
        saveOptions.highQualityRendering = options.bold;
        saveOptions.flipMode = 0;
        if(i == 5)
        {
            // Quality is 100 when the smaller of the two values taken from getSize() is below 256,
            // else 85; e.g. 200 and 400 give 100.
            int j;
            // Small images keep full quality.
            if(Math.min(Float.intBitsToFloat((int)imageRenderer.getSize()), ByteUtil.heightOf(imageRenderer.getSize())) < 256F)
                j = 100;
            else
                j = 85;
            if(j < 0 || j > 100)
                throw new IllegalArgumentException("value");
            saveOptions.quality = j;
        }
        ByteBuffer2 memoryStream = new ByteBuffer2(0);
        try
        {
            imageRenderer.render(memoryStream, saveOptions);
            memoryStream.size();
            // Because the code is mapped back from saveOptions.saveFormat, it matches the format
            // chosen after the switches above.
            return bridge.decode(memoryStream.toBytes(), (int)memoryStream.size(), CodeMappings2.getCodeForMapped(saveOptions.saveFormat), flag);
        }
        finally
        {
            // The buffer is closed even when rendering or decoding throws.
            memoryStream.close();
        }
    }
}
