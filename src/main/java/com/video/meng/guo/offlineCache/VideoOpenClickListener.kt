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
        // With "clip-42.mp4", the text after the last "-" gives "42.mp4" and then 42, also when the
        // name itself holds a "-". A name with no "-" or a non-numeric id throws NumberFormatException.
        val id = entity?.fileName?.substringAfterLast("-")?.split(".")?.get(0)?.toInt()
        val intent = Intent(outClass.activity, VideoPlayerActivity::class.java)
        intent.putExtra("FILE_PATH",entity?.filePath)
        // The text before the last "-" is passed as the title.
        intent.putExtra("FILE_NAME",entity?.fileName?.substringBeforeLast("-"))
        intent.putExtra("id", id)
        outClass.activity.startActivity(intent)
    }
}
