/*
 * Holds a loaded or newly created package and sorts its parts into single slots and lists by
 * content type. Either constructor first builds the package, by loading from a stream or by
 * calling createRootPart, and then makes sure the five part lists exist. processParts feeds each
 * part to onPartAdded, which files the part by the position of its content type in CONTENT_TYPES.
 * toBytes saves the package through a PackageSerializer and returns the bytes. The slot fields and
 * lists are public, so code that reads the registry afterwards sees what onPartAdded filed.
 */
package app.contenttype;

import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.engine.core.internal.document.Task;
import app.text.Callback;
import app.text.StringUtils;
import app.zip.PackageSerializer;
import com.aspose.slides.exceptions.NotImplementedException;

public class PartRegistry extends OpcPackage {
	/**
	 * Order matters here: onPartAdded switches on each type's position in this list, so inserting
	 * or reordering entries moves parts to different slots.
	 */
	public static final AttributeNames CONTENT_TYPES = new AttributeNames(
			"application/vnd.ms-office.DrsDownRev+xml",
			"application/vnd.ms-office.DrsShape+xml",
			"application/vnd.ms-office.DrsConnector+xml",
			"application/vnd.ms-office.DrsE2oDoc+xml",
			"application/vnd.ms-office.DrsPicture+xml",
			"application/vnd.openxmlformats-officedocument.drawingml.chart+xml",
			"application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml",
			"application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml",
			"application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml",
			"application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml",
			"application/vnd.ms-office.drawingml.diagramDrawing+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml",
			"application/vnd.openxmlformats-officedocument.theme+xml",
			"application/vnd.openxmlformats-officedocument.themeOverride+xml",
			"application/vnd.openxmlformats-officedocument.themeManager+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml",
			"application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml"
	);
	/**
	 * Loads exists opc package
	 **/
	public PartRegistry(ByteStream stream, Task task) {
		load(stream, true, task);
		
		// Creates any list that is still null after load, so callers find empty lists rather than
		// null when no part of that kind was added.
		if (this.diagramParts == null)
        {
			this.diagramParts = new ResizableArray<ContentPart>();
        }

		if (this.chartParts == null)
        {
			this.chartParts = new ResizableArray<ContentPart>();
        }

		if (this.tableStyleParts == null)
        {
			this.tableStyleParts = new ResizableArray<ContentPart>();
        }
		
		if (this.slideMasterParts == null)
        {
			this.slideMasterParts = new ResizableArray<ContentPart>();
        }

		if (this.themeParts == null)
        {
			this.themeParts = new ResizableArray<ContentPart>();
        }
	}
	
	@Override
	public void onPartAdded(ContentPart part) {
        // Creates any list that is still null, so filing a part works whether this runs before or
        // after the constructor's own checks.
        if (this.diagramParts == null)
        {
        	this.diagramParts = new ResizableArray<ContentPart>();
        }

		if (this.chartParts == null)
        {
			this.chartParts = new ResizableArray<ContentPart>();
        }

		if (this.tableStyleParts == null)
        {
			this.tableStyleParts = new ResizableArray<ContentPart>();
        }
		
		if (this.slideMasterParts == null)
        {
			this.slideMasterParts = new ResizableArray<ContentPart>();
        }

		if (this.themeParts == null)
        {
			this.themeParts = new ResizableArray<ContentPart>();
        }
		
		// Only parts whose type object is a NamespacedPart are sorted; a part with some other
		// non-null type is left as it is.
		if (ObjectConverter.isInstanceOfType(part.contentType, NamespacedPart.class))
        {
            // sort the part into its slot by its content type
            switch (PartRegistry.CONTENT_TYPES.indexOf(part.contentType.contentType()))
            {
                // Index 0 fills primaryPart. A later part of the same type replaces the earlier
                // one, and the same holds for the single slots at indices 11, 14 and 15.
                case 0:
                    this.primaryPart = part;
                    break;
                // Example: a DrsConnector part sits at index 2, so it is appended to diagramParts;
                // indices 1 to 4 all share that list.
                case 1:
                case 2:
                case 3:
                case 4:
                    this.diagramParts.appendItem(part);
                    break;
                case 5:
                    this.slideMasterParts.appendItem(part);
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                	this.themeParts.appendItem(part);
                    break;
                case 11:
                	this.secondaryPart = part;
                    break;
                case 12:
                case 13:
                    this.chartParts.appendItem(part);
                    break;
                case 14:
                	this.tertiaryPart = part;
                	break;
                case 15:
                	this.quaternaryPart = part;
                	break;
                case 16:
                	this.tableStyleParts.appendItem(part);
                	break;
                // Any index that has no case stops processing with NotImplementedException, and
                // the exception message names the content type.
                default:
                    throw new NotImplementedException(StringUtils.concatStrings("We haven't processing for the part entry with type = ",
                    		part.contentType.contentType()));
            }
        }
        else if (part.contentType == null)
        {
        	// A part with no type at all gets an UnknownPartType, so later code has a content type
        	// and a relationship to read.
        	part.contentType = new UnknownPartType();
        }
	}
	
	/**
	 * Serializes the whole package: save fills the serializer, the serializer writes into an
	 * in-memory stream, and that stream's bytes are returned.
	 */
	public final byte[] toBytes() {
		PackageSerializer serializer = new PackageSerializer();
		
		this.save(serializer);
		
		MemoryStream memoryStream = new MemoryStream(0);
		
		serializer.writeTo(memoryStream);
		
		return memoryStream.toByteArray();
	}
	
	/**
	 * Initializes new package
	 */
	public PartRegistry() {
		// createRootPart sets up a fresh package before the lists are ensured, in the same order
		// the loading constructor uses.
		this.createRootPart();
		
		if (this.diagramParts == null)
        {
			this.diagramParts = new ResizableArray<ContentPart>();
        }

		if (this.chartParts == null)
        {
			this.chartParts = new ResizableArray<ContentPart>();
        }

		if (this.tableStyleParts == null)
        {
			this.tableStyleParts = new ResizableArray<ContentPart>();
        }
		
		if (this.slideMasterParts == null)
        {
			this.slideMasterParts = new ResizableArray<ContentPart>();
        }

		if (this.themeParts == null)
        {
			this.themeParts = new ResizableArray<ContentPart>();
        }
	}
	
	/**
	 * Single slots that onPartAdded fills from CONTENT_TYPES indices 0, 11, 14 and 15; each one
	 * stays null until a part of that type is added.
	 */
	public ContentPart primaryPart;
	public ContentPart secondaryPart;
	public ContentPart tertiaryPart;
	public ContentPart quaternaryPart;
	/**
	 * Lists that onPartAdded appends to; they keep parts in the order processed and accept several
	 * parts of the same type.
	 */
	public ResizableArray<ContentPart> diagramParts;
	public ResizableArray<ContentPart> chartParts;
	public ResizableArray<ContentPart> tableStyleParts;
	public ResizableArray<ContentPart> slideMasterParts;
	public ResizableArray<ContentPart> themeParts;
	/** The part each embedded sound is stored in (AnimTargetWriter finds a sound target's sound by its part). */
	public final app.collections2.LookupMap<app.chart2.MediaSource, ContentPart> soundParts = new app.collections2.LookupMap<app.chart2.MediaSource, ContentPart>();
	
	@Override
	public void processParts(final IndexedItemList<ContentPart> parts) {
		// Parts are filed in iteration order, which decides which part ends up in a single slot
		// when several parts share a type.
		ObjectIterator<ContentPart> iterator = parts.objectIterator();
		try {
			while (iterator.hasNext()) {
				ContentPart part = iterator.next();
				onPartAdded(part);
			}
		} finally {
			// The iterator is disposed only when it is of the callback kind, and the finally block
			// runs this even when onPartAdded throws.
			if (ObjectConverter.isIteratorOf(iterator, Callback.class))
	            iterator.dispose();
		}
	}
}
