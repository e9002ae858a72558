package com.proyecto.fitship

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AbsListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Finding and touching what is on screen, in every window (activity, dialogs, popups). */
object ScreenSupport {

    fun roots(): List<View> = WindowManagerGlobal.getInstance().let { global ->
        global.viewRootNames.map { global.getRootView(it) }
    }

    fun <T : View> findAll(root: View, type: Class<T>, found: MutableList<T> = mutableListOf()): List<T> {
        if (type.isInstance(root) && root.isShown) found.add(type.cast(root)!!)
        if (root is ViewGroup) for (i in 0 until root.childCount) findAll(root.getChildAt(i), type, found)
        return found
    }

    fun texts(): List<String> = roots().flatMap { findAll(it, TextView::class.java) }.map { it.text.toString() }

    /** Clicks the shown view with [text], as a list item when it sits in a list. */
    fun clickText(text: String) {
        val view = roots().reversed().flatMap { findAll(it, TextView::class.java) }.first { it.text.toString() == text }
        var child: View = view
        var parent = view.parent
        while (parent is View) {
            if (parent is AbsListView) {
                val list: AbsListView = parent
                val position = list.getPositionForView(child)
                list.performItemClick(child, position, list.getItemIdAtPosition(position))
                return
            }
            child = parent
            parent = (parent as View).parent
        }
        var clickable: View = view
        while (!clickable.isClickable) clickable = clickable.parent as View
        clickable.performClick()
    }

    /** Lays out [recycler] at phone size so that its rows exist. */
    fun layout(recycler: RecyclerView) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 20000)
    }
}
