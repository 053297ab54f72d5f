/*
 * Keeps a SlideElement2's own theme alongside the table's default theme. getEffectiveTheme returns
 * the own theme only while overridden is set. Turning the override on gives an unnamed own theme a
 * name derived from the default one. setTheme accepts only a theme from the same table.
 */
package app.chart2;

import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;

public class ThemeHolder2 extends HolderNode implements ToggleSetting, Owner {

	public MasterTheme theme;

	public boolean overridden;

	public ThemeHolder2(SlideElement2 _owner) {
		super(_owner);
		this.theme = new MasterTheme(this);
		this.holder.setCustom(true);
	}

	@Override
	public final void setFormat(StyleProvider2 value) {
		// Copies the value's style into the font scheme's styles and its theme state into holder.
		// The value must be a ColorSchemeHost whose style is a ThemeColorScheme, otherwise a cast
		// throws.
		this.theme.fontScheme.fontStyles.copyFrom((ThemeColorScheme) value.getStyle());
		this.holder.copyFrom(((ColorSchemeHost) value).themeState);
	}

	@Override
	public final void setOverridden(boolean value) {
		// Renaming happens only when switching on while the own theme has no name. The theme then
		// takes the default theme's name with a suffix, and switching off leaves the name as it
		// is.
		if (value && (this.theme.themeName == null || "".equals(this.theme.themeName)))
			this.theme.setName(StringUtils.concatStringIntString(((SlideElement2) this.parent).getTable().getDefaultTheme().getName(), " overriden"));

		this.overridden = value;
	}

	/** setOverridden, under the name DocumentWrapper.prepareContext uses (off while the theme is reset, then on). */
	public final void setReadOnly(boolean value) {
		this.setOverridden(value);
	}

	@Override
	public ColorScheme createHolder() {
		// A holder that was never made dirty is replaced by the shared empty holder.
		return !this.holder.dirty ? HolderNode.EMPTY_HOLDER : this.holder;
	}

	public final NamedElement getEffectiveTheme() {
		return this.overridden ? this.theme : ((SlideElement2) this.parent).getTable().getDefaultTheme();
	}

	@Override
	public final NamedElement getTheme() {
		return this.theme;
	}

	@Override
	public final boolean isOverridden() {
		return this.overridden;
	}

	@Override
	public final Marker13 getFormat() {
		return this.theme.getFormat();
	}

	@Override
	public final void setTheme(NamedElement value) {
		// A null theme, or one whose table differs, throws ArgumentException. An accepted value
		// must also be a MasterTheme, or the cast fails.
		if (value == null || value.getTable() != this.theme.getTable())
			throw new ArgumentException("Assined theme must be from the same presentation and must not be null.");
		else
			this.theme = (MasterTheme) value;
	}

}
