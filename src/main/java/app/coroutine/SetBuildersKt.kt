package app.coroutine

import I5.SetBuilder

/**
 * Makes the builder read-only and returns it, or the shared empty builder when nothing was added.
 */
public inline fun build(builder: SetBuilder): SetBuilder {
  val backing = builder.A
  backing.b()
  backing.U = true
  return if (backing.M > 0) builder else SetBuilder.B
}

/**
 * Returns a new read-only set with the given elements.
 * Elements of the set are iterated in the order they were specified.
 */
public fun <T> setOf(vararg elements: T): Set<T> =
  if (elements.size > 0) elements.toSet() else emptySet()
