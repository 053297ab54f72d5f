/*
 * Tracks nested field characters as content is walked, and turns supported hyperlink fields into
 * hyperlink calls on a subclass. processFieldChar keeps a stack where a begin is pushed, a
 * separator replaces it, and an end pops whichever is on top. nestingDepth rises at begin and
 * falls at the separator, or at the end when no separator came, so it counts fields still in their
 * instruction part. Each character then goes either to writeFieldChar with a "begin", "separate"
 * or "end" label, or, for level-88 supported fields, to writeHyperlink and endHyperlink.
 * processInstruction writes a hyperlink for a drawing shape directly.
 */
package app.layout;

import app.codec2.UriUtil;
import app.codec2.ReverseStack;

public abstract class FieldStateTracker {

	public ReverseStack<SizedElement> fieldStack = new ReverseStack<SizedElement>();
	public int nestingDepth = 0;

	public void processFieldChar(SizedElement value) throws Exception {
		// Label handed to writeFieldChar for the character kind.
		String err;
		switch (value.getCharType()) {
			case 22: // 0x00000016
				this.fieldStack.push(value);
				err = "begin";
				this.nestingDepth++;
				break;
			case 23: // 0x00000017
				// The separator replaces its begin, so the later end pops the separator and leaves
				// the depth alone.
				this.fieldStack.pop();
				this.fieldStack.push(value);
				err = "separate";
				this.nestingDepth--;
				break;
			case 24: // 0x00000018
				SizedElement tc = this.fieldStack.pop();
				// A begin still on top means the field had no separator, so its depth step is
				// undone here.
				if (tc.getCharType() == 22) {
					this.nestingDepth--;
				}
				err = "end";
				break;
			default:
				throw new IllegalStateException("Field delimiter expected.");
		}
		boolean isRootLevel = value.level == 88;
		// Characters not at level 88, and unsupported fields, are written as plain field
		// characters.
		if (!isRootLevel || !this.isSupportedField(value)) {
			this.writeFieldChar(value, err);
		} else {
			switch (value.getCharType()) {
				case 22: // 0x00000016
					HyperlinkField ri = HyperlinkField.parse(value.getBounds().getInstructionText());
					// Links whose field ends inside a ShapeNode get no hyperlink start or end
					// here.
					if (!(value.getBounds().state.endNode.getParentNode() instanceof ShapeNode)) {
						this.writeHyperlink(ri.address, ri.anchor, ri.target, ri.tooltip);
					}
					break;
				case 23: // 0x00000017
					break;
				case 24: // 0x00000018
					if (!(value.getBounds().state.endNode.getParentNode() instanceof ShapeNode)) {
						this.endHyperlink();
					}
					break;
				default:
					throw new IllegalStateException("Unknown field char occurred.");
			}
		}
	}

	public SizedElement peekField() {
		return this.fieldStack.size() != 0 ? this.fieldStack.peek() : null;
	}

	public abstract void writeHyperlink(String address, String anchor, String target, String tooltip) throws Exception;
	public abstract void writeFieldChar(SizedElement value, String err) throws Exception;
	public abstract void endHyperlink();
	public boolean isSupportedField(SizedElement value) {
		// A field counts as a hyperlink only if begin, separator and end share one paragraph, the
		// begin is visible, and the parsed address is non-empty.
		boolean startsAtFieldChar = value.level == 88;
		FieldInstruction2 instr = value.getBounds();
		if (!(instr.state.startNode.getParagraph() == instr.state.separatorNode.getParagraph() && instr.state.startNode.getParagraph() == instr.state.endNode.getParagraph())) {
			return false;
		}
		if (instr.state.startNode.isHidden()) {
			return false;
		}
		String url = HyperlinkField.parse(instr.getInstructionText()).address;
		return app.codec2.StringUtil.isNullOrEmpty(url) == false;
	}

	public boolean isInHyperlink() {
		// Depth is checked first, so peekField is only reached while some field's instruction part
		// is open.
		return this.isInsideField() && this.peekField().level == 88 && this.isSupportedField(this.peekField());
	}

	public boolean hasFields() {
		return this.fieldStack.size() > 0;
	}

	public void processInstruction(DrawingShape p) throws Exception {
		// The shape's source path is split into address and sub-address, which become the link's
		// address and anchor.
		String strValue = UriUtil.getAddress(p.getSourcePath());
		String str = UriUtil.getSubAddress(p.getSourcePath());
		String destination = p.getHyperlink();
		String tooltip = p.getScreenTip();

		this.writeHyperlink(strValue, str, destination, tooltip);
	}
	public boolean isInsideField() {
		return this.nestingDepth != 0;
	}
}
