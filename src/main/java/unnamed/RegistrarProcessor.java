package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/** Turns a component registrar into the components it registers. */
public interface RegistrarProcessor {
    List processRegistrar(ComponentRegistrar registrar);
}
