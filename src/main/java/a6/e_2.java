package a6;

/** A property, known by its name. */
public interface e_2 {
    String getName();
}
