/*
 * Holds the VideoListActivity that VideoOpenClickListener uses to launch the player.
 */
package com.video.meng.guo.offlineCache

class InitViewListener(val activity: VideoListActivity){
}
