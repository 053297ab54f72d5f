/*
 * Registers with EnumBase an Integer-backed set of three names, Latin 0, EastAsian 1 and
 * ComplexScript 2, when the class is first initialized.
 */
package app.chart2;

import app.text.EnumBase;

public final class ScriptType extends EnumBase {
	static {
		EnumBase.register(new PlainEnumInfo(ScriptType.class, Integer.class) {
			 {
				this.nameValues.put("Latin", 0L);
				this.names = null;
				this.nameValues.put("EastAsian", 1L);
				this.names = null;
				this.nameValues.put("ComplexScript", 2L);
				this.names = null;
			}
		});
	}
}
