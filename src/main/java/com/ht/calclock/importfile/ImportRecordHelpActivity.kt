/*
 * Help page for import records that inflates its view binding, hands the root to setupPagePadding
 * and closes when the back button is tapped.
 */
package com.ht.calclock.importfile

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import analytics.EventHelper
import com.ht.calclock.base.BaseActivity
import com.ht.calclock.databinding.ActivityImportRecordHelpBinding

class ImportRecordHelpActivity:BaseActivity() {


    private lateinit var binding: ActivityImportRecordHelpBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityImportRecordHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupPagePadding(binding.root)

        binding.backButton.setOnClickListener {
            finish()
        }
    }


    override fun onResume() {
        super.onResume()
        // The show event is logged in onResume, not onCreate, so it fires again each time the page
        // comes back to the foreground.
        EventHelper.logEvent("vault_import_help_record_show")
    }


}
