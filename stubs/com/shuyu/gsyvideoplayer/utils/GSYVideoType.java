// Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu.gsyvideoplayer.utils): the render view
// kind; the players here always render into a TextureView.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int TEXTURE = 0;

    public static int getRenderType() {
        return TEXTURE;
    }
}
