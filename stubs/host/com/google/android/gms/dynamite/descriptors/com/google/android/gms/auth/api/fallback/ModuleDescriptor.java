/*
 * Stand-in for the host's Google Play services: it tells play-services-auth that its fallback
 * sign-in module is there, so the client works without the Play services app.
 */
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.auth.api.fallback;

public class ModuleDescriptor {
    public static final String MODULE_ID = "com.google.android.gms.auth.api.fallback";
    public static final int MODULE_VERSION = 1;
}
