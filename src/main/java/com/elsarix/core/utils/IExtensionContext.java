/*
 * Gives callers the Activity they need for Android calls.
 */
package com.elsarix.core.utils;

import android.app.Activity;

public interface IExtensionContext
{
    Activity getActivity();
}
