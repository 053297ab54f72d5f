/*
 * Key for a name with an optional Style scope and an index. Two keys are equal when names and
 * indexes match and the scopes are either both null or match through Style.matches.
 */
package app.chart;

public class ScopedName
{
	public String name;
	public Style scope;
	public int index;

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		final ScopedName other = ScopedName.class.isInstance(obj) ? ((ScopedName) obj) : null;
		if (other == null) {
			return false;
		}
		boolean scopeEqual = false;
		if (this.scope == null && other.scope == null) {
			scopeEqual = true;
		} else if (this.scope != null && other.scope != null) {
			scopeEqual = this.scope.matches(other.scope);
		}
		return scopeEqual && this.name.equals(other.name) && this.index == other.index;
	}

	public int hashCode() {
		// Sums the three parts; for use in hash maps, scopes that match must also hash alike.
		final int scopeH = (this.scope == null) ? 0 : this.scope.hashCode();
		final int nameH = (this.name != null) ? this.name.hashCode() : 0;
		return scopeH + nameH + this.index;
	}

	/**
	 * index defaults to 0.
	 */
	public ScopedName(final Style scope, final String name) {
		this.index = 0;
		this.scope = scope;
		this.name = name;
	}

	public ScopedName(final Style scope, final String name, final int index) {
		this.index = 0;
		this.scope = scope;
		this.name = name;
		this.index = index;
	}
}
