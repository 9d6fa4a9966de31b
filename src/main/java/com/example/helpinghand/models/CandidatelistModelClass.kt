/*
 * Immutable holder for one candidate entry: an integer image value and four descriptive strings.
 */
package com.example.helpinghand.models

class CandidatelistModelClass(val image:Int,val name:String,val experience:String,val age:String,val gender:String){
    }
