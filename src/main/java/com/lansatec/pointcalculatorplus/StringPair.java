/*
 * Holds two strings that the package-private constructor sets once and that never change.
 */
package com.lansatec.pointcalculatorplus;

public final class StringPair
{
  private final String first;
  private final String second;
  
  StringPair(String paramString1, String paramString2)
  {
    this.first = paramString1;
    this.second = paramString2;
  }
}
