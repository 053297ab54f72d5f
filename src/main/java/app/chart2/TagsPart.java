package app.chart2;

import app.contenttype.ContentPart;
import app.contenttype.PackageRelationship;
import app.contenttype.RelationshipCollection;
import app.contenttype.TagsContentType;
import odf.elements.CustomerDataList;
import odf.elements.NameValuePair;
import odf.elements.RelationshipId;
import odf.elements.TagListElement;

/**
 * A tags part (/ppt/tags/tagN.xml): the name/value tags of a presentation, slide or shape, linked
 * from the owner's custDataLst. Reads the tags into the owner's tag map and writes them back.
 */
public class TagsPart extends SlideShapeBase {
    public TagsPart(ContentPart part, MediaCache context) {
        super(part, context);
    }

    public TagsPart(ContentPart part, MediaCache2 context) {
        super(part, context);
    }

    /** Adds every tag of the part's tagLst to target; a repeated name keeps the last value. */
    public void readTags(StringMap target) {
        loadVmlDrawing();
        while (parsedTree.hasNext()) {
            if (parsedTree.getNodeType() == 1 && "tagLst".equals(parsedTree.getName())) {
                TagListElement element = new TagListElement(parsedTree);
                for (NameValuePair tag : element.tags) {
                    target.put(tag.name, tag.value);
                }
            }
        }
        markIgnored();
    }

    /** Writes the tags of source as the part's tagLst, in the map's order. */
    public void writeTags(StringMap source) {
        beginWrite();
        TagListElement element = new TagListElement();
        for (String name : source.getKeys()) {
            NameValuePair tag = new NameValuePair();
            tag.name = name;
            tag.value = source.get(name);
            element.tags.appendItem(tag);
        }
        element.writeContent(null, xmlStream, "tagLst");
        endWrite();
    }

    /**
     * Reads a custDataLst into the owner's custom data: the tags part it links becomes the tag map.
     * The custData entries (customer data parts) have no model and are not kept.
     */
    public static void readCustomData(ParentWrapper target, CustomerDataList list, MediaCache context) {
        if (list == null || list.tagList == null || list.tagList.relId == null) {
            return;
        }
        PackageRelationship relationship = context.relationships.getById(list.tagList.relId);
        ContentPart part = relationship != null ? relationship.resolvePart() : null;
        if (part != null) {
            new TagsPart(part, context).readTags(target.collection);
        }
    }

    /**
     * Writes the owner's tags as a new tags part related from the part being written and adds a
     * custDataLst linking it; no tags write nothing.
     */
    public static void writeCustomData(ParentWrapper source, CustomerDataList.Factory adder, MediaCache2 context,
            RelationshipCollection relationships) {
        if (source.collection.size() == 0) {
            return;
        }
        ContentPart part = context.owner.addPartWithBytes("/ppt/tags/tag{0}.xml", new TagFileNumberCounter(context),
                new TagsContentType(), null);
        new TagsPart(part, context).writeTags(source.collection);
        PackageRelationship relationship = relationships.addPart(part);
        CustomerDataList list = adder.create();
        list.tagList = new RelationshipId();
        list.tagList.relId = relationship.relId;
    }
}
