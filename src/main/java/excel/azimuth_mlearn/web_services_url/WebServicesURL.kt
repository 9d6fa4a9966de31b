package excel.azimuth_mlearn.web_services_url

class WebServicesURL {
    companion object {
        // The level code of the selected server indexes BASE_ADDRESS and URL_VD
        private var serverPointing = ServerPointing.LIVE
        private val BASE_ADDRESS = arrayOf(
            "https://uat.service.example",
            "https://mobile.service.example",
            "https://mobile.service.example",
            "https://uat-partner.service.example"
        )
        private val URL_VD = arrayOf(
            "/homecaremobileservice",
            "/homecaremobileservice",
            "/homecaremobileservicetesting",
            "/homecaremobileservice"
        )
        /**
         * The setting helpinghand.server (a system property such as http://127.0.0.1:8080) points
         * the app at another server; without it the selected level's address is used.
         */
        private val SERVER_ADDRESS = System.getProperty("helpinghand.server") ?: BASE_ADDRESS[serverPointing.levelCode]

        /**
         * This is fixed once, at class load. For LIVE, index 3 joins the fourth entries with
         * "/iSarasMobile.svc/", whose trailing slash lets relative paths append.
         */
        val MAIN_URL = SERVER_ADDRESS + URL_VD[serverPointing.levelCode] + "/iSarasMobile.svc/"
        /**
         * This skips URL_VD, so every level uses the same repository path.
         */
        val URL_VD_LMS = SERVER_ADDRESS + "/HomeCareDocumentRepository/"


        var APP_CODE = "CORPORATE-PRODUCT"
            private set

    }
}
