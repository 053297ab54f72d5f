/*
 * Hands out the two feature appliers and builds lookup objects for a TrueTypeFont. Type 0 works
 * from owner.tables.baseTable and type 1 from owner.tables.hdmxTable. getFeature creates each
 * applier on its first request and caches it in substTable or posTable, while getLookup builds a
 * new object on every call and picks its class from the stored format of the indexed lookup.
 */
package font.opentype.layout;

import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.fonts.GlyphOrderException;

public class LookupFactory
{
    public LookupFactory(TrueTypeFont owner)
    {
        // Both caches start empty, so the first getFeature call for each type builds its applier.
        this.substTable = null;
        this.posTable = null;
        this.owner = owner;
    }

    /**
     * Repeated calls with the same featType return the same instance; any type other than 0 or 1
     * throws ArgumentOutOfRangeException.
     */
    public final FeatureApplier getFeature(int featType)
    {
        FeatureApplier featureApplier;
        switch (featType)
        {
        case 0:
        {
            FeatureApplier substApplier;
            if ((substApplier = this.substTable) == null)
            {
                substApplier = (this.substTable = new FeatureApplier(this.owner.tables.baseTable.dataTable, featType, this));
            }

            featureApplier = substApplier;
            break;
        }
        case 1:
        {
            FeatureApplier posApplier;
            if ((posApplier = this.posTable) == null)
            {
                posApplier = (this.posTable = new FeatureApplier(this.owner.tables.hdmxTable.dataTable, featType, this));
            }

            featureApplier = posApplier;
            break;
        }
        default:
            throw new ArgumentOutOfRangeException("featType", featType, null);
        }

        return featureApplier;
    }

    /**
     * Nothing is cached here, so each call yields a fresh lookup object.
     */
    public final ContextualLookup getLookup(int featType, int lookupIndex)
    {
        switch (featType)
        {
        case 0:
        {
            ContextualLookup ttflookup;
            // Entries are cast to SubstitutionReader, so an entry of any other type fails here.
            SubstitutionReader cellValue = this.owner.tables.baseTable.entries.lookupParts.getAt(lookupIndex);
            // Type 0 supports formats 1, 2, 4 and 8; format 8 also receives this factory.
            switch (cellValue.format)
            {
            case 1:
            {
                ttflookup = new LookupSet(cellValue, featType);
                break;
            }
            case 2:
            {
                ttflookup = new SubtableBuilder(cellValue, featType);
                break;
            }
            case 4:
            {
                ttflookup = new CursiveLookup(cellValue, featType);
                break;
            }
            case 8:
            {
                ttflookup = new ChainLookupFormat(cellValue, featType, this);
                break;
            }
            default:
            {
                // Any other format, for example 3, raises GlyphOrderException naming that format.
                throw new GlyphOrderException(StringUtils.format("Unsupported lookup type: {0}", cellValue.format));
            }
            }

            return ttflookup;
        }
        case 1:
        {
            ContextualLookup ttflookup;
            TableRecordReader ttflookupTable = this.owner.tables.hdmxTable.glyphTable.lookupParts.getAt(lookupIndex);
            // Type 1 supports formats 1, 3, 4, 5 and 6; formats 5 and 6 also receive this factory.
            switch (ttflookupTable.format)
            {
            case 1:
            {
                ttflookup = new ClassPairLookup(ttflookupTable, featType);
                break;
            }
            case 3:
            {
                ttflookup = new LookupSubtableBuilder(ttflookupTable, featType);
                break;
            }
            case 4:
            {
                ttflookup = new ContextLookupBuilder(ttflookupTable, featType);
                break;
            }
            case 5:
            {
                ttflookup = new SingleLookupBuilder(ttflookupTable, featType, this);
                break;
            }
            case 6:
            {
                ttflookup = new SubstitutionLookupBuilder(ttflookupTable, featType, this);
                break;
            }
            default:
            {
                throw new GlyphOrderException(StringUtils.format("Unsupported lookup type: {0}", ttflookupTable.format));
            }
            }

            return ttflookup;
        }
        // Any featType other than 0 or 1 throws ArgumentOutOfRangeException.
        default:
            throw new ArgumentOutOfRangeException("FeatType", featType, null);
        }
    }

    /**
     * Cache for the type 0 applier, filled by getFeature.
     */
    public FeatureApplier substTable;

    /**
     * Cache for the type 1 applier, filled by getFeature.
     */
    public FeatureApplier posTable;

    public TrueTypeFont owner;
}
