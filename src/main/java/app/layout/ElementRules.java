/*
 * Holds a set of element-parsing options and a table of StyleFlags2 entries keyed by style id.
 * addEntry builds one entry. registerDefaults adds ids 156 to 266 on top of whatever the table
 * already holds. registerAll first clears the table, adds a lower block of ids (0 to 9, 19 to 27
 * and a few others up to 154), then calls registerDefaults, so it rebuilds the full set from
 * scratch. copy duplicates the options and gives the duplicate its own table through
 * entries.copy().
 */
package app.layout;

public final class ElementRules implements Cloneable {
    public boolean allowText = true;
    public int maxDepth = 99;
    public boolean strictMode;
    public boolean allowMixed = true;
    public boolean ignoreUnknown;
    /**
     * Starts at 267, one above the highest id that registerDefaults adds.
     */
    public int version = 267;
    /**
     * Public, and replaced wholesale by copy; addEntry writes straight into its inner entries
     * collection.
     */
    public StyleTable2 entries = new StyleTable2();

    /**
     * The parameters are reordered for the StyleFlags2 constructor, with its second argument fixed
     * to false. For example, addEntry(157, 1, false, false, true) builds StyleFlags2(157, false,
     * true, false, 1, false): semiHidden goes third, locked fourth, linkedId fifth and hidden
     * last. The entry is stored under flags.styleId.
     */
    public final void addEntry(int id, int linkedId, boolean locked, boolean hidden, boolean semiHidden) {
        StyleFlags2 flags = new StyleFlags2(id, false, semiHidden, locked, linkedId, hidden);
        entries.entries.put(flags.styleId, flags);
    }

    /**
     * Does not clear the table, so called alone it leaves out the lower ids that registerAll adds.
     * From 158 to 259 the linked ids cycle through 60 to 73: 158 links to 60, 171 to 73, and 172
     * starts again at 60. Ids 178 to 181 interrupt the cycle without restarting it, so 177 links
     * to 65 and 182 resumes at 66.
     */
    public final void registerDefaults() {
        addEntry(156, 99, true, false, false);
        addEntry(157, 1, false, false, true);
        addEntry(158, 60, false, false, false);
        addEntry(159, 61, false, false, false);
        addEntry(160, 62, false, false, false);
        addEntry(161, 63, false, false, false);
        addEntry(162, 64, false, false, false);
        addEntry(163, 65, false, false, false);
        addEntry(164, 66, false, false, false);
        addEntry(165, 67, false, false, false);
        addEntry(166, 68, false, false, false);
        addEntry(167, 69, false, false, false);
        addEntry(168, 70, false, false, false);
        addEntry(169, 71, false, false, false);
        addEntry(170, 72, false, false, false);
        addEntry(171, 73, false, false, false);
        addEntry(172, 60, false, false, false);
        addEntry(173, 61, false, false, false);
        addEntry(174, 62, false, false, false);
        addEntry(175, 63, false, false, false);
        addEntry(176, 64, false, false, false);
        addEntry(177, 65, false, false, false);
        // 156 and 178 are the only entries in this method that are locked but not hidden, and both
        // link to 99.
        addEntry(178, 99, true, false, false);
        addEntry(179, 34, false, false, true);
        addEntry(180, 29, false, false, true);
        addEntry(181, 30, false, false, true);
        addEntry(182, 66, false, false, false);
        addEntry(183, 67, false, false, false);
        addEntry(184, 68, false, false, false);
        addEntry(185, 69, false, false, false);
        addEntry(186, 70, false, false, false);
        addEntry(187, 71, false, false, false);
        addEntry(188, 72, false, false, false);
        addEntry(189, 73, false, false, false);
        addEntry(190, 60, false, false, false);
        addEntry(191, 61, false, false, false);
        addEntry(192, 62, false, false, false);
        addEntry(193, 63, false, false, false);
        addEntry(194, 64, false, false, false);
        addEntry(195, 65, false, false, false);
        addEntry(196, 66, false, false, false);
        addEntry(197, 67, false, false, false);
        addEntry(198, 68, false, false, false);
        addEntry(199, 69, false, false, false);
        addEntry(200, 70, false, false, false);
        addEntry(201, 71, false, false, false);
        addEntry(202, 72, false, false, false);
        addEntry(203, 73, false, false, false);
        addEntry(204, 60, false, false, false);
        addEntry(205, 61, false, false, false);
        addEntry(206, 62, false, false, false);
        addEntry(207, 63, false, false, false);
        addEntry(208, 64, false, false, false);
        addEntry(209, 65, false, false, false);
        addEntry(210, 66, false, false, false);
        addEntry(211, 67, false, false, false);
        addEntry(212, 68, false, false, false);
        addEntry(213, 69, false, false, false);
        addEntry(214, 70, false, false, false);
        addEntry(215, 71, false, false, false);
        addEntry(216, 72, false, false, false);
        addEntry(217, 73, false, false, false);
        addEntry(218, 60, false, false, false);
        addEntry(219, 61, false, false, false);
        addEntry(220, 62, false, false, false);
        addEntry(221, 63, false, false, false);
        addEntry(222, 64, false, false, false);
        addEntry(223, 65, false, false, false);
        addEntry(224, 66, false, false, false);
        addEntry(225, 67, false, false, false);
        addEntry(226, 68, false, false, false);
        addEntry(227, 69, false, false, false);
        addEntry(228, 70, false, false, false);
        addEntry(229, 71, false, false, false);
        addEntry(230, 72, false, false, false);
        addEntry(231, 73, false, false, false);
        addEntry(232, 60, false, false, false);
        addEntry(233, 61, false, false, false);
        addEntry(234, 62, false, false, false);
        addEntry(235, 63, false, false, false);
        addEntry(236, 64, false, false, false);
        addEntry(237, 65, false, false, false);
        addEntry(238, 66, false, false, false);
        addEntry(239, 67, false, false, false);
        addEntry(240, 68, false, false, false);
        addEntry(241, 69, false, false, false);
        addEntry(242, 70, false, false, false);
        addEntry(243, 71, false, false, false);
        addEntry(244, 72, false, false, false);
        addEntry(245, 73, false, false, false);
        addEntry(246, 60, false, false, false);
        addEntry(247, 61, false, false, false);
        addEntry(248, 62, false, false, false);
        addEntry(249, 63, false, false, false);
        addEntry(250, 64, false, false, false);
        addEntry(251, 65, false, false, false);
        addEntry(252, 66, false, false, false);
        addEntry(253, 67, false, false, false);
        addEntry(254, 68, false, false, false);
        addEntry(255, 69, false, false, false);
        addEntry(256, 70, false, false, false);
        addEntry(257, 71, false, false, false);
        addEntry(258, 72, false, false, false);
        addEntry(259, 73, false, false, false);
        addEntry(260, 19, false, false, true);
        addEntry(261, 21, false, false, true);
        addEntry(262, 31, false, false, true);
        addEntry(263, 32, false, false, true);
        addEntry(264, 33, false, false, true);
        // 265 and 266 are the only entries here that are both locked and hidden.
        addEntry(265, 37, true, true, false);
        addEntry(266, 39, true, true, true);
    }

    public final void registerAll() {
        // Clearing first makes this a full reset: entries added earlier by addEntry or
        // registerDefaults are dropped before the table is rebuilt.
        entries.entries.clear();
        addEntry(0, 0, false, false, true);
        addEntry(1, 9, false, false, true);
        // Ids 2 to 9 are locked, hidden and semi-hidden, all linked to 9, while ids 0 and 1 are
        // only semi-hidden.
        addEntry(2, 9, true, true, true);
        addEntry(3, 9, true, true, true);
        addEntry(4, 9, true, true, true);
        addEntry(5, 9, true, true, true);
        addEntry(6, 9, true, true, true);
        addEntry(7, 9, true, true, true);
        addEntry(8, 9, true, true, true);
        addEntry(9, 9, true, true, true);
        // Ids 19 to 27 all link to 39 and are locked and hidden but not semi-hidden.
        addEntry(19, 39, true, true, false);
        addEntry(20, 39, true, true, false);
        addEntry(21, 39, true, true, false);
        addEntry(22, 39, true, true, false);
        addEntry(23, 39, true, true, false);
        addEntry(24, 39, true, true, false);
        addEntry(25, 39, true, true, false);
        addEntry(26, 39, true, true, false);
        addEntry(27, 39, true, true, false);
        addEntry(34, 35, true, true, true);
        addEntry(62, 10, false, false, true);
        addEntry(65, 1, true, true, false);
        addEntry(74, 11, false, false, true);
        addEntry(87, 22, false, false, true);
        addEntry(88, 20, false, false, true);
        addEntry(154, 59, false, false, false);
        // Runs last, after the lower block; the highest lower id is 154, so the two blocks share
        // no id.
        registerDefaults();
    }

    public final ElementRules copy() {
        try {
            // clone() copies fields one by one, so result.entries would still point at this table;
            // the next line replaces it with entries.copy() so the copy does not share this table
            // object.
            ElementRules result = (ElementRules)this.clone();
            result.entries = entries.copy();
            return result;
        }
        catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this path only converts the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
