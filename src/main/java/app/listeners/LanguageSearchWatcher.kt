/*
 * Filters the static language list by the search text after each edit and submits the matches to
 * the activity's adapter.
 */
package app.listeners

import android.text.Editable
import android.text.TextWatcher
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.LanguagesActivity

class LanguageSearchWatcher(val activity: LanguagesActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // A blank query becomes empty, which every name contains, so clearing the box lists all
        // languages.
        val query = s.toString().trim().let { if (it.isBlank()) "" else it }
        val filteredList = LanguagesActivity.languages.filter { it.name.contains(query, ignoreCase = true) }
        activity.languagesAdapter.submitList(filteredList as List<Any>)
    }
}
