package B;

/** Provides the work scheduler of the event transport. */
public interface WorkSchedulerProvider extends F5.ValueProvider {
}
