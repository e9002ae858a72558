/*
 * Holds the session history header row; the context argument is not kept.
 */
package app.addreplace.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HistoryHeaderHolder(view: View, context: Context) : RecyclerView.ViewHolder(view)
