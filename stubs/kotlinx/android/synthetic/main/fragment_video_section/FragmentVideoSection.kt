// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout
// fragment_video_section (kotlinx.android.synthetic.main.fragment_video_section), a Gradle-only
// compiler plugin: hand-written extension properties, from this app's callers, that look the view
// up by the id of the same name.
package kotlinx.android.synthetic.main.fragment_video_section

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.ajguan.library.EasyRefreshLayout
import unnamed.R

val Fragment.info_list: RecyclerView
    get() = view!!.findViewById(R.id.info_list)

val Fragment.refreshLayout: EasyRefreshLayout
    get() = view!!.findViewById(R.id.refreshLayout)
