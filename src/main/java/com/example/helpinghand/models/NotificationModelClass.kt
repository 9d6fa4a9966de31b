/*
 * Immutable holder for one notification's title, description and timings text.
 */
package com.example.helpinghand.models

class NotificationModelClass(val title: String, val description: String, val timings: String)
