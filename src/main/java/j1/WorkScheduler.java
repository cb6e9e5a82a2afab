package j1;

/** Schedules later work, such as sending stored events again. */
public interface WorkScheduler {
}
