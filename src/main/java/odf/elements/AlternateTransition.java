/*
 * Holds up to four alternative slide-transition parsers, one for each of the p159, p15 and p14
 * choices plus a fallback, and reads or writes them. Each readContent call fills one slot, chosen
 * from the current reader prefix, but only when that prefix's namespace URI is listed in the
 * shared Namespaces.registry. Any other case goes to fallback. The four factories built by
 * initHandlers each create their slot on demand and refuse a second one. Writing emits a bare
 * transition when no choice slot is set. Otherwise it wraps the set slots in an
 * mc:AlternateContent block: choices first, from newest to oldest, then the fallback.
 */
package odf.elements;

import app.media.chunks.Namespaces;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;

public class AlternateTransition extends ElementBase {
    /**
     * Written as the plain transition when no choice is set, or as the mc:Fallback content
     * otherwise. Null means nothing is written for it.
     */
    public SlideTransitionParser fallback;
    public SlideTransitionParser.TransitionFactory fallbackBuilder;
    public SlideTransitionParser choice159;
    public SlideTransitionParser.TransitionFactory choice159Builder;
    public SlideTransitionParser choice15;
    public SlideTransitionParser.TransitionFactory choice15Builder;
    public SlideTransitionParser choice14;
    public SlideTransitionParser.TransitionFactory choice14Builder;

    /**
     * Delegates setup to the base class initialize(). The reader constructor below instead wires
     * the factories itself and then parses.
     */
    public AlternateTransition() {
        this.initialize();
    }

    /**
     * Factories are wired before parsing so the parsed object carries them too.
     */
    public AlternateTransition(XmlReader xmlReader) {
        this.initHandlers();
        this.readContent(xmlReader);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // Each factory creates its slot lazily and stores it on the owner. A second call for the
        // same slot throws, so each slot holds at most one parser. getDescription only returns a
        // fixed identifying string.
        this.fallbackBuilder = new SlideTransitionParser.TransitionFactory() {
            public SlideTransitionParser newTransition() {
                AlternateTransition owner = AlternateTransition.this;
                if (owner.fallback != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <transition> element can be added.");
                }
                return owner.fallback = new SlideTransitionParser();
            }

            public String getDescription() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_SlideTransitionElementData.AddFallbackInternal()";
            }
        };
        this.choice159Builder = new SlideTransitionParser.TransitionFactory() {
            public SlideTransitionParser newTransition() {
                AlternateTransition owner = AlternateTransition.this;
                if (owner.choice159 != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <transition> element can be added.");
                }
                return owner.choice159 = new SlideTransitionParser();
            }

            public String getDescription() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_SlideTransitionElementData.AddChoice_p159Internal()";
            }
        };
        this.choice15Builder = new SlideTransitionParser.TransitionFactory() {
            public SlideTransitionParser newTransition() {
                AlternateTransition owner = AlternateTransition.this;
                if (owner.choice15 != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <transition> element can be added.");
                }
                return owner.choice15 = new SlideTransitionParser();
            }

            public String getDescription() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_SlideTransitionElementData.AddChoice_p15Internal()";
            }
        };
        this.choice14Builder = new SlideTransitionParser.TransitionFactory() {
            public SlideTransitionParser newTransition() {
                AlternateTransition owner = AlternateTransition.this;
                if (owner.choice14 != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <transition> element can be added.");
                }
                return owner.choice14 = new SlideTransitionParser();
            }

            public String getDescription() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_SlideTransitionElementData.AddChoice_p14Internal()";
            }
        };
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        // Prefixes are tested in priority order p159, p15, p14, and each test also needs its
        // namespace URI in the registry. For example, a p15 element parses into fallback when the
        // p15 URI is not registered. One call fills exactly one slot and replaces any parser
        // already there.
        if (Namespaces.registry.names.contains("http://schemas.microsoft.com/office/powerpoint/2015/09/main") && "p159".equals(xmlReader.getPrefix())) {
            this.choice159 = new SlideTransitionParser(xmlReader);
        } else if (Namespaces.registry.names.contains("http://schemas.microsoft.com/office/powerpoint/2012/main") && "p15".equals(xmlReader.getPrefix())) {
            this.choice15 = new SlideTransitionParser(xmlReader);
        } else if (Namespaces.registry.names.contains("http://schemas.microsoft.com/office/powerpoint/2010/main") && "p14".equals(xmlReader.getPrefix())) {
            this.choice14 = new SlideTransitionParser(xmlReader);
        } else {
            this.fallback = new SlideTransitionParser(xmlReader);
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String elementKindName) {
        // With no choice set, the fallback is written directly under the caller's prefix with no
        // mc wrapper. If fallback is null too, nothing at all is written.
        if (this.choice159 == null && this.choice15 == null && this.choice14 == null) {
            if (this.fallback != null) {
                this.fallback.writeContent(prefix, xmlWriter, "transition");
            }
        } else {
            // The wrapper opened here is closed by the last writeEndElement. Each Choice and the
            // Fallback is closed by its own end call before the next one starts, so the nesting
            // stays balanced.
            xmlWriter.writeStartElement("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            if (this.choice159 != null) {
                xmlWriter.writeStartElement("mc", "Choice", (String)null);
                // Each Choice declares the namespace for its own prefix and names that prefix in
                // Requires, so a reader lacking that namespace can pass on to the next Choice. The
                // inner transition always uses prefix p, whichever slot it comes from.
                xmlWriter.writeMappedAttribute("xmlns", "p159", (String)null, "http://schemas.microsoft.com/office/powerpoint/2015/09/main");
                xmlWriter.writeAttribute("Requires", "p159");
                this.choice159.writeContent("p", xmlWriter, "transition");
                xmlWriter.writeEndElement(false);
            }

            if (this.choice15 != null) {
                xmlWriter.writeStartElement("mc", "Choice", (String)null);
                xmlWriter.writeMappedAttribute("xmlns", "p15", (String)null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
                xmlWriter.writeAttribute("Requires", "p15");
                this.choice15.writeContent("p", xmlWriter, "transition");
                xmlWriter.writeEndElement(false);
            }

            if (this.choice14 != null) {
                xmlWriter.writeStartElement("mc", "Choice", (String)null);
                xmlWriter.writeMappedAttribute("xmlns", "p14", (String)null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
                xmlWriter.writeAttribute("Requires", "p14");
                this.choice14.writeContent("p", xmlWriter, "transition");
                xmlWriter.writeEndElement(false);
            }

            if (this.fallback != null) {
                xmlWriter.writeStartElement("mc", "Fallback", (String)null);
                // The fallback keeps the caller's prefix, unlike the choices, which always use p.
                this.fallback.writeContent(prefix, xmlWriter, "transition");
                xmlWriter.writeEndElement(false);
            }

            xmlWriter.writeEndElement(false);
        }
    }

    /**
     * Abstract factory whose getOrCreate only delegates to create. Whether create returns a new or
     * an existing instance is left to the subclass.
     */
    public static abstract class AlternateTransitionFactory extends MemberInfoBase {
        public abstract AlternateTransition create();

        /** create */
        public final AlternateTransition getOrCreate() {
            return create();
        }
    }
}
