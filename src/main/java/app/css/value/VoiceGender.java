/*
 * Registers "Male", "Female" and "Child" with EnumBase at class initialization, as 0, 1 and 2.
 */
package app.css.value;

import app.text.EnumBase;

// gender values: male, female, child

public final class VoiceGender extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(VoiceGender.class, Integer.class) {
			{
				nameValues.put("Male", 0L);
				names = null;
				nameValues.put("Female", 1L);
				names = null;
				nameValues.put("Child", 2L);
				names = null;
			}
		});
	}
}
