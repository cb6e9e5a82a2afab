/*
 * Encoder that writes a RolloutReport's assignment list under the single field "assignments". The
 * list is handed over whole, so its elements are encoded by the context.
 */
package app.rollout;

import encoders.FieldDescriptor;
import V2.ObjectEncoder;
import encoders.ValueEncoderContext;

import java.io.IOException;
import java.util.List;

public final class AssignmentsEncoder implements ObjectEncoder {
    public static final AssignmentsEncoder INSTANCE = new AssignmentsEncoder();
    public static final FieldDescriptor ASSIGNMENTS_KEY = FieldDescriptor.of("assignments");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        RolloutReport report = (RolloutReport) value;
        // value must be a RolloutReport and context a ValueEncoderContext; otherwise these casts
        // throw ClassCastException.
        ValueEncoderContext encoderContext = (ValueEncoderContext) context;
        List assignments = report.assignments;
        encoderContext.add(ASSIGNMENTS_KEY, assignments);
    }
}
