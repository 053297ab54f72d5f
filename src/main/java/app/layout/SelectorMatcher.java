/*
 * Decides whether paragraphs or runs carry a style given by name, and finds the range of runs that
 * carries it within a paragraph. The constructor prepares the raw name, its normalized form, the
 * name split into parts, and a numeric level when the name parses as an integer. resolve, driven
 * per paragraph by the CachedResolver base, tests the paragraph properties, then the runs and the
 * paragraph mark, through matchesNode, and stores the result in currentRange. The reverse flag
 * picks the scan direction; matchRule, beforeStep and afterStep set it, so it must be set before
 * resolve runs.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

import java.util.HashMap;

public final class SelectorMatcher extends CachedResolver {
    public StyleCollection3 context;
    public String rawName;
    public String[] parts;
    public String normalizedName;
    public String[] normalizedParts;
    /**
     * matchesNode treats Integer.MIN_VALUE as "not a number"; any other value is compared with the
     * style index instead of matching by name.
     */
    public int cachedLevel;
    public boolean reverse;
    public MatchRange currentRange;
    /**
     * Maps each token tested by matchesToken to whether more than one style in context carries it,
     * so the style list is scanned once per token.
     */
    public HashMap<String, Boolean> matchCache;

    public SelectorMatcher(String name, StyleCollection3 context) {
        matchCache = new HashMap<String, Boolean>();
        StringUtil.hasText(name);
        this.context = context;
        rawName = name;
        normalizedName = Normalizer.normalize(name);
        String sep = Character.toString(NumberFormats.groupingChar());
        // matchesNode falls back to these parts when no whole-name form matches: every part must
        // then match the style name or one of its dependent names.
        parts = StringUtils2.splitByDelimiters(name, new String[]{sep}, 2);
        normalizedParts = new String[parts.length];
        for (int i = 0; i < parts.length; ++i) {
            normalizedParts[i] = Normalizer.normalize(parts[i]);
        }
        cachedLevel = NumberFormats.tryParseInt(name);
    }

    @Override
    public final Paragraph resolve(Paragraph source) {
        currentRange = null;
        int matchStart = -1;
        int matchEnd = -1;
        int sourceId = 3;
        // Paragraphs without an ancestor of node type 3 never match.
        if (source.getAncestor(sourceId) == null) {
            return null;
        }
        int childCount = source.getRuns().getCount();
        // forward is false only in reverse mode for an empty placeholder paragraph, which then
        // skips the whole-paragraph test.
        boolean forward = !(reverse && source.isPlaceholder() && source.getRuns().getCount() == 0);
        if (forward && matchesNode(source.paraProps, true)) {
            boolean nonEmpty = source.getRuns().getCount() != 0;
            // A paragraph-level match covers all runs, from 0 to count - 1, or the pair -1 and 0
            // when the paragraph has no runs.
            currentRange = new MatchRange(source, nonEmpty ? 0 : -1, nonEmpty ? source.getRuns().getCount() - 1 : 0, reverse, false);
        } else {
            // With reverse false the paragraph mark is tested before the run scan; in reverse mode
            // it is tested after it.
            boolean matchesTextProps = !reverse && matchesNode(source.textProps, false);
            boolean within = matchesTextProps && SelectorMatcher.isValidCandidate(source);
            for (int i = 0; i < childCount; ++i) {
                // With reverse false the runs are read from last to first. Example with four runs
                // where runs 3 and 2 match and run 1 does not: index 3 sets start and end to 3,
                // index 2 moves end to 2, and index 1 stops the scan, giving the range 3 to 2.
                int index = reverse ? i : childCount - 1 - i;
                if (matchesNode(source.getRuns().get(index).properties, false)) {
                    if (matchStart < 0) {
                        matchStart = index;
                        matchEnd = matchStart;
                        continue;
                    }
                    matchEnd = index;
                    continue;
                }
                // Stop at the first non-matching run once a range has started.
                if (matchStart >= 0 || within) break;
            }
            if (reverse) {
                // In reverse mode the paragraph mark counts only when no run matched or the
                // matched block reaches the last run. For example, with five runs a block ending
                // at index 4 qualifies and one ending at 3 does not.
                int n = Math.max(matchStart, matchEnd);
                matchesTextProps = (n < 0 || n == childCount - 1) && matchesNode(source.textProps, false);
                within = matchesTextProps && SelectorMatcher.isValidCandidate(source);
            }
            // A range is recorded even with no matching run when the mark matches, leaving
            // matchStart and matchEnd at -1.
            if (matchesTextProps || (matchStart >= 0 && matchEnd >= 0)) {
                currentRange = new MatchRange(source, matchStart, matchEnd, reverse, within);
            }
        }
        return currentRange != null ? currentRange.paragraph : null;
    }

    /**
     * beforeStep and afterStep flip the scan direction, and isResolved and shouldCache read the
     * same flag, so the base class sees reverse mode as resolved.
     */
    @Override
    public final void beforeStep() {
        reverse = false;
    }

    @Override
    public final void afterStep() {
        reverse = true;
    }

    @Override
    public final boolean isResolved() {
        return reverse;
    }

    /**
     * Results are always cached in forward mode, and in reverse mode only when no end paragraph is
     * given.
     */
    @Override
    public final boolean shouldCache(Paragraph end) {
        return !reverse || end == null;
    }

    public final boolean matchesName(String name) {
        return matchesEither(name, rawName, normalizedName);
    }

    /**
     * The direction is stored before resolveChain starts from the document's first node, because
     * resolve reads the field for each paragraph.
     */
    public final boolean matchRule(FieldInstruction2 instr, boolean reverse) throws Exception {
        this.reverse = reverse;
        return resolveChain(instr.state.document.getStartNode(), reverse, false) != null;
    }

    public final boolean matchesNode(AttributeSet4 props, boolean isPara) {
        int i;
        // Paragraph properties hold the style index under key 1000 and run properties under key
        // 50; the style lookup then uses kind 0 or 10 to match.
        int level = (Integer)props.getValueOrDefault(isPara ? 1000 : 50);
        if (cachedLevel != Integer.MIN_VALUE) {
            return cachedLevel == level;
        }
        int kind = isPara ? 0 : 10;
        Style style = context.getStyleByIstd(level, kind);
        // Tests, in order, the style name, the form "name,alias" built from the owner's style
        // name, and each dependent name; any hit counts as a match.
        if (matchesName(style.name)) {
            return true;
        }
        String styleName = style.owner.getStyleName(style, false);
        String fullName = !StringUtil.hasText(styleName) ? style.name : StringUtils2.format("{0},{1}", style.name, styleName);
        if (matchesName(fullName)) {
            return true;
        }
        String[] dependents = style.getDependentNames();
        String[] dependentNormalized = style.getDependentNames();
        for (String alias : dependents) {
            if (!matchesName(alias)) continue;
            return true;
        }
        // Fallback: every part of the split name must match the style name or a dependent name,
        // and one unmatched part fails the whole test.
        for (i = 0; i < parts.length; ++i) {
            String part = parts[i];
            String nPart = normalizedParts[i];
            if (matchesEither(style.name, part, nPart)) continue;
            boolean found = false;
            for (String dependentNormalized2 : dependentNormalized) {
                if (!matchesEither(dependentNormalized2, part, nPart)) continue;
                found = true;
                break;
            }
            if (found) continue;
            return false;
        }
        return true;
    }

    public final boolean matchesEither(String candidate, String raw, String normalized) {
        return matchesToken(candidate, raw) || matchesToken(candidate, normalized);
    }

    public final boolean matchesToken(String name, String token) {
        if (token == null) {
            return false;
        }
        boolean has = false;
        boolean duplicate = false;
        if (matchCache.containsKey(token)) {
            duplicate = matchCache.get(token).booleanValue();
            has = true;
        }
        if (!has) {
            // A token shared by more than one style must match exactly.
            int cnt = 0;
            for (Style style : context) {
                boolean match = StringUtil.namesEqual(token, style.name);
                if (!match) {
                    for (String dep : style.getDependentNames()) {
                        if (!StringUtil.namesEqual(token, dep)) continue;
                        match = true;
                        break;
                    }
                }
                if (match) {
                    ++cnt;
                }
                // Counting stops at the second match, since two are enough to mark the token as
                // shared.
                if (cnt <= 1) continue;
                duplicate = true;
                break;
            }
            matchCache.put(token, duplicate);
        }
        // String.equals is case-sensitive; unshared tokens use the looser StringUtil.namesMatch
        // instead.
        if (duplicate) {
            return name.equals(token);
        }
        return StringUtil.namesMatch(name, token);
    }

    public static boolean isValidCandidate(Paragraph control) {
        // A paragraph whose parent has node type 7 counts only when something precedes it; under
        // any other parent it always qualifies.
        if (control.getParentNode().getNodeType() != 7) {
            return true;
        }
        return control.getPreviousNode() != null;
    }
}
