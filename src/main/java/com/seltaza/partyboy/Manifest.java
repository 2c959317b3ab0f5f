/*
 * Exposes a single permission name as a string constant in a nested holder class.
 */
package com.seltaza.partyboy;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG = "com.seltaza.partyboy.permission.RECEIVE_MSG";
  }
}
