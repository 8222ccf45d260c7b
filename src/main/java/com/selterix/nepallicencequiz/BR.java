/*
 * Holds binding variable ids, and only _all, with id 0, is defined.
 */
package com.selterix.nepallicencequiz;

public class BR {
  public static final int _all = 0;
}
