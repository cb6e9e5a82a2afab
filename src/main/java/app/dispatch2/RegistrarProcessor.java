package app.dispatch2;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/**
 * Turns a registrar into the list of components to register.
 */
public interface RegistrarProcessor {
    List processRegistrar(ComponentRegistrar registrar);
}
