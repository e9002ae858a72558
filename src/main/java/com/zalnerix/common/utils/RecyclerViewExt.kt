package com.zalnerix.common.utils

import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.annotation.AnimRes
import androidx.recyclerview.widget.RecyclerView

/** Plays [anim] on each row as the list lays out again. */
fun RecyclerView.runLayoutAnimation(@AnimRes anim: Int) {
    layoutAnimation = LayoutAnimationController(AnimationUtils.loadAnimation(context, anim))
    scheduleLayoutAnimation()
}
