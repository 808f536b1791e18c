/*
 * Holds two int constants in a class that cannot be instantiated.
 */
package com.vungle.ads;

public final class s1_2 {
   public static final int omid_session_client_v1_5_3 = 2131886131;
   public static final int omsdk_v1_5_3 = 2131886132;

   private s1_2() {}
}
