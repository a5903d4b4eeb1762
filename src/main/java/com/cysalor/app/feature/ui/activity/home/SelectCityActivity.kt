/*
 * Declares an activity that returns 0 as its layout id and leaves both of its setup hooks empty.
 */
package com.cysalor.app.feature.ui.activity.home

import android.os.Bundle
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity

class SelectCityActivity : CysaLorActivity() {
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initContent(savedInstanceState: Bundle?) {


    }

    override fun initListeners() {


    }

}
