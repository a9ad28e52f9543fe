/*
 * RecyclerView adapter over a raw list of SelectionItem rows for the reciter sheet. Each bind
 * copies the icon, name, country and selected flag into a Holder. It gives the row and its radio
 * button one shared ClickListener of kind 4 for that item. The play button calls the host sheet's
 * releaseMediaPlayer, then creates a new MediaPlayer for the item's sound and keeps it in
 * host.mediaPlayer before starting it.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralix.salaty.R;

import java.util.ArrayList;

/**
 * Rows of the reciter sheet (item_reciter). A row click selects it (ClickListener kind 4); the
 * play button previews the reciter's sound through the sheet's player.
 */
public final class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.Holder> {
    /**
     * A raw list: each element must be a SelectionItem, or binding throws ClassCastException. A
     * null list counts as empty in getItemCount.
     */
    public ArrayList items;
    public ReciterSelectionBottomSheet host;
    public int selectedPosition;
    public boolean notifyOnSelect;

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView subtitle;
        public final RadioButton radio;
        public final ImageView play;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.reciterIcon);
            title = view.findViewById(R.id.reciterName);
            subtitle = view.findViewById(R.id.reciterCountry);
            radio = view.findViewById(R.id.reciterRadio);
            play = view.findViewById(R.id.reciterPlay);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reciter, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SelectionItem item = (SelectionItem) items.get(position);
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.title);
        holder.subtitle.setText(item.subtitle);
        holder.radio.setChecked(item.selected);
        ClickListener select = new ClickListener(this, 4, item);
        holder.itemView.setOnClickListener(select);
        // The radio gets the same listener, so tapping it selects the row just as tapping
        // elsewhere on the row does.
        holder.radio.setOnClickListener(select);
        holder.play.setOnClickListener(v -> {
            host.releaseMediaPlayer();
            host.mediaPlayer = MediaPlayer.create(v.getContext(), item.sound);
            // MediaPlayer.create returns null when the sound cannot be prepared; then nothing
            // plays and host.mediaPlayer stays null.
            if (host.mediaPlayer != null) host.mediaPlayer.start();
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
