// Stand-in for the Fabric SDK, written for this project.
package io.fabric.sdk.android;

import android.content.Context;

/** Does nothing. */
public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
