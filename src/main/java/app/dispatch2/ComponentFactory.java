package app.dispatch2;

import registry.ComponentContainer;

/**
 * Builds one component's instance from the container it is registered in.
 */
public interface ComponentFactory {
    Object create(ComponentContainer conditions);
}
