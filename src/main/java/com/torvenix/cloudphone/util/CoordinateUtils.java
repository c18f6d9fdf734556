/*
 * Takes two double coordinates through a static method whose body does nothing.
 */
package com.torvenix.cloudphone.util;

public class CoordinateUtils {

  public static void setCoordinates(double aDouble, double aDouble1) {
  }
}
