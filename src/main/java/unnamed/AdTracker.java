/*
 * Declares, with no implementation, operations over Android views. They cover building JSONObject
 * data for a view from two maps and a scale type, tracking impressions with or without an int
 * delay, touches and visibility, and binding touch and click listeners. They also cover saving and
 * restoring state in a Bundle and lifecycle hooks from onStart through destroy.
 */
package unnamed;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

import org.json.JSONObject;

public interface AdTracker {
    void attachView(View view);

    JSONObject buildClickData(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    JSONObject buildImpressionData(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    void destroy();

    int getState();

    boolean hasState(Bundle bundle);

    boolean isActive();

    boolean isReady();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onTouchEvent(View view, MotionEvent motionEvent);

    void restoreState(Bundle bundle);

    void saveState(Bundle bundle);

    void setAdUnitId(String str);

    void setListener(hz3 listener);

    void setMediaListener(MediaListener mediaListener);

    void setRenderer(AdRenderer adRenderer);

    /**
     * The two-View impression methods take a boolean flag that the single-View methods do not. The
     * delayed form differs only by its trailing int.
     */
    void trackImpression(View view, View view2, Map map, Map map2, boolean flag, ImageView.ScaleType scaleType);

    void trackImpressionWithDelay(View view, View view2, Map map, Map map2, boolean flag, ImageView.ScaleType scaleType, int i);

    void trackTouch(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    void trackVisibility(View view, Map map, Map map2, ImageView.ScaleType scaleType);

    void unbindView(View view);

    void bindClickListeners(View view, Map map, Map map2, View.OnTouchListener onTouchListener, View.OnClickListener onClickListener);
}
