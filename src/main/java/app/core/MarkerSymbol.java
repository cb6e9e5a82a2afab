package app.core;

/**
 * A unique marker object, told apart from real values by identity; its name is for reading only.
 */
public final class MarkerSymbol {
    public final String name;

    public MarkerSymbol(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
