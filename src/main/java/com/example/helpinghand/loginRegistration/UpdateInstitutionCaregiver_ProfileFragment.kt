/*
 * Loads the service categories when the view is created, keeping the replies in serviceCategories
 * and their names in serviceCategoryNamesList for the category picker. The overrides answer the
 * organisation form. missingChoice reports whether a category is chosen, and withServices turns
 * the chosen name into service types at update time. showProfile shows the saved category.
 */
package com.example.helpinghand.loginRegistration

import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.example.helpinghand.R
import com.example.helpinghand.retrofit.model.GetServiceCategoryResponse
import com.example.helpinghand.retrofit.model.GetServiceTypesRequest
import com.example.helpinghand.retrofit.model.GetUserDocumentsRequest
import com.example.helpinghand.retrofit.model.GetUserProfileResponse
import com.example.helpinghand.retrofit.model.UpdateUserProfileRequest
import com.example.helpinghand.utils.Constants
import `in`.galaxyofandroid.spinerdialog.SpinnerDialog

/**
 * An institution of caregivers completes and updates its profile (user type 6): the organisation's
 * form and documents of OrganisationProfileFragment, and its service category, picked through
 * ServiceCategoryClickListener from GetServiceCategory; the institution offers the service types of
 * that category (GetServiceTypes). Its dashboard is fragToBeLoaded "6".
 */
class UpdateInstitutionCaregiver_ProfileFragment :
    OrganisationProfileFragment(R.layout.fragment_update_institution_caregiver_profile, "6") {
    var mLastClickTime: Int = 0
    /**
     * Names in the same order as serviceCategories; each reply's names are appended.
     */
    val serviceCategoryNamesList = ArrayList<String>()
    lateinit var serviceCategoryNamesSpinner: SpinnerDialog
    var asyncTask: DownloadsImage? = null
    private var serviceCategories = ArrayList<GetServiceCategoryResponse.ServiceCategory>()

    /**
     * Fixed when the fragment is constructed, unlike a value read from Constants on each access.
     */
    override val userTypeId: String = Constants.institutionalCaregiverUserTypeId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        field(R.id.institutionCaregiverUpdateServiceCategoryEditText).setOnClickListener(ServiceCategoryClickListener(this, view))
        // Until this reply arrives, serviceCategories is empty and withServices finds no category.
        send(apiInterface.getServiceCategory(GetUserDocumentsRequest(userId)), { statusCode }, { message }) { reply ->
            serviceCategories = reply.serviceCategories
            serviceCategoryNamesList.addAll(serviceCategories.map { it.serviceCategoryName })
        }
    }

    override fun missingChoice() = R.string.select_organisation_service_category
        .takeIf { field(R.id.institutionCaregiverUpdateServiceCategoryEditText).text.isEmpty() }

    override fun withServices(update: (ArrayList<UpdateUserProfileRequest.serviceDetails>) -> Unit) {
        val name = field(R.id.institutionCaregiverUpdateServiceCategoryEditText).text.toString()
        // The name in the field must exactly match a loaded category. If none does, for instance
        // before the categories load, a toast shows and update is not called.
        val category = serviceCategories.firstOrNull { it.serviceCategoryName == name }
            ?: return Toast.makeText(context, resources.getString(R.string.server_not_responding), Toast.LENGTH_SHORT).show()
        // Each service type of the category becomes a serviceDetails with its service id, an empty
        // second value and change type "I", and the list is handed to update.
        send(apiInterface.getServiceTypes(GetServiceTypesRequest(category.serviceCategoryID)), { statusCode }, { message }) { reply ->
            update(reply.servicetypes.mapTo(ArrayList()) { UpdateUserProfileRequest.serviceDetails(it.serviceID, "", "I") })
        }
    }

    // the category of the service types offered
    override fun showProfile(profile: GetUserProfileResponse) {
        // Shows only the category of the first offered service; a null or empty list leaves the
        // field as it is.
        profile.serviceOfferedList?.firstOrNull()?.let {
            field(R.id.institutionCaregiverUpdateServiceCategoryEditText).setText(it.serviceCategoryName)
        }
    }

    inner class DownloadsImage : AsyncTask<String, Void, String>() {
        override fun doInBackground(vararg params: String?): String? = null
    }
}
