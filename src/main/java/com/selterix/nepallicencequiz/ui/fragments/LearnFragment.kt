/*
 * Shows the learning screen: a banner ad loaded with a default request above a vertical list fed
 * by LearnAdapter.
 */
package com.selterix.nepallicencequiz.ui.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.selterix.nepallicencequiz.R
import com.selterix.nepallicencequiz.adapters.AppItemDecoration
import com.selterix.nepallicencequiz.adapters.LearnAdapter

class LearnFragment: BaseFragment() {
    /**
     * Both are assigned only in onCreateView; reading either earlier throws.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var mAdapter: LearnAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_learn, container, false)
        val adRequest = AdRequest.Builder().build()
        view.findViewById<AdView>(R.id.adView).loadAd(adRequest)

        recyclerView = view.findViewById(R.id.recycler_view)
        // Tells the list that adapter changes never resize the RecyclerView itself, so it can skip
        // full relayouts.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this.activity)
        recyclerView.addItemDecoration(AppItemDecoration(10))
        mAdapter = LearnAdapter(context)
        // Must run before the adapter is attached, because RecyclerView.Adapter rejects this
        // change once it has observers.
        mAdapter.setHasStableIds(true)
        recyclerView.adapter = mAdapter
        return view
    }
}
