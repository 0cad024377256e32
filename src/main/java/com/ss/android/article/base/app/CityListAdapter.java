/*
 * Feeds a sectioned city list. setCities replaces the adapter's list. onRebuild splits that list
 * into an optional current-location section followed by runs of cities that share a sortKey first
 * character. The bind methods then fill header and row views. Each view keeps a tagged holder that
 * remembers the theme it was colored for, so colors are reapplied only when ArticleAppData's
 * night-mode flag differs.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.common.ui.view.SectionedListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends SectionedListAdapter {
    /**
     * Adapter's own list of the caller's CityItem references, so the sortKey rewrites in onRebuild
     * change the caller's objects.
     */
    private List cities;

    /**
     * Title of the current-location section, loaded once from resources.
     */
    private String currentCity;

    private Context context;

    private LayoutInflater inflater;

    private ArticleAppData config;

    private Resources resources;

    public CityListAdapter(Context context) {
        super(context);
        this.cities = new ArrayList();

        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.config = ArticleAppData.getInstance();
        this.resources = this.context.getResources();
        this.currentCity = this.context.getString(R.string.label_current_city);
    }

    @Override
    protected int getDataCount() {
        return this.cities.size();
    }

    @Override
    protected View createView(Context context, ViewGroup parent) {
        // Section header view. Its holder starts with nightMode false, so bindSection sets colors
        // only when the night theme is on or later turns off.
        View view = this.inflater.inflate(R.layout.city_item_section, parent, false);

        CitySectionHolder holder = new CitySectionHolder();
        holder.background = view.findViewById(R.id.section_bg);
        holder.title = ((TextView) view.findViewById(R.id.section_text));
        view.setTag(holder);
        return view;
    }

    @Override
    public Object getItemAt(int position) {
        // Out-of-range positions, including any position on an empty list, yield null.
        if ((position < 0) || (position >= this.cities.size())) {
            return null;
        }
        return this.cities.get(position);
    }

    /**
     * Null or empty input leaves the adapter empty; observers are notified in either case.
     */
    public void setCities(List cities) {
        this.cities.clear();
        if ((cities != null) && (cities.size() > 0)) {
            this.cities.addAll(cities);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindSectionHeader(boolean header, int section, View view, Object object) {
        // Section objects are the titles onRebuild passes to addSection, and those are always
        // Strings.
        bindSection(header, section, view, (String) object);
    }

    protected void bindSection(boolean header, int section, View view, String categoryName) {
        CitySectionHolder holder = (CitySectionHolder) view.getTag();

        holder.title.setText(categoryName);

        // A new holder starts in day mode, so headers in the day theme keep the layout's own
        // colors until a switch to night happens.
        if (holder.nightMode != this.config.isNightModeToggled()) {
            holder.nightMode = this.config.isNightModeToggled();
            holder.background.setBackgroundColor(this.resources.getColor(holder.nightMode ? R.color.pinyin_bg_night : R.color.pinyin_bg));

            holder.title.setTextColor(this.resources.getColor(holder.nightMode ? R.color.default_text_night : R.color.default_text));
        }
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent, boolean changeHeight, boolean changeSection) {
        CityItemHolder holder = null;
        // A row is inflated and given a holder only when no recycled view is passed; recycled
        // views reuse their tagged holder.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.city_item_content, parent, false);

            holder = new CityItemHolder();
            holder.background = convertView.findViewById(R.id.content_bg);
            holder.name = ((TextView) convertView.findViewById(R.id.city_name));
            convertView.setTag(holder);
        } else {
            holder = (CityItemHolder) convertView.getTag();
        }

        CityItem category = (CityItem) this.cities.get(position);

        holder.name.setText(category.title);
        if (holder.nightMode != this.config.isNightModeToggled()) {
            holder.nightMode = this.config.isNightModeToggled();
            ViewUtils.setBackgroundColorRes(holder.background, this.resources, holder.nightMode ? R.color.category_list_header_night : R.color.category_list_header);

            holder.name.setTextColor(this.resources.getColor(holder.nightMode ? R.color.default_text_night : R.color.default_text));
        }
        return convertView;
    }

    @Override
    protected void onRebuild() {
        boolean hasLocation;
        // An empty list adds no sections at all.
        if (this.cities.size() > 0) {
            // A first city without sort key is the current location and gets its own section
            if (StringUtils.isEmpty(((CityItem) this.cities.get(0)).sortKey)) {
                hasLocation = true;
                addSection(1, this.currentCity);
            } else {
                hasLocation = false;
            }

            int count = this.cities.size();
            int category = 0;
            // The loop skips the location city, which already has its own section; that city's
            // sortKey stays empty.
            if (hasLocation) {
                category = 1;
            }

            int sectionSize = 0;
            // The starting letter only sets up the first comparison: while sectionSize is 0, a
            // mismatch adds nothing and just adopts the city's letter.
            char section = 'A';
            if (StringUtils.isEmpty(((CityItem) this.cities.get(0)).sortKey)) {
                section = '#';
            }
            for (int i = category; i < count; ++i) {
                CityItem ci = (CityItem) this.cities.get(i);

                // Empty sort keys are rewritten in place to "#", which groups those cities under a
                // "#" section.
                if (StringUtils.isEmpty(ci.sortKey)) {
                    ci.sortKey = "#";
                }

                // Only consecutive cities that share a first character are merged, so the list
                // must already be sorted; a letter that reappears later opens a second section.
                // Example: a location entry followed by keys "ba", "be" and "ch" gives the
                // sections current city (1), b (2) and c (1).
                char key = ci.sortKey.charAt(0);
                if (section == key) {
                    // On the last city, a matching section is closed here and the method returns,
                    // which skips the check after the loop.
                    if (i == (count - 1)) {
                        ++sectionSize;
                        if (sectionSize <= 0) return;
                        addSection(sectionSize, String.valueOf(section));
                        return;
                    }
                    ++sectionSize;
                } else {
                    // A change of key closes the running section and then starts a new one with
                    // this city.
                    if (sectionSize > 0) {
                        addSection(sectionSize, String.valueOf(section));
                        sectionSize = 0;
                    }
                    section = key;
                    ++sectionSize;
                }
            }
            // Closes the last section when the final city began a new one.
            if (sectionSize > 0) {
                addSection(sectionSize, String.valueOf(section));
            }
        }
    }
}
