package com.video.meng.guo.offlineCache

import android.content.Intent
import android.view.View
import com.arialyy.aria.core.download.DownloadEntity
import com.video.meng.guo.videoplayer.VideoPlayerActivity

/**
 * Opens a downloaded video in the player; the id is parsed from the
 * "name-id.ext" file name.
 */
class VideoOpenClickListener (private val outClass: InitViewListener, private val entity: DownloadEntity?) : View.OnClickListener{
    override fun onClick(v: View?) {
        // With "clip-42.mp4", split("-") gives "42.mp4" and then 42. A name with no "-" throws out
        // of bounds, and a non-numeric id throws NumberFormatException.
        val id = entity?.fileName?.split("-")?.get(1)?.split(".")?.get(0)?.toInt()
        val intent = Intent(outClass.activity, VideoPlayerActivity::class.java)
        intent.putExtra("FILE_PATH",entity?.filePath)
        // Only the text before the first "-" is passed as the title.
        intent.putExtra("FILE_NAME",entity?.fileName?.split("-")?.get(0))
        intent.putExtra("id", id)
        outClass.activity.startActivity(intent)
    }
}
