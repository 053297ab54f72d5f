/*
 * Reads an element whose children may be any of seven named kinds, builds one typed object per
 * recognised child, keeps them as name-tagged entries in document order, and writes them back
 * under the same names. Both readContent and writeContent use attributeNames. A child's position
 * in that table picks the class that parses it and the cast used when writing it, so the table
 * order, both switches and the names stored in entries must agree.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class AnimationSet extends ElementBase {
	
	/**
	 * Positions 0 to 6 are the case numbers in both switches; for example, dim is 4, so it is
	 * parsed by SoundElement2 and written through the same cast.
	 */
	public static final AttributeNames attributeNames =
			new AttributeNames("show-shape", "show-text", "hide-shape", "hide-text",
			                   "dim", "play", "animation-group");

	/**
	 * Each entry pairs a child with its element name so that writeContent can recover its type;
	 * repeated kinds are all kept, in the order they were read.
	 */
	public ResizableArray<StyleEntry> children;
	
	public AnimationSet(XmlReader p) {
		super();
		setDefaults();
		readContent(p);
	}
	
	@Override
	public void setDefaults() {
		children = new ResizableArray<StyleEntry>();
	}
	
	@Override
	public void readContent(XmlReader p) {
		String elementName = p.getElementName();
		
		int ordinal;
		StyleEntry entry;
		XmlElementBase child;
		boolean skipped;
		
		// Self-closing input leaves children as the empty list that setDefaults created.
		if (p.isEmptyElement()) return;			// <odf:element/>
		
		skipped = false;
		while (true) {
			// after skipNode() the reader already stands on the next node
			if (!(skipped && !p.isComplete()) && !p.hasMoreNodes()) break;
			if (p.getNodeType() == 15 &&			// end element
				StringUtils.equalsNullSafe(p.getElementName(), elementName))
				break;
			
			skipped = false;
			if (p.getNodeType() != 1) continue;		// start element
			ordinal = attributeNames.indexOf(p.getElementName());
			
			switch(ordinal) {
			case 0:
				child = new ShapeAnimationElement(p);
				entry = new StyleEntry("show-shape", child);
				break;
			case 1:
				child = new AnimationElement3(p);
				entry = new StyleEntry("show-text", child);
				break;
			case 2:
				child = new SlideTransition(p);
				entry = new StyleEntry("hide-shape", child);
				break;
			case 3:
				child = new PresetAnimationEffect(p);
				entry = new StyleEntry("hide-text", child);
				break;
			case 4:
				child = new SoundElement2(p);
				entry = new StyleEntry("dim", child);
				break;
			case 5:
				child = new ShapeTransition(p);
				entry = new StyleEntry("play", child);
				break;
			case 6:
				child = new SlideShowListElement(p);
				entry = new StyleEntry("animation-group", child);
				break;
			default:
				// skip tags for which no handler is found
				p.skipNode();
				skipped = true;
				continue;
			}
			
			children.appendItem(entry);
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter w, String elementName) {
		w.writeStartElement(prefix, elementName, null);
		
		StyleEntry entry;
		
		ResizableArray.ListEnumerator<StyleEntry> n = children.iterator();
		try {
			while (n.hasNext()) {
				entry = n.next();
				// An entry whose name is not in the table matches no case, so it is written as
				// nothing.
				int index = attributeNames.indexOf(entry.name);
				
				switch(index) {
				case 0:
					((ShapeAnimationElement)entry.value).writeContent("presentation", w, entry.name);
					break;
				case 1:
					((AnimationElement3)entry.value).writeContent("presentation", w, entry.name);
					break;
				case 2:
					((SlideTransition)entry.value).writeContent("presentation", w, entry.name);
					break;
				case 3:
					((PresetAnimationEffect)entry.value).writeContent("presentation", w, entry.name);
					break;
				case 4:
					((SoundElement2)entry.value).writeContent("presentation", w, entry.name);
					break;
				case 5:
					((ShapeTransition)entry.value).writeContent("presentation", w, entry.name);
					break;
				case 6:
					((SlideShowListElement)entry.value).writeContent("presentation", w, entry.name);
					break;
				}
			}
		} finally {
			Callback.class.isInstance(n);
		}
		
		w.writeEndElement(false);
	}
	
	public AnimationSet() {
		super();
		initialize();
	}
	
	@Override
	public void initDefaults() {
	
	}
	
	@Override
	public void initHandlers() {
	
	}

}
