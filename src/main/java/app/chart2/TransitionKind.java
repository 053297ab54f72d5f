package app.chart2;

import app.text.EnumBase;

public final class TransitionKind extends EnumBase
{
    // Registers the member names and values of this enumeration.
    static {
        EnumBase.register(new EnumBase.PlainEnumInfo(TransitionKind.class, Integer.class) {
            {
                // Values run 0 to 8 in registration order. Clearing cache after every put stops a
                // view built mid-registration from missing names added later.
                valueMap.put("Any", 0L);
                cache = null;
                valueMap.put("NoFit", 1L);
                cache = null;
                valueMap.put("GradualIDiogonal", 2L);
                cache = null;
                valueMap.put("GradualITransitional", 3L);
                cache = null;
                valueMap.put("GradualIVertical", 4L);
                cache = null;
                valueMap.put("GradualIHorisontal", 5L);
                cache = null;
                valueMap.put("RapidIVertical", 6L);
                cache = null;
                valueMap.put("RapidIHorisontal", 7L);
                cache = null;
                valueMap.put("InstantIVertical", 8L);
                cache = null;
            }
            });
    }
}
