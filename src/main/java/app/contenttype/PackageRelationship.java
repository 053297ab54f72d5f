/*
 * A relationship owned by a package. It keeps the id, type, target and target mode, and resolves
 * the target by name to one of the owner's parts.
 */
package app.contenttype;

import app.text.StringUtils;

/**
 * Rappresenta una relazione package
 */
public class PackageRelationship {
    public OpcPackage owner;
    public String relId;
    public boolean used;
    public String relType;
    public String target;
    public byte targetMode;

    /**
     * used is set before resolving, so it records that the target was asked for even when the
     * lookup gives null.
     */
    public final ContentPart markUsedAndResolve() {
        used = true;
        return resolvePart();
    }

    public final ContentPart getTargetPart() {
        return markUsedAndResolve();
    }

    public PackageRelationship(final OpcPackage owner, final String relId, final String relType, final String target, final byte targetMode) {
        this.owner = owner;
        this.relId = relId;
        this.relType = relType;
        this.target = target;
        this.targetMode = targetMode;
    }

    /**
     * Does not change used. When targetMode is 1, no lookup is made and null is returned.
     */
    public final ContentPart resolvePart() {
        if (targetMode != 1) {
            return owner.getPart(target);
        }
        return null;
    }

    @Override
    public String toString() {
        return StringUtils.concatStrings("used==", !used ? "False" : "True", "; relId==", relId, "; target==", target);
    }
}
