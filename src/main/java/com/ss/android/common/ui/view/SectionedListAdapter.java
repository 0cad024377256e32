package com.ss.android.common.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Adapts sectioned data into a ListView with a pinned section header.
 * Every section takes one list position for its header, followed by its items.
 * 
 * A subclass must supply implementation for:
 * 
 * protected int getDataCount();
 * protected View getItemView(int adjustedPosition, View recycledView, ViewGroup parent, boolean first, boolean last);
 * protected View createView(Context context, ViewGroup parent);
 * public Object getItemAt(int adjustedPosition);
 * protected void bindSectionHeader(boolean pinnedHeader, int sectionIndex, View view, Object sectionData);
 * 
 */
public abstract class SectionedListAdapter extends BaseAdapter implements PinnedHeaderAdapter
{
	public final Context context;

	private View placeholderView;

	private int sectionCount = 0;
	private ArrayList sections = new ArrayList();
	/**
	 * The flag is true when the section table is current; ensureCounted rebuilds only while it is
	 * false.
	 */
	private boolean dirty = false;
	private int totalCount = 0;

	protected SectionedListAdapter(Context context)
	{
		super();
		this.context = context;
	}

	@Override
	public View getPlaceholderView(int position, View convertView, ViewGroup parent)
	{
		if (placeholderView == null)
		{
			placeholderView = createView(context, parent);
			placeholderView.setFocusable(false);
			placeholderView.setEnabled(false);
		}

		return placeholderView;
	}

	/**
	 * Recounts the sections before notifying the observers.
	 */
	@Override
	public void notifyDataSetChanged()
	{
		// Forcing a rebuild here means observers see counts that already reflect the new data.
		dirty = false;
		ensureCounted();
		super.notifyDataSetChanged();
	}

	@Override
	public final boolean areAllItemsEnabled()
	{
		return false;
	}

	@Override
	public final boolean isEnabled(int position)
	{
		// Headers map to -1, so they are never enabled.
		int itemPos = toItemIndex(position);
		return itemPos >= 0 ? isItemEnabled(itemPos) : false;
	}

	@Override
	public final int getCount()
	{
		ensureCounted();
		return totalCount;
	}

	@Override
	public final Object getItem(int position)
	{
		ensureCounted();

		int start = 0;
		for (int i = 0; i < sectionCount; ++i)
		{
			SectionEntry section = (SectionEntry) sections.get(i);
			int end = start + 1 + section.itemCount;

			if (position >= start && position < end)
			{
				// a section header is always null
				return position == start ? null : getItemAt(position - i - 1);
			}

			start = end;
		}

		// Without sections the list position is the adjusted position.
		return sectionCount > 0 ? null : getItemAt(position);
	}

	/**
	 * Returns the item data at the given adjusted position.
	 */
	public abstract Object getItemAt(int adjustedPosition);

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public final int getItemViewType(int position)
	{
		ensureCounted();

		int sectionCount = this.sectionCount;

		if (sectionCount <= 0)
		{
			// Without sections every row is data, so types are shifted by one to keep 0 for
			// headers.
			int itemType = getDataViewType(position);
			return itemType == -1 ? -1 : itemType + 1;
		}

		int start = 0;
		for (int i = 0; i < sectionCount; ++i)
		{
			SectionEntry section = (SectionEntry) sections.get(i);
			int end = start + 1 + section.itemCount;

			if (position >= start && position < end)
			{
				if (position == start)
				{
					// Type 0 is reserved for section headers; data types are offset by one.
					return 0;
				}
				else
				{
					int itemType = getDataViewType(position - i - 1);
					return itemType == -1 ? -1 : itemType + 1;
				}
			}

			start = end;
		}

		return -1;
	}

	@Override
	public final int getViewTypeCount()
	{
		// One extra type for headers on top of the data types.
		return 1 + getSectionViewTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ensureCounted();

		View view = null;
		if (sectionCount > 0)
		{
			int start = 0;
			for (int i = 0; i < sectionCount; ++i)
			{
				SectionEntry section = (SectionEntry) sections.get(i);
				int end = start + 1 + section.itemCount;

				if (position >= start && position < end)
				{
					// Adjusted position takes into account the num of previous
					// section headers that occupy positions in the ListView
					int dataPosition = position - i - 1;
					if (position == start)
					{
						view = getSectionHeaderView(i, convertView, parent);
					}
					else
					{
						// First and last are judged within the section, not the whole list.
						view = getItemView(dataPosition, convertView, parent, position == (start + 1), position == end - 1);
					}
					if (view == null)
					{
						throw new NullPointerException("View should not be null, section: " + i + " position: " + position + " itemPos: " + dataPosition);
					}
					return view;
				}

				start = end;
			}
			// Reached only for a position past every section.
			throw new ArrayIndexOutOfBoundsException(position);
		}

		// With no sections the adjusted position equals the list position.
		view = getItemView(position, convertView, parent, position == 0, position == totalCount - 1);

		return view;
	}

	@Override
	public final int getPinnedHeaderViewCount()
	{
		return 1;
	}

	@Override
	public int getHeaderScrollPosition(int viewIndex)
	{
		return -1;
	}

	@Override
	public void configurePinnedHeader(PinnedHeaderListView listView)
	{
		ensureCounted();

		// Hides the pinned header when the list is empty.
		if (getCount() == 0)
		{
			listView.setHeaderInvisible(0, false);
		}
		else
		{
			// Calculate the offset into the list that is truly part of this adapter, taking into
			// account any header views within the ListView displayed above this adapter's items.
			int headerViewCount = listView.getHeaderViewsCount();
			int pinnedHeaderTotalPosition = listView.getPositionAt(0);
			// Positions from the ListView include its own header views, which this adapter does
			// not count.
			int pinnedHeaderRelativePosition = pinnedHeaderTotalPosition - headerViewCount;
			int firstVisibleTotalPosition = listView.getFirstVisiblePosition();
			int firstVisibleRelativePosition = firstVisibleTotalPosition - headerViewCount;

			int section = findSectionIndex(firstVisibleRelativePosition);
			if (section == -1)
			{
				listView.setHeaderInvisible(0, false);
			}
			else
			{
				// Binds into the view made by getPlaceholderView, so that must have been called
				// first.
				bindSectionHeader(true, section, placeholderView, ((SectionEntry) sections.get(section)).header);
				listView.setHeaderPinnedAtTop(0, 0, false);

				// The header fades when the first visible row is the last row of its section
				listView.setFadingHeader(0, pinnedHeaderTotalPosition, firstVisibleRelativePosition == getSectionStart(section + 1) - 1);
			}
		}
	}

	/**
	 * Like {@link android.widget.BaseAdapter#getItemViewType(int)} but for data
	 * within sections
	 */
	protected int getDataViewType(int adjustedPosition)
	{
		return 0;
	}

	/**
	 * Creates a view used for section headers and for the pinned header.
	 */
	protected abstract View createView(Context context, ViewGroup parent);

	/**
	 * Must be overridden by implementation to provide the View for the item data
	 * at the given adjusted position.
	 * 
	 * @param first
	 *            True if this item is the first item of its section.
	 * @param last
	 *            True if this item is the last item of its section.
	 */
	protected abstract View getItemView(int adjustedPosition, View convertView, ViewGroup parent, boolean first, boolean last);

	/**
	 * Binds section header data to the view.
	 * 
	 * @param pinned
	 *            True when binding the pinned header.
	 */
	protected abstract void bindSectionHeader(boolean pinned, int sectionIndex, View view, Object headerInfo);

	/**
	 * Number of view types used by item views; the header type is added on top.
	 */
	protected int getSectionViewTypeCount()
	{
		return 1;
	}

	protected View getSectionHeaderView(int sectionIndex, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// Headers share createView with the pinned header, so both look alike.
			convertView = createView(context, parent);
		}
		bindSectionHeader(false, sectionIndex, convertView, ((SectionEntry) sections.get(sectionIndex)).header);

		return convertView;
	}

	protected boolean isItemEnabled(int adjustedPosition)
	{
		return true;
	}

	/**
	 * Called whenever the counts are rebuilt. Implementations call
	 * {@link #addSection(int, Object)} for each section needed.
	 */
	protected void onRebuild()
	{
	}

	/**
	 * Returns the number of flat items in the resolved data set.
	 */
	protected abstract int getDataCount();

	/**
	 * Adds a new section shown by the ListView.
	 */
	protected void addSection(int sectionItemCount, Object sectionHeaderInfo)
	{
		// Empty sections are rejected because each section must contain at least one item after
		// its header.
		if (sectionItemCount <= 0)
		{
			throw new IllegalArgumentException("section count must be positive: " + sectionItemCount);
		}

		// Entries left by clearSections are reused in order before new ones are allocated.
		SectionEntry sec = sections.size() > sectionCount ? (SectionEntry) sections.get(sectionCount) : null;
		if (sec == null)
		{
			sec = new SectionEntry();
			sections.add(sec);
		}

		sec.itemCount = sectionItemCount;
		sec.header = sectionHeaderInfo;

		++sectionCount;
	}

	/**
	 * Returns the index of the section whose header or items occupy the given
	 * list relative position, or -1 if no section does.
	 */
	private int findSectionIndex(int listRelativePosition)
	{
		ensureCounted();

		// Find which section holds the data for this position
		int start = 0;
		for (int i = 0; i < sectionCount; ++i)
		{
			SectionEntry section = (SectionEntry) sections.get(i);
			int end = start + 1 + section.itemCount;

			if (listRelativePosition >= start && listRelativePosition < end)
			{
				return i;
			}

			start = end;
		}

		return -1;
	}

	/**
	 * Returns the list position of the given section's header: 0 for a negative
	 * index and the total count for an index past the last section.
	 */
	private int getSectionStart(int sectionIndex)
	{
		ensureCounted();
		if (sectionIndex < 0)
		{
			return 0;
		}
		else if (sectionIndex >= sectionCount)
		{
			return getCount();
		}
		else
		{
			int start = 0;
			// Sums header plus items of each earlier section; e.g. sections of 2 and 3 items put
			// section 2 at 7.
			for (int i = 0; i < sectionCount && i != sectionIndex; ++i)
			{
				SectionEntry section = (SectionEntry) sections.get(i);
				int end = start + 1 + section.itemCount;

				start = end;
			}
			return start;
		}
	}

	/**
	 * Given a list relative position, returns the adjusted data position, which leaves out
	 * the positions taken by section headers.
	 * 
	 * @return the adjusted data position, or -1 for a header or a position out of range.
	 */
	public int toItemIndex(int listRelativePosition)
	{
		ensureCounted();
		int totalCount = getCount();
		if (listRelativePosition >= 0 && listRelativePosition < totalCount)
		{
			// Find which section holds the data for this listRelativePosition
			int start = 0;
			for (int i = 0; i < sectionCount; ++i)
			{
				SectionEntry section = (SectionEntry) sections.get(i);
				int end = start + 1 + section.itemCount;

				if (listRelativePosition >= start && listRelativePosition < end)
				{
					return listRelativePosition == start ? -1 : listRelativePosition - i - 1;
				}

				start = end;
			}
			// Without sections the list position is the adjusted position.
			if (sectionCount <= 0)
			{
				return listRelativePosition;
			}
		}

		return -1;
	}

	/**
	 * Returns the list relative position of the element at the given adjusted data position,
	 * or -1 if it lies beyond all sections. Without sections the position is returned unchanged.
	 */
	public int getFlatPositionOf(int adjustedPosition)
	{
		ensureCounted();
		if (sectionCount > 0)
		{
			int start = 0;
			for (int i = 0; i < sectionCount; ++i)
			{
				SectionEntry section = (SectionEntry) sections.get(i);
				// No header slot here because adjusted positions exclude headers.
				int end = start + section.itemCount;

				if (adjustedPosition >= start && adjustedPosition < end)
				{
					// Adds the i + 1 headers up to and including this section's.
					return adjustedPosition + i + 1;
				}

				start = end;
			}

			return -1;
		}
		else
		{
			return adjustedPosition;
		}
	}

	/**
	 * Clears the cached sections of this adapter so that it can be readied for {@link #onRebuild()}.
	 */
	protected void clearSections()
	{
		// Entries are kept for reuse; only the count is reset.
		Iterator s = sections.iterator();
		while (s.hasNext())
		{
			SectionEntry sec = (SectionEntry) s.next();
			sec.itemCount = 0;
			sec.header = null;
		}
		sectionCount = 0;
	}

	private void ensureCounted()
	{
		if (!dirty)
		{
			clearSections();
			onRebuild();
			// Each section adds one header row to the data rows.
			totalCount = sectionCount + getDataCount();
			dirty = true;
		}
	}
}
