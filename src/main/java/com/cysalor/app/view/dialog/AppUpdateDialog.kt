/*
 * A modal dialog that shows the download percentage of a new app version and cannot be dismissed
 * by the user. The caller creates it with newInstance and passes Progress values to
 * updateProgress. The text and bar are bound in onCreateDialog, so calls made before then change
 * nothing. Cancelling is turned off, and OnBackKeyListener swallows the back key.
 */
package com.cysalor.app.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.cysalor.app.R
import com.cysalor.app.data.http.base.model.Progress
import com.cysalor.app.util.CysaLorHelper

class AppUpdateDialog : DialogFragment()
{
    private var progressText: TextView? = null
    private var progressBar: ProgressBar? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val dialog = Dialog(activity!!, R.style.Dialog)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_app_update, null)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Without this listener the back key would reach the dialog's default key handling.
        dialog.setOnKeyListener(OnBackKeyListener)
        val window = dialog.window
        window!!.attributes = window.attributes.apply {
            // The width is 70% of the screen, for example 756 px on a 1080 px wide screen.
            width = (CysaLorHelper.getScreenWidth() * 0.7).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        bindViews(view)
        return dialog
    }

    private fun bindViews(view: View)
    {
        progressText = view.findViewById(R.id.mTvProgress)
        progressBar = view.findViewById(R.id.mProgressBar)
    }

    /**
     * A null progress or unbound views are ignored. fraction is scaled to a whole percent by
     * truncation, so 0.456 shows 45.
     */
    fun updateProgress(progress: Progress?)
    {
        if (progress != null)
        {
            if (progressText != null)
            {
                progressText!!.text = "正在下载新版本" + (100 * progress.fraction).toInt() + "%"
            }
            if (progressBar != null)
            {
                progressBar!!.progress = (100 * progress.fraction).toInt()
            }
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    private object OnBackKeyListener : DialogInterface.OnKeyListener
    {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean
        {
            // Returning true for both the down and up back events consumes them.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    companion object
    {
        fun newInstance(): AppUpdateDialog
        {
            return AppUpdateDialog()
        }
    }
}
