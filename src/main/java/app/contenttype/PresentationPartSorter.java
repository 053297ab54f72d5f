/*
 * Loads a package from a stream and sorts its parts by content type into lists and single slots.
 * The constructor creates the remaining lists and then calls load. processParts passes each part
 * through onPartAdded. When no PresentationBaseType part was collected, it takes theme1.xml as
 * themePart; when several were collected, it moves one without "variant" in its name to the front
 * of customList.
 */
package app.contenttype;

import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.io2.ByteStream;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.engine.core.internal.document.Tasks;
import app.text.Callback;
import app.text.StringUtils;

public class PresentationPartSorter extends OpcPackage
{
    /**
     * Receives parts whose type string is the slideLayout one, index 1 of partTypeSet.
     */
    public ResizableArray<ContentPart> slideList = new ResizableArray<>();
    /**
     * Receives parts whose type string is the slideMaster one, index 0 of partTypeSet.
     */
    public ResizableArray<ContentPart> layoutList = new ResizableArray<>();
  public ResizableArray<ContentPart> imageList;
  public ResizableArray<ContentPart> otherList;
  /**
   * Namespaced parts whose type is a PresentationBaseType; processParts reorders it so that a name
   * without "variant" comes first.
   */
  public ResizableArray<ContentPart> customList;
  public ContentPart themePart;
  /**
   * The last VbaProjectPartType part seen; each later one overwrites it.
   */
  public ContentPart secondaryPart;
  /**
   * The last VbaProjectSignaturePart part seen; each later one overwrites it.
   */
  public ContentPart tertiaryPart;

    /**
     * Content-type strings at indexes 0 to 2, matched by the switch in onPartAdded.
     */
    public static final AttributeNames partTypeSet;

    static
    {
    	partTypeSet = new AttributeNames(
    		"application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml",
    		"application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml",
    		"application/vnd.openxmlformats-officedocument.vmlDrawing");
    }

    public PresentationPartSorter(ByteStream stream, boolean option)
    {
        // Created before load is called, since onPartAdded and processParts append to or read
        // these lists.
        this.imageList = new ResizableArray<>();
        this.otherList = new ResizableArray<>();
        this.customList = new ResizableArray<>();
        load(stream, option, Tasks.NO_OP_TASK);
    }
    
    @Override
    public void processParts(IndexedItemList<ContentPart> parts)
    {
        ObjectIterator<ContentPart> iterator = parts.objectIterator();
        try
        {
            while (iterator.hasNext()) {
                onPartAdded(iterator.next());
            }
        }
        finally
        {
            // Disposed in finally, and only when the iterator is a Callback.
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.dispose();
            }
        }
        // Without a main part, fall back to the first theme part
        if (this.customList.size == 0)
        {
            ObjectIterator<ContentPart> themeIterator = parts.objectIterator();
            try
            {
                while (themeIterator.hasNext())
                {
                    ContentPart part = themeIterator.next();
                    // Exact name match; if no part has this name, themePart keeps its previous
                    // value.
                    if ("/theme/theme/theme1.xml".equals(part.partName))
                    {
                        this.themePart = part;
                        break;
                    }
                }
            }
            finally
            {
                if (Callback.class.isInstance(themeIterator)) {
                    themeIterator.dispose();
                }
            }
        }
        // With several main parts, move the first one that is not a variant to the front
        else if (this.customList.size > 1)
        {
            for (int index = 0; index < this.customList.size; index++) {
                if (!StringUtils.contains(this.customList.getAt(index).partName, "variant"))
                {
                    // Inserts at the front first, then removes the old copy, which is now one slot
                    // later. For example, [v1-variant, b, c] at index 1 becomes [b, v1-variant, b,
                    // c], and removeAt(2) gives [b, v1-variant, c]. If every name contains
                    // "variant", the order stays the same.
                    this.customList.insert(0, this.customList.getAt(index));
                    this.customList.removeAt(index + 1);
                    return;
                }
            }
        }
    }
    
    @Override
    public void onPartAdded(ContentPart part)
    {
        ResizableArray<ContentPart> targetList;
        // Namespaced parts are first matched against partTypeSet; a type string outside that set
        // joins none of these three lists.
        if (ObjectConverter.isInstanceOfType(part.contentType, NamespacedPart.class))
        {
            int index = partTypeSet.indexOf(part.contentType.contentType());
            switch (index)
            {
                case 0: 
                	this.layoutList.appendItem(part); break;
                case 1: 
                	this.slideList.appendItem(part); break;
                case 2: 
                	this.otherList.appendItem(part); break;
            }
            // Only a namespaced PresentationBaseType goes on to customList; any other namespaced
            // part stops here.
            if (ObjectConverter.isInstanceOfType(part.contentType, PresentationBaseType.class)) {
                targetList = this.customList;
            } else {
                return;
            }
        }
        else if (ObjectConverter.isInstanceOfType(part.contentType, ImageContentType.class))
        {
        		targetList = this.imageList;
        }
        else if (ObjectConverter.isInstanceOfType(part.contentType, VbaProjectPartType.class))
        {
        		// A VBA project part is kept in a single slot, not in a list.
        		this.secondaryPart = part;
        		return;
        }
        else if (ObjectConverter.isInstanceOfType(part.contentType, VbaProjectSignaturePart.class))
        {
        		this.tertiaryPart = part;
        		return;
        }
        else
        {
            // Any other type is left out of every list and slot; a part with no type is given an
            // UnknownPartType.
            if (part.contentType == null) {
                part.contentType = new UnknownPartType();
            }
            return;
        }
        // Shared append point for the image and customList branches.
        targetList.appendItem(part);
    }
}
