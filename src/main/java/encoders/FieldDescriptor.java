package encoders;

/**
 * Names one field of an encoded object; tag is its protobuf field number (0 when it has none).
 */
public final class FieldDescriptor {
    public final String name;
    public final int tag;

    public FieldDescriptor(String name, int tag) {
        this.name = name;
        this.tag = tag;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, 0);
    }

    @Override
    public String toString() {
        return "FieldDescriptor{name=" + name + ", tag=" + tag + "}";
    }
}
