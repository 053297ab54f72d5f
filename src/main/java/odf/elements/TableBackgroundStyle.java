/*
 * Reads and writes a table background made of one fill choice and one effect choice, each stored
 * as a StyleEntry that pairs the element name with its parsed object. readContent picks the object
 * type from the child's name: fill gives a FillPropertiesElement, fillRef and effectRef give a
 * StyleColorRef, and effect gives an EffectProperties. writeContent turns the stored name back
 * into the matching cast and writes the object under the a prefix with that name, the fill before
 * the effect. Two factories built in initHandlers create empty entries for a given name and share
 * the fillStyle and effectStyle fields with the parser.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableBackgroundStyle
    extends ElementBase
{

        /**
         * Indices 0 and 1 are the fill choices, and 2 and 3 the effect choices; readContent,
         * writeContent and both factories rely on this order.
         */
        public static final AttributeNames STYLE_KEYS = new AttributeNames(
            "fill", "fillRef", "effect", "effectRef");

        /**
         * Holds either a "fill" or a "fillRef" entry; the name decides how value is cast on
         * output.
         */
        public StyleEntry fillStyle;

        /**
         * Holds either an "effect" or an "effectRef" entry, read the same way as fillStyle.
         */
        public StyleEntry effectStyle;

        public StyleEntry.StyleFactory fillStyleFactory;

        public StyleEntry.StyleFactory effectStyleFactory;


        public TableBackgroundStyle( XmlReader reader )
        {

            // The factories are built before parsing, so both exist on an object read from XML.
            initHandlers();
            readContent( reader );
            return;
        }


        @Override
        public void writeContent( String prefix, OoxmlRelationshipWriter writer, String localName )
        {
            writer.writeStartElement( prefix, localName, null );
            int keyIndex;
            if ( this.fillStyle != null )
            {
                // The entry's name picks the cast: "fill" (index 0) writes a FillPropertiesElement
                // and "fillRef" (index 1) a StyleColorRef; any other name writes nothing for the
                // fill.
                keyIndex = STYLE_KEYS.indexOf( this.fillStyle.name );
                if ( keyIndex != 0 )
                {
                    if ( keyIndex != 1 )
                    {

                    }
                    else
                    {
                        Object value = this.fillStyle.value;
                        ( (StyleColorRef) value ).writeContent( "a", writer, this.fillStyle.name );
                    }
                }
                else
                {
                    Object value2 = this.fillStyle.value;
                    ( (FillPropertiesElement) value2 ).writeContent( "a", writer, this.fillStyle.name );
                }

            }

            if ( this.effectStyle != null )
            {
                // The same lookup for the effect: "effect" (index 2) is cast to EffectProperties
                // and "effectRef" (index 3) to StyleColorRef; a fill name stored here would write
                // nothing.
                keyIndex = STYLE_KEYS.indexOf( this.effectStyle.name );
                if ( keyIndex != 2 )
                {
                    if ( keyIndex != 3 )
                    {

                    }
                    else
                    {
                        Object value3 = this.effectStyle.value;
                        ( (StyleColorRef) value3 ).writeContent( "a", writer, this.effectStyle.name );
                    }
                }
                else
                {
                    Object value4 = this.effectStyle.value;
                    ( (EffectProperties) value4 ).writeContent( "a", writer, this.effectStyle.name );
                }

            }

            writer.writeEndElement( false );
            return;
        }


        public TableBackgroundStyle()
        {

            this.initialize();

        }


        @Override
        public void setDefaults()
        {

            return;
        }


        @Override
        public void readContent( XmlReader reader )
        {

            String endElementName = reader.getLocalName();
            // A self-closing element leaves both entries null.
            if ( reader.isEmptyElement() )
            {
                return;
            }

            // after a skip the reader already stands on the next node, so it is not read again
            boolean skipElement = false;
            int tokenIndex;
            while ( ( skipElement && !reader.isEof() || reader.read() )
                && ( reader.getNodeType() != 15
                    || !StringUtils.equalsNullSafe( reader.getLocalName(), endElementName ) ) )
            {
                if ( reader.getNodeType() != 1 )
                {
                    skipElement = false;
                    continue;
                }

                // The child's local name alone chooses the branch; for example, an effectRef child
                // gives index 3 and is stored as effectStyle paired with a new StyleColorRef.
                tokenIndex = TableBackgroundStyle.STYLE_KEYS.indexOf( reader.getLocalName() );
                if ( tokenIndex != 0 )
                {
                    if ( tokenIndex != 1 )
                    {
                        StyleEntry entry;
                        if ( tokenIndex != 2 )
                        {
                            if ( tokenIndex != 3 )
                            {
                                // Unknown children are skipped, and the flag keeps the next pass
                                // from reading again.
                                reader.skip();
                                skipElement = true;
                                continue;
                            }
                            else
                            {
                                entry = new StyleEntry( "effectRef", new StyleColorRef( reader ) );
                            }
                        }
                        else
                        {
                            entry = new StyleEntry( "effect", new EffectProperties( reader ) );
                        }

                        // effect and effectRef share one slot, so whichever comes last in the
                        // input is kept.
                        this.effectStyle = entry;
                        skipElement = false;
                        continue;
                    }
                    else
                    {
                        // fill and fillRef also share a slot, fillStyle, so the later child
                        // replaces the earlier one.
                        this.fillStyle = new StyleEntry( "fillRef", new StyleColorRef( reader ) );
                        skipElement = false;
                        continue;
                    }

                }
                else
                {
                    this.fillStyle = new StyleEntry( "fill", new FillPropertiesElement( reader ) );
                    skipElement = false;
                    continue;
                }

            }

            return;
        }


        @Override
        public void initDefaults()
        {

            return;
        }


        @Override
        public void initHandlers()
        {

            fillStyleFactory = new StyleEntry.StyleFactory()
            {
                @Override
                public StyleEntry create( String fillStyleName )
                {
                    StyleEntry fill;

                    // Unlike the parser, the factory refuses to replace an existing fill entry and
                    // throws instead.
                    if ( fillStyle != null )
                    {
                        throw new com.aspose.slides.exceptions.Exception(
                            "ThemeableFillStyle already is initialized." );
                    }

                    // The requested name picks the empty object: "fill" gives a
                    // FillPropertiesElement and "fillRef" a StyleColorRef; an effect name or any
                    // other name throws with "Wrong element: " followed by that name.
                    int keyIndex = TableBackgroundStyle.STYLE_KEYS.indexOf( fillStyleName );
                    // The fill branch stores its entry and returns right away, while the fillRef
                    // branch reaches the shared store below.
                    if ( keyIndex == 0 )
                    {
                        fill =
                            new StyleEntry( "fill", new FillPropertiesElement() );
                        fillStyle = fill;
                        return fill;
                    }
                    else if ( keyIndex == 1 )
                    {
                        fill = new StyleEntry( "fillRef", new StyleColorRef() );
                    }
                    else
                    {
                        throw new com.aspose.slides.exceptions.Exception( StringUtils.concatStrings(
                            "Wrong element: ", fillStyleName ) );
                    }

                    fillStyle = fill;
                    return fill;
                }


                @Override
                public String getText()
                {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableBackgroundStyleElementData.AddThemeableFillStyleInternal(System.String)";
                }
            };
            effectStyleFactory = new StyleEntry.StyleFactory()
            {
                @Override
                public StyleEntry create( String fillStyleName )
                {
                    StyleEntry effect;

                    // At most one effect entry may be created; a second call throws.
                    if ( effectStyle != null )
                    {
                        throw new com.aspose.slides.exceptions.Exception(
                            "ThemeableEffectStyle already is initialized." );
                    }

                    // Only "effect" (index 2) or "effectRef" (index 3) is accepted; for example,
                    // passing "fill" gives index 0 and throws.
                    int keyIndex = TableBackgroundStyle.STYLE_KEYS.indexOf( fillStyleName );
                    if ( keyIndex != 2 )
                    {
                        if ( keyIndex != 3 )
                        {
                            throw new com.aspose.slides.exceptions.Exception( StringUtils.concatStrings(
                                "Wrong element: ", fillStyleName ) );
                        }
                        else
                        {
                            effect = new StyleEntry( "effectRef", new StyleColorRef() );
                        }

                    }
                    else
                    {
                        effect = new StyleEntry( "effect", new EffectProperties() );
                    }

                    effectStyle = effect;
                    return effect;
                }


                @Override
                public String getText()
                {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableBackgroundStyleElementData.AddThemeableEffectStyleInternal(System.String)";
                }
            };
            return;
        }


        public static abstract class ElementDataFactory
            extends MemberInfoBase
        {

        }

}
