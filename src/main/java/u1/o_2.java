package u1;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes a task from a pending call: with the converted answer on success, with the failure
 * otherwise.
 */
public final class o_2 {
    public final J1.i_2 call;
    public final TaskCompletionSource source;
    public final i_2 converter;

    public o_2(J1.i_2 call, TaskCompletionSource source, i_2 converter) {
        this.call = call;
        this.source = source;
        this.converter = converter;
    }

    public void onComplete(Exception failure) {
        if (failure == null) {
            this.source.setResult(this.converter.convert());
        } else {
            this.source.setException(failure);
        }
    }
}
