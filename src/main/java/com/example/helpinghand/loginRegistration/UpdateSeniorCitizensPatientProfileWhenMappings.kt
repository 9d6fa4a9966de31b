package com.example.helpinghand.loginRegistration

// Maps FILE_TYPE values to the branch numbers used by the fragment's `when` on file type
public object UpdateSeniorCitizensPatientProfileWhenMappings {
    @JvmField
    public val enumSwitchMapping: IntArray =
        IntArray(UpdateSeniorCitizens_PatientProfileFragment.FILE_TYPE.values().size).also {
            // Every other FILE_TYPE stays 0, so it matches none of the numbered branches.
            it[UpdateSeniorCitizens_PatientProfileFragment.FILE_TYPE.image.ordinal] = 1
        }
}
