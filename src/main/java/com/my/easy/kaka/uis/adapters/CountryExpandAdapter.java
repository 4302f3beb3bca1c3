/*
 * Lists country entries in a RecyclerView with a letter index header, an optional area code and a
 * selection mark. A click marks only the tapped entry as selected and redraws the list. It then
 * passes the entry's language, area code, index and country to the registered listener. As a
 * SectionIndexer, it maps a section character to the first entry whose language starts with it.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.CountryEntivity;

import java.util.List;
import java.util.Locale;

public class CountryExpandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {

    private List<CountryEntivity> countries;
    private LayoutInflater inflater;
    private OnCountrySelectListener selectListener;
    /**
     * true shows the area code, and false shows the check icon for the selected entry instead.
     */
    private boolean showAreaCode=true;
    private Context mContext;


    public interface OnCountrySelectListener {
        void onCountrySelected(String country, String areaCode, String indexView, String searchKey);
    }


    public CountryExpandAdapter(List<CountryEntivity> countries, Context mContext) {
        this.countries = countries;
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    public void setOnSelectListener(OnCountrySelectListener onSelectListener) {
        this.selectListener = onSelectListener;
    }

    /**
     * Replaces the list with the caller's list and redraws. A null list gives a count of 0.
     */
    public void setNewData(List<CountryEntivity> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }


    /**
     * Does not redraw by itself, so call it before the list is shown or follow it with a refresh.
     */
    public void setShowAreaCode(boolean showAreaCode) {
        this.showAreaCode = showAreaCode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.country_child_item, parent, false);
        return new CountryExpandAdapter.CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CountryViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return countries != null ? countries.size() : 0;
    }


    private void bindItem(CountryViewHolder  holder, final int position) {
        final CountryEntivity countryEntity = countries.get(position);
        holder.indexView.setText(countryEntity.getIndex());

        // Only one of the two optional parts is set per mode. In area-code mode the visibility of
        // selectIcon is not touched.
        if (showAreaCode) {
            holder.areaCodeView.setText(countryEntity.getAreaCode() + "");
        }

        if (!showAreaCode){
            if (countryEntity.isSelect()){
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else{
                holder.selectIcon.setVisibility(View.GONE);
            }
        }


        holder.country.setText(countryEntity.getLanguage());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every entry's flag first, so exactly one entry is selected after a click.
                for (CountryEntivity item : countries) {
                    item.setSelect(false);
                }
                countryEntity.setSelect(true);
                notifyDataSetChanged();
                // The listener gets the language as its country argument and the country as its
                // searchKey argument.
                selectListener.onCountrySelected(countryEntity.getLanguage(), countryEntity.getAreaCode(),
                        countryEntity.getIndex(),countryEntity.getCountry());
            }
        });

        if (position > 0) {
            // The header shows only on the first entry of each run of equal index values. For
            // indices A, A, B it shows at 0, hides at 1 and shows at 2.
            if (countries.get(position - 1).getIndex().equals(countryEntity.getIndex())) {
                holder.indexView.setVisibility(View.GONE);
            } else {
                holder.indexView.setVisibility(View.VISIBLE);
            }
        } else{
            // For the first row only, when App.callPeerName is zh_CN, zh_HK or zh_TW, the header
            // text is replaced by the referrers string.
            if ("zh_CN".equals(App.callPeerName)|| "zh_HK".equals(App.callPeerName) || "zh_TW".equals(App.callPeerName)) {
                holder.indexView.setText(mContext.getString(R.string.referrers));
            }
            holder.indexView.setVisibility(View.VISIBLE);
        }
    }


    private class CountryViewHolder extends RecyclerView.ViewHolder {

        TextView country;
        TextView areaCodeView;
        TextView indexView;
        ImageView selectIcon;
        RelativeLayout container;


        CountryViewHolder(View view) {
            super(view);
            areaCodeView = (TextView) view.findViewById(R.id.mobile);
            country = (TextView) view.findViewById(R.id.country);
            indexView = (TextView) view.findViewById(R.id.group_abc);
            selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            container = (RelativeLayout) view.findViewById(R.id.llCountry);

        }

    }

    @Override
    public Object[] getSections() {
        // Returns null, so no section labels are offered.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {

        for (int i = 0; i < countries.size(); i++) {
            // Compares the upper-cased first character of each language, in Locale.CHINESE, with
            // the section value read as a char code. When nothing matches, the method returns 0,
            // the first row.
            char firstChar = countries.get(i).getLanguage().toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the first character of the language as its char code, without any case
        // change.
        return countries.get(position).getLanguage().charAt(0);
    }

}
