package com.zt.player.ijk.widget.media;

/**
 * How a player view renders: on a TextureView (the default) or on a SurfaceView.
 */
public class IjkPlayerSettings {

    private boolean enableSurfaceView;
    private boolean enableTextureView = true;

    public void setEnableSurfaceView(boolean enable) {
        enableSurfaceView = enable;
    }

    public void setEnableTextureView(boolean enable) {
        enableTextureView = enable;
    }

    /** A SurfaceView renders only when it is enabled and the TextureView is not. */
    public boolean useSurfaceView() {
        return enableSurfaceView && !enableTextureView;
    }
}
