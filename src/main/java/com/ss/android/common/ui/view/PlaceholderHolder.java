/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ss.android.common.ui.view;

class PlaceholderHolder
{
}
