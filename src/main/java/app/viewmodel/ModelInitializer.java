package app.viewmodel;

/**
 * Names the view-model class an initializer creates.
 */
public final class ModelInitializer {
    public final Class modelClass;

    public ModelInitializer(Class modelClass) {
        this.modelClass = modelClass;
    }
}
