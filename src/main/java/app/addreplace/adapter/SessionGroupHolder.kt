/*
 * Holds one month row of session history and keeps its context.
 */
package app.addreplace.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SessionGroupHolder(view: View, val context: Context) : RecyclerView.ViewHolder(view)
