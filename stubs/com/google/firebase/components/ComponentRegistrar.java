// Stand-in for Firebase's component registrar (com.google.firebase.components), which this
// project does not ship: a library's list of the components it registers.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List getComponents();
}
