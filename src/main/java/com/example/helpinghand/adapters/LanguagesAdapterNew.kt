/*
 * Shows one row per language with speak, read and write checkboxes, and keeps in list the
 * abilities the user has ticked. Binding a row first restores its ticks from list, then attaches
 * listeners. On each change a listener replaces the language's entry with one built from the three
 * current checkbox states. Unticking calls deleteSelectedLanguage, which drops the first entry
 * whose three abilities are all false. Only the last row shows save and back: save broadcasts list
 * under "languageDataObj" if it is non-empty, and back broadcasts the same action with no extra.
 */
package com.example.helpinghand.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.GetLanguagesList
import com.example.helpinghand.retrofit.model.SelectedLangListData
import com.example.helpinghand.utils.Constants

/**
 * languagesObj fixes the rows and their order. selectedLangListData_ is read once, when list is
 * built from it, so later changes to that list are not seen here. Broadcasts go through context
 * with a safe call, so a null context sends nothing.
 */
class LanguagesAdapterNew(
    var context: Context?,
    val languagesObj: List<GetLanguagesList>,
    val selectedLangListData_: List<SelectedLangListData>
) : RecyclerView.Adapter<LanguagesAdapterNew.ViewHolder>() {
    /**
     * Holds at most one entry per languageID, because every add below is preceded by a removal of
     * that ID. This list is the payload sent on save. It starts with the saved languages, and the
     * rows show what it holds.
     */
    internal var list: ArrayList<SelectedLangListData> = ArrayList(selectedLangListData_)

    override fun getItemCount(): Int {
        // An empty languagesObj gives no rows, so no save or back button is ever shown.
        return this.languagesObj.size
    }

    /**
     * Inner class, so the click handler reaches the adapter's list and context. Every row inflates
     * its own save and back buttons, and onBindViewHolder decides which row shows them.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        lateinit var languageTextView: TextView
        lateinit var speakCheckbox: CheckBox
        lateinit var readCheckbox: CheckBox
        lateinit var writeCheckbox: CheckBox
        lateinit var saveButton: Button
        lateinit var languages_back_button: Button
        lateinit var guidlineView: View

        init {

            // The row root also gets this listener, but onClick acts only when the clicked view's
            // id matches the save or back button.
            view.setOnClickListener(this)
            speakCheckbox = view.findViewById(R.id.speakCheckbox)
            readCheckbox = view.findViewById(R.id.readCheckbox)
            writeCheckbox = view.findViewById(R.id.writeCheckbox)
            languageTextView = view.findViewById(R.id.languageTextView)
            saveButton = view.findViewById(R.id.saveButton)
            languages_back_button = view.findViewById(R.id.languages_back_button)
            guidlineView = view.findViewById(R.id.guidlineView)

            saveButton.setOnClickListener(this)
            languages_back_button.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            if (view.id == saveButton.id) {

                // An empty list means no language has an entry left, for example after every
                // ability was unticked, so a toast is shown instead of a broadcast.
                if (list.size != 0) {

                    val languagesBroadcast = Intent(Constants.languagesAdapter)

                    languagesBroadcast.putExtra("languageDataObj", list)
                    context?.sendBroadcast(languagesBroadcast)

                } else {
                    Toast.makeText(context, R.string.select_lang_alert, Toast.LENGTH_SHORT).show()
                }
            }

            // This uses the same action as save, and the only difference is the missing
            // "languageDataObj" extra.
            if (view.id == languages_back_button.id) {
                val languagesBroadcast = Intent(Constants.languagesAdapter)
                context?.sendBroadcast(languagesBroadcast)
            }
        }

    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): ViewHolder {

        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.languagesknowntospeak, viewGroup, false)
        return ViewHolder(view)

    }

    /**
     * The listeners set below capture langObj, which is read once here, so they stay tied to this
     * language until the row is bound again.
     */
    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        i: Int
    ) {
        val langObj = languagesObj[i]

        viewHolder.languageTextView.text = langObj.languageName

        // A recycled row drops the listeners and ticks of the language it showed before, so
        // restoring this language's abilities below fires none of them.
        viewHolder.speakCheckbox.setOnCheckedChangeListener(null)
        viewHolder.readCheckbox.setOnCheckedChangeListener(null)
        viewHolder.writeCheckbox.setOnCheckedChangeListener(null)
        viewHolder.speakCheckbox.isChecked = false
        viewHolder.readCheckbox.isChecked = false
        viewHolder.writeCheckbox.isChecked = false

        // The abilities come from the current list, which keeps the user's edits when a row is
        // bound again. The loop reads a copy, as it replaces entries in the list.
        val chosen = ArrayList(list)
        for (j in chosen.indices) {
            if (chosen[j].languageID == langObj.languageID) {
                // The entry is replaced once for each restored ability. For a saved entry
                // (speak=true, read=false, write=true), the speak step adds (true,false,false),
                // and the write step removes that and adds (true,false,true). This matches the
                // saved abilities, with the third field set to "I". A matching entry with all
                // three false ticks nothing and stays in list unchanged.
                if (chosen[j].canSpeak) {
                    viewHolder.speakCheckbox.isChecked = true

                    // Each intermediate entry only holds the boxes ticked so far. Only the last
                    // one remains, because every add is preceded by a removal of this ID.
                    removeSelectedLanguage(langObj.languageID)
                    list.add(
                        SelectedLangListData(
                            langObj.languageID,
                            langObj.languageName,
                            "I",
                            viewHolder.speakCheckbox.isChecked,
                            viewHolder.readCheckbox.isChecked,
                            viewHolder.writeCheckbox.isChecked
                        )
                    )
                }
                if (chosen[j].canRead) {
                    viewHolder.readCheckbox.isChecked = true

                    removeSelectedLanguage(langObj.languageID)
                    list.add(
                        SelectedLangListData(
                            langObj.languageID,
                            langObj.languageName,
                            "I",
                            viewHolder.speakCheckbox.isChecked,
                            viewHolder.readCheckbox.isChecked,
                            viewHolder.writeCheckbox.isChecked
                        )
                    )
                }
                if (chosen[j].canWrite) {
                    viewHolder.writeCheckbox.isChecked = true

                    removeSelectedLanguage(langObj.languageID)
                    list.add(
                        SelectedLangListData(
                            langObj.languageID,
                            langObj.languageName,
                            "I",
                            viewHolder.speakCheckbox.isChecked,
                            viewHolder.readCheckbox.isChecked,
                            viewHolder.writeCheckbox.isChecked
                        )
                    )
                }
                // Only the first entry with a matching ID is applied.
                break

            }
        }

        // This is attached after the restore above, so restoring does not trigger it. When it
        // runs, isChecked and the box's state are already updated, so the new entry reflects this
        // tap.
        viewHolder.speakCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {

                removeSelectedLanguage(langObj.languageID)
                list.add(
                    SelectedLangListData(
                        langObj.languageID,
                        langObj.languageName,
                        "I",
                        viewHolder.speakCheckbox.isChecked,
                        viewHolder.readCheckbox.isChecked,
                        viewHolder.writeCheckbox.isChecked
                    )
                )

            } else {

                // This replaces the entry with the current states, then drops it if all three are
                // false. With only speak ticked, unticking it adds (false,false,false), which is
                // then removed, so the language leaves list. If read is still ticked,
                // (false,true,false) stays.
                updateSelectedLanguage(langObj.languageID)
                list.add(
                    SelectedLangListData(
                        langObj.languageID,
                        langObj.languageName,
                        "I",
                        viewHolder.speakCheckbox.isChecked,
                        viewHolder.readCheckbox.isChecked,
                        viewHolder.writeCheckbox.isChecked
                    )
                )
                deleteSelectedLanguage()

            }
        }
        // Same replace-on-change pattern as speakCheckbox, driven by the read box.
        viewHolder.readCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {

                removeSelectedLanguage(langObj.languageID)
                list.add(
                    SelectedLangListData(
                        langObj.languageID,
                        langObj.languageName,
                        "I",
                        viewHolder.speakCheckbox.isChecked,
                        viewHolder.readCheckbox.isChecked,
                        viewHolder.writeCheckbox.isChecked
                    )
                )

            } else {

                updateSelectedLanguage(langObj.languageID)
                list.add(
                    SelectedLangListData(
                        langObj.languageID,
                        langObj.languageName,
                        "I",
                        viewHolder.speakCheckbox.isChecked,
                        viewHolder.readCheckbox.isChecked,
                        viewHolder.writeCheckbox.isChecked
                    )
                )
                deleteSelectedLanguage()

            }
        }
        // Same replace-on-change pattern as speakCheckbox, driven by the write box.
        viewHolder.writeCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked) {

                removeSelectedLanguage(langObj.languageID)
                list.add(
                    SelectedLangListData(
                        langObj.languageID,
                        langObj.languageName,
                        "I",
                        viewHolder.speakCheckbox.isChecked,
                        viewHolder.readCheckbox.isChecked,
                        viewHolder.writeCheckbox.isChecked
                    )
                )

            } else {
                updateSelectedLanguage(langObj.languageID)
                list.add(
                    SelectedLangListData(
                        langObj.languageID,
                        langObj.languageName,
                        "I",
                        viewHolder.speakCheckbox.isChecked,
                        viewHolder.readCheckbox.isChecked,
                        viewHolder.writeCheckbox.isChecked
                    )
                )
                deleteSelectedLanguage()

            }
        }

        // Only the last position shows the buttons. With 5 languages, only i=4 does. The else
        // branch is needed because a recycled last row would otherwise keep them visible
        // elsewhere.
        if (languagesObj.size - 1 == i) {

            viewHolder.saveButton.visibility = View.VISIBLE
            viewHolder.languages_back_button.visibility = View.VISIBLE

        } else {
            viewHolder.saveButton.visibility = View.GONE
            viewHolder.languages_back_button.visibility = View.GONE
        }

    }

    /**
     * Linear scan that removes the first entry with langID. On an empty list the range 0..-1 is
     * empty, so nothing happens. The break is required: the range is fixed when the loop starts,
     * and after removeAt shifts the list a later index would run past its end.
     */
    fun removeSelectedLanguage(langID: String) {
        for (j in 0..list.size - 1) {
            if (list[j].languageID == langID) {
                list.removeAt(j)
                break
            }
        }

    }

    /**
     * Removes the first entry with langID in the same way as removeSelectedLanguage, including the
     * break that keeps indices in range.
     */
    fun updateSelectedLanguage(langID: String) {
        for (j in 0..list.size - 1) {
            if (list[j].languageID == langID) {
                list.removeAt(j)
                break
            }
        }
    }

    // Drops the first entry that has no ability left checked
    fun deleteSelectedLanguage() {
        // If no entry has all three abilities false, list is left unchanged. The break guards the
        // shifted indices, as in removeSelectedLanguage.
        for (j in 0..list.size - 1) {
            if (!list[j].canSpeak && !list[j].canRead && !list[j].canWrite) {
                list.removeAt(j)
                break
            }
        }
    }
}
