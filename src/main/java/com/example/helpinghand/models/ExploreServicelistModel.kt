/*
 * Mutable pair of an integer image value and a text string for one service list entry.
 */
package com.example.helpinghand.models

class ExploreServicelistModel(var imageview:Int, var textView:String) {
}
