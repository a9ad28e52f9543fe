/*
 * Builds, for devices below API 24, a decorated notification layout around caller-supplied custom
 * RemoteViews. The caller's views are placed in a standard template with icons, title, count,
 * time, action buttons and font-scaled padding. Every input is read from the NotificationBuilder
 * held in the inherited builder field. On API 24 and later, applyToBuilder sets the platform
 * decorated style and the make methods return null. Below 24, makeBigContentView and
 * makeHeadsUpContentView both call buildDecoratedCustomView, and only the heads-up view draws
 * actions.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import com.talralix.salaty.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public final class DecoratedCustomViewStyle extends NotificationStyle {
    /**
     * Returns a new template. The passed views are cloned into the main column rather than
     * modified, and z decides whether action buttons are drawn.
     */
    public final RemoteViews buildDecoratedCustomView(RemoteViews remoteViews, boolean z) {
        Resources resources = ((NotificationBuilder) this.builder).context.getResources();
        RemoteViews remoteViews3 = new RemoteViews(((NotificationBuilder) this.builder).context.getPackageName(), R.layout.notification_template_custom_big);
        NotificationBuilder notificationBuilder = (NotificationBuilder) this.builder;
        // With a large icon, that icon fills the main slot. The small icon, if set, goes in the
        // right corner on a colored background whose inner size is the right-icon size minus twice
        // the padding.
        if (notificationBuilder.largeIcon != null) {
            remoteViews3.setViewVisibility(R.id.icon, 0);
            remoteViews3.setImageViewBitmap(R.id.icon, createColoredBitmap(((NotificationBuilder) this.builder).largeIcon, 0, 0));
            if (((NotificationBuilder) this.builder).notification.icon != 0) {
                int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.notification_right_icon_size);
                int dimensionPixelSize2 = dimensionPixelSize - (resources.getDimensionPixelSize(R.dimen.notification_small_icon_background_padding) * 2);
                NotificationBuilder iconBuilder = (NotificationBuilder) this.builder;
                remoteViews3.setImageViewBitmap(R.id.right_icon, createIconWithBackground(iconBuilder.notification.icon, dimensionPixelSize, dimensionPixelSize2, iconBuilder.color));
                remoteViews3.setViewVisibility(R.id.right_icon, 0);
            }
        } else if (notificationBuilder.notification.icon != 0) {
            remoteViews3.setViewVisibility(R.id.icon, 0);
            int dimensionPixelSize3 = resources.getDimensionPixelSize(R.dimen.notification_large_icon_width) - resources.getDimensionPixelSize(R.dimen.notification_big_circle_margin);
            int dimensionPixelSize4 = resources.getDimensionPixelSize(R.dimen.notification_small_icon_size_as_large);
            NotificationBuilder iconBuilder = (NotificationBuilder) this.builder;
            remoteViews3.setImageViewBitmap(R.id.icon, createIconWithBackground(iconBuilder.notification.icon, dimensionPixelSize3, dimensionPixelSize4, iconBuilder.color));
        }
        NotificationBuilder notificationBuilder2 = (NotificationBuilder) this.builder;
        CharSequence charSequence = notificationBuilder2.contentTitle;
        if (charSequence != null) {
            remoteViews3.setTextViewText(R.id.title, charSequence);
        }
        NotificationBuilder notificationBuilder3 = (NotificationBuilder) this.builder;
        CharSequence charSequence2 = notificationBuilder3.contentText;
        // z2 records whether the third line has content. It becomes true for content text or a
        // count.
        boolean z2 = charSequence2 != null;
        if (charSequence2 != null) {
            remoteViews3.setTextViewText(R.id.text, charSequence2);
        }
        notificationBuilder3.getClass();
        // i records whether the right-side column has anything in it, either a count or a time.
        int i = 1;
        if (((NotificationBuilder) this.builder).number > 0) {
            int integer = resources.getInteger(R.integer.status_bar_notification_info_maxnum);
            NotificationBuilder notificationBuilder4 = (NotificationBuilder) this.builder;
            int i2 = notificationBuilder4.number;
            // Counts above the resource maximum show the overflow string. Otherwise the number is
            // formatted with the locale's integer grouping.
            if (i2 > integer) {
                remoteViews3.setTextViewText(R.id.info, resources.getString(R.string.status_bar_notification_info_overflow));
            } else {
                remoteViews3.setTextViewText(R.id.info, NumberFormat.getIntegerInstance().format(((NotificationBuilder) this.builder).number));
            }
            remoteViews3.setViewVisibility(R.id.info, 0);
            z2 = true;
        } else {
            remoteViews3.setViewVisibility(R.id.info, 8);
            i = 0;
        }
        ((NotificationBuilder) this.builder).getClass();
        NotificationBuilder notificationBuilder5 = (NotificationBuilder) this.builder;
        // The timestamp counts only when showWhen is set. A nonzero value shows the time view and
        // forces the right side visible.
        if ((notificationBuilder5.showWhen ? notificationBuilder5.notification.when : 0L) != 0) {
            notificationBuilder5.getClass();
            remoteViews3.setViewVisibility(R.id.time, 0);
            NotificationBuilder notificationBuilder6 = (NotificationBuilder) this.builder;
            remoteViews3.setLong(R.id.time, "setTime", notificationBuilder6.showWhen ? notificationBuilder6.notification.when : 0L);
            i = 1;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so the right side and the third line collapse when
        // they have nothing to show.
        remoteViews3.setViewVisibility(R.id.right_side, i != 0 ? 0 : 8);
        remoteViews3.setViewVisibility(R.id.line3, z2 ? 0 : 8);
        // Empties the actions container so it holds only the buttons added below.
        remoteViews3.removeAllViews(R.id.actions);
        ArrayList actions = ((NotificationBuilder) this.builder).actions;
        List actionList;
        if (actions == null) {
            actionList = null;
        } else {
            // Copies the actions into a new list, and each getClass() call throws on a null entry.
            // A null source list leaves actionList null.
            ArrayList copy = new ArrayList();
            for (NotificationAction action : (ArrayList<NotificationAction>) actions) {
                action.getClass();
                copy.add(action);
            }
            actionList = copy;
        }
        // Actions and their divider are hidden when z is false, when the list is null, or when it
        // is empty.
        if (!z || actionList == null) {
            remoteViews3.setViewVisibility(R.id.actions, 8);
            remoteViews3.setViewVisibility(R.id.action_divider, 8);
        } else {
            // At most three action buttons are shown.
            int min = Math.min(actionList.size(), 3);
            if (min > 0) {
                for (int i3 = 0; i3 < min; i3++) {
                    NotificationAction notificationAction = (NotificationAction) actionList.get(i3);
                    PendingIntent pendingIntent = notificationAction.actionIntent;
                    CharSequence charSequence3 = notificationAction.title;
                    // An action without a PendingIntent uses the tombstone layout and gets no
                    // click handler, but it still shows its title and content description.
                    boolean z3 = pendingIntent == null;
                    RemoteViews remoteViews4 = new RemoteViews(((NotificationBuilder) this.builder).context.getPackageName(), z3 ? R.layout.notification_action_tombstone : R.layout.notification_action);
                    IconCompat icon = notificationAction.getIcon();
                    if (icon != null) {
                        remoteViews4.setImageViewBitmap(R.id.action_image, createColoredBitmap(icon, R.color.notification_action_color_filter, 0));
                    }
                    remoteViews4.setTextViewText(R.id.action_text, charSequence3);
                    if (!z3) {
                        remoteViews4.setOnClickPendingIntent(R.id.action_container, notificationAction.actionIntent);
                    }
                    remoteViews4.setContentDescription(R.id.action_container, charSequence3);
                    remoteViews3.addView(R.id.actions, remoteViews4);
                }
                remoteViews3.setViewVisibility(R.id.actions, 0);
                remoteViews3.setViewVisibility(R.id.action_divider, 0);
            } else {
                remoteViews3.setViewVisibility(R.id.actions, 8);
                remoteViews3.setViewVisibility(R.id.action_divider, 8);
            }
        }
        // Hides the template's own title and text views, so only the cloned custom content appears
        // in the main column.
        remoteViews3.setViewVisibility(R.id.title, 8);
        remoteViews3.setViewVisibility(R.id.text2, 8);
        remoteViews3.setViewVisibility(R.id.text, 8);
        remoteViews3.removeAllViews(R.id.notification_main_column);
        remoteViews3.addView(R.id.notification_main_column, remoteViews.clone());
        remoteViews3.setViewVisibility(R.id.notification_main_column, 0);
        Resources resources2 = ((NotificationBuilder) this.builder).context.getResources();
        int dimensionPixelSize4 = resources2.getDimensionPixelSize(R.dimen.notification_top_pad);
        int dimensionPixelSize5 = resources2.getDimensionPixelSize(R.dimen.notification_top_pad_large_text);
        float floatValue = resources2.getConfiguration().fontScale;
        // Font scale is clamped to 1.0–1.3, so f runs from 0 to 1. For example, scale 1.15 gives
        // f≈0.5 and a top pad halfway between the normal and large-text values.
        if (floatValue < 1.0f) {
            floatValue = 1.0f;
        } else if (floatValue > 1.3f) {
            floatValue = 1.3f;
        }
        // Interpolate the top padding between the normal and large-text values by font scale.
        float f = (floatValue - 1.0f) / 0.29999995f;
        remoteViews3.setViewPadding(R.id.notification_main_column_container, 0, Math.round((f * dimensionPixelSize5) + ((1.0f - f) * dimensionPixelSize4)), 0, 0);
        return remoteViews3;
    }

    @Override // unnamed.NotificationStyle
    public final void applyToBuilder(BuilderHolder builderHolder) {
        // Below API 24 no platform style is set, and the decorated views come from the make
        // methods instead.
        if (Build.VERSION.SDK_INT >= 24) {
            ((Notification.Builder) builderHolder.builder).setStyle(DecoratedStyleFactory.createStyle());
        }
    }

    @Override // unnamed.NotificationStyle
    public final String getClassName() {
        return "androidx.core.app.NotificationCompat$DecoratedCustomViewStyle";
    }

    @Override // unnamed.NotificationStyle
    public final RemoteViews makeHeadsUpContentView() {
        if (Build.VERSION.SDK_INT >= 24) {
            return null;
        }
        NotificationBuilder notificationBuilder = (NotificationBuilder) this.builder;
        RemoteViews remoteViews = notificationBuilder.headsUpContentView;
        // Heads-up uses its own custom view if one is set, otherwise the normal content view. With
        // neither, no view is built.
        RemoteViews remoteViews2 = remoteViews != null ? remoteViews : notificationBuilder.contentView;
        if (remoteViews2 == null) {
            return null;
        }
        return buildDecoratedCustomView(remoteViews2, true);
    }

    @Override // unnamed.NotificationStyle
    public final RemoteViews makeBigContentView() {
        if (Build.VERSION.SDK_INT >= 24) {
            return null;
        }
        // The big view reuses the normal content view and is built without action buttons.
        RemoteViews remoteViews = ((NotificationBuilder) this.builder).contentView;
        if (remoteViews == null) {
            return null;
        }
        return buildDecoratedCustomView(remoteViews, false);
    }

    @Override // unnamed.NotificationStyle
    public final void touchBigContentView() {
        if (Build.VERSION.SDK_INT >= 24) {
            return;
        }
        ((NotificationBuilder) this.builder).getClass();
        RemoteViews remoteViews = ((NotificationBuilder) this.builder).contentView;
    }
}
