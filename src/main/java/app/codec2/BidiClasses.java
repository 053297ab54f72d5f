package app.codec2;

import android.icu.lang.UCharacter;
import android.icu.lang.UProperty;
import android.icu.text.Normalizer2;

/**
 * Arabic joining data for contextual shaping. lookup gives a character's joining class: right
 * joining 0, left joining 1, dual joining 2, join causing 3, non-joining 4, transparent 5. FORMS
 * maps a letter under a joining form (key = form &lt;&lt; 16 | letter; forms 0 initial, 1 medial,
 * 2 final, 3 isolated) to its presentation form; a pair without one gives the no-value char.
 */
public final class BidiClasses {

    public static final CharIntMap FORMS = buildForms();

    private BidiClasses() {
    }

    public static int lookup(char ch) {
        switch (UCharacter.getIntPropertyValue(ch, UProperty.JOINING_TYPE)) {
            case UCharacter.JoiningType.RIGHT_JOINING:
                return 0;
            case UCharacter.JoiningType.LEFT_JOINING:
                return 1;
            case UCharacter.JoiningType.DUAL_JOINING:
                return 2;
            case UCharacter.JoiningType.JOIN_CAUSING:
                return 3;
            case UCharacter.JoiningType.TRANSPARENT:
                return 5;
            default:
                return 4;
        }
    }

    /**
     * Built from the compatibility decompositions of the presentation forms: each one names its
     * form and the letter it shows. Forms-B come first, so they win over the Forms-A variants.
     */
    private static CharIntMap buildForms() {
        CharIntMap forms = new CharIntMap();
        Normalizer2 nfkc = Normalizer2.getNFKCInstance();
        addForms(forms, nfkc, 0xFE70, 0xFEFC);
        addForms(forms, nfkc, 0xFB50, 0xFDFF);
        return forms;
    }

    private static void addForms(CharIntMap forms, Normalizer2 nfkc, int from, int to) {
        for (int c = from; c <= to; c++) {
            int form;
            switch (UCharacter.getIntPropertyValue(c, UProperty.DECOMPOSITION_TYPE)) {
                case UCharacter.DecompositionType.INITIAL:
                    form = 0;
                    break;
                case UCharacter.DecompositionType.MEDIAL:
                    form = 1;
                    break;
                case UCharacter.DecompositionType.FINAL:
                    form = 2;
                    break;
                case UCharacter.DecompositionType.ISOLATED:
                    form = 3;
                    break;
                default:
                    continue;
            }
            String letter = nfkc.getRawDecomposition(c);
            // ligatures decompose to several letters; the shaper writes lam-alef itself
            if (letter == null || letter.length() != 1) {
                continue;
            }
            int key = form << 16 | letter.charAt(0);
            if (CharIntMap.isNoValue(forms.get(key))) {
                forms.put(key, (char) c);
            }
        }
    }
}
