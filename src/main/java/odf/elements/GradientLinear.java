/*
 * Models a linear gradient setting: an angle and a tri-state scaled flag. readContent turns the
 * integer ang attribute into a float by dividing by 60000, reads scaled through the byte-valued
 * parseBoolean, and skips any children. writeContent reverses the scaling and writes each
 * attribute only if it was set. NaN and -1 are the unset markers; setDefaults installs them, and
 * the reader constructor calls setDefaults before parsing.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.wmf.math.ValueConverter;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;

public class GradientLinear extends ElementBase
{
    /**
     * Stored as ang/60000; for example, ang="5400000" gives 90.0. It stays NaN until an ang
     * attribute is read.
     */
    public float angle;
    /**
     * -1 means unset; writeContent writes "1" for 1 and "0" for any other set value.
     */
    public byte scaled;

    public GradientLinear(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    public static final AttributeNames attributeNames = new AttributeNames(
        "ang",
        "scaled");

    @Override
    public void readContent(XmlReader reader)
    {
        // Compared against getLocalName() when the closing node is checked below.
        var outerElement = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            var attoff = reader.getLocalName();
            var attfound = true;
            switch (attributeNames.indexOf(attoff))
            {
                case 0:
                    // Float division keeps fractions: ang="2700000" yields 45.0, and ang="1"
                    // yields about 0.0000167 rather than 0.
                    this.angle = XmlValues.parseInt(reader.getValue())/60000F;

                    break;

                case 1:
                    this.scaled = parseBoolean(reader.getValue());
                    break;

                default:
                    attfound = false;
                    break;
            }
            if (attfound)
                continue;

            // When the local name matched nothing, the resolved prefixed name gets a second
            // lookup.
            var nsoff = resolvePrefixedName(reader);
            switch (attributeNames.indexOf(nsoff))
            {
                case 0:
                    this.angle = XmlValues.parseInt(reader.getValue())/60000F;

                    break;

                case 1:
                    this.scaled = parseBoolean(reader.getValue());
                    break;

            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        // state 1: skip() has already moved the reader to the next node
        int state = 0;
        // state 1 means skip() already advanced, so read() is not called again unless the reader
        // is at end of file.
        while (state != 0 && !reader.isEof() || reader.read())
        {
            state = 0;
            switch (reader.getNodeType())
            {
                case 15:
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), outerElement))
                        return;

                    break;

                case 1:
                    var name = reader.getLocalName();
                    attributeNames.indexOf(name);

                    reader.skip();
                    state = 1;
                    break;

            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        {
            writer.writeStartElement(prefix, name, null);

            // NaN never equals itself, so isNaN is the way to detect the unset angle. A read angle
            // of 45.0 is multiplied back to 2700000 before storeEncodedValue writes it under ang.
            if (!ValueConverter.isNaN(this.angle))
                RuntimeCalculations.storeEncodedValue(this.angle*(float) 60000, 14, writer, "ang");

            // Example: scaled="1" parses to 1 and is written back as "1"; without the attribute it
            // stays -1 and is omitted.
            if (this.scaled != -1)
                writer.writeAttributeString("scaled", this.scaled == 1 ? "1" : "0");

            writer.writeEndElement(false);

        }
    }

    public GradientLinear()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // NaN marks an angle that was never read, so writeContent leaves ang out.
        this.angle = Float.NaN;
        this.scaled = -1;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }
}
