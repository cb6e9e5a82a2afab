/*
 * Declares an empty abstract type with no members or behavior.
 */
package app.coroutine;

public abstract class BaseHolder {}
