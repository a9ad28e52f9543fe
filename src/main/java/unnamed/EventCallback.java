/*
 * Single-method callback receiving a media entry together with a timeline.
 */
package unnamed;

public interface EventCallback {
    void onResult(MediaEntry mediaItem, Timeline timelineState);
}
