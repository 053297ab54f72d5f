package f.g.a.mc.draw;

import app.codec2.PathUtils;
import app.codec2.UniversalStringValue;
import app.util.sortedmap.SortedArrayMap;
import app.helpers.Calculations;

import java.util.Iterator;

public class RelationshipMap implements Iterable
{
    public String getOrAddRelationshipId(String type, String target, boolean external)
    {
        // External targets that are neither absolute nor UNC paths are kept exactly as given.
        if (external)
        {
            if (PathUtils.isAbsolutePath(target) || target.startsWith("\\\\"))
            {
                target = Calculations.concatSimple("file:///", target);

                // Escape only if the target holds unsafe characters or a '%' that is not an escaped unsafe character
                boolean needsEscaping = false;
                // The scan runs only when the prefixed target is non-empty and PathUtils treats it
                // as neither absolute nor UNC.
                if (ByteUtil.hasContent(target) && !PathUtils.isAbsolutePath(target) && !target.startsWith("\\\\"))
                {
                    char[] unsafeChars = " <>{}|^[]`\"".toCharArray();
                    int unsafeIndex = -1;
                    for (int i = 0; i < unsafeChars.length; ++i)
                    {
                        // The loop stops at the first listed character that occurs, so -1
                        // afterwards means none of them appear.
                        unsafeIndex = target.indexOf(unsafeChars[i]);
                        if (unsafeIndex >= 0)
                        {
                            break;
                        }
                    }

                    if (unsafeIndex >= 0)
                    {
                        needsEscaping = true;
                    }
                    else
                    {
                        for (int i = 0; i < target.length(); ++i)
                        {
                            // A '%' is checked only when at least two characters follow it; a '%'
                            // in the last two positions is skipped.
                            if (target.charAt(i) == '%' && i + 2 < target.length())
                            {
                                String escape = target.substring(i, i + 3);
                                boolean isEscapedUnsafeChar = false;
                                if (escape.length() == 3 && escape.charAt(0) == '%' && ByteUtil.isHexDigit(escape.charAt(1))
                                        && ByteUtil.isHexDigit(escape.charAt(2)))
                                {
                                    // For example %7C gives 7 * 16 + 12 = 124, the '|' character,
                                    // which is in the list, so it counts as already escaped; %41
                                    // gives 'A' and forces escaping.
                                    int high = ByteUtil.hexValue(escape.charAt(1)) * 16;
                                    isEscapedUnsafeChar = " <>{}|^[]`\"%".indexOf((char)(ByteUtil.hexValue(escape.charAt(2)) + high)) >= 0;
                                }

                                if (!isEscapedUnsafeChar)
                                {
                                    needsEscaping = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (needsEscaping)
                {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < target.length(); ++i)
                    {
                        char ch = target.charAt(i);
                        // Once escaping is needed, every listed character is encoded, and that
                        // includes each '%', even one that opens an existing escape.
                        if (" <>{}|^[]`\"%".indexOf(ch) >= 0)
                        {
                            StringBuilder escaped = new StringBuilder(3);
                            // setLength pads with null characters, so all three positions exist
                            // for setCharAt.
                            escaped.setLength(3);
                            escaped.setCharAt(0, '%');
                            // The high nibble comes first, e.g. a space (0x20) is written as '%'
                            // followed by hexDigits[2] and hexDigits[0].
                            escaped.setCharAt(1, UniversalStringValue.hexDigits[(ch & 0xf0) >> 4]);
                            escaped.setCharAt(2, UniversalStringValue.hexDigits[ch & 0xf]);
                            builder.append(ByteUtil.asString(escaped));
                        }
                        else
                        {
                            builder.append(ch);
                        }
                    }

                    target = ByteUtil.asString(builder);
                }
            }
        }
        else
        {
            String old = target;
            // Internal targets are stored relative to basePath, so the same part reached through
            // different paths can share one entry.
            target = PackagePartBase.getRelativePath(this.basePath, old);
        }

        // A reused target returns its first id, keeping the type and external flag from the first
        // call even if this call passes different ones.
        ResourceLink rel = (ResourceLink) this.externalRels.get(target);
        if (rel != null)
        {
            return rel.identifier;
        }

        // Only new targets consume a number, so ids run rId1, rId2, rId3 with no gaps.
        String id = Calculations.newBuilderFrom("rId").append(this.nextId).toString();
        ++this.nextId;
        rel = new ResourceLink(id, type, target, external);
        this.internalRels.put(id, rel);
        this.externalRels.put(target, rel);
        return id;
    }

    public RelationshipMap(String basePath)
    {
        this.nextId = 1;
        this.basePath = basePath;
        this.internalRels = new SortedCollection(true);
        this.externalRels = new SortedCollection(false);
    }

    @Override
    public Iterator iterator()
    {
        // Iteration yields the ResourceLink values in internalRels order.
        return ((SortedArrayMap.ValueCollection) this.internalRels.values()).iterator();
    }

    public SortedCollection internalRels;
    public SortedCollection externalRels;
    public int nextId;
    public String basePath;
}
