/*
 * A Runnable that tells its VideoViewListener a frame is available each time it runs, so it can be
 * posted to a Handler or an executor.
 */
package unnamed;

public final class FrameDispatchTask implements Runnable {
    private final VideoViewListener listener;

    public FrameDispatchTask(SurfaceFrameThrottle throttle, VideoViewListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onFrameAvailable();
    }
}
