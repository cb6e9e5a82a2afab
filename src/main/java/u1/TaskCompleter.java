package u1;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes a task from a pending call: with the converted answer on success, with the failure
 * otherwise.
 */
public final class TaskCompleter {
    public final J1.PendingSettingsCheck call;
    public final TaskCompletionSource source;
    public final SettingsResponseConverter converter;

    public TaskCompleter(J1.PendingSettingsCheck call, TaskCompletionSource source, SettingsResponseConverter converter) {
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
