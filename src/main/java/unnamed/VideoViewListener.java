/*
 * Callback with one method, run when a new video frame is ready; FrameDispatchTask calls it.
 */
package unnamed;

public interface VideoViewListener {
    void onFrameAvailable();
}
