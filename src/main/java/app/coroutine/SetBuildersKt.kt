package app.coroutine

import I5.SetBuilder

/**
 * Makes the builder read-only and returns it, or the shared empty builder when nothing was added.
 */
public inline fun build(builder: SetBuilder): SetBuilder {
  val backing = builder.backing
  backing.checkIsMutable()
  backing.isReadOnly = true
  return if (backing.length > 0) builder else SetBuilder.EMPTY
}

/**
 * Returns a new read-only set with the given elements.
 * Elements of the set are iterated in the order they were specified.
 */
public fun <T> setOf(vararg elements: T): Set<T> =
  if (elements.size > 0) elements.toSet() else emptySet()
