/*
 * Container with version 15 and instance 1 whose getters find children by type and cast them, or
 * collect DocumentPropertiesAtom or LongPairRecord children into arrays. The entrance and exit
 * lists both read the TimeNodeAtom child's triggerType, so that child must be present whenever a
 * DocumentPropertiesAtom child is. The array getters return null, not an empty array, when nothing
 * matches, and several getters are other names for the same lookups.
 */
package ppt.records;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.ArgumentNullException;

public class TimingContainer extends EscherContainerBase {
	public TimingContainer() {
		header.version = 15;
		header.instance = 1;
	}

	public final DocumentPropertiesAtom[] getEntranceEffects() {
		ResizableArray<DocumentPropertiesAtom> effects = new ResizableArray<DocumentPropertiesAtom>();

		for (int i = 0; i < children.size(); i++) {
			DocumentPropertiesAtom eff = (DocumentPropertiesAtom) ObjectConverter.castOrNull(children.getAt(i),
					DocumentPropertiesAtom.class);
			if (eff != null) {
				// The atom is looked up again for each matching child, and its absence throws only
				// once a DocumentPropertiesAtom child has been found.
				TimeNodeAtom timeNode = getTimeNodeAtom();
				if (timeNode == null)
					throw new ArgumentNullException("timeNodeAtom");
				// && binds tighter than ||, so instance 1 always counts while instance 3 counts
				// only when triggerType is 1; for example, instance 3 with triggerType 2 is left
				// out.
				if (eff.header.instance == 1 || eff.header.instance == 3 && (int) timeNode.triggerType == 1)
					effects.appendItem(eff);
			}
		}

		return effects.size() > 0 ? effects.toArray(new DocumentPropertiesAtom[] {}) : null;

	}

	public final DocumentPropertiesAtom[] getExitEffects() {
		ResizableArray<DocumentPropertiesAtom> effects = new ResizableArray<DocumentPropertiesAtom>();

		for (int i = 0; i < children.size(); i++) {
			DocumentPropertiesAtom eff = (DocumentPropertiesAtom) ObjectConverter.castOrNull(children.getAt(i),
					DocumentPropertiesAtom.class);
			if (eff != null) {
				TimeNodeAtom timeNode = getTimeNodeAtom();
				if (timeNode == null)
					throw new ArgumentNullException("timeNodeAtom");
				// Same rule as for entrance effects, using instances 2 and 4.
				if (eff.header.instance == 2 || eff.header.instance == 4 && (int) timeNode.triggerType == 1)
					effects.appendItem(eff);
			}
		}

		return effects.size() > 0 ? effects.toArray(new DocumentPropertiesAtom[] {}) : null;
	}

	public final LongPairRecord[] getTimeNodes() {
		ResizableArray<LongPairRecord> nodes = new ResizableArray<LongPairRecord>();

		for (int i = 0; i < children.size(); i++) {
			LongPairRecord node = ObjectConverter.castOrNull(children.getAt(i), LongPairRecord.class);
			if (node != null)
				nodes.appendItem(node);
		}

		return nodes.size() > 0 ? nodes.toArray(new LongPairRecord[] {}) : null;
	}

	public final TimeNodeAtom getTimeNodeAtom() {
		// 0xF127 is the type that TimeNodeAtom sets in its constructor.
		return (TimeNodeAtom) findChildByType(0xF127);
	}

	public final ClientTextRecord getBuildInfo() {
		return (ClientTextRecord) findChildByType(0xF13D);
	}

	public final DrawingContainer3 getEventInfo() {
		return (DrawingContainer3) findChildByType(0xF12C);
	}

	public final HorizontalAlign getSequenceInfo() {
		return (HorizontalAlign) findChildByType(0xF131);
	}

	public final DocumentContainer4 getTargetAtom() {
		return (DocumentContainer4) findChildByType(0xF132);
	}

	public final BuildListContainer getBuildList() {
		return (BuildListContainer) findChildByType(0xF13C);
	}

	// The time node's parts under the names the animation reader uses.
	public final DocumentPropertiesAtom[] getBeginConditions() {
		return getEntranceEffects();
	}

	public final DocumentPropertiesAtom[] getEndConditions() {
		return getExitEffects();
	}

	public final LongPairRecord[] getTimeModifiers() {
		return getTimeNodes();
	}

	/** The time property list (0xF13D). */
	public final ClientTextRecord getTimePropertyList() {
		return getBuildInfo();
	}
}
