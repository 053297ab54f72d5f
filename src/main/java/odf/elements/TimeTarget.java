/*
 * Holds the single target of an animation element as a StyleEntry that pairs the child's element
 * name with its parsed object. Reading keeps the last recognised target child, the factory builds
 * an empty one by name, and writing casts the stored object back according to that name.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

/**
 * Time target element parser (CT_TLTimeTargetElement).
 * Specifies the target object for animation.
 *
 * Children: one of sldTgt, sndTgt, spTgt, inkTgt, bmkTgt
 */
public class TimeTarget extends ElementBase {
    /**
     * Index order links reading, the factory and writing: each position maps to one concrete
     * target class, so the three switches must agree.
     */
    public static final AttributeNames NAMES = new AttributeNames("sldTgt", "sndTgt", "spTgt", "inkTgt", "bmkTgt");

    // --- Child elements (oneof) ---
    /** Target element: sldTgt, sndTgt, spTgt, inkTgt or bmkTgt */
    public StyleEntry target;
    public StyleEntry.StyleFactory targetFactory;

    public TimeTarget(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    public TimeTarget() {
        initialize();
    }

    @Override
    public void initHandlers() {
    // Builds an empty target for the given element name and stores it. It throws if a target
    // already exists or if the name is not in NAMES.
    targetFactory = new StyleEntry.StyleFactory() {
                @Override
                public StyleEntry create(String elementName) {
                    if (target != null) throw new Exception("Target already is initialized.");
                    StyleEntry entry;
                    switch (NAMES.indexOf(elementName)) {
                        case 0: entry = new StyleEntry("sldTgt", new PassThroughElement()); break;
                        case 1: entry = new StyleEntry("sndTgt", new EmbedRef()); break;
                        case 2: entry = new StyleEntry("spTgt", new ShapeTarget()); break;
                        case 3: entry = new StyleEntry("inkTgt", new ShapeIdElement()); break;
                        case 4: entry = new StyleEntry("bmkTgt", new ShapeBookmark()); break;
                        default: throw new Exception(StringUtils.concatStrings("Wrong element: ", elementName));
                    }
                    target = entry;
                    return entry;
                }
                @Override
                public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLTimeTargetElementElementData.AddTargetInternal(System.String)"; }
            };
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String ns = reader.getLocalName();
        // A self-closing element leaves target null.
        if (reader.isEmptyElement()) return;
        outer:
        while (true) {
            // after a skip the reader already stands on the next node
            boolean skipped = false;
            // After a skip, moveNext is called only at the end of input. The loop
            // stops at the input's end or at a type-15 event named like this element.
            while ((skipped && !reader.isEof() || reader.moveNext())
                    && (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), ns))) {
                if (reader.getEventType() != 1) continue outer;
                StyleEntry se;
                // Unlike the factory, reading does not reject a second target; each recognised
                // child replaces the previous one.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0: se = new StyleEntry("sldTgt", new PassThroughElement(reader)); break;
                    case 1: se = new StyleEntry("sndTgt", new EmbedRef(reader)); break;
                    case 2: se = new StyleEntry("spTgt", new ShapeTarget(reader)); break;
                    case 3: se = new StyleEntry("inkTgt", new ShapeIdElement(reader)); break;
                    case 4: se = new StyleEntry("bmkTgt", new ShapeBookmark(reader)); break;
                    // An unrecognised child is skipped; continue stays in the inner loop so that
                    // skipped keeps its true value.
                    default:
                        reader.skipElement();
                        skipped = true;
                        continue;
                }
                this.target = se;
                continue outer;
            }
            return;
        }
    }

    /** Serializes this element to XML. */
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String ns) {
        writer.writeStart(prefix, ns, null);
        if (target != null) {
            // The cast is chosen from the stored name, so the name and value must be paired as the
            // factory and reader pair them; a name outside NAMES writes an element with no child.
            switch (NAMES.indexOf(target.name)) {
                case 0: ((PassThroughElement) target.value).writeContent("p", writer, target.name); break;
                case 1: ((EmbedRef) target.value).writeContent("p", writer, target.name); break;
                case 2: ((ShapeTarget) target.value).writeContent("p", writer, target.name); break;
                case 3: ((ShapeIdElement) target.value).writeContent("p", writer, target.name); break;
                // bmkTgt is the only target written with the p14 prefix.
                case 4: ((ShapeBookmark) target.value).writeContent("p14", writer, target.name); break;
            }
        }
        // Without a target the element is still written, but empty.
        writer.writeEnd(false);
    }
}
