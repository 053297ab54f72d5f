/*
 * Keeps an ordered list of time-node children, each wrapped in a StyleEntry that pairs the child's
 * tag name with the parsed object for that tag. Thirteen tag names are accepted. Reading builds
 * the matching object from the reader for each known child element and appends it, and skips
 * unknown ones. childFactory offers a second way to add entries by name, creating empty objects
 * instead of parsing. writeContent walks the list and picks how to write each entry from its
 * stored name, so the name and the object type in each entry must agree.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TimeNodeListElement extends ElementBase
{
    // Fields
    public static final AttributeNames CHILD_NAMES = new AttributeNames("par",
        /* Child */ "seq",
        /* Child */ "excl",
        /* Child */ "anim",
        /* Child */ "animClr",
        /* Child */ "animEffect",
        /* Child */ "animMotion",
        /* Child */ "animRot",
        /* Child */ "animScale",
        /* Child */ "cmd",
        /* Child */ "set",
        /* Child */ "audio",
        /* Child */ "video");
    /**
     * The position of each name in CHILD_NAMES is the shared key for create, readContent and
     * writeContent: 0 is par and 12 is video. All three switches must keep the same order, and
     * entries keep input order.
     */
    public ResizableArray<StyleEntry> children; // [ids=[par,seq,excl,anim,animClr,animEffect,animMotion,animRot,animScale,cmd,set,audio,video]]

    /**
     * Built in initHandlers; create(name) appends to children, so the list must already exist when
     * it is called.
     */
    public StyleEntry.StyleFactory childFactory;

    @Override
    public void initHandlers()
    {
        childFactory = new StyleEntry.StyleFactory()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TimeNodeListElementData.AddNodeInternal(System.String)";
            }

            @Override
            public StyleEntry create(String name)
            {
                StyleEntry instance;

                // Example: create("seq") finds index 1, wraps a new empty TimeNodeSequence and
                // appends it, while a name not in the table reaches the default case and throws.
                switch (CHILD_NAMES.indexOf(name))
                {
                    case 0:
                        instance = new StyleEntry("par", new TimeNodeWrapper());
                        break;
                    case 1:
                        instance = new StyleEntry("seq", new TimeNodeSequence());
                        break;
                    case 2:
                        instance = new StyleEntry("excl", new CommonTimeNode());
                        break;
                    case 3:
                        instance = new StyleEntry("anim", new AnimateBehaviorParser());
                        break;
                    case 4:
                        instance = new StyleEntry("animClr", new AnimateColorBehavior());
                        break;
                    case 5:
                        instance = new StyleEntry("animEffect", new AnimationEffect());
                        break;
                    case 6:
                        instance = new StyleEntry("animMotion", new AnimateMotion());
                        break;
                    case 7:
                        instance = new StyleEntry("animRot", new AnimationBehaviorElement());
                        break;
                    case 8:
                        instance = new StyleEntry("animScale", new AnimateScaleBehavior());
                        break;
                    case 9:
                        instance = new StyleEntry("cmd", new Behavior());
                        break;
                    case 10:
                        instance = new StyleEntry("set", new SetBehaviorElement());
                        break;
                    case 11:
                        instance = new StyleEntry("audio", new MediaNodeHolder());
                        break;
                    case 12:
                        instance = new StyleEntry("video", new MediaNode());
                        break;
                    default:
                        // Any name outside the thirteen known tags throws here, before anything is
                        // appended.
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                // The entry is both appended to this element's list and returned, so the caller
                // can fill it in place.
                children.appendItem(instance);
                return instance;
            }
        };
    }


    // Constructors
    public TimeNodeListElement(XmlReader reader)
    {
        // setDefaults creates the list and initHandlers builds the factory; both must run before
        // readContent, which appends to the list.
        this.setDefaults();
        initHandlers();

        readContent(reader);
    }

    public TimeNodeListElement()
    {
        initialize();
    }

    // Methods
    @Override
    public void setDefaults()
    {
        children = new ResizableArray<StyleEntry>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        // An empty element leaves the list empty.
        if (reader.isEmptyElement())
        {
            return;
        }

        // Set after skipping an unknown child; cleared again by any other node
        boolean isProcessEmptyElements = false;
        // With the flag set and input remaining, hasMore() is not evaluated, so the node that
        // skip() reached is examined directly.
        while ((isProcessEmptyElements && !reader.atEnd()) || reader.hasMore())
        {
            // 15: end element node
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
            {
                break;
            }

            // 1: element node
            if (reader.getNodeType() != 1)
            {
                isProcessEmptyElements = false;
                continue;
            }

            StyleEntry child;

            int index = CHILD_NAMES.indexOf(reader.getLocalName());
            // Indexes 0 to 12 cover every name in CHILD_NAMES, so this test sends each known tag
            // to the switch and everything else to skip.
            if (index >= 0 && index <= 12)
            {
                switch (index)
                {
                    case 0:
                        // Each case parses the child from the reader with the same type that
                        // writeContent later casts back to for that name.
                        TimeNodeWrapper timenodewrapper = new TimeNodeWrapper(reader);
                        child = new StyleEntry("par", timenodewrapper);
                        children.appendItem(child);
                        break;
                    case 1:
                        TimeNodeSequence timenodesequence = new TimeNodeSequence(reader);
                        child = new StyleEntry("seq", timenodesequence);
                        children.appendItem(child);
                        break;
                    case 2:
                        CommonTimeNode commontimenodeexcl = new CommonTimeNode(reader);
                        child = new StyleEntry("excl", commontimenodeexcl);
                        children.appendItem(child);
                        break;
                    case 3:
                        AnimateBehaviorParser animatebehavior = new AnimateBehaviorParser(reader);
                        child = new StyleEntry("anim", animatebehavior);
                        children.appendItem(child);
                        break;
                    case 4:
                        AnimateColorBehavior animatecolorbehavior = new AnimateColorBehavior(reader);
                        child = new StyleEntry("animClr", animatecolorbehavior);
                        children.appendItem(child);
                        break;
                    case 5:
                        AnimationEffect animationeffect = new AnimationEffect(reader);
                        child = new StyleEntry("animEffect", animationeffect);
                        children.appendItem(child);
                        break;
                    case 6:
                        AnimateMotion animatemotion = new AnimateMotion(reader);
                        child = new StyleEntry("animMotion", animatemotion);
                        children.appendItem(child);
                        break;
                    case 7:
                        AnimationBehaviorElement animationbehaviorelementrot = new AnimationBehaviorElement(reader);
                        child = new StyleEntry("animRot", animationbehaviorelementrot);
                        children.appendItem(child);
                        break;
                    case 8:
                        AnimateScaleBehavior animatescalebehavior = new AnimateScaleBehavior(reader);
                        child = new StyleEntry("animScale", animatescalebehavior);
                        children.appendItem(child);
                        break;
                    case 9:
                        Behavior cmdbehavior = new Behavior(reader);
                        child = new StyleEntry("cmd", cmdbehavior);
                        children.appendItem(child);
                        break;
                    case 10:
                        SetBehaviorElement setbehaviorelement = new SetBehaviorElement(reader);
                        child = new StyleEntry("set", setbehaviorelement);
                        children.appendItem(child);
                        break;
                    case 11:
                        MediaNodeHolder medianodeholderaudio = new MediaNodeHolder(reader);
                        child = new StyleEntry("audio", medianodeholderaudio);
                        children.appendItem(child);
                        break;
                    case 12:
                        MediaNode medianodevideo = new MediaNode(reader);
                        child = new StyleEntry("video", medianodevideo);
                        children.appendItem(child);
                        break;
                }
                // Cleared after a parsed child, so the next pass calls hasMore() again.
                isProcessEmptyElements = false;
            }
            else
            {
                reader.skip();
                isProcessEmptyElements = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        // The list element's own tag uses the caller's prefix and name, while its children always
        // use the p prefix.
        writer.writeStartElement(prefix, name, null);
        ResizableArray.ListEnumerator<StyleEntry> __enumerator = children.iterator();
        try
        {
            while (__enumerator.hasNext())
            {
                StyleEntry child = null;
                child = __enumerator.next();

                // Entries are dispatched on their stored name, not on the object's type. A value
                // whose type differs from what its name expects fails the cast with
                // ClassCastException, and a name outside the table writes nothing.
                switch (CHILD_NAMES.indexOf(child.name))
                {
                    case 0:
                    {
                        // par is not delegated: the wrapper's start and end tags are written here,
                        // with its inner timeNode written as cTn. That inner node is used without
                        // a check, so it must be non-null.
                        TimeNodeWrapper parallel = (TimeNodeWrapper)child.value;
                        writer.writeStartElement("p", child.name, null);
                        parallel.timeNode.writeContent("p", writer, "cTn");
                        writer.endElement(false);
                        break;
                    }
                    // These cases pass the entry's own name, so each object writes its own start
                    // and end tags under the p prefix.
                    case 1:
                        ((TimeNodeSequence)child.value).writeContent("p", writer, child.name);
                        break;
                    case 2:
                    {
                        CommonTimeNode exclusive = (CommonTimeNode)child.value;
                        writer.writeStartElement("p", child.name, null);
                        // A missing inner time node here yields an empty excl element instead of
                        // an error.
                        if (exclusive.timeNode != null)
                        {
                            exclusive.timeNode.writeContent("p", writer, "cTn");
                        }
                        writer.endElement(false);
                        break;
                    }
                    case 3:
                        ((AnimateBehaviorParser)child.value).writeContent("p", writer, child.name);
                        break;
                    case 4:
                        ((AnimateColorBehavior)child.value).writeContent("p", writer, child.name);
                        break;
                    case 5:
                        ((AnimationEffect)child.value).writeContent("p", writer, child.name);
                        break;
                    case 6:
                        ((AnimateMotion)child.value).writeContent("p", writer, child.name);
                        break;
                    case 7:
                        ((AnimationBehaviorElement)child.value).writeContent("p", writer, child.name);
                        break;
                    case 8:
                        ((AnimateScaleBehavior)child.value).writeContent("p", writer, child.name);
                        break;
                    case 9:
                        ((Behavior)child.value).writeContent("p", writer, child.name);
                        break;
                    case 10:
                        ((SetBehaviorElement)child.value).writeContent("p", writer, child.name);
                        break;
                    case 11:
                        ((MediaNodeHolder)child.value).writeContent("p", writer, child.name);
                        break;
                    case 12:
                        ((MediaNode)child.value).writeContent("p", writer, child.name);
                        break;
                }
            }
        }
        finally
        {
            Disposable.class.isInstance(__enumerator);
        }

        writer.endElement(false);
    }

    public final StyleEntry[] getChildren()
    {
        // Returns the entries as an array in list order.
        return children.toArray(new StyleEntry[0]);
    }

    /**
     * Abstract type whose subclasses supply create to produce a TimeNodeListElement.
     */
    public abstract static class ChildFactory extends MemberInfoBase
    {
        public abstract TimeNodeListElement create();
    }

    /**
     * Abstract type whose subclasses supply visit to act on a TimeNodeListElement.
     */
    public abstract static class ChildVisitor extends MemberInfoBase
    {
        public abstract void visit(TimeNodeListElement element);
    }

}
