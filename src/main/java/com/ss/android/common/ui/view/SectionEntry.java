/*
 * Holds one section's item count and header object for the sectioned list adapter.
 */
package com.ss.android.common.ui.view;

class SectionEntry
{
	public int itemCount = 0;
	public Object header = null;
}
