/*
 * Holds one shared region set that contains no items.
 */
package sets

import regions.RegionSet

object RegionSets {
    val EMPTY = RegionSet(emptySet())
}
