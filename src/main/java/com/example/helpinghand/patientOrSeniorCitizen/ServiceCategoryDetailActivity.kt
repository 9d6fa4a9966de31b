/*
 * Lets the user set up a request for one service category passed in through the Intent, then
 * either search for caregivers or book the service directly. On start it fires three requests at
 * once (languages, service types, age groups) behind one shared progress dialog. Category "1" uses
 * a single-choice spinner, a count of months, and gender, age-group and language preferences, and
 * ends by opening CareGiverListActivity. Every other category uses a multi-select dialog and a
 * count of days, and posts a subscription through bookEnquiry. The price shown is always
 * serviceRequiredTill times serviceAmount, and language picks come back to this screen through a
 * broadcast.
 */
package com.example.helpinghand.patientOrSeniorCitizen

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.example.helpinghand.R
import com.example.helpinghand.adapters.LanguagesAdapterNew
import com.example.helpinghand.adapters.ServicesTypeAdapter
import com.example.helpinghand.models.User
import com.example.helpinghand.patientOrSeniorCitizen.adapter.AgeGroupSpinnerAdapter
import com.example.helpinghand.patientOrSeniorCitizen.adapter.ServiceTypesSpinnerAdapter
import com.example.helpinghand.retrofit.model.AgeGroupResponse
import com.example.helpinghand.retrofit.model.GetLanguagesList
import com.example.helpinghand.retrofit.model.GetLanguagesListResponse
import com.example.helpinghand.retrofit.model.GetServiceCategoryResponse.ServiceCategory
import com.example.helpinghand.retrofit.model.GetServiceTypesRequest
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse
import com.example.helpinghand.retrofit.model.GetServiceTypesResponse.ServiceTypes
import com.example.helpinghand.retrofit.model.GetUserProfileLanguageProficiencyList
import com.example.helpinghand.retrofit.model.NoOfDaysResponse
import com.example.helpinghand.retrofit.model.SelectedLangListData
import com.example.helpinghand.retrofit.model.SubscribeServiceRequest
import com.example.helpinghand.retrofit.model.SubscribeServiceRequest.serviceDetails
import com.example.helpinghand.retrofit.model.SubscribeServiceResponse
import com.example.helpinghand.retrofit.model.UpdateUserProfileRequest.langDetails
import com.example.helpinghand.utils.Constants
import com.example.helpinghand.utils.InputFilterMinMax
import com.example.retrofitapplication.APIClient
import com.example.retrofitapplication.APIInterface

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServiceCategoryDetailActivity : AppCompatActivity() {
    /**
     * Comma-joined display names of the chosen languages. Both language-building paths append to
     * any existing value, so it is reset to null before the languages dialog opens.
     */
    var selectedLanguages: String? = null
    /**
     * Zero-based month and the year of the last picked start date. The text watcher reads them to
     * turn a count of months into days.
     */
    var selectedMonthDP = 0
    var selectedYearDP = 0
    /**
     * Shared by the languages field and the service-types field, so a tap on either blocks the
     * other for one second.
     */
    private var mLastClickTime = 0
    /**
     * Makes sure a failing batch of startup requests shows only one error dialog; initNetworkCalls
     * clears it before each batch.
     */
    var isFailed = false
    /**
     * Price per day. For category "1" it is the price of the spinner item. For other categories it
     * is the running sum of the checked types, kept by onChildClick.
     */
    var serviceAmount: Float = 0f
    /**
     * Counts startup responses as they arrive. The shared progress dialog closes when the count
     * reaches webServiceCount, which matches the three requests in initNetworkCalls.
     */
    var laodCount = 0
    var webServiceCount = 3
    /**
     * Set only by getServiceTypes, so readers check isInitialized first. For category "1", index 0
     * holds the placeholder row, which keeps it aligned with the spinner's positions.
     */
    lateinit var serviceTypesList: ArrayList<ServiceTypes>
    val serviceTypeNamesList: ArrayList<String> = ArrayList()
    /**
     * Names of the checked service types. The list lives across openings of the types dialog, so
     * earlier picks stay counted.
     */
    val tempSelectedServiceTypesList: ArrayList<String> = ArrayList()
    var selectedServiceTypes: String? = null
    val langNamesList = ArrayList<String>()
    lateinit var selectedCategory: ServiceCategory
    /**
     * Holds "dd/MM/yyyy " with a trailing space, exactly as the picker writes it. An empty value
     * means no start date has been picked yet.
     */
    var selectedDateFromPicker: String = ""
    /**
     * The raw number typed in, kept so the date picker can redo the month-to-day conversion for
     * category "1".
     */
    var serviceRequriedMonths = 0
    lateinit var context: Context
    var selectedGender: String = ""
    lateinit var languagesListObj: List<GetLanguagesList>
    lateinit var languagesDialog: Dialog
    /**
     * Seeded from the profile languages, then replaced as a whole by the broadcast receiver. It is
     * also handed to the languages adapter as its selection.
     */
    internal var selectedLangListData_ = ArrayList<SelectedLangListData>()
    lateinit var selectedLangDetail: ArrayList<GetUserProfileLanguageProficiencyList>
    var noOfDaysList: ArrayList<NoOfDaysResponse.NoOfDays> = ArrayList()
    /**
     * After a successful load, index 0 is a placeholder row, so spinner positions index straight
     * into the list.
     */
    var ageGroupList: ArrayList<AgeGroupResponse.AgeGroup> = ArrayList()
    var apiInterface: APIInterface? = null
    /**
     * Both fields are empty while the placeholder age group is selected. The search for category
     * "1" requires both to be filled.
     */
    var ageFrom = ""
    var ageTo = ""
    var serviceTypeId = ""
    var servicePackageID = ""
    /**
     * Number of days the service covers. It drives the price, the end date and the day count sent
     * to the server or the next screen.
     */
    var serviceRequiredTill = 0
    var progressDialog: SweetAlertDialog? = null
    /**
     * Each view is looked up on first use, which must come after setContentView in onCreate.
     */
    private val parentLayout by lazy { findViewById<View>(R.id.parentLayout) }
    private val noOfDaysEditText by lazy { findViewById<EditText>(R.id.noOfDaysEditText) }
    private val amountForService by lazy { findViewById<TextView>(R.id.amountForService) }
    private val headerTextView by lazy { findViewById<TextView>(R.id.headerTextView) }
    private val service_description_textview by lazy { findViewById<TextView>(R.id.service_description_textview) }
    private val homecareServiceTypeSpinner by lazy { findViewById<Spinner>(R.id.homecareServiceTypeSpinner) }
    private val ServiceTypesLayout by lazy { findViewById<LinearLayout>(R.id.ServiceTypesLayout) }
    private val searchServiceTypesEditText by lazy { findViewById<EditText>(R.id.searchServiceTypesEditText) }
    private val startDateSelection by lazy { findViewById<EditText>(R.id.startDateSelection) }
    private val prefredGenderTextView by lazy { findViewById<TextView>(R.id.prefredGenderTextView) }
    private val maleButton by lazy { findViewById<LinearLayout>(R.id.maleButton) }
    private val femaleButton by lazy { findViewById<LinearLayout>(R.id.femaleButton) }
    private val maleImage by lazy { findViewById<ImageView>(R.id.maleImage) }
    private val femaleImg by lazy { findViewById<ImageView>(R.id.femaleImg) }
    private val maleTextView by lazy { findViewById<TextView>(R.id.maleTextView) }
    private val femaleTextView by lazy { findViewById<TextView>(R.id.femaleTextView) }
    private val prefredAgeGrpTextView by lazy { findViewById<TextView>(R.id.prefredAgeGrpTextView) }
    private val age_group_spinner by lazy { findViewById<Spinner>(R.id.age_group_spinner) }
    private val prefredLangGrpTextView by lazy { findViewById<TextView>(R.id.prefredLangGrpTextView) }
    private val languagesKnownToSpeak by lazy { findViewById<EditText>(R.id.languagesKnownToSpeak) }
    private val searchButton by lazy { findViewById<Button>(R.id.searchButton) }
    private val assistanceServiceBackButton by lazy { findViewById<ImageView>(R.id.assistanceServiceBackButton) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_category_detail)
        context = this
        // Touching the background hides the soft keyboard. The listener returns false, so the
        // touch still reaches the view.
        parentLayout.setOnTouchListener(closeKeyboardTouchListener)
        val strProgressDialogMsg = resources.getString(R.string.loading_text)
        progressDialog = Constants.progressDialog(context, strProgressDialogMsg)
        apiInterface = APIClient.getClient().create(APIInterface::class.java)
        Constants.setStatusBarColor(this)

        // Registered before anything else so language picks are never missed. onDestroy
        // unregisters it.
        registerReceiver(LanguagesDataObjReciever, IntentFilter(Constants.languagesAdapter))
        // The order matters: fetchArguments sets selectedCategory, and both initUIElements'
        // handlers and initNetworkCalls read it.
        fetchArguments()
        initUIElements()
        initNetworkCalls()
        // Added after fetchArguments, so the input filters and hint for the category are already
        // in place when typing starts.
        noOfDaysEditText.addTextChangedListener(textWatcher)
        noOfDaysEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // serviceAmount stays 0 until a service type is chosen. Tapping the field before
                // then only shows a prompt.
                if (serviceAmount == 0f) {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.select_services_types_alert),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    noOfDaysEditText.isEnabled = true
                    noOfDaysEditText.isFocusable = true
                    noOfDaysEditText.isFocusableInTouchMode = true
                }
            }
        })
    }

    /**
     * Text watcher will compute of number of days required from selected start date
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s!!.isNotEmpty()) {
                // For category "1" the entry is a number of months, turned into days by adding
                // each month's length from the picked start month. Until a start date is picked,
                // the entry is taken as a day count as-is.
                if (selectedCategory.serviceCategoryID == "1" && selectedDateFromPicker.isNotEmpty()) {
                    // Example: an entry of 2 starting in a 31-day month followed by a 30-day month
                    // gives serviceRequiredTill = 61.
                    if (s.toString().toInt() != 0) {
                        serviceRequiredTill = 0
                        for (i in 0 until s.toString().toInt()) {
                            val instance = Calendar.getInstance()
                            // The first of the month, as today's 29th to 31st would roll a short
                            // month into the next.
                            instance[Calendar.DAY_OF_MONTH] = 1
                            instance[Calendar.YEAR] = selectedYearDP
                            // A month index past 11 rolls into the next year, because Calendar is
                            // lenient by default.
                            instance[Calendar.MONTH] = selectedMonthDP + i
                            serviceRequiredTill += instance.getActualMaximum(Calendar.DAY_OF_MONTH)
                        }
                    } else {
                        // An entry of 0 is priced as one full start month.
                        val instance = Calendar.getInstance()
                        instance[Calendar.YEAR] = selectedYearDP
                        instance[Calendar.MONTH] = selectedMonthDP
                        serviceRequiredTill = instance.getActualMaximum(Calendar.DAY_OF_MONTH)
                    }
                } else {
                    serviceRequiredTill = s.toString().toInt()
                }

                // Stored as typed, whether it means months or days, so showStartDatePicker can
                // redo the conversion later.
                serviceRequriedMonths = s.toString().toInt();
                amountForService.visibility = View.VISIBLE
                // Example: 61 days at 500 per day formats as "Rs. 30,500/-" in an English locale.
                // The integer format drops any fraction.
                amountForService.text =
                    "Rs. " + NumberFormat.getIntegerInstance()
                        .format((serviceRequiredTill * serviceAmount)) + "/-"
            } else {
                // Clearing the field hides the price but leaves serviceRequiredTill at its last
                // value.
                amountForService.text = ""
                amountForService.visibility = View.GONE
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Both extras are required: the !! makes a missing category or language list throw during
     * onCreate.
     */
    private fun fetchArguments() {
        if (intent != null) {
            selectedCategory =
                intent.getParcelableExtra<ServiceCategory?>("ServiceCategory")!!
            selectedLangDetail =
                intent.getParcelableArrayListExtra<GetUserProfileLanguageProficiencyList>("selectedLang")!!
            // Profile languages, if there are any, fill in the language preference before the user
            // touches it.
            if (selectedLangDetail.size != 0) {
                showSelectedLang();
            }
        }
        headerTextView.text = selectedCategory.serviceCategoryName
        service_description_textview.text = selectedCategory.briefDescription
        // Category "1" takes months, bounded through InputFilterMinMax with 1 and 12, and a single
        // type from the spinner.
        if (selectedCategory.serviceCategoryID == "1") {
            homecareServiceTypeSpinner.visibility = View.VISIBLE
            ServiceTypesLayout.visibility = View.GONE
            noOfDaysEditText.filters =
                arrayOf<InputFilter>(InputFilterMinMax("1", "12"))
        } else {
            // Other categories hide the gender, age and language controls, take a count of days
            // bounded with 1 and 999, and relabel the button to book directly.
            homecareServiceTypeSpinner.visibility = View.GONE
            ServiceTypesLayout.visibility = View.VISIBLE
            noOfDaysEditText.hint = "Enter no. of days"
            prefredGenderTextView.visibility = View.GONE
            maleButton.visibility = View.GONE
            femaleButton.visibility = View.GONE
            prefredAgeGrpTextView.visibility = View.GONE
            age_group_spinner.visibility = View.GONE
            languagesKnownToSpeak.visibility = View.GONE
            prefredLangGrpTextView.visibility = View.GONE
            searchButton.setText(resources.getString(R.string.book_button))
            noOfDaysEditText.filters = arrayOf<InputFilter>(InputFilterMinMax("1", "999"))
        }
    }

    /**
     * Builds the comma-joined language names and the selection list from the profile extras, one
     * entry per language.
     */
    private fun showSelectedLang() {
        for (i in selectedLangDetail.indices) {
            if (selectedLanguages != null) {
                selectedLanguages =
                    selectedLanguages + ", " + selectedLangDetail[i].languageName
            } else {
                selectedLanguages = selectedLangDetail[i].languageName
            }
            languagesKnownToSpeak.setText(selectedLanguages)

            // Each profile language enters the selection with change type "I", which
            // getSelectedLangDetails later passes on unchanged.
            selectedLangListData_.add(
                SelectedLangListData(
                    selectedLangDetail[i].languageID.toString(),
                    selectedLangDetail[i].languageName.toString(),
                    "I",
                    selectedLangDetail[i].canSpeak,
                    selectedLangDetail[i].canRead,
                    selectedLangDetail[i].canWrite
                )
            )
        }
    }

    private fun initUIElements() {
        // The gradient runs from y = 0 to the text size, so it spans the height of one line of the
        // price text.
        val textSize = amountForService.textSize

        val textShader: Shader = LinearGradient(
            0f,
            0f,
            0f,
            textSize,
            ContextCompat.getColor(context, R.color.gradient_top_blue),
            ContextCompat.getColor(context, R.color.gradient_bottom_blue),
            Shader.TileMode.CLAMP
        )

        languagesKnownToSpeak.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Ignores taps less than one second after the previous tap on either debounced
                // field.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                mLastClickTime = SystemClock.elapsedRealtime().toInt()
                selectedLanguages = null
                // languagesListObj is lateinit. A tap before the language list has loaded throws,
                // and the throw is caught here.
                try {
                    showLanguagesDialog(languagesListObj)
                } catch (E: Exception) {
                    E.printStackTrace()
                }
            }
        })

        amountForService.paint.shader = textShader

        searchServiceTypesEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                mLastClickTime = SystemClock.elapsedRealtime().toInt()
                Constants.hideKeyboard(view, context)
                // Cleared so the Save handler's join restarts from the full current list instead
                // of appending to the old text.
                selectedServiceTypes = null
                showServicesTypesDialog()
            }
        })

        startDateSelection.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // When clicked on Start date
                if (noOfDaysEditText.text.isNotEmpty() && serviceRequiredTill != 0) {
                    showStartDatePicker()
                } else {
                    Toast.makeText(context, noOfDaysEditText.hint.toString(), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        })

        searchButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (Constants.internetConnectionAvailable(context)) {
                    // Category "1" is checked in this order: service type, duration, start date,
                    // gender, age group, languages. Each failure shows a toast and stops.
                    if (selectedCategory.serviceCategoryID == "1") {
                        if (serviceTypeId.isEmpty()) {
                            Toast.makeText(
                                context,
                                resources.getString(R.string.select_services_types_alert),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        } else if (noOfDaysEditText.text.isNotEmpty() && serviceRequiredTill!= 0) {

                        } else {
                            Toast.makeText(
                                context,
                                noOfDaysEditText.hint,
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        if (startDateSelection.text.toString().isEmpty()) {
                            Toast.makeText(
                                context,
                                resources.getString(R.string.select_st_date_text),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        } else if (selectedGender.isEmpty()) {
                            Toast.makeText(
                                context,
                                resources.getString(R.string.select_male_or_female),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        } else if (ageFrom.isNotEmpty() && ageTo.isNotEmpty()) {
                        } else {
                            Toast.makeText(
                                context,
                                resources.getString(R.string.select_age_text),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        if (selectedLangListData_.size == 0) {
                            Toast.makeText(
                                context,
                                resources.getString(R.string.enter_language),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        navigateToCareGiverDetailPage()
                    } else {
                        // Other categories need service types, a duration and a start date. They
                        // then book directly with carerequestvalidation "1".
                        if (searchServiceTypesEditText.text.toString().trim().isEmpty()) {
                            Toast.makeText(
                                context,
                                resources.getString(R.string.select_services_types_alert),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        } else if (noOfDaysEditText.text.isNotEmpty() && serviceRequiredTill!= 0) {

                        } else {
                            Toast.makeText(
                                context,
                                resources.getString(R.string.select_no_of_days),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        if (startDateSelection.text.toString().isEmpty()) {
                            Toast.makeText(
                                context,
                                resources.getString(R.string.select_st_date_text),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        bookEnquiry("1")
                    }
                } else {
                    Constants.showNoInternetAvailableDialog(
                        context,
                        resources.getString(R.string.info),
                        resources.getString(R.string.no_internet_connection)
                    )
                }
            }
        })

        assistanceServiceBackButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Highlights the male option, resets the female one, and records gender code "1".
        this.maleButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@ServiceCategoryDetailActivity.maleButton.setBackgroundResource(R.drawable.onclick_stroke_layout)
                this@ServiceCategoryDetailActivity.maleImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.colormale_icon
                    )
                )
                this@ServiceCategoryDetailActivity.femaleButton.setBackgroundResource(R.drawable.updateprofilebutton)
                this@ServiceCategoryDetailActivity.femaleImg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.female_icon
                    )
                )
                this@ServiceCategoryDetailActivity.maleTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.genderbutton_onclicktext
                    )
                )
                this@ServiceCategoryDetailActivity.femaleTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorGray
                    )
                )
                selectedGender = "1"
            }
        })

        // The mirror of the male handler; it records gender code "0".
        this.femaleButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@ServiceCategoryDetailActivity.femaleButton.setBackgroundResource(R.drawable.onclick_stroke_layout)
                this@ServiceCategoryDetailActivity.femaleImg.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.colorfemale_icon
                    )
                )
                this@ServiceCategoryDetailActivity.maleButton.setBackgroundResource(R.drawable.updateprofilebutton)
                this@ServiceCategoryDetailActivity.maleImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.male_icon
                    )
                )
                this@ServiceCategoryDetailActivity.femaleTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.genderbutton_onclicktext
                    )
                )
                this@ServiceCategoryDetailActivity.maleTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorGray
                    )
                )
                selectedGender = "0"
            }
        })

        homecareServiceTypeSpinner?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    // Position 0 is the placeholder "Service Type" row inserted by
                    // getServiceTypes.
                    if (pos != 0) {
                        noOfDaysEditText.isEnabled = true
                        noOfDaysEditText.isFocusable = true
                        noOfDaysEditText.isFocusableInTouchMode = true
                        // The position indexes serviceTypesList directly, because the spinner
                        // adapter was built on that same list with the placeholder at index 0.
                        serviceTypeId = serviceTypesList[pos].serviceID
                        serviceAmount = serviceTypesList[pos].price.toFloat()
                        // If a duration already exists, the price is redrawn at once for the newly
                        // chosen type.
                        if (serviceRequiredTill > 0) {
                            amountForService.visibility = View.VISIBLE
                            amountForService.text =
                                "Rs. " + NumberFormat.getIntegerInstance()
                                    .format((serviceRequiredTill * serviceAmount)) + "/-"
                        }
                    } else {
                        // Going back to the placeholder clears the type and the price, so search
                        // validation and the days-field tap prompt both ask for a type again.
                        noOfDaysEditText.isFocusable = false
                        noOfDaysEditText.isFocusableInTouchMode = false
                        serviceTypeId = ""
                        serviceAmount = 0.0F
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }

        age_group_spinner?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    pos: Int,
                    id: Long
                ) {
                    // Position 0 is the "Age Group" placeholder added by getAgeGroup, so it clears
                    // the range.
                    if (pos != 0) {
                        ageFrom = ageGroupList[pos].ageFrom
                        ageTo = ageGroupList[pos].ageTo
                    } else {
                        ageFrom = ""
                        ageTo = ""
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
    }

    // Picks the start date and recomputes the number of days
    fun showStartDatePicker() {
        var year = 0
        var month = 0
        var day = 0
        val calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)
        var tempday = 0
        var tempmonth = 0
        var tempyear = 0
        // When reopened, the picker starts at the previous pick, parsed back from the "dd/MM/yyyy
        // " string. Otherwise it starts at today.
        if (selectedDateFromPicker.isNotEmpty()) {
            try {
                val dates: Array<String> =
                    selectedDateFromPicker.trim().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                tempday = dates[0].toInt()
                // The stored month is one-based, while DatePickerDialog wants a zero-based month.
                tempmonth = dates[1].toInt() - 1
                try {
                    tempyear = dates[2].toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }

        // date picker dialog
        val datePickerDialog =
            DatePickerDialog(context, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                selectedMonthDP = monthOfYear;
                selectedYearDP = year

                // Day and month are zero-padded with a one-based month. Example: day 7 with month
                // index 2 becomes "07/03/" followed by the year.
                val startdate: String = String.format(
                    "%02d/%02d/%d ", dayOfMonth, monthOfYear + 1, year
                )
                startDateSelection.setText(startdate)
                Log.d("StartDate", "" + startdate)
                // A new start month changes how many days the same number of months covers, so the
                // day count and price are recomputed here.
                if (selectedCategory.serviceCategoryID == "1") {
                    serviceRequiredTill = 0
                    for (i in 0 until serviceRequriedMonths) {
                        val instance = Calendar.getInstance()
                        instance[Calendar.DAY_OF_MONTH] = 1
                        instance[Calendar.YEAR] = year
                        instance[Calendar.MONTH] = monthOfYear + i
                        serviceRequiredTill += instance.getActualMaximum(Calendar.DAY_OF_MONTH)
                    }
                    amountForService.text = "Rs. " + NumberFormat.getIntegerInstance().format((serviceRequiredTill * serviceAmount)) + "/-"
                }
                // Saved last so that later reopens and the text watcher see the new month and
                // year.
                selectedDateFromPicker = startdate
                val instance = Calendar.getInstance()
                instance[year, monthOfYear] = dayOfMonth
            }, year, month, day
            )
        if (this@ServiceCategoryDetailActivity.selectedDateFromPicker.isNotEmpty()) {
            datePickerDialog.updateDate(tempyear, tempmonth, tempday)
        }
        datePickerDialog.show()
        datePickerDialog.setCanceledOnTouchOutside(false)
        // One second before now, so today itself is still selectable.
        datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000
    }

    // Shows the service types grouped by their category
    private fun showServicesTypesDialog() {
        // The list stays uninitialized until getServiceTypes succeeds, so an earlier tap only
        // shows a server message.
        if (!::serviceTypesList.isInitialized || serviceTypesList.size == 0) {
            Toast.makeText(
                context,
                resources.getString(R.string.server_not_responding),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val dialog: Dialog
        // On Lollipop and later, a Material light alert theme with no title bar is used. Older
        // versions get the default dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } else {
            dialog = Dialog(context)
        }

        dialog.setContentView(R.layout.services_types_dialog)
        val servicesTypesList = dialog.findViewById<ExpandableListView>(R.id.servicesTypesList)
        val backButton = dialog.findViewById<Button>(R.id.backButton)
        val saveButton = dialog.findViewById<Button>(R.id.saveButton)
        // Groups stay expanded
        servicesTypesList.setOnGroupClickListener(ExpandableListView.OnGroupClickListener { _, _, _, _ -> true })
        saveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Saving requires at least one checked type; the checkbox listener keeps that list
                // current.
                if (tempSelectedServiceTypesList.size == 0) {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.select_services_types_alert),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                dialog.dismiss()
                // Joins the checked names into the field. Each pass overwrites the text, so the
                // field ends with the full join. The days field is then enabled and the price
                // redrawn if a duration exists.
                for (i in tempSelectedServiceTypesList.indices) {
                    if (selectedServiceTypes != null) {
                        selectedServiceTypes =
                            selectedServiceTypes + ", " + tempSelectedServiceTypesList[i]
                    } else {
                        selectedServiceTypes = tempSelectedServiceTypesList[i]
                    }
                    searchServiceTypesEditText.setText(selectedServiceTypes)
                    noOfDaysEditText.isEnabled = true
                    noOfDaysEditText.isFocusable = true
                    noOfDaysEditText.isFocusableInTouchMode = true
                    if (serviceRequiredTill != 0) {
                        amountForService.text =
                            "Rs. " + NumberFormat.getIntegerInstance()
                                .format((serviceRequiredTill * serviceAmount)) + "/-"
                    }
                }
            }
        })
        backButton.setOnClickListener(View.OnClickListener { dialog.dismiss() })

        // Groups the flat type list by serviceCategoryName, keeping server order inside each
        // group.
        val serviceCategoryNames: MutableList<String> = ArrayList()
        val serviceCategoryData: HashMap<String, ArrayList<ServiceTypes>> = HashMap()
        serviceCategoryData.clear()
        serviceCategoryNames.clear()
        for (i in serviceTypesList.indices) {
            var serviceTypes = ArrayList<ServiceTypes>()
            if (serviceCategoryData.containsKey(serviceTypesList[i].serviceCategoryName)) {
                serviceTypes = serviceCategoryData[serviceTypesList[i].serviceCategoryName]!!
                serviceTypes.add(serviceTypesList[i])
            } else {
                serviceTypes.add(serviceTypesList[i])
            }
            serviceCategoryData[serviceTypesList[i].serviceCategoryName] = serviceTypes
        }
        // Group order follows HashMap iteration, not the order the categories first appear in the
        // server list.
        for (key in serviceCategoryData.keys) {
            serviceCategoryNames.add(key)
        }
        val servicesTypesAdapter =
            ServicesTypeAdapter(context, serviceCategoryNames, serviceCategoryData)
        // Checkbox changes go to onChildClick, which updates the selected names and serviceAmount.
        servicesTypesAdapter.setCheckboxClickListener(onChildClick)
        servicesTypesList.setAdapter(servicesTypesAdapter)
        for (i in serviceCategoryNames.indices) {
            servicesTypesList.expandGroup(i)
        }
        // Not cancelable, so the dialog closes only through its Save or Back button.
        dialog.setCancelable(false)
        dialog.show()
    }

    private val onChildClick = object : ServicesTypeAdapter.ClickListener {
        // The flag is written onto the shared ServiceTypes object, and bookEnquiry later reads it.
        // Example: checking types priced 300 and 200 gives serviceAmount 500, and unchecking the
        // first leaves 200.
        override fun onItemClick(selectedServiceType: ServiceTypes, isSelected: Boolean) {
            if (isSelected) {
                selectedServiceType.isSelected = true
                tempSelectedServiceTypesList.add(selectedServiceType.serviceName)
                serviceAmount += selectedServiceType.price.toFloat()
            } else {
                selectedServiceType.isSelected = false
                tempSelectedServiceTypesList.remove(selectedServiceType.serviceName)
                serviceAmount -= selectedServiceType.price.toFloat()
            }
        }
    }

    /**
     * Shown when the server reports some chosen types as already subscribed. The user can resend
     * the booking anyway or go back to change the selection.
     */
    fun showServiceSubcribedStatus(message: String) {
        val sweetAlertDialog = Constants.sweetAlertDialog(
            context,
            resources.getString(R.string.info), message, SweetAlertDialog.WARNING_TYPE
        )
        sweetAlertDialog.setConfirmButton(
            "Continue",
            SweetAlertDialog.OnSweetClickListener { sweetAlertDialog.dismiss()
                // Resends with carerequestvalidation "0" after the user agrees to continue despite
                // the existing subscriptions.
                bookEnquiry("0")
            })
        sweetAlertDialog.setCancelButton(
            "Back",
            SweetAlertDialog.OnSweetClickListener { sweetAlertDialog.dismiss()

                // Reopens the type dialog with the previous checks still in place, since the names
                // list and the isSelected flags persist.
                selectedServiceTypes = null
                showServicesTypesDialog()
            })
        sweetAlertDialog.show()
        val btnPositive: Button = sweetAlertDialog.getButton(SweetAlertDialog.BUTTON_CONFIRM)
        btnPositive.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        val btnNegative: Button = sweetAlertDialog.getButton(SweetAlertDialog.BUTTON_CANCEL)
        btnNegative.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))

    }

    /**
     * Builds a new dialog on every call over the loaded languages. In the shown code it is
     * dismissed only by the broadcast receiver.
     */
    private fun showLanguagesDialog(languagesListObj: List<GetLanguagesList>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            languagesDialog = Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert)
            languagesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        } else {
            languagesDialog = Dialog(context)
        }
        languagesDialog.setContentView(R.layout.languages_dialog)
        val languagesRecyclerView: RecyclerView =
            languagesDialog.findViewById(R.id.languagesRecyclerView)
        val txtsharedwith: TextView = languagesDialog.findViewById(R.id.txt_shared_with)
        txtsharedwith.text = resources.getString(R.string.prefred_lang_text)
        val layoutManager = LinearLayoutManager(context)
        languagesRecyclerView.setLayoutManager(layoutManager)
        // The adapter receives the current selection list itself, so it can show existing picks.
        languagesRecyclerView.setAdapter(
            LanguagesAdapterNew(
                context,
                languagesListObj,
                selectedLangListData_
            )
        )
        languagesDialog.setCancelable(false)
        languagesDialog.show()
    }

    /**
     * Passes every search criterion to the caregiver list, with the end date derived from the
     * start date and serviceRequiredTill.
     */
    private fun navigateToCareGiverDetailPage() {
        val carevlistIntent = Intent(context, CareGiverListActivity::class.java)
        carevlistIntent.putExtra("ServiceTypeId", serviceTypeId)
        carevlistIntent.putExtra("SelectedGender", selectedGender)
        carevlistIntent.putExtra("AgeFrom", ageFrom)
        carevlistIntent.putExtra("AgeTo", ageTo)
        carevlistIntent.putExtra("Language", getSelectedLangDetails())
        carevlistIntent.putExtra("StartDate", startDateSelection.text.toString().trim())
        carevlistIntent.putExtra(
            "EndDate",
            getEndDate(startDateSelection.text.toString().trim(), serviceRequiredTill)
        )
        carevlistIntent.putExtra("servicePackageID", servicePackageID)
        carevlistIntent.putExtra("noOfDaysSelected", serviceRequiredTill.toString())
        carevlistIntent.putExtra("serviceAmount", serviceAmount.toString())
        startActivity(carevlistIntent)
    }

    /**
     * Turns each selected language's three booleans into "1"/"0" strings for the request model.
     * Example: speak only gives "1", "0", "0".
     */
    fun getSelectedLangDetails(): ArrayList<langDetails> {
        val langDetailsList: ArrayList<langDetails> = ArrayList()
        for (i in selectedLangListData_.indices) {
            val canSpeak: String = if (selectedLangListData_[i].canSpeak) {
                "1"
            } else {
                "0"
            }
            val canRead: String = if (selectedLangListData_[i].canRead) {
                "1"
            } else {
                "0"
            }
            val canWrite: String = if (selectedLangListData_[i].canWrite) {
                "1"
            } else {
                "0"
            }
            langDetailsList.add(
                langDetails(
                    selectedLangListData_[i].languageID,
                    canSpeak, canRead, canWrite, selectedLangListData_[i].changeType
                )
            )
        }
        return langDetailsList
    }

    /**
     * The start day counts as day one, so noOfDays - 1 is added. Example: 3 days from the 5th end
     * on the 7th, and 0 days moves one day back.
     */
    private fun getEndDate(startdate: String, noOfDays: Int): String {
        val c = Calendar.getInstance()
        // The same pattern parses and formats. A three-letter year still prints a four-digit year
        // in full.
        val sdf = SimpleDateFormat("dd/MM/yyy", Locale.ENGLISH)
        try {
            // If parsing fails, the calendar keeps the current time, so the end date is counted
            // from today.
            c.time = sdf.parse(startdate)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        c.add(Calendar.DATE, noOfDays-1) // number of days to add
        return sdf.format(c.time)
    }

    /**
     * Receives the chosen languages as a serialized list, closes the languages dialog, and
     * rebuilds the displayed names.
     */
    private val LanguagesDataObjReciever: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // If no languages dialog has been built yet, reading the lateinit throws. The
                // catch below stops the throw, and the update is skipped.
                if (languagesDialog.isShowing) {
                    languagesDialog.dismiss()
                }
                if (intent.getSerializableExtra("languageDataObj") != null) {
                    // Replaces the selection as a whole. The names are appended to
                    // selectedLanguages, which the click handler cleared to null before opening
                    // the dialog.
                    selectedLangListData_ = intent
                        .getSerializableExtra("languageDataObj") as ArrayList<SelectedLangListData>
                    for (i in selectedLangListData_.indices) {
                        if (selectedLanguages != null) {
                            selectedLanguages =
                                selectedLanguages + ", " + selectedLangListData_[i].languageName
                        } else {
                            selectedLanguages = selectedLangListData_[i].languageName
                        }
                    }
                    languagesKnownToSpeak.setText(selectedLanguages)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * One of the three startup requests. On success it fills languagesListObj, which the languages
     * dialog needs, and langNamesList.
     */
    private fun getLanguageList() {
        apiInterface!!.getLanguages()
            .enqueue(object : Callback<GetLanguagesListResponse> {
                override fun onResponse(
                    call: Call<GetLanguagesListResponse>,
                    response: Response<GetLanguagesListResponse>
                ) {
                    // Three requests run at once. The shared progress dialog closes when all
                    // webServiceCount responses have arrived, and the counter then resets for the
                    // next batch.
                    laodCount++
                    if (laodCount == webServiceCount) {
                        laodCount = 0
                        if (progressDialog!!.isShowing) {
                            progressDialog?.dismiss()
                        }
                    }
                    // The response counts toward closing the progress dialog before its content is
                    // checked, so a bad response still lets the dialog close.
                    if (Constants.analyseResponse(response)) {
                        val getLanguagesListResponse = response.body()

                        getLanguagesListResponse?.run {
                            try {
                                if (statusCode == Constants.statusCodeS001) {
                                    languagesListObj = list
                                    // Names are appended, not replaced, so a second successful
                                    // load would add them to the list again.
                                    for (i in languagesListObj.indices) {
                                        val str_langaugename = languagesListObj[i].languageName
                                        langNamesList.add(str_langaugename)
                                    }
                                } else {
                                    Constants.showErrorDialog(
                                        context,
                                        resources.getString(R.string.Opps_text),
                                        resources.getString(R.string.server_not_responding)
                                    )
                                }
                            } catch (E: Exception) {
                                E.printStackTrace()
                            }
                        }
                    } else {
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.server_error_header),
                            resources.getString(R.string.failed_to_fetch_data)
                        )
                    }
                }

                override fun onFailure(call: Call<GetLanguagesListResponse>, t: Throwable) {
                    loadFailed()
                }
            })
    }

    /**
     * Loads the types for the category. Category "1" puts them in the spinner; other categories
     * keep them for the grouped dialog and for bookEnquiry.
     */
    private fun getServiceTypes(serviceCategoryID: String) {
        apiInterface?.getServiceTypes(GetServiceTypesRequest(serviceCategoryID))?.enqueue(object : Callback<GetServiceTypesResponse?> {
                override fun onResponse(call: Call<GetServiceTypesResponse?>, response: Response<GetServiceTypesResponse?>) {
                    laodCount++
                    if (laodCount == webServiceCount) {
                        laodCount = 0
                        if (progressDialog!!.isShowing) {
                            progressDialog?.dismiss()
                        }
                    }
                    if (Constants.analyseResponse(response)) {
                        val getServiceTypesResponse = response.body()

                        getServiceTypesResponse?.run {
                            try {
                                if (statusCode == Constants.statusCodeS001) {
                                    // A status other than S001 leaves the list unset and shows
                                    // nothing.
                                    serviceTypesList = servicetypes
                                    if (serviceTypesList.size > 0) {
                                        // The placeholder at index 0 keeps spinner positions
                                        // aligned with list indexes, and it makes the spinner
                                        // start on an unchosen state.
                                        if (selectedCategory.serviceCategoryID == "1") {
                                            val types =  ServiceTypes()
                                            types.serviceName = "Service Type"
                                            serviceTypesList.add(0,types)
                                            val serviceTypesSpinnerAdapter = ServiceTypesSpinnerAdapter(context,serviceTypesList)
                                            homecareServiceTypeSpinner.adapter = serviceTypesSpinnerAdapter
                                        }
                                    }
                                }
                            } catch (E: Exception) {
                                E.printStackTrace()
                            }

                        }
                    } else {
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.server_error_header),
                            resources.getString(R.string.failed_to_fetch_data)
                        )
                    }
                }

                override fun onFailure(call: Call<GetServiceTypesResponse?>, t: Throwable) {
                    loadFailed()
                }
            })
    }

    /**
     * The third startup request. It fills the age-group spinner with an "Age Group" placeholder at
     * position 0.
     */
    private fun getAgeGroup() {
        apiInterface?.getAgeGroup()?.enqueue(object : Callback<AgeGroupResponse?> {
            override fun onResponse(
                call: Call<AgeGroupResponse?>,
                response: Response<AgeGroupResponse?>
            ) {
                laodCount++
                if (laodCount == webServiceCount) {
                    laodCount = 0
                    if (progressDialog!!.isShowing) {
                        progressDialog?.dismiss()
                    }
                }
                try {
                    if (Constants.analyseResponse(response)) {
                        val ageResopnse = response.body()
                        ageResopnse?.run {
                            if (statusCode == Constants.statusCodeS001) {
                                // The server list is used as-is, and the placeholder is inserted
                                // into it.
                                ageGroupList = ageGroups
                                if (ageGroupList.size > 0) {
                                    val ageGroup = AgeGroupResponse.AgeGroup()
                                    ageGroup.displayName = "Age Group"
                                    ageGroupList.add(0, ageGroup)
                                    val ageGroupAdapter =
                                        AgeGroupSpinnerAdapter(context, ageGroupList)
                                    age_group_spinner.adapter = ageGroupAdapter
                                }
                            }
                        }
                    } else {
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.server_error_header),
                            resources.getString(R.string.failed_to_fetch_data)
                        )
                    }
                } catch (E: Exception) {
                    E.printStackTrace()
                }
            }

            override fun onFailure(call: Call<AgeGroupResponse?>, t: Throwable) {
                loadFailed()
            }
        })
    }

    /** One of the three startup loads failed: the first failure of a batch tells the user, and the spinner closes. */
    private fun loadFailed() {
        if (!isFailed) Constants.showErrorDialog(context, resources.getString(R.string.server_error_header), resources.getString(R.string.failed_to_fetch_data))
        // Set after the check, so every later failure in the same batch only closes the spinner.
        isFailed = true
        progressDialog?.dismiss()
    }

    /**
     * Starts the three parallel loads. If there is no connection, it shows a dialog and nothing is
     * loaded or counted.
     */
    private fun initNetworkCalls() {
        if (Constants.internetConnectionAvailable(this)) {
            // Cleared before each batch so that one error dialog can appear again.
            isFailed = false
            progressDialog!!.show()

            getLanguageList()
            getServiceTypes(selectedCategory.serviceCategoryID)
            getAgeGroup()
        } else {
            Constants.showNoInternetAvailableDialog(
                context,
                resources.getString(R.string.info),
                resources.getString(R.string.no_internet_connection)
            )
        }
    }

    /**
     * Posts the subscription with the checked service types, the duration and the dates. The
     * argument is "1" on the first attempt and "0" when the user continues past an
     * already-subscribed warning.
     */
    private fun bookEnquiry(carerequestvalidation: String) {
        try {
            progressDialog?.show()
            val subscribeservicesList = ArrayList<serviceDetails>()
            // If the types never loaded, the request goes out with an empty service list.
            if (::serviceTypesList.isInitialized) {
                for (i in serviceTypesList.indices) {
                    if (serviceTypesList.get(i).isSelected) {
                        // The price is sent as an integer after going through Float, so any
                        // fraction is dropped. Example: "499.50" is sent as 499.
                        subscribeservicesList.add(
                            SubscribeServiceRequest.serviceDetails(
                                serviceTypesList.get(i).serviceID,serviceTypesList.get(i).price.toFloat().toInt()
                            )
                        )
                    }
                }
            }
            val companionUser: User = User.getActiveUser(context)
            val userId = companionUser.userID.toString()
            val srequestvalidation = "0"
            val noofdays: String = serviceRequiredTill.toString()
            val startdate = startDateSelection.text.toString().trim()
            // The end date uses the same rule as the caregiver search: start date plus
            // serviceRequiredTill - 1 days.
            val enddate = getEndDate(startDateSelection.text.toString().trim(), serviceRequiredTill)
            val responseCall: Call<SubscribeServiceResponse> =
                apiInterface!!.subscribeService(
                    SubscribeServiceRequest(
                        userId,
                        srequestvalidation,
                        noofdays,
                        startdate,
                        enddate,
                        carerequestvalidation,
                        subscribeservicesList
                    )
                )
            responseCall.enqueue(object : Callback<SubscribeServiceResponse?> {
                override fun onResponse(
                    call: Call<SubscribeServiceResponse?>,
                    response: Response<SubscribeServiceResponse?>
                ) {
                    if (progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    if (Constants.analyseResponse(response)) {
                        val responseObj: SubscribeServiceResponse? = response.body()
                        try {
                            // S001 opens the payment information dialog, E001 reports a failure,
                            // and E002 lists the conflicting services. Any other status shows
                            // nothing.
                            if (responseObj?.statusCode == Constants.statusCodeS001) {
                                Constants.showPaymentInfoDialog(this@ServiceCategoryDetailActivity,false)
                            } else if (responseObj?.statusCode == Constants.statusCodeE001) {
                                Constants.showErrorDialog(
                                    context,
                                    resources.getString(R.string.info),
                                    "Booking failed"
                                )

                            } else if (responseObj?.statusCode == Constants.statusCodeE002) {
                                // Only entries flagged isAlreadySubscribed are named. If none are
                                // flagged, a generic message is shown.
                                val errorSubscribeservices = ArrayList<String?>()
                                errorSubscribeservices.clear()
                                val subscribedList = responseObj!!.subscribedList
                                for (i in subscribedList.indices) {
                                    if (subscribedList.get(i).isAlreadySubscribed) {
                                        errorSubscribeservices.add(subscribedList.get(i).serviceName)
                                    }
                                }
                                if (errorSubscribeservices.size != 0) {
                                    showServiceSubcribedStatus(
                                        TextUtils.join(
                                            ", ",
                                            errorSubscribeservices
                                        ) + " service already subscribed, would you like to continue or change?"
                                    )
                                } else {
                                    Constants.showErrorDialog(
                                        context,
                                        resources.getString(R.string.info),
                                        "Already booked"
                                    )
                                }
                            }
                        } catch (E: Exception) {
                            E.printStackTrace()
                        }
                    } else {
                        Constants.showErrorDialog(
                            context,
                            resources.getString(R.string.server_error_header),
                            resources.getString(R.string.failed_to_fetch_data)
                        )
                    }
                }

                override fun onFailure(call: Call<SubscribeServiceResponse?>, t: Throwable) {
                    if (progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    Constants.showErrorDialog(
                        context,
                        resources.getString(R.string.server_error_header),
                        resources.getString(R.string.failed_to_fetch_data)
                    )
                }
            })
        } catch (E: Exception) {
            E.printStackTrace()
        }
    }

    /**
     * Hides the keyboard on any touch of the background layout. It returns false so the touch is
     * not consumed.
     */
    private val closeKeyboardTouchListener = View.OnTouchListener { v, event ->
        Constants.hideKeyboard(v, context)
        false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration at the top of onCreate.
        unregisterReceiver(LanguagesDataObjReciever)
    }

}
