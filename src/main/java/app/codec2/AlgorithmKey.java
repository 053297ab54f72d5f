/*
 * Names an algorithm together with a key-type enum and an optional padding enum. When the key type
 * is a CipherMode, the stored name is composed as algorithm/engine/padding; otherwise the given
 * name is kept unchanged. Equality and hashing use that name, the key type and the padding, so two
 * keys match only when all three match.
 */
package app.codec2;

import app.helpers.Calculations;

/*
 * A parameter implementation for algorithm names with types.
 */
public class AlgorithmKey implements NamedResource {
	public final String name;
	public final Enum keyType;
	public final Enum params;

	public AlgorithmKey(String name, Enum keyType, PaddingMode params) {
		this.keyType = keyType;
		this.params = params;

		// For example, name "X", engine name "Y" and padding name "Z" give "X/Y/Z"; with null
		// params the result is "X/Y".
		if (this.keyType instanceof CipherMode) {
			this.name = Calculations.concatTwoBuilder(name, "/")
					.append(((CipherMode)keyType).engine.name)
					.append(params != null ? "/" + params.padding.name : "")
					.toString();
		} else {
			this.name = name;
		}
	}

	@Override
	public final String getName() {
		return this.name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
		{
			return true;
		}
		else if (!(o instanceof AlgorithmKey))
		{
			return false;
		}

		AlgorithmKey engParam = (AlgorithmKey)o;

		return (this.params == engParam.params || (this.params != null && this.params.equals(engParam.params)))
				&& (this.keyType == engParam.keyType
						|| (this.keyType != null && this.keyType.equals(engParam.keyType)))
				&& this.name.equals(engParam.name);
	}

	@Override
	public int hashCode() {
		int result = this.name.hashCode();
		result = result * 31 + (this.keyType != null ? this.keyType.hashCode() : 0);
		result = result * 31 + (this.params != null ? this.params.hashCode() : 0);
		return result;
	}
}
