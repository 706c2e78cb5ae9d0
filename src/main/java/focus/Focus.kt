/*
 * The focus registry: the region state of each source, the sources grouped under each system id,
 * and the overrides set for a system id.
 */
package focus

import regions.RegionSet

class RegionKey(val sourceId: Int) {
    override fun equals(other: Any?): Boolean = other is RegionKey && other.sourceId == sourceId

    override fun hashCode(): Int = sourceId
}

class RegionState(val regions: RegionSet)

class RegionEntry(val state: RegionState)

class RegionOverride(val active: Boolean, val region: Any?)

class RegionRegistry(
    val entries: HashMap<RegionKey, RegionEntry>,
    val groups: HashMap<Int, List<RegionKey>>,
    val overrides: HashMap<Int, RegionOverride>
)
