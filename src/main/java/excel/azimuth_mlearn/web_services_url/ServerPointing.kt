/*
 * Selects the server environment, and levelCode indexes the address and path tables.
 */
package excel.azimuth_mlearn.web_services_url

enum class ServerPointing(val levelCode: Int) {
    TESTING(0), UAT(1), CUSTOMERUAT(2), LIVE(3)
}
