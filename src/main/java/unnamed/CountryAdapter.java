/*
 * Adapts a list of CountryItem objects to dropdown rows, reusing ArrayAdapter's text row and
 * adding a flag drawable beside the name.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talralix.salaty.R;
import com.talralix.salaty.model.CountryItem;

import java.util.List;

/** Country dropdown of the location screen: each row shows the country's name after its flag. */
public final class CountryAdapter extends ArrayAdapter<CountryItem> {
    public final int kind;

    public CountryAdapter(int kind, Context context, List<CountryItem> items) {
        super(context, R.layout.dropdown_menu_popup_item, items);
        this.kind = kind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on the row layout's root being a TextView, which ArrayAdapter's
        // resource-only constructor also requires.
        TextView row = (TextView) super.getView(position, convertView, parent);
        CountryItem item = getItem(position);
        if (item != null) {
            // The relative start side puts the flag on the right in right-to-left layouts.
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.flagRes, 0, 0, 0);
            row.setCompoundDrawablePadding(row.getResources().getDimensionPixelSize(R.dimen.country_flag_padding));
        }
        return row;
    }
}
