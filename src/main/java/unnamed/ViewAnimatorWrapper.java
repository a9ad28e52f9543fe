/*
 * Forwards alpha, translation, duration, listener and cancel calls to the animator of a view held
 * only weakly. Each call does nothing once the view has been garbage-collected, so the wrapper
 * never keeps the view alive.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {

  public final WeakReference<View> viewRef;
  
  public ViewAnimatorWrapper(View view) {
  
    this.viewRef = new WeakReference<>(view);
    
  }

  public final void setAlpha(float value) {
  
		View view = viewRef.get();
    if (view != null) {
      view.animate().alpha(value);
    }
    
  }
  
  public final void cancelAnimation() {
  
		View view = viewRef.get();
    if (view != null) {
      view.animate().cancel();
    }
    
  }
  
  public final void setDuration2(long value) {
  
		View view = viewRef.get();
    if (view != null) {
      view.animate().setDuration(value);
    }
    
  }
  
  public final void setListener2(LifecycleCallbacks callbacks) {
  
	  View view = viewRef.get();
    if (view != null) {
      if (callbacks != null) {
        // Non-null callbacks are wrapped together with the view and the constant 2; null clears
        // any listener already set.
        view.animate()
          .setListener(new ViewAnimatorListener(callbacks, view, 2));
        
      } else {
        view.animate().setListener(null);
      }
    }
    
  }
  
  public final void setTranslationY(float value) {
  
	  View view = viewRef.get();
    if (view != null) {
      view.animate().translationY(value);
    }
    
  }
  
}
