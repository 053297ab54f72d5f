/*
 * Reads a container element whose customSheetView children become SheetView objects, held in views
 * in document order, and writes them back as customSheetView elements. The reading constructor
 * calls setDefaults first so that views exists before children are appended.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CustomSheetViews extends ElementBase {
	
	public static final AttributeNames elementName = new AttributeNames
	("customSheetView");
	
	public abstract static class Base extends MemberInfoBase {
		
	}
	
	public ResizableArray<SheetView> views;
	
	public CustomSheetViews(XmlReader xr) {
		setDefaults();
		readContent(xr);
	}
	
	@Override
	public void readContent(XmlReader xr) {
		
		String elName = xr.getLocalName();
		
		// after skip() the reader already stands on the next node, so it is not read again
		boolean skipTag = false;
		
		// No attributes are read, so the reader is still on the element, and a self-closing one
		// returns at once with views empty.
		if(xr.isEmptyElement()) return;
		
		do {
			while(
				(skipTag && !xr.isEof() || xr.read()) &&
				!(xr.getNodeType() == 15 && StringUtils.equalsNullSafe(xr.getLocalName(), elName))
			) {
				if(xr.getNodeType() != 1) {
					skipTag = false;
					continue;
				}
				int id = elementName.indexOf(xr.getLocalName());
				switch(id) {
					case 0:
						SheetView view = new SheetView(xr);
						views.appendItem(view);
						skipTag = false;
					break;
					default:
						// Any other child element is skipped whole and not kept, so it is absent
						// when the views are written back.
						xr.skip();
						skipTag = true;
					break;
				}
			}
			break;
		}
		while(true);
	}
	
	@Override
	public void writeContent(String w, OoxmlRelationshipWriter xw, String elName) {
		
		xw.writeStartElement(w, elName, null);
		
		for(SheetView view : views) {
			view.writeContent("ssml", xw, "customSheetView");
		}
		xw.writeEndElement(false);
	}

	@Override
	public void setDefaults() {
		views = new ResizableArray<>();
	}
	
	@Override
	public void initDefaults() {
		
	}
	
	@Override
	public void initHandlers() {
		
	}
}
