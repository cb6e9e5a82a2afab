package suspension;

/**
 * The marker a suspending call returns when it suspended instead of giving its result (the same
 * object as Kotlin's COROUTINE_SUSPENDED).
 */
public final class SuspendState {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private SuspendState() {
    }
}
