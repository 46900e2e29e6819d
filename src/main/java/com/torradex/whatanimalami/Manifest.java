/*
 * Holds the permission name string constant used by the app.
 */
package com.torradex.whatanimalami;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.torradex.whatcatami.permission.C2D_MESSAGE";
  }
}
