// Stand-in for the Fabric SDK, written for this project.
package io.fabric.sdk.android;

public abstract class Kit {
}
