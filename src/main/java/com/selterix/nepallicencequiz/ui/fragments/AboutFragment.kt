/*
 * Shows the about screen, filling its version line with the installed package's versionName looked
 * up through the package manager.
 */
package com.selterix.nepallicencequiz.ui.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.selterix.nepallicencequiz.R

class AboutFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(container?.context).inflate(R.layout.fragment_about, container, false)
        // Any exception during the lookup gives Latest, so the label reads Version: Latest; with
        // no attached context the lookup yields null instead.
        val versionName = try {
            val packageManager = context?.packageManager
            (if(context != null && packageManager != null) packageManager.getPackageInfo(context?.packageName, 0) else null)?.versionName
        } catch (e: Exception) {
            "Latest"
        }

        view.findViewById<TextView>(R.id.text_version).text = "Version: $versionName"
        
        return view
    }
}
