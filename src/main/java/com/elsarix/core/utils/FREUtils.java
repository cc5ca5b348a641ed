/*
 * Copies an ActionScript array into a Java String array of the same length, reading each element
 * through getAsString.
 */
package com.elsarix.core.utils;

import com.adobe.fre.FREArray;

public class FREUtils
{
    public static String[] GetObjectAsArrayOfStrings( FREArray array )
    {
        String[] strings = new String[ (int) array.getLength() ];
        for (int i = 0; i < strings.length; i++)
        {
            strings[i] = array.getObjectAt( i ).getAsString();
        }
        return strings;
    }
}
