package unnamed;

import android.content.Intent;

import com.talralix.salaty.ui.main.MainActivity;

/**
 * Main-thread task. kind 4: tells a billing listener (PurchasesUpdatedHandler) that the app is
 * ad-free; kind 21: after a mosque profile was saved (MasjidInfoTask), returns to the main screen.
 */
public final class DeliveredPurchaseTask implements Runnable {
    public final Object target;
    public final int kind;

    public DeliveredPurchaseTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((PurchasesUpdatedHandler) target).onAdEvent();
                return;
            case 21: {
                MasjidInfoTask task = (MasjidInfoTask) target;
                Intent intent = new Intent(task.context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                task.context.startActivity(intent);
                return;
            }
        }
    }
}
