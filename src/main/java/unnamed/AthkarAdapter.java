/*
 * Feeds a RecyclerView with one of two row types, chosen by which constructor built the adapter.
 * The list constructor gives occasion rows. The no-argument constructor gives monthly timetable
 * rows from a PrayerTimeEntry list that callers fill through items afterwards. Binding casts each
 * item to the type the flag implies, so items must hold that type. Monthly rows bold every cell
 * and color the background of the entry flagged as today.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralix.salaty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the screens sharing activity_athkar: () the monthly timetable (items = PrayerTimeEntry, today
 * marked), (List&lt;Occasion&gt;) the occasions and holidays.
 */
public class AthkarAdapter extends RecyclerView.Adapter<AthkarAdapter.RowHolder> {
    public final boolean occasions;
    /**
     * Public and replaceable; its element type has to match the occasions flag, or binding throws
     * ClassCastException.
     */
    public List<?> items;

    public AthkarAdapter() {
        this.occasions = false;
        this.items = new ArrayList<PrayerTimeEntry>();
    }

    public AthkarAdapter(List<Occasion> occasions) {
        this.occasions = true;
        this.items = occasions;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The flag alone picks the row layout, so getItemViewType is not overridden.
        int layout = occasions ? R.layout.item_occasion : R.layout.item_prayer_time_monthly;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        View row = holder.itemView;
        if (occasions) {
            Occasion occasion = (Occasion) items.get(position);
            ((TextView) row.findViewById(R.id.occasion_name)).setText(occasion.name);
            ((TextView) row.findViewById(R.id.occasion_date)).setText(occasion.date);
            ((TextView) row.findViewById(R.id.occasion_hijri_date)).setText(occasion.hijriDate);
            ((TextView) row.findViewById(R.id.occasion_weekday)).setText(occasion.weekday);
            ((TextView) row.findViewById(R.id.occasion_type)).setText(occasion.type);
            return;
        }
        PrayerTimeEntry entry = (PrayerTimeEntry) items.get(position);
        // ids and values are parallel arrays: cell i gets values[i], so both must keep the same
        // order and length.
        int[] ids = {R.id.monthly_day, R.id.monthly_weekday, R.id.monthly_fajr, R.id.monthly_sunrise,
                R.id.monthly_dhuhr, R.id.monthly_asr, R.id.monthly_maghrib, R.id.monthly_isha};
        String[] values = {entry.dayNum, entry.weekday, entry.fajr, entry.sunrise, entry.dhuhr, entry.asr,
                entry.maghrib, entry.isha};
        for (int i = 0; i < ids.length; i++) {
            TextView cell = row.findViewById(ids[i]);
            cell.setText(values[i]);
            // Style is set on every cell, not just today's, because a recycled row may still carry
            // the bold of an earlier today row.
            cell.setTypeface(null, entry.isToday ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Today's row is marked.
        row.setBackgroundResource(entry.isToday ? R.color.monthly_today : android.R.color.transparent);
    }

    @Override
    public int getItemCount() {
        // A null items list yields no rows instead of an exception.
        return items == null ? 0 : items.size();
    }

    /**
     * Plain holder that keeps no view references; onBindViewHolder looks each cell up with
     * findViewById on every bind.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }
}
