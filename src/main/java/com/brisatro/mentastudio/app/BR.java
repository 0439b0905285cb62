/*
 * Gives each bindable property a fixed int index, and InnerBrLookup.sKeys lists the same names at
 * the same positions.
 */
package com.brisatro.mentastudio.app;

public class BR {
  public static final int _all = 0;

  public static final int angle = 1;

  public static final int campaing = 2;

  public static final int presenter = 3;

  public static final int url = 4;

  public static final int user = 5;

  public static final int userImage = 6;

  public static final int wallet = 7;
}
