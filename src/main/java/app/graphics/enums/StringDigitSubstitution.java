/*
 * Registers four digit substitution modes, 0 to 3, as a plain Long-typed table with EnumBase at
 * class initialization.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class StringDigitSubstitution extends EnumBase {

  static {
    register(new EnumBase.PlainEnumInfo(StringDigitSubstitution.class, Long.class) {{
      // User takes 0, ahead of None at 1.
      nameValues.put("StringDigitSubstitutionUser", 0L);
      names = null;
      nameValues.put("StringDigitSubstitutionNone", 1L);
      names = null;
      nameValues.put("StringDigitSubstitutionNational", 2L);
      names = null;
      nameValues.put("StringDigitSubstitutionTraditional", 3L);
      names = null;
    }});
  }
}
