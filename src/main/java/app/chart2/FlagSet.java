/*
 * Validatable contract for text style flags: bold, italic, underline and shadow have setters and
 * getters, while strikethrough and visible can only be set.
 */
package app.chart2;

public interface FlagSet extends Validatable {
	public abstract void setBold(boolean paramBoolean);

	public abstract boolean isBold();

	public abstract void setItalic(boolean paramBoolean);

	public abstract boolean isItalic();

	public abstract void setUnderline(boolean paramBoolean);

	public abstract boolean isUnderline();

	public abstract void setStrikeThrough(boolean paramBoolean);

	public abstract void setShadow(boolean paramBoolean);

	public abstract boolean isShadow();

	public abstract void setVisible(boolean paramBoolean);
}
