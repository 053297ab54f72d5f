/*
 * Runs a three-phase state machine over formatted nodes, one step call per node. Phase 2 counts
 * kind-8 nodes down in remaining. Phase 1 waits for a kind-20 node and records it in pending with
 * startDepth. Phase 0, on a kind-19 node, resizes that shape's property list to depth entries and
 * pads each recorded node with new children up to depth. step itself only ever moves to phases 0
 * and 1, so callers set phase, remaining and startDepth.
 */
package app.layout;

import app.codec2.ObjectIntDictionary;

public final class ScopeTracker2 {
    public ScopeTracker2(Document2 owner) {
        super();
        this.phase = 0;
        this.owner = owner;
        this.enabled = true;
        if (1 != 0) {
            this.pending = new ObjectIntDictionary<FormattedNode>();
        }
    }

    /**
     * Returns 0 on every path that does not throw.
     */
    public final int step(FormattedNode inputObject) {
        switch (this.phase) {
            case 0: {
                if (inputObject.visitor.getKind() == 19) {
                    ShapeSegmentList vmlShape = ((VmlShapeProperties) inputObject.visitor).propertyList;
                    // Brings the list to exactly depth items: with 5 items and depth 3 the last
                    // two are removed, and with 1 item two ViewMode entries are added through
                    // addCopies.
                    int excess = vmlShape.items.size() - this.depth;
                    if (excess > 0) {
                        for (int i = 0; i < excess; ++i) {
                            int lastIndex = vmlShape.items.size() - 1;
                            vmlShape.items.remove(lastIndex);
                        }
                    } else if (excess < 0) {
                        while (excess < 0) {
                            vmlShape.addCopies(new ViewMode(), 1);
                            ++excess;
                        }
                    }

                    if (this.enabled) {
                        // The loop walks pending's storage directly and visits only slots whose
                        // hash code is non-negative; if the dictionary's version changes during
                        // the walk, the loop stops and throws.
                        ObjectIntDictionary<FormattedNode> dictionary = this.pending;
                        int version = dictionary.version;
                        int index = -1;
                        while (version == dictionary.version) {
                            boolean found;
                            while (true) {
                                ++index;
                                if (index >= dictionary.entryCount) {
                                    index = -1;
                                    found = false;
                                    break;
                                }

                                if (dictionary.hashCodes[index] >= 0) {
                                    found = true;
                                    break;
                                }
                            }

                            // Running out of slots ends the walk and returns 0.
                            if (!found) {
                                return 0;
                            }

                            if (index == -1) {
                                throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                            }

                            FormattedNode node = dictionary.keys.get(index);
                            // Each recorded node gets depth minus its stored value new children
                            // built with ObjectKindRule(8), appended after its last child, e.g.
                            // depth 4 and stored value 1 add three; a difference of zero or less
                            // adds none.
                            int missing = this.depth;
                            if (index == -1) {
                                throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                            }

                            missing -= dictionary.values[index];

                            for (int i = 0; i < missing; ++i) {
                                node.visitor.getKind();
                                node.insertChild(new FormattedNode(this.owner, new ObjectKindRule(8)), node.lastChild, true);
                            }
                        }

                        throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
                    }
                }
                break;
            }
            case 1: {
                // A kind-20 node ends phase 1: depth is raised to at least startDepth, e.g. depth
                // 2 and startDepth 3 give 3, and when enabled the node is recorded with
                // startDepth.
                if (inputObject.visitor.getKind() == 20) {
                    this.phase = 0;
                    if (this.depth < this.startDepth) {
                        this.depth = this.startDepth;
                    }

                    if (this.enabled) {
                        this.pending.insert(inputObject, this.startDepth, true);
                    }
                }
                break;
            }
            case 2: {
                // Each kind-8 node decrements remaining, and only the one that brings it to
                // exactly 0 switches to phase 1.
                if (inputObject.visitor.getKind() == 8 && --this.remaining == 0) {
                    this.phase = 1;
                }
                break;
            }
            default: {
                throw new IllegalStateException("Please report exception");
            }
        }

        return 0;
    }

    /**
     * Matches the two kinds that end phases 1 and 2.
     */
    public static boolean isEndToken(FormattedNode inputObject) {
        int tokenType = inputObject.visitor.getKind();
        return tokenType == 20 || tokenType == 8;
    }

    public Document2 owner;
    public ObjectIntDictionary<FormattedNode> pending;
    public int phase;
    public boolean enabled;
    public int startDepth;
    public int remaining;
    public int depth;
}
