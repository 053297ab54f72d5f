/*
 * Takes a snapshot of a field rule's parsed code in a single constructor pass. Switch presence
 * becomes boolean flags, switch results become strings, and the first item and the \t argument
 * become element ranges. A null string field means the matching switch gave no result.
 */
package app.layout;

public final class FieldInstruction3 {
	public boolean bold,
		italic;

	public String switchArg,
		formatCode;
	public int formatType;

	public ElementRange target,
		tabTarget;

	public String text, tabSpec, yearSpec;

	public FieldInstruction3(FieldKeywordRule rule) {
		FieldCode code = rule.getCodeEvaluator();
		this.target = code.rangeFor(code.itemAt(0));
		this.text = rule.getCodeEvaluator().textAt(0);
		this.bold = rule.getCodeEvaluator().findSwitch("\\b") != null;
		this.italic = rule.getCodeEvaluator().findSwitch("\\i") != null;
		// The assignment inside the call stores the \f result in formatCode before getCharType
		// classifies it.
		this.formatType = DocumentUtils.getCharType(this.formatCode = rule.getCodeEvaluator().switchResult("\\f", false));
		this.switchArg = rule.readFieldArg();
		FieldCode switches = rule.getCodeEvaluator();
		ControlWord tabSwitch = switches.findSwitch("\\t");
		// A missing \t switch passes a null argument to rangeFor.
		this.tabTarget = switches.rangeFor(tabSwitch != null ? tabSwitch.argument : null);
		this.tabSpec = rule.getCodeEvaluator().switchResult("\\t", false);
		this.yearSpec = rule.getCodeEvaluator().switchResult("\\y", false);
	}

	/**
	 * True only when the \t switch produced a result. tabTarget is set even when there is no \t
	 * switch.
	 */
	public final boolean hasTabSpec() {
		return this.tabSpec != null;
	}
}
