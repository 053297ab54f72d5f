/*
 * Models an iterate setting: a unit type, a backwards flag and an optional interval given by
 * either a tmAbs or a tmPct child. The interval is held as a StyleEntry whose name tag tells which
 * of the two value classes it wraps. readContent sets that tag from the child's local name, and
 * writeContent switches on it to cast the value back and write it. intervalListener builds a blank
 * entry for a named choice and refuses to build a second one.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IterateInterval extends ElementBase
{
    /**
     * Computed once from UnitCodes; a type equal to it is not written, so an absent type attribute
     * and one naming this unit serialize the same way.
     */
    public static final byte DEFAULT_TYPE = UnitCodes.parseUnit("el");

    /**
     * Indices 0 and 1 are the two child element choices and indices 2 and 3 the attributes; the
     * case numbers in both passes depend on this order.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("tmAbs", "tmPct", "type", "backwards");

    public byte type;

    public boolean backwards;

    /**
     * Null until a tmAbs or tmPct child is read or created through intervalListener; writeContent
     * leaves it out while null.
     */
    public StyleEntry interval;

    public StyleEntry.StyleFactory intervalListener;

    public abstract static class IterateIntervalFactory extends MemberInfoBase
    {
        public abstract IterateInterval create();
    }

    /**
     * Defaults go first so that a missing type or backwards attribute keeps DEFAULT_TYPE or false.
     */
    public IterateInterval(XmlReader reader)
    {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    /**
     * @override
     */
    @Override
    public void readContent(XmlReader reader)
    {
        String expectedName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            boolean handled = false;
            // Only type and backwards are read as attributes. The names at indices 0 and 1 match
            // no case here and are ignored, and a name that misses the first lookup is retried
            // through resolvePrefixedName.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
            {
                case 2:
                    this.type = UnitCodes.parseUnit(reader.getValue());
                    handled = true;
                    break;
                case 3:
                    this.backwards = XmlValues.toBoolean(reader.getValue());
                    handled = true;
                    break;
            }
            if (!handled)
            {
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader)))
                {
                    case 2:
                        this.type = UnitCodes.parseUnit(reader.getValue());
                        break;
                    case 3:
                        this.backwards = XmlValues.toBoolean(reader.getValue());
                        break;
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }
        // after skip() the reader already stands on the next node
        boolean skipped = false;
        while ((skipped && !reader.isEof()) || reader.read())
        {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), expectedName))
            {
                break;
            }
            skipped = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            // If both choices appear, or one appears twice, the last child read replaces the
            // interval; this path does not pass through the one-time check in intervalListener.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                    // The entry is tagged with the literal child name, which writeContent later
                    // looks up.
                    this.interval = new StyleEntry("tmAbs", new ValueElement4(reader));
                    continue;
                case 1:
                    // break leaves only the switch, so the loop goes on exactly as it would with
                    // continue.
                    this.interval = new StyleEntry("tmPct", new ScalarValueElement(reader));
                    break;
                default:
                    // Unrecognized children, including any named type or backwards, are skipped as
                    // a whole.
                    reader.skip();
                    skipped = true;
                    continue;
            }
        }
    }

    /**
     * @override
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (this.type != DEFAULT_TYPE)
        {
            NameTable2 units = UnitCodes.UNIT_NAMES;
            // The stored code minus the table's baseIndex gives the array slot, so a code equal to
            // baseIndex writes names[0].
            writer.writeAttribute("type", units.names[this.type - units.baseIndex]);
        }
        boolean backwards = this.backwards;
        if (backwards)
        {
            // Reached only when true, so it always writes "1".
            writer.writeAttribute("backwards", backwards ? "1" : "0");
        }
        if (this.interval != null)
        {
            switch (ATTRIBUTE_NAMES.indexOf(this.interval.name))
            {
                case 0:
                {
                    // tmAbs is written inline as a p-prefixed element with a single val attribute
                    // taken from the value object, whereas tmPct delegates to its own
                    // writeContent.
                    ValueElement4 absolute = (ValueElement4) this.interval.value;
                    writer.writeStartElement("p", this.interval.name, null);
                    writer.writeAttribute("val", absolute.value);
                    writer.writeEndElement(false);
                    break;
                }
                case 1:
                    ((ScalarValueElement) this.interval.value).writeContent("p", writer, this.interval.name);
                    break;
            }
        }
        writer.writeEndElement(false);
    }

    public IterateInterval()
    {
        initialize();
    }

    /**
     * @override
     */
    @Override
    public void setDefaults()
    {
        // type starts at DEFAULT_TYPE so that writeContent omits it; interval is not touched here.
        this.type = DEFAULT_TYPE;
        this.backwards = false;
    }

    /**
     * @override
     */
    @Override
    public void initDefaults()
    {
    }

    /**
     * @override
     */
    @Override
    public void initHandlers()
    {
        this.intervalListener = new StyleEntry.StyleFactory()
        {
            @Override
            public StyleEntry create(String name)
            {
                // Only one interval may exist. A second call throws, and so does a name other than
                // tmAbs or tmPct; in both cases the existing interval stays unchanged.
                if (IterateInterval.this.interval != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("IterateInterval already is initialized.");
                }
                StyleEntry opt;
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        // The blank value comes from the no-argument constructor; the entry is
                        // stored before it is returned, so the caller fills in the very object
                        // that this element writes.
                        opt = new StyleEntry("tmAbs", new ValueElement4());
                        break;
                    case 1:
                        opt = new StyleEntry("tmPct", new ScalarValueElement());
                        break;
                    default:
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                IterateInterval.this.interval = opt;
                return opt;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLIterateDataElementData.AddIterateIntervalInternal(System.String)";
            }
        };
    }
}
