/*
 * Mutable holder of an integer image value, a text and a services text string.
 */
package com.example.helpinghand.models

class ImageModel (var image:Int, var text:String,var servicesText:String) {

}
