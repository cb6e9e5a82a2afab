package app.rollout;

import java.util.List;

/**
 * The rollout assignments active when a report is written, sent with the report as JSON.
 */
public final class RolloutReport {
    public final List assignments;

    public RolloutReport(List assignments) {
        this.assignments = assignments;
    }
}
