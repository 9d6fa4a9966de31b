/*
 * A bound reference to one fragment's camera photo Uri, built on MutablePropertyReference0 itself.
 * MutablePropertyReference0Impl would take the name, owner and signature as constructor arguments;
 * here they come from overrides instead.
 */
package com.example.helpinghand.loginRegistration

import android.net.Uri
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Reads and writes the same attachPhotoCameraUploaded as ShowFileUploadDialogAttachPhotoCamera and
 * DeleteCapturedFileAttachPhotoCamera.
 */
internal class SeniorCitizenAttachPhotoCameraRef(
    fragment: UpdateSeniorCitizens_PatientProfileFragment
) : MutablePropertyReference0(fragment) {
    /**
     * Reads the live field on every call, so it sees writes made through any other reference to
     * the same fragment.
     */
    public override fun `get`(): Any? = (receiver as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoCameraUploaded

    public override fun `set`(`value`: Any?) {
        (receiver as UpdateSeniorCitizens_PatientProfileFragment).attachPhotoCameraUploaded = value as Uri?
    }

    public override val name: String
        get() = "attachPhotoCameraUploaded"

    public override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(UpdateSeniorCitizens_PatientProfileFragment::class.java)

    public override fun getSignature(): String = "getAttachPhotoCameraUploaded()Landroid/net/Uri;"
}
