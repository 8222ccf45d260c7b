/*
 * Shows the learn items as a list in which at most one row is expanded at a time to show its lines
 * as bullets, while rows flagged nextPage open TrafficSignActivity instead of expanding. The
 * expanded row's index is state shared between binding and the click listeners: a click changes
 * it, and then every row is rebound. The layout manager captured when the adapter is attached is
 * used to scroll the clicked row near the top.
 */
package com.selterix.nepallicencequiz.adapters

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.selterix.nepallicencequiz.CommonMethods
import com.selterix.nepallicencequiz.R
import com.selterix.nepallicencequiz.models.LearnItem
import com.selterix.nepallicencequiz.ui.trafficsign.TrafficSignActivity

class LearnAdapter(val context: Context?) : RecyclerView.Adapter<LearnAdapter.LearnViewHolder>() {

    private var layoutManager: LinearLayoutManager? = null
    private var mRecyclerView: RecyclerView? = null

    /**
     * Loaded once when the adapter is built, and never reloaded afterwards.
     */
    private var learnItems = CommonMethods.getLearnItemList(context)

    /**
     * -1 means no row is expanded. Only one index is stored, so expanding a row implicitly
     * collapses the one expanded before.
     */
    private var mExpandedPosition = -1

    /**
     * One builder is reused for every bind. It is cleared first, so text from an earlier row never
     * carries over.
     */
    private val sb: StringBuilder = StringBuilder()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mRecyclerView = recyclerView
        // A layout manager of another type makes this cast throw. If there is none, the cast gives
        // null and clicks simply skip the scroll.
        this.layoutManager = recyclerView.layoutManager as LinearLayoutManager?
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): LearnViewHolder {
        return LearnViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_learn_item, container, false))
    }

    override fun getItemCount() = learnItems.size

    override fun onBindViewHolder(vh: LearnViewHolder, position: Int) {
        val item = learnItems[position]
        val isExpanded = position == mExpandedPosition

        sb.clear()

        vh.textTitle.text = item.title
        if (isExpanded) {
            // For example, items ["A", "B"] become "- A\n- B\n".
            item.items.forEach {
                sb.append("- ").append(it).append("\n")
            }
            vh.textBody.visibility = View.VISIBLE
            vh.textBody.text = sb.toString()
        } else {
            vh.textBody.visibility = View.GONE
        }

        // Rows that link to another page always show the right arrow, whether or not they are
        // expanded.
        if (item.nextPage) {
            vh.textTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableForNext, null)
        } else {
            vh.textTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, if (isExpanded) drawableForUp else drawableForDown, null)
        }
        vh.textTitle.isActivated = isExpanded
        vh.textTitle.setOnClickListener {
            if (!item.nextPage) {
                // isExpanded and position are captured at bind time. Clicking the expanded row
                // stores -1, which collapses it. With row 1 expanded, clicking row 3 stores 3.
                mExpandedPosition = if (isExpanded) {
                    -1
                } else {
                    position
                }
                layoutManager?.scrollToPositionWithOffset(position, 20)
                // A full rebind is needed so that the previously expanded row also collapses and
                // its arrow flips.
                notifyDataSetChanged()
            } else context?.startActivity(Intent(this.context, TrafficSignActivity::class.java))
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the item's hash code, so two items with equal hash codes share an id.
        return learnItems[position].hashCode().toLong()
    }

    /**
     * Each read builds a new wrapped drawable tinted light_black. A null context throws here
     * through the !! operator.
     */
    private val drawableForDown: Drawable
        get() {
            val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context!!, R.drawable.ic_arrow_drop_down_black_24dp)!!)
            DrawableCompat.setTint(drawable, context!!.resources?.getColor(R.color.light_black)!!)
            return drawable
        }
    private val drawableForUp: Drawable
        get() {
            val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context!!, R.drawable.ic_arrow_drop_up_black_24dp)!!)
            DrawableCompat.setTint(drawable, context!!.resources?.getColor(R.color.light_black)!!)
            return drawable
        }
    private val drawableForNext: Drawable
        get() {
            val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context!!, R.drawable.abc_ic_arrow_drop_right_black_24dp)!!)
            DrawableCompat.setTint(drawable, context!!.resources?.getColor(R.color.light_black)!!)
            return drawable
        }

    inner class LearnViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val textTitle: TextView = view.findViewById(R.id.text_title)
        val textBody: TextView = view.findViewById(R.id.text_body)
    }
}
