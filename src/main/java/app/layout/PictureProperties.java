/*
 * Collects a picture's image settings as strings and writes them as one v:imagedata element.
 * applyProperty is called once per numbered property and stores a formatted value. writeImageData
 * then writes the stored attributes through xmlWriter, takes the description and source attribute
 * names from relationships, and uses shape to decide whether the title is written. Values that
 * were never set stay null.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.StringUtils2;

public final class PictureProperties
{
    public final void writeImageData() throws Exception
    {
        // Nothing is written unless image bytes, a source URL, an emboss color or a recolor target
        // is set; crop or gain values alone produce no element.
        if(imageBytes == null && sourceUrl == null && embossColor == null && recolorTarget == null)
        {
            return;
        }
        xmlWriter.startElement("v:imagedata");
        xmlWriter.writeNonEmpty(relationships.getDescription(),description);
        // Only the source attribute depends on this test. It is written when image bytes exist and
        // the source differs from the description. The title logic below runs in every case.
        if(imageBytes!=null && !StringUtils2.equalsNullSafe(sourceUrl,description))
            xmlWriter.writeNonEmpty(relationships.getName4(),sourceUrl);
            String s = titleText;

            boolean write = true;
            // The title is left out only for a DrawingShape of type 75 that has no title,
            // non-empty relationships and a writable cropping; otherwise o:title is written.
            if((shape instanceof DrawingShape) && s==null && !relationships.isEmpty())
            {
                DrawingShape shape2 = (DrawingShape)shape;
                SignedDocument location = shape2.getCropping();
                if(location!=null && shape2.getShapeType()==75 && location.isWritable())
                    write = false;
            }
            if(write)
                xmlWriter.writeAttribute("o:title",titleText);

        xmlWriter.writeNonEmpty("croptop",cropTop);
        xmlWriter.writeNonEmpty("cropbottom",cropBottom);
        xmlWriter.writeNonEmpty("cropleft",cropLeft);
        xmlWriter.writeNonEmpty("cropright",cropRight);
        xmlWriter.writeNonEmpty("chromakey",chromaKey);
        xmlWriter.writeNonEmpty("gain",gain);
        xmlWriter.writeNonEmpty("blacklevel",blackLevel);
        xmlWriter.writeNonEmpty("gamma",gamma);
        xmlWriter.writeNonEmpty("grayscale",grayscale);
        xmlWriter.writeNonEmpty("bilevel",bilevel);
        xmlWriter.writeNonEmpty("embosscolor",embossColor);
        xmlWriter.writeNonEmpty("recolortarget",recolorTarget);
        xmlWriter.endElement(false);
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setDescription(String description)
    {
        this.description=description;
    }

    public final byte[] getImageBytes()
    {
        return imageBytes;
    }

    public final String getSourceUrl()
    {
        return sourceUrl;
    }

    public final void setSourceUrl(String sourceUrl)
    {
        this.sourceUrl=sourceUrl;
    }

    /**
     * Ids that match no case fall through three nested switches and return with nothing changed. A
     * repeated id overwrites the earlier value.
     */
    public final void applyProperty(int id,Object value)
    {
        switch(id)
        {
            case 256: // '\u0100'
                cropTop = FormatUtil.formatInteger(value);
                break;
            case 257: // '\u0101'
                cropBottom = FormatUtil.formatInteger(value);
                break;
            case 258: // '\u0102'
                cropLeft = FormatUtil.formatInteger(value);
                break;
            case 259: // '\u0103'
                cropRight = FormatUtil.formatInteger(value);
                break;
            case 263: // '\u0107'
                // value is cast to Color2, so any other type throws ClassCastException; the same
                // holds for the emboss color.
                chromaKey = ColorConverter.toColorString((Color2)value);
                break;
            case 264: // '\u0108'
                gain = FormatUtil.formatInteger(value);
                break;
            case 265: // '\u0109'
                blackLevel = FormatUtil.formatInteger(value);
                break;
            case 266: // '\u010A'
                gamma = FormatUtil.formatInteger(value);
                break;
            case 268: // '\u010C'
                embossColor = ColorConverter.toColorString((Color2)value);
                break;
            default:
                switch(id)
                {
                    case 4102:
                        imageBytes = (byte[])value;
                        break;
                    case 4103:
                        titleText = (String)value;
                        break;
                    case 4104:
                        sourceUrl = (String)value;
                        break;
                    default:
                        switch(id)
                        {
                        case 282: // '\u011A'
                        	// The integer is unpacked into a color, rebuilt with 255 first and its
                        	// blue, green and red parts in that order, then formatted.
                        	Color2 color2=new Color2(((Integer)value).intValue());
                            recolorTarget = ColorConverter.toColorString(
                            		new Color2(255,color2.blue(),color2.green(),color2.red()));
                            break;
                        case 317:
                            grayscale = FormatUtil.formatBoolean(value,false);
                            break;
                        case 318:
                            bilevel = FormatUtil.formatBoolean(value,false);
                            break;
                        default:
                            return;
                        }
                        break;
                    }
                break;
        }
    }

    public PictureProperties(ShapeNode shape,XmlAttributeWriter xmlWriter,TextSource relationships)
    {
		description=null;
		titleText=null;
		sourceUrl=null;
		cropTop=null;
		cropBottom=null;
		cropLeft=null;
		cropRight=null;
		chromaKey=null;
		gain=null;
		blackLevel=null;
		gamma=null;
		embossColor=null;
		grayscale=null;
		bilevel=null;
		recolorTarget=null;

        this.xmlWriter=xmlWriter;
        this.shape=shape;
        this.relationships=relationships;
    }

    public XmlAttributeWriter xmlWriter;
    public ShapeNode shape;
    public TextSource relationships;
    public String description;
    public String titleText;
    public String sourceUrl;
    public byte[] imageBytes;
    public String cropTop;
    public String cropBottom;
    public String cropLeft;
    public String cropRight;
    public String chromaKey;
    public String gain;
    public String blackLevel;
    public String gamma;
    public String embossColor;
    public String grayscale;
    public String bilevel;
    public String recolorTarget;
}
