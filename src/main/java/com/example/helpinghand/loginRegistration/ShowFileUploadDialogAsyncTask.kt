/*
 * Gives readable and writable access to one fragment's asyncTask, which holds a DownloadsImage or
 * null, through a property-reference object bound to that fragment.
 */
package com.example.helpinghand.loginRegistration

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ShowFileUploadDialogAsyncTask(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) : MutablePropertyReference0(fragment) {
    public override fun `get`(): Any? = (receiver as UpdateSeniorCitizens_PatientProfileFragment).asyncTask

    /**
     * The cast lets null through but throws ClassCastException for any other type.
     */
    public override fun `set`(`value`: Any?) {
        (receiver as UpdateSeniorCitizens_PatientProfileFragment).asyncTask =
                value as UpdateSeniorCitizens_PatientProfileFragment.DownloadsImage?
    }

    public override val name: String
        get() = "asyncTask"

    public override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateSeniorCitizens_PatientProfileFragment::class.java)

    /**
     * The ${'$'} yields a literal dollar sign, which is the JVM separator in the nested
     * DownloadsImage class name.
     */
    public override fun getSignature(): String =
        "getAsyncTask()Lcom/example/helpinghand/loginRegistration/UpdateSeniorCitizens_PatientProfileFragment${'$'}DownloadsImage;"
}
