package com.cysalor.app.feature.ui.activity.me.mes

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity

/**
 * Shows the activity_message_details layout without loading any fragment, and both setup hooks are
 * empty, so the screen holds only what that layout itself declares.
 */
class MessageDetailsActivity : CysaLorActivity() {
    override fun getLayoutId(): Int {
       return R.layout.activity_message_details
    }

    override fun initContent(savedInstanceState: Bundle?) {
    }

    override fun initListeners() {
    }

}
