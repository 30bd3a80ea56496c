package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/** The context a React host gives its modules, over the app's context. */
public class HostContext extends ContextWrapper {
    public HostContext(Context base) {
        super(base);
    }
}
