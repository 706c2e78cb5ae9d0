/*
 * An immutable set of regions, and the iterator it hands out.
 */
package regions

class RegionSet(val items: Set<Any?>) : Iterable<Any?> {
    /**
     * A new set holding these items and the given one.
     */
    fun plus(item: Any?): RegionSet = RegionSet(items + item)

    override fun iterator(): Iterator<Any?> = SetIterator(items.iterator())
}

class SetIterator(val delegate: Iterator<Any?>) : Iterator<Any?> {
    override fun hasNext(): Boolean = delegate.hasNext()

    override fun next(): Any? = delegate.next()
}
