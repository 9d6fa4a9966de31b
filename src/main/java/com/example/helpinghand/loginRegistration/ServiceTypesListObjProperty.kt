package com.example.helpinghand.loginRegistration

import kotlin.reflect.KMutableProperty0

/**
 * Returns the fragment's own list, not a copy, so mutations show there too.
 */
private class ServiceTypesListObjProperty(fragment: UpdateVolunteerProfileFragment) : KMutableProperty0<ArrayList<Any>?> by fragment::serviceTypesListObj
