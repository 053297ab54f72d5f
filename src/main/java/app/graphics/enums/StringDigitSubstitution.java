package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class StringDigitSubstitution extends EnumBase {

  static {
    // Runs at class initialization, so these names are registered only once
    // StringDigitSubstitution is first used.
    register(new EnumBase.PlainEnumInfo(StringDigitSubstitution.class, Long.class) {{
      nameValues.put("StringDigitSubstitutionUser", 0L);
      cache = null;
      nameValues.put("StringDigitSubstitutionNone", 1L);
      cache = null;
      nameValues.put("StringDigitSubstitutionNational", 2L);
      cache = null;
      nameValues.put("StringDigitSubstitutionTraditional", 3L);
      cache = null;
    }});
  }
}
