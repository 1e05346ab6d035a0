/*
 * Builds a static list of the completed Aria download tasks once, in initView. Each row shows the
 * file name cut at its last "-" and opens its entity through VideoOpenClickListener. The empty
 * label is shown only when no task is complete. Rows are not refreshed while the screen stays
 * open.
 */
package com.video.meng.guo.offlineCache

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.arialyy.aria.core.Aria
import com.video.meng.guo.R
import com.video.meng.guo.base.BaseActivity
import com.video.meng.guo.base.BasePresenter

/**
 * Offline list: the finished downloads of the task list; a tap plays the local file.
 */
class VideoListActivity : BaseActivity() {

    override fun getView(): Int = R.layout.activity_video_list

    override fun createPresenter(): BasePresenter<*>? = null

    override fun initView() {
        findViewById<TextView>(com.video.xifan.R.id.tv_title)!!.setText(R.string.offline_title)
        val llVideoList = findViewById<LinearLayout>(R.id.ll_video_list)!!
        val tasks = Aria.download(this).taskList.filter { it.isComplete }
        for (entity in tasks) {
            val row = layoutInflater.inflate(R.layout.item_screens_row, llVideoList, false) as TextView
            // For "Title-123.mp4" this gives "Title", dropping the id and the extension. A name
            // without "-" stays whole.
            row.text = entity.fileName.substringBeforeLast("-")
            row.setOnClickListener(VideoOpenClickListener(InitViewListener(this), entity))
            llVideoList.addView(row)
        }
        findViewById<View>(R.id.tv_empty)!!.visibility = if (tasks.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        findViewById<View>(R.id.imv_back)!!.setOnClickListener { finish() }
    }
}
