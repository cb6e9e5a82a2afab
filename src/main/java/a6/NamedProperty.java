package a6;

/** A property, known by its name. */
public interface NamedProperty {
    String getName();
}
