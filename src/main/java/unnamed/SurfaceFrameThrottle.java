/*
 * Rate-limits frames coming from a SurfaceTexture. Each accepted frame is posted to the
 * main-thread handler as a FrameDispatchTask. Its state is the timestamp of the last accepted
 * frame plus a flag that lets the next frame through whatever its timing.
 */
package unnamed;

import android.graphics.SurfaceTexture;

import java.util.concurrent.TimeUnit;

public final class SurfaceFrameThrottle {
    public final long minIntervalNanos;

    public long lastTimestamp;

    public boolean canDispatch;

    public SurfaceFrameThrottle() {
        // The interval is configured in milliseconds and converted to nanoseconds, the unit of
        // SurfaceTexture timestamps.
        this.minIntervalNanos = TimeUnit.MILLISECONDS.toNanos(ConfigRegistry.getInstance().getValue(ConfigFlags.FRAME_INTERVAL_MS));
        this.canDispatch = true;
    }

    // Posts at most one frame per configured interval, unless a dispatch was re-enabled by reset().
    public final void dispatchFrame(SurfaceTexture surfaceTexture, VideoViewListener videoViewListener) {
        if (videoViewListener == null) {
            return;
        }
        long timestamp = surfaceTexture.getTimestamp();
        // For example, with a 100 ms interval, a frame 40 ms after the last one is dropped.
        // Because of Math.abs, a frame 40 ms before it is dropped too.
        if (!this.canDispatch && Math.abs(timestamp - this.lastTimestamp) < this.minIntervalNanos) {
            return;
        }
        this.canDispatch = false;
        this.lastTimestamp = timestamp;
        MainThread.handler.post(new FrameDispatchTask(this, videoViewListener));
    }

    public final void reset() {
        this.canDispatch = true;
    }
}
