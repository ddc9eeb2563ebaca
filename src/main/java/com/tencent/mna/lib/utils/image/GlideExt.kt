package com.tencent.mna.lib.utils.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Image loading into views on Glide.
 */

/** Loads the URL into the view, with a placeholder while loading and an image for errors. */
fun ImageView.loadImage(url: String?, placeholder: Int, error: Int) {
    Glide.with(context)
        .load(url)
        .apply(RequestOptions().placeholder(placeholder).error(error))
        .into(this)
}

/** Loads a drawable resource into the view. */
fun ImageView.loadImage(resId: Int) {
    Glide.with(context).load(resId).into(this)
}

/** Loads the URL cropped to a circle (head images). */
fun ImageView.loadCircleCropImage(url: String?, placeholder: Int, error: Int) {
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(error))
        .into(this)
}
