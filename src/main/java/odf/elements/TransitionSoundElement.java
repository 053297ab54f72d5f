/*
 * Holds the single action of a transition sound element: either a stSnd child parsed as a
 * SoundElement or an endSnd child parsed as a PassThroughElement, stored together with its name in
 * a StyleEntry. Parsing reads children only, and a later recognized child replaces an earlier one.
 * Writing looks the stored name up again to choose the concrete type for the cast, then writes it
 * under the p prefix. The callback is the other way to set the action, and it refuses to run
 * twice.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

// Defines the TransitionSound Element.
//
// CT_TransitionSoundAction
public class TransitionSoundElement extends ElementBase
{
    public static final AttributeNames attributeNames = 
            new AttributeNames("stSnd", "endSnd");
    
    /**
     * Null until a recognized child or the callback sets it; its name decides which cast
     * writeContent applies.
     */
    public StyleEntry action;
    public StyleEntry.StyleFactory actionCallback;
    
    public TransitionSoundElement(XmlReader reader) {
        this.initHandlers();
        this.readContent(reader);
    }
    
    @Override
    public void readContent(XmlReader reader) {
        String str = reader.readName();
        if (reader.isEmptyElement()) return;
        boolean lastResult = false;
        while ((lastResult && !reader.isElementEnd()) || reader.hasNextNode()) {
            lastResult = false;
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.readName(), str)) break;
            if (reader.getNodeType() != 1) continue;
            switch (attributeNames.indexOf(reader.readName())) {
                case 0: {
                    // The entry's name is fixed here, and writeContent relies on that name
                    // matching index 0 or 1 of attributeNames.
                    this.action = new StyleEntry("stSnd", new SoundElement(reader));
                    break;
                }
                case 1: {
                    this.action = new StyleEntry("endSnd", new PassThroughElement(reader));
                    break;
                }
                default: {
                    reader.skipElement();
                    // skipping already moved the reader to the next node
                    lastResult = true;
                    break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String str)
    {
        writer.writeStartElement(prefix, str, null);
        if (this.action != null) {
            // A name outside both cases writes nothing between the tags.
            switch (TransitionSoundElement.attributeNames.indexOf(this.action.name)) {
                case 0: {
                    ((SoundElement)this.action.value).writeContent("p", writer, this.action.name);
                    break;
                }
                case 1: {
                    ((PassThroughElement)this.action.value).writeContent("p", writer, this.action.name);
                    break;
                }
            }
        }
        writer.writeEndElement(false);
    }
    
    public TransitionSoundElement() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        this.actionCallback = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(String value) {
                // Unlike parsing, the callback refuses to replace an existing action and throws
                // instead.
                if (TransitionSoundElement.this.action != null) {
                    throw new com.aspose.slides.exceptions.Exception("Action already is initialized.");
                }
                StyleEntry result = null;
                // The entry starts with an empty SoundElement or PassThroughElement for the caller
                // to fill, and any other name throws with that name in the message.
                switch (TransitionSoundElement.attributeNames.indexOf(value)) {
                    case 0: {
                        result = new StyleEntry("stSnd", new SoundElement());
                        break;
                    }
                    case 1: {
                        result = new StyleEntry("endSnd", new PassThroughElement());
                        break;
                    }
                    default: { 
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", value));
                    }
                }
                // The new entry is stored before it is returned, so a second call hits the check
                // above.
                TransitionSoundElement.this.action = result;
                return result;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TransitionSoundActionElementData.AddActionInternal(System.String)";
            }
        };
    }
    
    public abstract static class TransitionSoundBase extends MemberInfoBase {
        public abstract TransitionSoundElement create();

        /** create */
        public final TransitionSoundElement getOrCreate() {
            // Simply delegates to the subclass's create; no instance is kept here.
            return create();
        }
    }
}
