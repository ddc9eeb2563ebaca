// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout fragment_video_sub
// (kotlinx.android.synthetic.main.fragment_video_sub), a Gradle-only compiler plugin: hand-written
// extension properties, from this app's callers, that look the view up by the id of the same name.
package kotlinx.android.synthetic.main.fragment_video_sub

import android.support.v4.app.Fragment
import android.widget.LinearLayout
import unnamed.R

val Fragment.video_sub_tab_list: LinearLayout
    get() = view!!.findViewById(R.id.video_sub_tab_list)
