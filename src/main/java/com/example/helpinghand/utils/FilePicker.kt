/*
 * An activity that lets the user browse device storage and pick one file, which it returns to the
 * caller as a file Uri. onCreate wires the list to an adapter that shares the Files list and the
 * position-keyed hashMap of FileMeta with the activity, and reads the start directory and
 * hidden-file choice from the intent. Each onResume checks read permission and, once it is
 * granted, refreshFilesList fills Files in place and rebuilds hashMap. Tapping a directory row
 * descends into it, back climbs toward the default directory, and checking a row's box keeps a
 * single selection through previousCheckedPosition and selectedFilePath, which the confirm button
 * reads.
 */
package com.example.helpinghand.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.example.helpinghand.R

import java.io.File
import java.io.FilenameFilter
import java.util.Collections

class FilePicker : AppCompatActivity() {
    /**
     * The ListView with the platform list id; the checkbox callbacks also read it to resolve items
     * and to uncheck other visible rows.
     */
    var list: ListView? = null


    var confirmSelectionButton: Button? = null
    var cancelSelectionButton: Button? = null

    private var toolbar: Toolbar? = null

    /**
     * Maps each adapter position to its FileMeta. getView needs an entry for every position it
     * binds. refreshFilesList overwrites keys 0 to n-1 only, so keys above a shorter new listing
     * keep entries from an earlier one.
     */
    var hashMap: HashMap<Int, FileMeta> = HashMap()

    protected lateinit var acceptedFileExtensions: Array<String>
    private var Adapter: FilePickerListAdapter? = null
    protected var Files: ArrayList<File>? = null
    protected var ShowHiddenFiles: Boolean = false
    /**
     * Absolute path of the currently checked file, or empty when nothing is checked;
     * refreshFilesList and unchecking both clear it.
     */
    var selectedFilePath: String? = ""
    /**
     * Set by a row tap to the tapped item's absolute path, whether it is a file or a directory.
     */
    var parentPath = ""

    /**
     * Position whose FileMeta was last marked selected, or -1 when none; refreshFilesList resets
     * it.
     */
    var previousCheckedPosition = -1


    /**
     * The directory being listed. Taps, back and refreshFilesList's empty-folder branch all move
     * it.
     */
    protected var Directory: File? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_picker)


        list = findViewById(android.R.id.list)
        confirmSelectionButton = findViewById(R.id.confirmSelectionButton)
        cancelSelectionButton = findViewById(R.id.cancelSelectionButton)

        toolbar = findViewById(R.id.toolbar)

        initToolBar()

        // The default is set first so a directory exists even when no EXTRA_FILE_PATH is passed.
        Directory = File(DEFAULT_INITIAL_DIRECTORY)



        Files = ArrayList<File>()
        // The adapter keeps references to Files and hashMap, so the in-place clear and add in
        // refreshFilesList plus notifyDataSetChanged show a new listing without a new adapter.
        Adapter = FilePickerListAdapter(this, Files!!, hashMap)

        list!!.adapter = Adapter
        list!!.onItemClickListener = itemClickListener



        // Only the start directory is chosen here; the listing itself is filled later, by onResume
        // through checkPermission.
        if (this.intent.hasExtra(EXTRA_FILE_PATH)) {
            Directory = File(this.intent.getStringExtra(EXTRA_FILE_PATH))
        }

        if (this.intent.hasExtra(EXTRA_SHOW_HIDDEN_FILES)) {
            ShowHiddenFiles =
                this.intent.getBooleanExtra(EXTRA_SHOW_HIDDEN_FILES, false)
        }

        if (this.intent.hasExtra(EXTRA_ACCEPTED_FILE_EXTENSIONS)) {
            this.intent.getStringArrayListExtra(EXTRA_ACCEPTED_FILE_EXTENSIONS)
        }
        // The checks run in order: a directory, then a null or empty path, each give a toast; an
        // existing regular file is returned; anything else is reported as invalid.
        confirmSelectionButton!!.setOnClickListener {
            val result = Intent()

            val file = File(selectedFilePath)
            if (file.isDirectory) {
                Toast.makeText(this, "Please select a file", Toast.LENGTH_SHORT).show()
            } else if (selectedFilePath == null || selectedFilePath!!.length == 0) {
                Toast.makeText(this, "Please select a file", Toast.LENGTH_SHORT).show()
            } else if (file.isFile) {
                // The chosen file goes back as a file Uri, as a document picker returns its choice.
                setResult(Activity.RESULT_OK, result.setData(Uri.fromFile(file)))
                finish()
            } else {
                Toast.makeText(this, "Invalid file", Toast.LENGTH_SHORT).show()
            }
        }

        // Cancelling returns RESULT_CANCELED with no data.
        cancelSelectionButton!!.setOnClickListener(cancelListner)


    }


    private fun initToolBar() {

    }


    private val cancelListner = View.OnClickListener {
        setResult(Activity.RESULT_CANCELED)
        finish()

    }

    private val leftSection1_clickListener = View.OnClickListener {
        onBackPressed()
    }


    /**
     * If read permission is missing, this shows the explanation dialog when the platform says a
     * rationale should be shown, and otherwise requests permission directly. With permission
     * granted it relists Directory, so the listing is rebuilt on every resume.
     */
    private fun checkPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                showAlert()
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), MY_PERMISSIONS_REQUEST_CAMERA
                )
            }
        } else {
            refreshFilesList()
        }
    }


    /**
     * Built only once: showAlert does nothing while this dialog already exists, so the explanation
     * appears at most once per activity instance.
     */
    var permissionRequestDilog: AlertDialog? = null
    private fun showAlert() {
        if (permissionRequestDilog == null) {
            permissionRequestDilog = AlertDialog.Builder(this).create()
            permissionRequestDilog!!.setTitle(resources.getString(R.string.alert_header))
            permissionRequestDilog!!.setMessage(resources.getString(R.string.access_camera_text))
            permissionRequestDilog!!.setButton(
                DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.dont_allow)
            ) { dialog, which -> dialog.dismiss() }
            permissionRequestDilog!!.setButton(
                DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.allow)
            ) { dialog, which ->
                dialog.dismiss()
                // Allow requests both storage permissions under the same request code, so the
                // answer also arrives in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(
                    this@FilePicker,
                    VIDEO_PERMISSIONS,
                    MY_PERMISSIONS_REQUEST_CAMERA
                )
            }

            permissionRequestDilog!!.show()
        }
    }


    override fun onResume() {
        checkPermission()
        super.onResume()
    }


    /**
     * index walks grantResults in step with permissions. The first denial that still warrants a
     * rationale shows the dialog and stops the listing. A denial with no rationale leaves
     * isAllAllowed true. For example, results DENIED then GRANTED with no rationale still reach
     * refreshFilesList.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            var isAllAllowed = true
            var index = 0
            loop@ for (permission in permissions) {
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        isAllAllowed = false
                        showAlert()
                        break@loop
                    }
                }
                index++
            }
            if (isAllAllowed) {
                refreshFilesList()
            }
        }
    }


    /**
     * Lists Directory through the extension filter, drops hidden entries unless ShowHiddenFiles is
     * set, and sorts directories first. It then gives every position a fresh, unselected FileMeta
     * and clears the selected path. A null or empty result leaves the shown list unchanged.
     */
    protected fun refreshFilesList() {
        previousCheckedPosition = -1
        var filter =
            ExtensionFilenameFilter(Constants.acceptedFileExtensionsForKnowledgeBooster)
        var files = Directory!!.listFiles(filter)

        // Null means we cannot access this directory
        if (files != null && files.size > 0) {
            Files!!.clear()
            // Add the files to the file ArrayList if needed
            for (file in files) {
                if (!file.isHidden || ShowHiddenFiles) {
                    Files!!.add(file)

                }
            }

            // Sorting must come before hashMap is rebuilt so each key matches the adapter position
            // of the same file.
            Collections.sort(Files, FileComparator())
            for (i in 0 until Files!!.size) {
                val fileMeta = FileMeta()
                fileMeta.filePath = Files!!.get(i).absolutePath
                fileMeta.selectedStatus = false
                hashMap.put(i, fileMeta)
            }
            selectedFilePath = ""
            Adapter?.notifyDataSetChanged()
        } else {
            // Directory was set to the tapped folder before this call while the screen still shows
            // its parent's listing; stepping up makes Directory match what is shown again.
            if (Directory!!.parentFile != null) {
                Directory = Directory!!.parentFile
            }
            Toast.makeText(this, "Empty folder, no files to list", Toast.LENGTH_SHORT).show()
        }
    }

    override // Hijack the back button to go up one directory at a time
    /**
     * Compares by path with the default directory. Below it, each back press moves up one level
     * and relists; at the default directory, or at a root without a parent, the normal back action
     * runs. For example, default/docs/a goes to default/docs, then to default, and a third press
     * leaves.
     */
    fun onBackPressed() {

        if (Directory != File(DEFAULT_INITIAL_DIRECTORY)) {
            if (Directory!!.parentFile != null) {
                Directory = Directory!!.parentFile
                refreshFilesList()
                return
            }
        }
        super.onBackPressed()
    }


    inner class FilePickerListAdapter(
        context: Context?,
        private val mObjects: List<File>, var hashMap: HashMap<Int, FileMeta>
    ) : ArrayAdapter<File>(context!!, R.layout.filebrowser_list_item, android.R.id.text1, mObjects) {
        /**
         * These hold the row and checkbox bound by the most recent getView call, so
         * rowClickListener acts on whichever row was bound last.
         */
        var row: View? = null
        var checkBox: CheckBox? = null
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            row = null;
            Log.e("HashMap", "" + hashMap)
            Log.e("3453ghhhhhh", "" + mObjects.size)
            Log.e("ssssssssssss", "" + mObjects.get(position).toString())
            if (convertView == null) {
                row =
                    (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                        R.layout.filebrowser_list_item, parent, false
                    )
            } else {
                row = convertView
            }

            val file = mObjects[position]
            val fileNameTextView = row!!.findViewById<TextView>(R.id.file_picker_text)
            fileNameTextView.setSingleLine(true)
            fileNameTextView.setText(file.name)

            checkBox = row!!.findViewById(R.id.check_box)
            // Both tags carry the adapter position so listeners can recover it from the view
            // alone.
            checkBox!!.tag = position

            row!!.tag = position

            // Directories get no checkbox, so only files can become the selection.
            if (file.isFile) {
                checkBox!!.visibility = View.VISIBLE
            } else {
                checkBox!!.visibility = View.GONE
            }

            // A recycled row's listener is dropped before this position's state is restored, so
            // the restore fires none. This line requires a hashMap entry for every position.
            checkBox!!.setOnCheckedChangeListener(null)
            checkBox!!.isChecked = hashMap[position]!!.selectedStatus

            // Trace: with row 2 checked, checking row 5 marks hashMap[2] false and unchecks row
            // 2's box. Row 2's own listener then clears selectedFilePath. Only after that is
            // position 5 marked, remembered and its path stored, so the path must be assigned
            // last.
            checkBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    val tag = buttonView!!.tag.toString().toInt()
                    Log.e("HaaaaaaaaaaaashMap", "" + hashMap)
                    if (isChecked) {
                        if (previousCheckedPosition != -1) {
                            hashMap[previousCheckedPosition]!!.selectedStatus = false
                            if (previousCheckedPosition != position) {
                                getViewByPosition(previousCheckedPosition, list)
                            }
                        }
                        hashMap[position]!!.selectedStatus = true
                        previousCheckedPosition = position
                        val item_path = list!!.getItemAtPosition(tag) as File
                        selectedFilePath = item_path.absolutePath

                    } else {
                        // Unchecking clears the path but leaves previousCheckedPosition pointing
                        // at this row.
                        selectedFilePath = ""
                        hashMap[position]!!.selectedStatus = false
                    }
                }
            })
            return row as View
        }

        /**
         * Mirrors the checkbox logic. Setting isChecked here also fires the listener attached in
         * getView.
         */
        var rowClickListener = View.OnClickListener {
            val position = it.tag.toString().toInt()

            if (checkBox!!.isChecked) {
                checkBox!!.isChecked = false
                hashMap[position]!!.selectedStatus = false
            } else {
                checkBox!!.isChecked = true
                if (previousCheckedPosition != -1) {
                    hashMap[previousCheckedPosition]!!.selectedStatus = false
                    if (previousCheckedPosition != position) {
                        getViewByPosition(previousCheckedPosition, list)
                    }
                }
                hashMap[position]!!.selectedStatus = true
                previousCheckedPosition = position
                val item_path = list!!.getItemAtPosition(position) as File
                selectedFilePath = item_path.absolutePath

            }
        }


    }

    /**
     * Translates an adapter position into a child index of the visible rows. Example: first
     * visible 10 with 6 children covers 10 to 15, so position 12 is child 2. Off-screen rows need
     * nothing, since getView restores their state from hashMap. The checkbox is taken as the row's
     * child at index 1.
     */
    fun getViewByPosition(pos: Int, listView: ListView?) {
        Log.e("bfdgbdgr", "" + pos)
        val firstListItemPosition = listView!!.firstVisiblePosition
        val lastListItemPosition = firstListItemPosition + listView.childCount - 1
        // Only rows currently on screen have a view to uncheck
        if (pos >= firstListItemPosition && pos <= lastListItemPosition) {
            val childIndex = pos - firstListItemPosition
            Log.e("ertgtttttttt", "" + listView.getChildAt(childIndex))
            val row = listView.getChildAt(childIndex) as ViewGroup?
            val checkBox = row!!.getChildAt(1) as CheckBox
            if (checkBox.isChecked) {
                checkBox.isChecked = false
            }

        }
    }

    /**
     * A tapped directory becomes Directory and is relisted. A tapped file only updates parentPath,
     * because files are selected through their checkbox.
     */
    var itemClickListener: AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            Log.e("cccfff", "fdgfgggg")
            val item_path = parent.getItemAtPosition(position) as File
            parentPath = item_path.absolutePath
            if (!item_path.isFile) {
                Directory = item_path
                refreshFilesList()
            }

        }


    /**
     * Directories come before files, and within each kind names compare case-insensitively.
     * Example: dir "A", "b.txt", "a.txt" sort as A, a.txt, b.txt.
     */
    private class FileComparator : Comparator<File> {
        override fun compare(f1: File, f2: File): Int {
            return if (f1 === f2) {
                0
            } else {
                if (f1.isDirectory && f2.isFile) { // Show directories above files
                    -1
                } else {
                    if (f1.isFile && f2.isDirectory) { // Show files below directories
                        1
                    } else {
                        f1.name.compareTo(f2.name, ignoreCase = true) // Sort "01-Ugadi.mp3" above "1-Ugadi.mp3"
                    }
                }
            }
        }
    }

    /**
     * A null or empty extension list accepts everything. Directories always pass so they can still
     * be browsed. Files pass when their name ends with any listed extension, matched
     * case-sensitively: ".pdf" accepts "x.pdf" but not "x.PDF".
     */
    private class ExtensionFilenameFilter(private val Extensions: Array<String>?) : FilenameFilter {
        override fun accept(dir: File, filename: String): Boolean {
            if (Extensions != null && Extensions.isNotEmpty()) {
                if (!File(dir, filename).isDirectory) {
                    for (i in Extensions.indices) {
                        if (filename.endsWith(Extensions[i])) { // The filename does end with the extension
                            return true
                        }
                    }
                    return false
                }
            }
            return true
        }
    }

    companion object {
        const val EXTRA_FILE_PATH = "file_path"
        const val EXTRA_SHOW_HIDDEN_FILES = "show_hidden_files"
        const val EXTRA_ACCEPTED_FILE_EXTENSIONS = "accepted_file_extensions"

        /**
         * Read once, when the companion object is initialised.
         */
        private val DEFAULT_INITIAL_DIRECTORY =
            Environment.getExternalStorageDirectory().absolutePath

        /**
         * Both storage permissions, requested together from the explanation dialog's Allow button.
         */
        private val VIDEO_PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        /**
         * Request code used by both request paths and matched in onRequestPermissionsResult.
         */
        const val MY_PERMISSIONS_REQUEST_CAMERA = 100
    }


    fun pos(pos: Int) {

    }

    var previousCheckedPosition1 = -1

    var listPosition = 0
    var checkCount = 0
}
