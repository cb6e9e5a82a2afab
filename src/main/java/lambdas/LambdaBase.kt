package lambdas

/** Base of the app's callback objects: a Kotlin lambda of the given arity. */
typealias LambdaBase = kotlin.jvm.internal.Lambda<Any?>
