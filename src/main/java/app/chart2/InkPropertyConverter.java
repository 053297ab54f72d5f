/*
 * Converts ink brush settings between a BrushElement, whose properties are named string values,
 * and the fields of a FillInfo. readPenStyle maps each known property name onto a FillInfo field,
 * then turns the brush's annotations into stops and handles entries. writePenStyle does the
 * reverse: it always writes width and height, and writes the other properties only when they
 * differ from the value left implicit. Both directions parse and format numbers with the invariant
 * culture, so the text has the same decimal form whatever the current locale.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

import app.collections2.ResizableArray;
import app.drawing3.Color2;
import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import odf.elements.AnnotationElement;
import odf.elements.BrushElement;
import odf.elements.ExternalContentElement;
import odf.elements.NamedValue;

public class InkPropertyConverter {

    /**
     * Indexes 0 to 8 are the property names readPenStyle switches on; indexes 9 to 14 are the
     * accepted values of tip and rasterOp, looked up in the same table.
     */
    public static final AttributeNames PROPERTY_NAMES = new AttributeNames(
        "width"             // 0
    ,   "height"            // 1
    ,   "color"             // 2
    ,   "transparency"      // 3
    ,   "tip"               // 4
    ,   "rasterOp"          // 5
    ,   "antiAliased"       // 6
    ,   "fitToCurve"        // 7
    ,   "ignorePressure"    // 8
    ,   "ellipse"           // 9
    ,   "rectangle"         // 10
    ,   "drop"              // 11
    ,   "noOperation"       // 12
    ,   "copyPen"           // 13
    ,   "maskPen"           // 14
    );

    public static void readPenStyle( InkReadContext ctx, FillInfo fill, BrushElement brush )
    {
        // A null brush leaves fill unchanged.
        if( brush == null )
            return;

        fill.name = brush.xmlId;
        fill.label = brush.brushRef;
        
        NamedValue[] brushProperties = brush.brushProperties.toArray(new NamedValue[0]);
        if( brushProperties != null )
        {
            for( NamedValue brush_property: brushProperties )
            {
                // A property name not in the table, or a value name from 9 to 14 used as a
                // property name, falls to the default branch and throws NotImplementedException,
                // so one unknown property aborts the whole read.
                switch( InkPropertyConverter.PROPERTY_NAMES.indexOf( brush_property.name ) )
                {
                    // Width is kept in startColor and height in endColor, with the number in
                    // numericValue and the units string in text.
                    case 0: // width
                        fill.startColor = new LabelValue();
                        fill.startColor.numericValue = ValueConverter.parseDoubleWithCulture( brush_property.value, CultureInfo.INVARIANT );
                        fill.startColor.text = brush_property.units;
                        break;
                    case 1: // height
                        fill.endColor = new LabelValue();
                        fill.endColor.numericValue = ValueConverter.parseDoubleWithCulture( brush_property.value, CultureInfo.INVARIANT );
                        fill.endColor.text = brush_property.units;
                        break;
                    case 2: // color
                        // The first character is dropped, matching the "#" that writePenStyle
                        // writes. The packed integer is split into red from bits 16 to 23, green
                        // from 8 to 15 and blue from 0 to 7, with alpha 0; for example 0x1A2B3C
                        // gives red 0x1A, green 0x2B and blue 0x3C.
                        int packed = ValueConverter.parseIntWithStyle( StringUtils.substringFrom( brush_property.value, 1 ), 512 );
                        Color2.fromArgb(
                            0x00
                        ,   packed >> 16 & 0xFF
                        ,   packed >> 8 & 0xFF
                        ,   packed & 0xFF ).copy().copyTo( fill.colorTable );

                        break;
                    case 3: // transparency
                        fill.alpha = ValueConverter.parseIntWithCulture( brush_property.value, CultureInfo.INVARIANT );

                        break;
                    case 4: // tip
                        // The tip value maps ellipse to 0, rectangle to 1 and drop to 2 in
                        // startIndex; any other value throws.
                        switch( InkPropertyConverter.PROPERTY_NAMES.indexOf( brush_property.value ) )
                        {
                            case 9: // ellipse
                                fill.startIndex = 0;

                                break;
                            case 10: // rectangle
                                fill.startIndex = 1;

                                break;
                            case 11: // drop
                                fill.startIndex = 2;

                                break;
                            default:
                                throw new  NotImplementedException();
                        }

                        break;
                    case 5: // rasterOp
                        // The rasterOp value maps noOperation to 0, copyPen to 1 and maskPen to 2
                        // in step; any other value throws.
                        switch( InkPropertyConverter.PROPERTY_NAMES.indexOf( brush_property.value ) )
                        {
                            case 12: // noOperation
                                fill.step = 0;

                                break;
                            case 13: // copyPen
                                fill.step = 1;

                                break;
                            case 14: // maskPen
                                fill.step = 2;

                                break;
                            default:
                                throw new  NotImplementedException();
                        }

                        break;
                    case 6: // antiAliased
                        // For this flag and the two below, only the exact string "1" counts as
                        // true; "true", "0" or any other text gives false.
                        fill.visible = "1".equals( brush_property.value );
                        
                        break;
                    case 7: // fitToCurve
                        fill.locked = "1".equals( brush_property.value );
                        
                        break;
                    case 8: // ignorePressure
                        fill.hidden = "1".equals( brush_property.value );
                        
                        break;
                    default:
                        throw new  NotImplementedException();
                }
            }
        }

        if( brush.getAnnotations() != null && brush.getAnnotations().length > 0 )
        {
            for( AnnotationElement annotation: brush.getAnnotations() )
            {
                // One TextStubs is appended to stops for each annotation, after
                // MathUtils.readAnnotation has processed that annotation.
                TextStubs stub = new TextStubs();
                MathUtils.readAnnotation( annotation );
                fill.stops.appendItem( stub );
            }
        }

        if( brush.getAnnotationXmls() != null && brush.getAnnotationXmls().length > 0 )
        {
            for( ExternalContentElement annotationXml: brush.getAnnotationXmls() )
            {
                RelationshipEntry entry = new RelationshipEntry();
                // readHandle fills the new entry from the annotation XML using the read context,
                // and entries are appended to handles in document order.
                MathUtils.readHandle( ctx, entry, annotationXml );
                fill.handles.appendItem( entry );
            }
        }
    }

    public static void writePenStyle( FillInfo fill, BrushElement brush )
    {
        // Neither brush nor fill is checked for null, and width and height are written
        // unconditionally, so fill.startColor and fill.endColor must be set.
        brush.xmlId = fill.name;
        brush.brushRef = fill.label;

        NamedValue width = new NamedValue();
        width.name = "width";
        width.units = fill.startColor.text;
        width.value = ValueConverter.formatDoubleWithStyle( fill.startColor.numericValue, CultureInfo.INVARIANT );
        brush.brushPropertyAdder.add( width );

        NamedValue height = new NamedValue();
        height.name = "height";
        height.units = fill.endColor.text;
        height.value = ValueConverter.formatDoubleWithStyle( fill.endColor.numericValue, CultureInfo.INVARIANT );
        brush.brushPropertyAdder.add( height );

        if( ! fill.toColor().isEmpty() )
        {
            NamedValue color = new NamedValue();
            color.name = "color";
            // Each channel is written as two uppercase hex digits, so red 255, green 0 and blue 16
            // give "#FF0010".
            color.value = StringUtils.concatStrings(
                "#"
            ,   ValueConverter.formatByteWithFormat( fill.toColor().getRed(), "X2" )
            ,   ValueConverter.formatByteWithFormat( fill.toColor().getGreen(), "X2" )
            ,   ValueConverter.formatByteWithFormat( fill.toColor().getBlue(), "X2" )
            );
            brush.brushPropertyAdder.add( color );
        }

        // 255 is the value left out. readPenStyle leaves alpha untouched when the property is
        // absent, so a round trip restores 255 only if the target FillInfo already held it.
        if( fill.alpha != 255 )
        {
            NamedValue transparency = new NamedValue();
            transparency.name = "transparency";
            transparency.value = ValueConverter.formatIntWithStyle( fill.alpha, CultureInfo.INVARIANT );
            brush.brushPropertyAdder.add( transparency );
        }

        // Tip 0 (ellipse) is left out; 1 writes rectangle and any other nonzero value writes drop.
        if( fill.startIndex != 0 )
        {
            NamedValue tip = new NamedValue();
            tip.name = "tip";
            tip.value = fill.startIndex == 1 ? "rectangle" : "drop";
            brush.brushPropertyAdder.add( tip );
        }

        // Step 1 (copyPen) is left out; 2 writes maskPen, and any other value, including 0, writes
        // noOperation.
        if( fill.step != 1 )
        {
            NamedValue rasterOp = new NamedValue();
            rasterOp.name = "rasterOp";
            rasterOp.value = fill.step == 2 ? "maskPen" : "noOperation";
            brush.brushPropertyAdder.add( rasterOp );
        }

        // These three flags are written as "1" only when true. False is expressed by leaving the
        // property out, and readPenStyle then leaves the field unchanged.
        if( fill.visible )
        {
            NamedValue antiAliased = new NamedValue();
            antiAliased.name = "antiAliased";
            antiAliased.value = "1";
            brush.brushPropertyAdder.add( antiAliased );
        }

        if( fill.locked )
        {
            NamedValue locked = new NamedValue();
            locked.name = "fitToCurve";
            locked.value = "1";
            brush.brushPropertyAdder.add( locked );
        }

        if( fill.hidden )
        {
            NamedValue hidden = new NamedValue();
            hidden.name = "ignorePressure";
            hidden.value = "1";
            brush.brushPropertyAdder.add( hidden );
        }

        if( fill.stops != null && fill.stops.size > 0 )
        {
            ResizableArray.ListEnumerator<TextStubs> listEnumerator = fill.stops.typedIterator();
            try {
                if( listEnumerator.hasNext() )
                {
                    TextStubs stop = listEnumerator.next();
                    new AnnotationElement(  );
                    MathUtils.writeAnnotation();
                    // writeAnnotation() does not return normally.
                    throw null;
                }
            } finally {
                Callback.class.isInstance(listEnumerator);
            }
        }

        if( fill.handles != null && fill.handles.size > 0 )
        {
            // Each handle is written into a fresh ExternalContentElement by MathUtils.writeHandle
            // and added to the brush in list order.
            ResizableArray.ListEnumerator<RelationshipEntry> listEnumerator = fill.handles.typedIterator();
            try {
                while( listEnumerator.hasNext() )
                {
                    RelationshipEntry handle = listEnumerator.next();
                    ExternalContentElement annotationXml = new ExternalContentElement(  );
                    MathUtils.writeHandle( handle, annotationXml );
                    brush.annotationXmlAdder.add( annotationXml );
                }
            } finally {
                Callback.class.isInstance(listEnumerator);
            }
        }
    }
}
