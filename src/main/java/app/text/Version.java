/*
 * Represents a version of two to four non-negative parts, where build and revision hold -1 until
 * set. Constructors reject negative parts. compareVersions orders versions part by part. equals
 * requires the exact class and all four fields to match. toString prints two, three or four parts
 * depending on which are set.
 */
package app.text;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.wmf.math.ValueConverter;

public final class Version implements ChartElement, Comparable
{
    public int major;
    public int minor;
    /**
     * -1 marks build and revision as absent; formatFields and toString test for it.
     */
    public int build = -1;
    public int revision = -1;
    /**
     * Gives 0.0 with build and revision absent.
     */
    public Version()
    {
        this.major = 0;
        this.minor = 0;
    }
    public Version(int major, int minor)
    {
        if (major < 0)
            throw new ArgumentOutOfRangeException("major");
        if (minor < 0)
            throw new ArgumentOutOfRangeException("minor");
        this.major = major;
        this.minor = minor;
    }
    public Version(int major, int minor, int build)
    {
        if (major < 0)
            throw new ArgumentOutOfRangeException("major");
        if (minor < 0)
            throw new ArgumentOutOfRangeException("minor");
        if (build < 0)
            throw new ArgumentOutOfRangeException("build");
        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    public Version(int major, int minor, int build, int revision)
    {
        if (major < 0)
            throw new ArgumentOutOfRangeException("major");
        if (minor < 0)
            throw new ArgumentOutOfRangeException("minor");
        if (build < 0)
            throw new ArgumentOutOfRangeException("build");
        if (revision < 0)
            throw new ArgumentOutOfRangeException("revision");
        this.major = major;
        this.minor = minor;
        this.build = build;
        this.revision = revision;
    }

    /**
     * Two nulls are equal and a null v1 with a non-null v2 is not; otherwise equals decides.
     */
    public static boolean areEqual(Version v1, Version v2)
    {
        if (ValueConverter.referenceEquals(v1, null))
            return ValueConverter.referenceEquals(v2, null);
        return v1.equals(v2);
    }

    @Override
    public Object cloneObject()
    {
        Version copy = new Version();
        copy.major = this.major;
        copy.minor = this.minor;
        copy.build = this.build;
        copy.revision = this.revision;
        return copy;
    }

    @Override
    public int compareTo(Object value)
    {
        Version v = (Version) value;
        return this.compareVersions(v);
    }

    /**
     * Orders by major, minor, build, then revision, and null sorts below any version. An absent
     * part, being -1, sorts below any set one, so 1.2 is less than 1.2.0.
     */
    public int compareVersions(Version v)
    {
        if (v == null)
        {
            return 1;
        }
        if (this.major != v.major)
        {
            if (this.major > v.major)
                return 1;
            return -1;
        }

        if (this.minor != v.minor)
        {
            if (this.minor > v.minor)
                return 1;
            return -1;
        }
        if (this.build != v.build)
        {
            if (this.build > v.build)
                return 1;
            return -1;
        }
        if (this.revision != v.revision)
        {
            if (this.revision > v.revision)
                return 1;
            return -1;
        }
        return 0;
    }

    /**
     * Requires the runtime class to be Version itself, so null and other types give false.
     */
    @Override
    public boolean equals(Object value)
    {
        if (this == value)
            return true;
        boolean sameType = (value != null);
        if (sameType)
        {
            Class valueType = value.getClass();
            sameType = (Version.class == valueType);
        }
        if (!sameType)
            return false;
        Version v = (Version) value;
        return this.major == v.major && this.minor == v.minor && this.build == v.build && this.revision == v.revision;
    }

    /**
     * Packs the low 4 bits of major, 8 of minor, 8 of build and 12 of revision. An absent -1 fills
     * its field with ones, so 1.2 hashes to 0x102FFFFF.
     */
    @Override
    public int hashCode()
    {
        int accumulator = 0;
        accumulator |= ((this.major & 0xF) << 28);
        accumulator |= ((this.minor & 0xFF) << 20);
        accumulator |= ((this.build & 0xFF) << 12);
        return (accumulator | (this.revision & 0xFFF));
    }

    /**
     * Counts 0 to 2 always work. A count of 3 needs a build, and 4 also needs a revision. Any
     * other count throws ArgumentException.
     */
    public String formatFields(int fieldCount)
    {
        switch (fieldCount)
        {
        case 0:
            return StringUtils.EMPTY;

        case 1:
            return Integer.toString(this.major);

        case 2:
            return this.major + "." + this.minor;

        default:
            if (this.build == -1)
                throw new ArgumentException();

            if (fieldCount == 3)
            {
                return StringUtils.concatObjects(this.major, ".", this.minor, ".", this.build);
            }
            if (this.revision == -1)
                throw new ArgumentException();

            if (fieldCount == 4)
            {
                return StringUtils.concatObjects(this.major, ".", this.minor, ".", this.build, ".", this.revision);
            }
            throw new ArgumentException();
        }
    }

    @Override
    public String toString()
    {
        // Prints only the parts that are set: 1.2 without a build, and 1.2.3 with a build but no
        // revision.
        return this.formatFields((this.build == -1) ? 2 : ((this.revision == -1) ? 3 : 4));
    }
}
