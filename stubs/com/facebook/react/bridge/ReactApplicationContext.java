// Stand-in for React Native's bridge (com.facebook.react.bridge), a JS engine host this project
// does not ship: the application's context as the React host hands it to native modules.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactApplicationContext extends ContextWrapper {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
