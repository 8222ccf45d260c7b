/*
 * Lists every file in the assets folder "trafficsigns" as one row, showing the decoded image and
 * the file name with ".png" stripped as its title. The file list is read once, in init, and it
 * fixes the row count. Rows follow the order the asset listing returns.
 */
package com.selterix.nepallicencequiz.adapters

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.selterix.nepallicencequiz.R

import java.io.InputStream

class TrafficSignAdapter(val context: Context) : RecyclerView.Adapter<TrafficSignAdapter.TrafficSignViewHolder>() {

    private val mAssetManager: AssetManager
    private val imageFiles: Array<String>

    private var inputStream: InputStream? = null
    private var bitmap: Bitmap? = null

    private val TRAFFIC_SIGN_ASSET_FOLDER = "trafficsigns"

    init {
        mAssetManager = context.assets
        // A null listing becomes an empty array, so the list shows zero rows instead of failing.
        imageFiles = mAssetManager.list(TRAFFIC_SIGN_ASSET_FOLDER) ?: arrayOf()
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): TrafficSignViewHolder {
        return TrafficSignViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_traffic_sign_item, container, false))
    }

    override fun getItemCount() = imageFiles.size

    override fun onBindViewHolder(vh: TrafficSignViewHolder, position: Int) {
        val imageFile = imageFiles[position]
        // The asset is opened, decoded and closed on every bind. Nothing is cached between rows, and
        // these fields keep only the latest row's values.
        inputStream = mAssetManager.open("$TRAFFIC_SIGN_ASSET_FOLDER/$imageFile")
        // If the file cannot be decoded this yields null, and the row shows no image.
        bitmap = BitmapFactory.decodeStream(inputStream)
        inputStream?.close()
        vh.imageSign.setImageBitmap(bitmap)
        vh.textTitle.text = nameWithoutExtension(imageFile)
    }

    /**
     * This removes every ".png" and is case-sensitive: "stop.png" becomes "stop", "a.png.png"
     * becomes "a", and "stop.PNG" is left unchanged.
     */
    private fun nameWithoutExtension(name: String) = name.replace(".png", "")

    /**
     * The views are looked up once per holder and reused on every bind.
     */
    inner class TrafficSignViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val imageSign: ImageView = view.findViewById(R.id.image_sign)
        val textTitle: TextView = view.findViewById(R.id.text_title)
    }
}
