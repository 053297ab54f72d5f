/*
 * Holds the parts of a HYPERLINK field: address, anchor, tooltip and target. parse reads them from
 * field-code text, and toString writes them back as field code. Each setter and the four-argument
 * constructor store "" in place of null.
 */
package app.layout;

import app.codec2.StringFormatter;
import app.codec2.StringUtil;

public final class HyperlinkField {
	public String address = "";
	public String anchor = "";
	public String tooltip = "";
	public String target = "";

	public HyperlinkField() {
	}

	public final void setAddress(String url) {
		this.address = url == null ? "" : url;
	}

	public final void setTooltip(String tooltip) {
		this.tooltip = tooltip == null ? "" : tooltip;
	}

	public final void setAnchor(String anchor) {
		this.anchor = anchor == null ? "" : anchor;
	}

	public static HyperlinkField parse(String code) {
		HyperlinkField field = new HyperlinkField();
		FieldCode fieldCode = new FieldCode(code, new HyperlinkField2());
		field.setAddress(fieldCode.renderItem(0, true, true));
		field.setAnchor(fieldCode.switchResult("\\l", true));
		// The \n switch sets target to "_blank" before \t is read.
		boolean newWindow = fieldCode.findSwitch("\\n") != null;
		if (newWindow) {
			field.target = "_blank";
		}

		field.setTooltip(fieldCode.switchResult("\\o", true));
		String targetSwitch = fieldCode.switchResult("\\t", true);
		// Without \n, target is always taken from \t, even when empty. With \n, \t overrides
		// "_blank" only when it has text.
		if (!newWindow || StringUtil.hasText(targetSwitch)) {
			field.setTarget(targetSwitch);
		}
		return field;
	}

	public final void setTarget(String value) {
		this.target = value == null ? "" : value;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(" HYPERLINK ");
		// Empty parts are left out, and each written part ends with a space. For example, address
		// "a" with anchor "b" gives " HYPERLINK ", the quoted a, then "\l " and the quoted b.
		if (StringUtil.hasText(this.address)) {
			StringFormatter.appendFormatted(builder, "{0} ", Checks.quote(this.address));
		}

		if (StringUtil.hasText(this.anchor)) {
			StringFormatter.appendFormatted(builder, "\\l {0} ", Checks.quoteSwitchArg(this.anchor));
		}

		if (StringUtil.hasText(this.tooltip)) {
			StringFormatter.appendFormatted(builder, "\\o {0} ", Checks.quoteSwitchArg(this.tooltip));
		}

		if (StringUtil.hasText(this.target)) {
			StringFormatter.appendFormatted(builder, "\\t {0} ", Checks.quoteSwitchArg(this.target));
		}

		return builder.toString();
	}

	public HyperlinkField(String addr, String anchor, String tooltip, String target) {
		this.address = addr == null ? "" : addr;
		this.anchor = anchor == null ? "" : anchor;
		this.tooltip = tooltip == null ? "" : tooltip;
		this.target = target == null ? "" : target;
	}
}
