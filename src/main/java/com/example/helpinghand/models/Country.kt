/*
 * Immutable data class for a country, with value equality and copy from its id, name and code.
 */
package com.example.helpinghand.models

data class Country(val id: Int, val name: String, val code: String)
