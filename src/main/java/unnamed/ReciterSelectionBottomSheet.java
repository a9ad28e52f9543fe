/*
 * Bottom sheet that lists eight sound choices, each with an icon, a raw sound resource and an id
 * from "1" to "8". It pre-marks the choice whose id matches the stored preference. onCreateView
 * builds the list, shows it through a SelectionAdapter in a vertical RecyclerView with dividers,
 * and wires the close button. onStop releases any media player, so sound ends with the sheet.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talralix.salaty.R;

import java.util.ArrayList;

public class ReciterSelectionBottomSheet extends BottomSheetDialogFragment {
    /**
     * Null whenever no player is held; releaseMediaPlayer resets it to null.
     */
    public MediaPlayer mediaPlayer;
    public SharedPreferences preferences;
    public ArrayList reciters;
    public SelectionAdapter adapter;
    public ActionTarget dismissListener;

    @Override
    public final int getTheme() {
        return R.style.BottomSheetTheme;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view;
        View object;
        SelectionAdapter selectionAdapter;
        object = layoutInflater.inflate(R.layout.bottomsheet_reciter_selection, viewGroup, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // With no stored value, the default "1" matches the first item, the general option.
        String selectedId = preferences.getString("Moazen_pref_list", "1");
        view = object.findViewById(R.id.btnClose);
        view.setOnClickListener(new ClickHandler(this, 14));
        // The string array must hold at least eight entries, since indexes 0 to 7 are read without
        // a check.
        String[] array = getResources().getStringArray(R.array.Moazen_values);
        reciters = new ArrayList();
        reciters.add(new SelectionItem(R.drawable.ic_general_option, R.raw.takbeer, "1", array[0], getString(R.string.general)));
        reciters.add(new SelectionItem(R.drawable.flag_tunisia, R.raw.azan_tn_ali_barak, "2", array[1], getString(R.string.tunisia)));
        reciters.add(new SelectionItem(R.drawable.flag_algeria, R.raw.azan_dz_riadh, "3", array[2], getString(R.string.algeria)));
        reciters.add(new SelectionItem(R.drawable.flag_egypte, R.raw.azan_eg_adelbasset, "4", array[3], getString(R.string.egypt)));
        reciters.add(new SelectionItem(R.drawable.flag_oman, R.raw.azan_om_talib, "5", array[4], getString(R.string.oman)));
        reciters.add(new SelectionItem(R.drawable.flag_saudi, R.raw.azan_sa_makka, "6", array[5], getString(R.string.saudi_arabia)));
        reciters.add(new SelectionItem(R.drawable.flag_id, R.raw.azan_muminaenul_id, "7", array[6], getString(R.string.indonesia)));
        reciters.add(new SelectionItem(R.drawable.flag_ps, R.raw.azan_aqsa_nizar, "8", array[7], getString(R.string.palestine)));

        // Every item whose id equals the stored value is marked; the ids are distinct, so at most
        // one is. A stored value outside "1" to "8" leaves nothing marked.
        for (SelectionItem item : (ArrayList<SelectionItem>)this.reciters) {
            if (item.id.equals(selectedId)) {
                item.selected = true;
            }
        }

        view = object.findViewById(R.id.recyclerViewReciters);
        RecyclerView mRecyclerView = (RecyclerView) view;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        Context mContext = this.requireContext();
        DividerItemDecoration dividDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mContext = this.requireContext();
        Drawable divider = mContext.getDrawable(R.drawable.divider_line);
        // If the divider drawable can't be loaded, the decoration keeps its default divider.
        if (divider != null) {
            dividDecoration.setDrawable(divider);
        }
        mRecyclerView.addItemDecoration(dividDecoration);
        selectionAdapter = new SelectionAdapter();
        // The adapter's fields are set directly: no selected position yet, notifyOnSelect off, the
        // same reciters list, and this sheet as host.
        selectionAdapter.selectedPosition = -1;
        selectionAdapter.notifyOnSelect = false;
        selectionAdapter.items = this.reciters;
        selectionAdapter.host = this;
        this.adapter = selectionAdapter;
        mRecyclerView.setAdapter(this.adapter);
        return object;
    }

    @Override
    public final void onStop() {
        // The sheet's dialog is hidden by the base class. The player is released so audio does
        // not keep playing once the sheet is gone.
        super.onStop();
        releaseMediaPlayer();
    }

    /**
     * Stops the player only while it is playing, then releases it and clears the field, so a
     * second call does nothing.
     */
    public final void releaseMediaPlayer() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            if (player.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }
}
