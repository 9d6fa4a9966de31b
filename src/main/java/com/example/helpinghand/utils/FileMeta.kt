/*
 * Pairs a file path with a selection flag that starts as false. The path must be assigned before
 * it is read.
 */
package com.example.helpinghand.utils

class FileMeta {
    lateinit var filePath: String
    var selectedStatus: Boolean = false
}
