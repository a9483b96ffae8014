package com.melvania.arba.new_pack.currency.input.base

import android.os.Bundle
import moxy.MvpAppCompatActivity

/**
 * Base of the vehicle forms: sets the subclass's layout, then lets it set up its views.
 */
abstract class BaseActivity : MvpAppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setupViews()
    }
}
