package C2;

/**
 * What a component needs: the type, how (type 0 optional, 1 required, 2 a set of all providers)
 * and how it is injected (injection 0 directly, 1 as a provider, 2 deferred).
 */
public final class Dependency {
    public final Provided anInterface;
    public final int type;
    public final int injection;

    public Dependency(Provided anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = type;
        this.injection = injection;
    }

    /** A required dependency on cls, injected directly. */
    public static Dependency required(Class cls) {
        return new Dependency(Provided.of(cls), 1, 0);
    }

    @Override
    public String toString() {
        return "Dependency{anInterface=" + anInterface + ", type=" + type + ", injection=" + injection + "}";
    }
}
