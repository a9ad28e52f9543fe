/*
 * View holder for one page of the donation slider. It finds the page's image and caption views
 * once, when created, so binding does not search the layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talralix.salaty.R;

/** A page of the donation image slider (ContentAdapter kind 3). */
public class SliderPageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView textView;

    public SliderPageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.slider_page_image);
        textView = itemView.findViewById(R.id.slider_page_text);
    }
}
